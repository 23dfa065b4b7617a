/*
 * Tests the conversation screen, which lists the logs for one number and offers deleting, copying
 * and replying by SMS. The setup seeds a call and two messages, then opens Ann's conversation from
 * the main screen's list with the intent that screen starts. Most actions post work to the main
 * looper, so the helpers idle it after each click. With ad support on, sending and copying bring
 * up the pro dialog; with it off they reach the clipboard and SmsManager.
 */
package org.dalritro.blacklist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.util.List;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.TestProviders;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.LogEntry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DbHelper db;
    private ComposeActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestProviders.resetSingletons();
        // Ann has one call and one message; the message from 5559999 belongs to another number and
        // must not appear.
        TestProviders.contacts("Ann", "5551234");
        db = DbHelper.getInstance(app);
        db.addCallLog("5551234", 1000, LogEntry.TYPE_MISSED_CALL);
        db.addSMSLog("see you at six", "5551234", 2000, LogEntry.TYPE_SMS);
        db.addSMSLog("other talk", "5559999", 3000, LogEntry.TYPE_SMS);
        // Ann's row on the main screen opens her conversation
        BlackListMain main = Robolectric.buildActivity(BlackListMain.class).setup().get();
        // Position 1 of the main list opens Ann's conversation.
        shadowOf((ListView) main.findViewById(R.id.listview)).performItemClick(1);
        // The started intent carries the number, so the activity loads only that number's logs.
        a = Robolectric.buildActivity(ComposeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = a.findViewById(R.id.listview);
        // The list is filled by posted work, so the looper is idled before any test reads it.
        idle();
    }

    @After
    public void tearDown() {
        AdUtil.setAdSupported(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void popup(int row, int action) {
        shadowOf(list).performItemClick(row);
        // Tapping a row opens a popup of actions, and the chosen one is clicked there.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        idle();
    }

    private void send(String text) {
        ((EditText) a.findViewById(R.id.txtMessage)).setText(text);
        a.findViewById(R.id.btnSend).performClick();
        idle();
    }

    private static String goPro() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void showsOneNumbersHistoryOldestFirst() {
        assertEquals(2, list.getCount());
        // Oldest first: the call at time 1000 precedes the message at 2000, and a call row shows
        // the received_call text.
        assertEquals(a.getString(R.string.received_call), text(list.getAdapter().getView(0, null, list), R.id.textContentSMS));
        assertEquals("see you at six", text(list.getAdapter().getView(1, null, list), R.id.textContentSMS));
        assertEquals("Ann", text(a.getWindow().getDecorView(), R.id.textName));
        // The number is shown formatted with a dash.
        assertEquals("555-1234", text(a.getWindow().getDecorView(), R.id.textNumber));

        // a private number: the label, its rows only, and nobody to reply to
        db.addSMSLog("hidden", null, 4000, LogEntry.TYPE_SMS);
        // Built without an intent, the screen shows the private number's single row.
        ComposeActivity hidden = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        assertEquals(1, ((ListView) hidden.findViewById(R.id.listview)).getCount());
        assertEquals(a.getString(R.string.private_number), text(hidden.getWindow().getDecorView(), R.id.textName));
        // With no number to reply to, the reply area is gone.
        assertEquals(View.GONE, hidden.findViewById(R.id.send_message_view).getVisibility());
    }

    @Test
    public void deletesACallAndAMessage() {
        // Tapping the call row asks for delete right away, while the message row needs the popup's
        // delete action.
        shadowOf(list).performItemClick(0);
        yes();
        assertEquals(1, list.getCount());
        popup(0, R.id.action_option_delete);
        yes();
        assertEquals(0, list.getCount());
        // Only the other number's log remains out of the three seeded.
        assertEquals(1, db.queryLogs(null, null, "ASC").size());
    }

    @Test
    public void sendAndCopyAskForPro() {
        send("hi");
        // Ads are supported by default, so send shows the pro alert.
        assertEquals(a.getString(R.string.dialog_pro_alert), goPro());
        // Resetting makes the next check read the dialog raised by copy, not the one raised by
        // send.
        ShadowAlertDialog.reset();
        popup(1, R.id.action_option_copy);
        assertEquals(a.getString(R.string.dialog_pro_alert), goPro());
        // No SMS was sent.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void copiesAndRepliesBySms() {
        // With ads off, copy and send run.
        AdUtil.setAdSupported(false);
        popup(1, R.id.action_option_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you at six", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Robolectric has no SMS service, which SmsManager.divideMessage asks for the subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[] {ISms.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 1
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == IBinder.class ? new Binder() : null));
        // Running AsyncTasks inline makes the send finish within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An empty message is refused with a toast.
        send("");
        assertEquals(a.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());

        send("on my way");
        // The SMS goes to the conversation's number.
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("on my way", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        List<LogEntry> logs = db.queryLogs("mnumber = ?", new String[] {"5551234"}, "ASC");
        // Ascending order puts the sent message third, after the call and the received message,
        // logged as outgoing.
        assertEquals("on my way", logs.get(2).mBody);
        assertEquals(LogEntry.TYPE_SMS_OUT, logs.get(2).mType);
        // The screen closes after a successful send.
        assertTrue(a.isFinishing());
    }
}

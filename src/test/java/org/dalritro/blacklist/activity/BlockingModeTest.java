/*
 * Checks how the blocking mode, chosen on the mode selector, the widget settings screen or a
 * schedule, is saved in Configuration and shown by the home-screen widget and the status-bar
 * notification. Before each test a fresh widget is created. The helper stored() reads the saved
 * settings through a second Configuration, and widgetIcon, widgetBackgroundIs and statusIcon read
 * what was drawn. The tests cover the selector's four choices, the widget settings screen with its
 * mode, SMS reply text and count, template and background, the image picker's ad gate, and
 * AppLockerService showing or cancelling the icon.
 */
package org.dalritro.blacklist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.TestProviders;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.service.AppLockerService;
import org.dalritro.blacklist.util.BitmapUtil;
import org.dalritro.blacklist.widget.BlacklistWidget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockingModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        TestProviders.resetSingletons();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget makes the provider draw its first layout, which later updates
        // replace.
        widgetId = widgets.createWidget(BlacklistWidget.class, R.layout.widget);
    }

    @After
    public void tearDown() throws Exception {
        AdUtil.setAdSupported(true);
        TestProviders.resetSingletons();
    }

    /** The settings as stored, read back by a fresh Configuration. */
    private Configuration stored() throws Exception {
        // The private static singleton field is reached by reflection.
        Field f = Configuration.class.getDeclaredField("instance");
        f.setAccessible(true);
        Configuration live = (Configuration) f.get(null);
        // Clearing the field makes the next getInstance build a new Configuration from storage
        // instead of returning the live one.
        f.set(null, null);
        Configuration conf = Configuration.getInstance(app);
        // Putting the live instance back means the rest of the test keeps using the app's
        // in-memory settings.
        f.set(null, live);
        return conf;
    }

    private int widgetIcon() {
        ImageView icon = widgets.getViewFor(widgetId).findViewById(R.id.status_icon);
        // getCreatedFromResId gives the drawable resource the widget set on the icon view.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private boolean widgetBackgroundIs(String asset) {
        ImageView background = widgets.getViewFor(widgetId).findViewById(R.id.background);
        // The background is set as a bitmap, so it is compared pixel by pixel with the decoded
        // asset.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().sameAs(BitmapUtil.fromAssets(app.getAssets(), asset));
    }

    private int statusIcon() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1234);
        // Notification 1234 is the status icon; with none shown this returns 0, so a cancelled
        // icon reads as 0.
        return n == null ? 0 : n.icon;
    }

    @Test
    public void selectorChoiceIsStoredAndShownByWidgetAndStatusIcon() throws Exception {
        int[] choices = {R.id.action_block_all_e_el, R.id.action_block_all, R.id.action_block_none, R.id.action_block_bl_e_el};
        // Each row gives mEnable, mIsBlockAll and mIsExcludeException for the choice at the same
        // index; the two icon arrays follow the same order.
        boolean[][] flags = {{true, true, true}, {true, true, false}, {false, false, false}, {true, false, true}};
        int[] widgetIcons = {R.drawable.widget_on_a_e, R.drawable.widget_on_a, R.drawable.widget_off, R.drawable.widget_on_b};
        int[] statusIcons = {R.drawable.ic_stat_on_a_e, R.drawable.ic_stat_on_a, R.drawable.ic_stat_off, R.drawable.ic_stat_on_b};
        for (int i = 0; i < choices.length; i++) {
            // A new selector is built each round because a click finishes it.
            Activity selector = Robolectric.buildActivity(PrivacySelectorActivity.class).setup().get();
            selector.findViewById(choices[i]).performClick();
            Configuration conf = stored();
            assertEquals(flags[i][0], conf.mEnable);
            assertEquals(flags[i][1], conf.mIsBlockAll);
            assertEquals(flags[i][2], conf.mIsExcludeException);
            assertEquals(widgetIcons[i], widgetIcon());
            assertEquals(statusIcons[i], statusIcon());
            assertTrue(selector.isFinishing());
        }
    }

    private WidgetSettingActivity settings() {
        // The PARENT extra set to WIDGET matches what a widget tap sends, as the next test checks.
        Intent intent = new Intent(app, WidgetSettingActivity.class).putExtra(WidgetSettingActivity.PARENT, WidgetSettingActivity.WIDGET);
        return Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
    }

    /** Opens the mode popup from the action bar's on/off action and picks a choice. */
    private void pickMode(Activity activity, int choice) {
        ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(2).performClick();
        // The choices live in a popup, reached through the latest popup window.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    private void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void widgetTapOpensSettingsWhoseUpdateStoresAndRedraws() throws Exception {
        widgets.getViewFor(widgetId).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WidgetSettingActivity.WIDGET, started.getIntExtra(WidgetSettingActivity.PARENT, 0));

        WidgetSettingActivity activity = settings();
        pickMode(activity, R.id.action_block_all);
        activity.findViewById(R.id.checkbox_sms_notif_call).performClick();
        activity.findViewById(R.id.action_pick_template).performClick();
        Intent template = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        // This stands for the template screen returning "Busy" in EXTRA_TEMPLATE.
        shadowOf(activity).receiveResult(template, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEMPLATE, "Busy"));
        setText(activity, R.id.edit_sms_notif_max, "3");
        // Before update the widget still shows the icon it had at the start, so edits on this
        // screen are not applied yet.
        assertEquals(R.drawable.widget_on_b, widgetIcon());
        activity.findViewById(R.id.btn_update).performClick();

        Configuration conf = stored();
        assertTrue(conf.mEnable && conf.mIsBlockAll && !conf.mIsExcludeException && conf.mIsSMSNotification);
        assertEquals("Busy", conf.mSMSNotificationMsg);
        assertEquals(3, conf.mSMSNotificationMax);
        // Block all saved with SMS notification on gives widget_on_a_r, where the selector's block
        // all gave widget_on_a.
        assertEquals(R.drawable.widget_on_a_r, widgetIcon());
        assertEquals(R.drawable.ic_stat_on_a_r, statusIcon());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRefuseEmptyTextOrCountAndCancelKeepsStored() throws Exception {
        WidgetSettingActivity activity = settings();
        // Block none is chosen but never saved, which the checks after cancel rely on.
        pickMode(activity, R.id.action_block_none);
        setText(activity, R.id.edit_sms_notif_msg, "");
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals(app.getString(R.string.widget_setting_wrong_sms), ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.edit_sms_notif_msg, "Busy");
        // A zero count and a non-numeric count are both refused with the same toast.
        for (String count : new String[] {"0", "x"}) {
            setText(activity, R.id.edit_sms_notif_max, count);
            activity.findViewById(R.id.btn_update).performClick();
            assertEquals(app.getString(R.string.widget_setting_wrong_sms_count), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());

        // Both the fresh-from-storage and the live Configuration keep their starting values, so
        // cancel drops the pending mode and text from memory as well.
        for (Configuration conf : new Configuration[] {stored(), Configuration.getInstance(app)}) {
            assertTrue(conf.mEnable);
            assertEquals(app.getString(R.string.sms_default_msg), conf.mSMSNotificationMsg);
            assertEquals(10, conf.mSMSNotificationMax);
        }
        // The widget keeps its starting icon because nothing was applied.
        assertEquals(R.drawable.widget_on_b, widgetIcon());
    }

    private Intent pick(int position) throws Exception {
        Thread[] loader = new Thread[1];
        // The executor hands the loader's work to a thread that is kept in a one-slot array,
        // because a lambda can only assign through an effectively final holder.
        ShadowPausedAsyncTask.overrideExecutor(r -> loader[0] = new Thread(r));
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        loader[0].start();
        // Joining waits until the background work ends before the list is checked.
        loader[0].join();
        ListView list = picker.findViewById(R.id.listView1);
        // the names found reach the list on the UI thread only
        assertEquals(0, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        // populateItems lays out rows so the list count and clicks work.
        shadowOf(list).populateItems();
        assertEquals(4, list.getCount());
        shadowOf(list).performItemClick(position);
        // Returns the result intent when the picker finished, or null when it stayed open.
        return picker.isFinishing() ? shadowOf(picker).getResultIntent() : null;
    }

    @Test
    public void backgroundPickedFreeIsStoredAndLockedOneIsGated() throws Exception {
        // The starting background is images/widget3.png.
        assertTrue(widgetBackgroundIs("images/widget3.png"));
        WidgetSettingActivity activity = settings();
        ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), started.getComponent().getClassName());

        assertNull(pick(3));
        // Position 3 does not finish while ads are supported; an alert dialog appears instead.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent data = pick(1);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        // The chosen background is stored as soon as the result arrives, before update is clicked.
        assertEquals("images/widget2.png", stored().mWidgetBackground);
        activity.findViewById(R.id.btn_update).performClick();
        // The widget is redrawn with the new background only on update.
        assertTrue(widgetBackgroundIs("images/widget2.png"));

        AdUtil.setAdSupported(false);
        // With ads off the same position is returned and names images/widget4.png.
        assertEquals("images/widget4.png", pick(3).getStringExtra(ImagePickerActivity.SELECTED_IMAGE));
    }

    @Test
    public void serviceShowsStatusIconOrCancelsIt() throws Exception {
        Configuration conf = Configuration.getInstance(app);
        conf.mIsBlockAll = true;
        conf.mIsSMSNotification = true;
        // The settings are changed on the live instance, which the service reads at startCommand.
        Robolectric.buildService(AppLockerService.class).create().startCommand(0, 1);
        assertEquals(R.drawable.ic_stat_on_a_r, statusIcon());
        conf.mNotificationIcon = false;
        // With mNotificationIcon false a new start cancels the icon, so statusIcon reads 0.
        Robolectric.buildService(AppLockerService.class).create().startCommand(0, 2);
        assertEquals(0, statusIcon());
    }
}

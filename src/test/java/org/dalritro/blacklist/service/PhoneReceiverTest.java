/*
 * Drives BasePhoneReceiver by sending phone-state broadcasts and checks what each call leads to:
 * the notification text, the ringer mode, Configuration.mErrorMsg, rows in DbHelper's log, an SMS
 * reply and the call-log cleaning service. Each test resets the Configuration singleton and the
 * receiver's static flags, then sets Configuration fields and blacklist entries directly instead
 * of going through the screens. ring restores a normal ringer and clears notifications and the
 * error before each call, so every assertion after it concerns that call alone. Because ITelephony
 * is not served here, any attempt to end a call leaves an "endCall" failure in mErrorMsg, which
 * the tests use to tell ending from silencing.
 */
package org.dalritro.blacklist.service;

import static android.media.AudioManager.RINGER_MODE_NORMAL;
import static android.media.AudioManager.RINGER_MODE_SILENT;
import static android.os.Looper.getMainLooper;
import static android.telephony.TelephonyManager.*;
import static org.dalritro.blacklist.conf.Configuration.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.CallLog;
import android.telephony.SmsManager;

import java.util.List;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.TestProviders;
import org.dalritro.blacklist.activity.BlackListMain;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {
    /**
     * The Robolectric application, whose system services and broadcasts stand in for the phone's.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Replaced in setUp for every test; the tests change its fields directly and the receiver
     * reads them while handling each broadcast.
     */
    Configuration conf;

    /** Drops the process singletons and statics that a previous test left behind. */
    static Configuration reset(Application app) {
        TestProviders.resetSingletons();
        // BasePhoneReceiver keeps these flags in statics, which would otherwise carry a silenced
        // ringer or a pending hang-up from one test into the next.
        ReflectionHelpers.setStaticField(BasePhoneReceiver.class, "changedRingerMode", false);
        ReflectionHelpers.setStaticField(BasePhoneReceiver.class, "waitForEndCall", false);
        return Configuration.getInstance(app);
    }

    /**
     * Appends a blacklist entry with the given match type, action and log option; it is only
     * called after setUp's reset has already created the Configuration instance.
     */
    static void block(String number, int match, int action, int log) {
        // The empty first argument leaves the entry without a name, so the notification shows only
        // the number.
        BlackListEntry e = new BlackListEntry("", number);
        e.match = match;
        e.action = action;
        e.actionLog = log;
        Configuration.getInstance(null).mBlacklist.contacts.add(e);
    }

    @Before
    public void setUp() {
        conf = reset(app);
        conf.mClearNotification = false; // so mErrorMsg tells only that endCall failed
        // Turned off as well, so the notification tests are not affected by a persistent icon.
        conf.mNotificationIcon = false;
    }

    void state(String state, String number) {
        Intent i = new Intent(ACTION_PHONE_STATE_CHANGED);
        i.putExtra(EXTRA_STATE, state);
        i.putExtra(EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(i);
        // Idling runs the receivers queued on the main looper, so their effects are visible once
        // this returns.
        shadowOf(getMainLooper()).idle();
    }

    /** Rings from the number with the ringer on; gives the notification text, or null if none. */
    String ring(String number) {
        // Clears the previous call's notification, error and ringer mode, so a null result or a
        // null mErrorMsg means this call produced none.
        nm.cancelAll();
        conf.mErrorMsg = null;
        audio.setRingerMode(RINGER_MODE_NORMAL);
        state(EXTRA_STATE_RINGING, number);
        return notified(nm);
    }

    static String notified(NotificationManager nm) {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Only the first notification is read; ring cancels all of them beforehand, so this is the
        // one for the latest call.
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    List<LogEntry> log(String number) {
        // Rows of one number only, oldest first, so tests can check the order in which a call's
        // events were logged.
        return DbHelper.getInstance(app).queryLogs(DbHelper.NUMBER + " = ?", new String[] {number}, "ASC");
    }

    @Test
    public void blacklistedCallIsEndedLoggedNotifiedAnsweredAndClearedFromTheCallLog() throws Exception {
        // Action 4 with log option 0 ends the call, logs it, and here also sends the SMS reply.
        block("5551234", MATCH_EXACT, 4, 0);
        conf.mIsSMSNotification = true;
        conf.mSMSNotificationMsg = "Busy";
        conf.mClearOfficialCallLog = true;
        // Rows are id, number, type and date; the number has a missed row at 100 and a newer
        // incoming row at 200.
        List<String[]> calls = TestProviders.callLog();
        calls.add(new String[] {"1", "5551234", "" + CallLog.Calls.MISSED_TYPE, "100"});
        calls.add(new String[] {"2", "5550000", "" + CallLog.Calls.OUTGOING_TYPE, "300"});
        calls.add(new String[] {"3", "5551234", "" + CallLog.Calls.INCOMING_TYPE, "200"});

        assertEquals("Blocked call from 5551234: matches 5551234", ring("5551234"));

        // ITelephony is not served: the ringer is silenced and the failure to end the call is kept
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(conf.mErrorMsg, conf.mErrorMsg.contains("endCall"));
        // The blocked-call notification is posted with id 2 and opens the main screen.
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals(R.drawable.notif, n.icon);
        assertTrue(app.getResources().getDrawable(n.icon) != null);
        assertEquals(BlackListMain.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        List<LogEntry> log = log("5551234");
        // The missed call is logged before the SMS reply, and the reply's row keeps the message
        // body.
        assertEquals(LogEntry.TYPE_MISSED_CALL, log.get(0).mType);
        assertEquals(LogEntry.TYPE_SMS_OUT, log.get(1).mType);
        assertEquals("Busy", log.get(1).mBody);
        // Both rows are counted in the number's single log group.
        assertEquals(2, DbHelper.getInstance(app).queryLogGroup(null, null).get(0).mCount);

        // the newest missed or incoming row of the number goes
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("5551234", started.getStringExtra("number"));
        Robolectric.buildService(ClearCallLogService.class, started).create().startCommand(0, 1);
        // The service may remove the row off the test thread, so the loop polls every 100 ms for
        // up to about 10 s until the list shrinks.
        for (int i = 0; i < 100 && calls.size() == 3; i++) {
            Thread.sleep(100);
        }
        // Rows 1 and 2 remain; row 3, the number's incoming row dated 200, was the newest and was
        // removed.
        assertEquals("1 2", calls.get(0)[0] + " " + calls.get(1)[0]);
    }

    @Test
    public void eachMatchTypeAndActionDecidesTheCall() {
        // the bad regex comes first and matches nothing; the entries after it still apply
        block("[5", MATCH_REGEX, 4, 0);
        block("5551234", MATCH_EXACT, 4, 0);
        block("900", MATCH_START_WITH, 1, 1);
        block("66", MATCH_END_WITH, 2, 2);
        block("777", MATCH_CONTAIN, 3, 3);
        block("12+3", MATCH_REGEX, 4, 0);
        block("8", MATCH_START_WITH, 5, 0);

        // The formatted "+1 555-1234" still matches the exact entry 5551234; action 4 tries to end
        // the call and log option 0 logs it.
        assertEquals("Blocked call from +1 555-1234: matches 5551234", ring("+1 555-1234"));
        assertNotNull(conf.mErrorMsg);
        assertEquals(1, log("+1 555-1234").size());
        // Action 1 only silences the ringer, so no endCall error is set; log option 1 logs the
        // call.
        assertEquals("Blocked call from 9001111: starts with 900", ring("9001111"));
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        assertNull(conf.mErrorMsg);
        assertEquals(1, log("9001111").size());
        // Action 2 tries to end the call, and log option 2 leaves no log row.
        assertEquals("Blocked call from 4444466: ends with 66", ring("4444466"));
        assertNotNull(conf.mErrorMsg);
        assertEquals(0, log("4444466").size());
        // Action 3 silences the ringer without ending the call, and log option 3 writes no row.
        assertEquals("Blocked call from 4777444: contains 777", ring("4777444"));
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        assertNull(conf.mErrorMsg);
        assertEquals(0, log("4777444").size());
        assertEquals("Blocked call from 12223: matches the pattern 12+3", ring("12223"));
        // "1900661" neither starts with 900 nor ends with 66, and contains no 777.
        assertNull(ring("1900661"));
        // "1122234" contains "12223" but is not blocked, so the pattern must match the whole
        // number, not part of it.
        assertNull(ring("1122234"));
        // SMS-only rings on, unlogged
        assertNull(ring("8000000"));
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(0, log("8000000").size());
    }

    @Test
    public void contactsAndWhitelistAreExceptions() {
        // Ann is a phone contact and Bob is whitelisted; both numbers start with 555, so both
        // would be blocked without the exceptions.
        TestProviders.contacts("Ann", "5550101");
        conf.mWhitelist.contacts.add(new WhiteListEntry("Bob", "5550202"));
        block("555", MATCH_START_WITH, 4, 0);
        conf.mWhiteListMyContact = true;

        assertNull(ring("5550101"));
        assertNull(ring("5550202"));
        assertEquals("Blocked call from 5550303: starts with 555", ring("5550303"));
        // With my-contacts off, only the whitelist still exempts a number, so Ann's call is
        // blocked.
        conf.mWhiteListMyContact = false;
        assertEquals("Blocked call from 5550101: starts with 555", ring("5550101"));
    }

    @Test
    public void blockAllWithAndWithoutExceptions() {
        TestProviders.contacts("Ann", "5550101");
        conf.mWhitelist.contacts.add(new WhiteListEntry("Bob", "5550202"));
        conf.mWhiteListMyContact = true;
        conf.mIsBlockAll = true;

        // Block-all ignores contacts and the whitelist while mIsExcludeException is off, and it
        // ends and logs the call.
        assertEquals("Blocked call from 5550101: all calls are blocked", ring("5550101"));
        assertNotNull(conf.mErrorMsg);
        assertEquals(1, log("5550101").size());
        conf.mIsExcludeException = true;
        assertNull(ring("5550101"));
        assertNull(ring("5550202"));
        assertEquals("Blocked call from 5550303: all calls are blocked", ring("5550303"));
        // Under block-all an empty number is blocked too, though it falls in neither exception.
        assertNotNull(ring(""));
    }

    @Test
    public void privateAndUnknownNumbersFollowTheirSettings() {
        TestProviders.contacts("Ann", "5550101");
        // By default neither an unknown number nor a private one is blocked.
        assertNull(ring("5550303"));
        assertNull(ring(""));

        conf.mBlockPrivateNumber = 2;
        conf.mLogPrivateNumber = 3;
        conf.mBlockUnknownNumber = 3;
        conf.mLogUnknownNumber = 0;
        // Private setting 2 tries to end the call, and log option 3 writes no row.
        assertEquals("Blocked a private number", ring(""));
        assertNotNull(conf.mErrorMsg);
        assertEquals(0, log("").size());
        // Unknown setting 3 only silences the ringer and log option 0 logs it; the contact Ann
        // below still passes.
        assertEquals("Blocked call from 5550303: not in your contacts", ring("5550303"));
        assertNull(conf.mErrorMsg);
        assertEquals(1, log("5550303").size());
        assertNull(ring("5550101"));
    }

    @Test
    public void smsReplyGoesOutWhileWithinTheMaximum() {
        conf.mIsSMSNotification = true;
        conf.mSMSNotificationMax = 1;
        conf.mBlockPrivateNumber = 4;
        conf.mBlockUnknownNumber = 4;

        // All four calls are blocked, one private and three from the same unknown number.
        ring("");
        ring("5550303");
        ring("5550303");
        ring("5550303");
        // With a maximum of 1, only the first blocked call gets an SMS reply, so there is a single
        // type-3 row and the counter stops at 1.
        assertEquals(1, DbHelper.getInstance(app).queryLogs(DbHelper.TYPE + " = 3", null, "ASC").size());
        assertEquals(1, conf.mSMSNotificationCount);
        assertEquals(conf.mSMSNotificationMsg, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void idleRestoresTheRingerAndPickupThenHangupEndsOnOffhook() {
        conf.mBlockUnknownNumber = 3;
        // Unknown setting 3 silences the ringer, and the following IDLE puts back the mode it had
        // before.
        ring("5550303");
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        state(EXTRA_STATE_IDLE, null);
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
        // a later IDLE leaves the ringer as the user set it
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        state(EXTRA_STATE_IDLE, null);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        conf.mBlockUnknownNumber = 4;
        conf.mPickupThenHangup = true;
        ring("5550303");
        assertNull(conf.mErrorMsg);
        // With pick-up-then-hang-up on, ringing triggers no endCall; the OFFHOOK state after it
        // makes the attempt.
        state(EXTRA_STATE_OFFHOOK, "5550303");
        assertTrue(conf.mErrorMsg.contains("endCall"));
    }
}

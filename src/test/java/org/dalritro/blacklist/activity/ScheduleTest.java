/*
 * Tests schedules: the list opened from the main menu, the editor that saves an entry and sets an
 * alarm in AlarmManager aimed at BootReceiver, and how the boot and alarm broadcasts apply each
 * entry's mode. Helpers turn a minute of the day into time picker values and work out the expected
 * trigger time from the current clock. editor() builds the list once per test and pauses and
 * resumes it before each use so it shows saved changes. The last test covers picking and adding an
 * SMS template.
 */
package org.dalritro.blacklist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.TestProviders;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.ScheduleEntry;
import org.dalritro.blacklist.service.BootReceiver;
import org.dalritro.blacklist.widget.BlacklistWidget;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until editor() first runs; JUnit makes a new test object for each test, so each test
     * starts with no list.
     */
    private ActivityController<SchedulerActivity> list;

    @Before
    public void setUp() {
        TestProviders.resetSingletons();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Intent alarmIntent() {
        // The intent saved in the first alarm's PendingIntent shows the target and extras the app
        // set.
        return shadowOf(alarms().get(0).operation).getSavedIntent();
    }

    /** The editor, from the add action (row -1) or a row of the list opened from the main menu. */
    private NewScheduleActivity editor(int row) {
        if (list == null) {
            BlackListMain main = Robolectric.buildActivity(BlackListMain.class).setup().get();
            shadowOf(main).clickMenuItem(R.id.menu_schedule);
            list = Robolectric.buildActivity(SchedulerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        }
        // Pause and resume make the list re-read entries saved by the previous editor.
        SchedulerActivity s = list.pause().resume().get();
        if (row < 0) {
            ((ViewGroup) s.findViewById(R.id.actionbar)).getChildAt(2).performClick();
        } else {
            shadowOf(s.getListView()).performItemClick(row);
        }
        // The editor is built from the intent the list started, so an edit receives its row's
        // entry.
        return Robolectric.buildActivity(NewScheduleActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    /** The minute of the day this many minutes after the current one. */
    private static int inMinutes(int later) {
        Calendar now = Calendar.getInstance();
        // Wraps past midnight: at 23:50, 20 minutes later gives (1430 + 20) % 1440 = 10, that is
        // 00:10.
        return (60 * now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) + later) % 1440;
    }

    private static int at(Activity e, int when) {
        ((TimePicker) e.findViewById(R.id.time_picker)).setHour(when / 60);
        ((TimePicker) e.findViewById(R.id.time_picker)).setMinute(when % 60);
        return when;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work a click posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void mode(Activity e, int option) {
        // The mode choices live in a popup opened from the mode text.
        click(e, R.id.text_action);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    /** In seconds, the first time at that minute of the day more than a minute away, on one of the days if given. */
    private static long next(int when, Integer... days) {
        Calendar c = Calendar.getInstance();
        // A time within a minute from now counts as too soon.
        long soon = c.getTimeInMillis() + 60000;
        // Starts at today's date at the given minute, with seconds set to zero.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), when / 60, when % 60, 0);
        // Steps forward a day while the time is not past soon or, when days are given, while its
        // weekday is not one of them; at 10:00:30 with when 600, today's 10:00 is too soon, so
        // tomorrow is used.
        while (c.getTimeInMillis() <= soon || days.length > 0 && !List.of(days).contains(c.get(Calendar.DAY_OF_WEEK))) {
            c.add(Calendar.DATE, 1);
        }
        // Seconds drop the milliseconds Calendar keeps, so the caller compares triggerAtTime /
        // 1000.
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void weekendEntryIsListedAndSetsItsAlarm() {
        NewScheduleActivity e = editor(-1);
        at(e, 450);
        mode(e, R.id.action_block_all);
        click(e, R.id.text_selected_days_of_week);
        AlertDialog days = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Items 5 and 6 pick the two days that the alarm and the weekend label below expect.
        shadowOf(days).clickOnItem(5);
        shadowOf(days).clickOnItem(6);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(e, R.id.action_save);
        assertTrue(e.isFinishing());

        assertEquals(1, alarms().size());
        // With Saturday and Sunday chosen, the first alarm is the next weekend day at 07:30.
        assertEquals(next(450, Calendar.SATURDAY, Calendar.SUNDAY), alarms().get(0).triggerAtTime / 1000);
        assertEquals(BootReceiver.class.getName(), alarmIntent().getComponent().getClassName());
        // The action is the package name plus ".action.SCHEDULE".
        assertEquals(app.getPackageName() + ".action.SCHEDULE", alarmIntent().getAction());
        // Block all is carried as mPrivacy 2.
        assertEquals(2, alarmIntent().getIntExtra("mPrivacy", -1));
        // The SMS box was left unchecked, so "sn" is false.
        assertFalse(alarmIntent().getBooleanExtra("sn", true));

        View row = list.pause().resume().get().getListAdapter().getView(0, null, null);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.text_date)).getText());
        assertEquals(app.getString(R.string.weekend), ((TextView) row.findViewById(R.id.text_days_of_week)).getText());
        assertEquals(app.getString(R.string.block_all), ((TextView) row.findViewById(R.id.text_action)).getText());
    }

    @Test
    public void oneShotEntryNeedsItsSmsThenIsEditedAndDeleted() {
        NewScheduleActivity e = editor(-1);
        // Twelve hours ahead with no days picked makes a one-shot entry.
        int when = at(e, inMinutes(720));
        ((CheckBox) e.findViewById(R.id.checkbox_sms_notif)).setChecked(true);
        click(e, R.id.action_save);
        // A checked SMS box with no message is refused, and nothing is saved or scheduled.
        assertEquals(app.getString(R.string.widget_setting_wrong_sms), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertTrue(alarms().isEmpty());

        ((EditText) e.findViewById(R.id.edit_sms_notif_msg)).setText("driving");
        mode(e, R.id.action_block_bl_e_el);
        click(e, R.id.action_save);
        // With no days, the alarm is the next time this minute comes round.
        assertEquals(next(when), alarms().get(0).triggerAtTime / 1000);
        // This mode is carried as mPrivacy 5.
        assertEquals(5, alarmIntent().getIntExtra("mPrivacy", -1));
        assertEquals("driving", alarmIntent().getStringExtra("snmsg"));

        // Editing row 0 updates the same entry; the message saved earlier stays in the alarm's
        // extras.
        e = editor(0);
        mode(e, R.id.action_block_none);
        click(e, R.id.action_save);
        assertEquals(0, alarmIntent().getIntExtra("mPrivacy", -1));
        assertEquals("driving", alarmIntent().getStringExtra("snmsg"));

        // Deleting cancels the alarm and removes the row.
        click(editor(0), R.id.action_delete);
        assertTrue(alarms().isEmpty());
        assertEquals(0, list.pause().resume().get().getListView().getCount());
    }

    @Test
    public void bootAndTheAlarmApplyEachMode() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(BlacklistWidget.class, R.layout.widget);
        Configuration conf = Configuration.getInstance(app);
        ScheduleEntry entry = new ScheduleEntry();
        entry.mOn = true;
        // every day, from the next minute: the first alarm is tomorrow's
        entry.mWhen = inMinutes(1);
        entry.mDaysOfWeek = 127;
        entry.mAutoSMS = true;
        entry.mSMS = "busy";
        conf.mSchedule.schedules.add(entry);
        // mode, then enabled, block all and exceptions as saved; the widget's icons
        String[] modes = {"0 false false false", "2 true true false", "3 true true true", "5 true false true"};
        int[] icons = {R.drawable.widget_off, R.drawable.widget_on_a_r, R.drawable.widget_on_a_r_e, R.drawable.widget_on_b_r};
        for (int i = 0; i < 4; i++) {
            // The first character of each modes string gives the digit stored as mPrivacy.
            conf.mSchedule.schedules.get(0).mPrivacy = modes[i].charAt(0) - '0';
            // The entry is written to storage, where the receiver reads it.
            conf.updatePreference();
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            // Boot starts AppLockerService and schedules the entry's alarm.
            assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("AppLockerService"));
            assertEquals(next(entry.mWhen), alarms().get(0).triggerAtTime / 1000);
            // Sending the alarm's own intent applies the entry's mode as when it fires.
            app.sendBroadcast(alarmIntent());
            shadowOf(Looper.getMainLooper()).idle();

            // Clearing the singleton makes the next Configuration come from storage.
            ReflectionHelpers.setStaticField(Configuration.class, "instance", null);
            conf = Configuration.getInstance(app);
            // Rebuilding the whole line from the stored flags shows every flag when one differs.
            assertEquals(modes[i], modes[i].charAt(0) + " " + conf.mEnable + " " + conf.mIsBlockAll + " " + conf.mIsExcludeException);
            assertTrue(conf.mIsSMSNotification);
            assertEquals("busy", conf.mSMSNotificationMsg);
            ImageView icon = widgets.getViewFor(widget).findViewById(R.id.status_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            NotificationManager nm = app.getSystemService(NotificationManager.class);
            assertEquals(SchedulerActivity.class.getName(),
                    shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
            // Each round leaves one alarm, so rescheduling replaces the old one instead of adding
            // another.
            assertEquals(1, alarms().size());
        }
    }

    @Test
    public void templatePickedAndAdded() {
        NewScheduleActivity e = editor(-1);
        click(e, R.id.action_pick_template);
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class, pick).setup().get();
        // The template list starts with two entries.
        assertEquals(2, t.getListView().getCount());
        ((EditText) t.findViewById(R.id.edit_template)).setText("call you later");
        click(t, R.id.btnAdd);
        assertEquals(3, t.getListView().getCount());
        shadowOf(t.getListView()).clickFirstItemContainingText("call you later");
        // Picking a template finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // The result is passed back to the editor, which checks the SMS box and fills in the text.
        shadowOf(e).receiveResult(pick, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertTrue(((CheckBox) e.findViewById(R.id.checkbox_sms_notif)).isChecked());
        assertEquals("call you later", ((EditText) e.findViewById(R.id.edit_sms_notif_msg)).getText().toString());
    }
}

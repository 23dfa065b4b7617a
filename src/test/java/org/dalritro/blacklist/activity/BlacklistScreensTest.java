/*
 * Drives the blacklist screens end to end under Robolectric: the blacklist list, the picker that
 * adds a contact or a typed pattern, and the option screen that edits, views or removes an entry
 * or the unknown-number setting. After each step the tests check the string persisted in the
 * default SharedPreferences. Each test begins with the singletons reset by TestProviders, and the
 * after hook turns ad support back on. The helper next follows the intent the current activity
 * just started, and tapAction clicks an action bar action by its index.
 */
package org.dalritro.blacklist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivavan.common.actionbar.ActionBar;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.TestProviders;
import org.dalritro.blacklist.conf.Configuration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlacklistScreensTest {
    /**
     * This is the same default preference file the app writes, so assertions see what was
     * persisted rather than what is held in memory.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void reset() {
        // Resetting here keeps a Configuration or data left by an earlier test from leaking into
        // this one.
        TestProviders.resetSingletons();
    }

    @After
    public void gate() {
        // Ad support is static state, and entryEditedViewedAndRemoved turns it off, so it is
        // restored after every test.
        AdUtil.setAdSupported(true);
    }

    /** Opens the screen the activity started last, as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same start would see null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Building from the started intent hands the new activity the same extras the app passed.
        return Robolectric.buildActivity(type, i).setup();
    }

    static void tapAction(Activity a, int index) {
        ActionBar bar = a.findViewById(R.id.actionbar);
        // Action index 0 is child 2 of the bar, so the actions are taken to follow two other
        // children.
        bar.getChildAt(2 + index).performClick();
    }

    @Test
    public void contactAndPatternPickedReachTheBlacklist() {
        // A single contact makes Ann row 0 of the picker list.
        TestProviders.contacts("Ann", "5551234");
        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class).setup();

        tapAction(list.get(), 0);
        ContactPicker5 picker = next(list.get(), ContactPicker5.class).get();
        ListView contacts = picker.findViewById(R.id.list);
        contacts.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Fields are joined by ";;;" and each entry ends with "###": the name and number come
        // first, then three option fields.
        assertEquals("Ann;;;5551234;;;2;;;0;;;0###", prefs.getString(Configuration.BLACKLIST, null));

        tapAction(list.get(), 0);
        picker = next(list.get(), ContactPicker5.class).get();
        // The custom tab is where a number or pattern is typed instead of picked.
        picker.getTabHost().setCurrentTabByTag("custom");
        ((EditText) picker.findViewById(R.id.txtNumber)).setText("^555.*");
        ((Spinner) picker.findViewById(R.id.spn_match_option)).setSelection(Configuration.MATCH_REGEX);
        picker.findViewById(R.id.button_pick).performClick();
        assertTrue(picker.isFinishing());
        // The pattern entry is appended after Ann's entry; it has no contact name, so its name
        // field reads "null"; with the regex option its last field is 4 instead of 0.
        assertEquals("Ann;;;5551234;;;2;;;0;;;0###null;;;^555.*;;;2;;;0;;;4###",
                prefs.getString(Configuration.BLACKLIST, null));

        // Pausing and resuming makes the list re-read the blacklist, so both entries show.
        list.pause().resume();
        assertEquals(2, list.get().getListAdapter().getCount());
    }

    @Test
    public void pickerRefusesEmptyFieldAndBadRegex() {
        ContactPicker5 picker = Robolectric.buildActivity(ContactPicker5.class).setup().get();
        // The second tab holds the typed-number form used below.
        picker.getTabHost().setCurrentTab(1);
        picker.findViewById(R.id.button_pick).performClick();
        // An empty number is refused with a toast before any pattern check.
        assertEquals(picker.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());

        ((EditText) picker.findViewById(R.id.txtNumber)).setText("(555");
        ((Spinner) picker.findViewById(R.id.spn_match_option)).setSelection(Configuration.MATCH_REGEX);
        // "(555" has an unclosed group, so it does not compile as a regular expression and the
        // pattern_invalid toast appears.
        picker.findViewById(R.id.button_pick).performClick();
        assertEquals(picker.getString(R.string.pattern_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Neither refusal stored anything, so the preference is still absent.
        assertEquals(null, prefs.getString(Configuration.BLACKLIST, null));
    }

    @Test
    public void entryEditedViewedAndRemoved() {
        AdUtil.setAdSupported(false);
        // commit writes synchronously, so the list activity built next reads this entry.
        prefs.edit().putString(Configuration.BLACKLIST, "Ann;;;+5551234;;;2;;;0;;;0###").commit();
        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class).setup();
        ListView rows = list.get().getListView();

        // The single entry sits at position 1, so position 0 holds some other row.
        rows.performItemClick(null, 1, 0);
        ActivityController<ContactOptionActivity> option = next(list.get(), ContactOptionActivity.class);
        ContactOptionActivity o = option.get();
        ((Spinner) o.findViewById(R.id.spn_block_option)).setSelection(3);
        ((Spinner) o.findViewById(R.id.spn_log_option)).setSelection(3);
        ((Spinner) o.findViewById(R.id.spn_match_option)).setSelection(Configuration.MATCH_START_WITH);
        o.findViewById(R.id.btn_save).performClick();
        // The stored string is checked only after pause.
        option.pause();
        assertEquals(ContactOptionActivity.COMMAND_SAVE, shadowOf(o).getResultIntent().getIntExtra("COMMAND", 0));
        // Block position 3 is stored as 4 while log position 3 stays 3, so a stored field is not
        // always the spinner position.
        assertEquals("Ann;;;+5551234;;;4;;;3;;;1###", prefs.getString(Configuration.BLACKLIST, null));

        rows.performItemClick(null, 1, 0);
        option = next(list.get(), ContactOptionActivity.class);
        o = option.get();
        // Reopening maps the stored 4 back to spinner position 3.
        assertEquals(3, ((Spinner) o.findViewById(R.id.spn_block_option)).getSelectedItemPosition());
        // "+5551234" is no pattern: refused, with the entry left as it was
        ((Spinner) o.findViewById(R.id.spn_block_option)).setSelection(0);
        ((Spinner) o.findViewById(R.id.spn_match_option)).setSelection(Configuration.MATCH_REGEX);
        o.findViewById(R.id.btn_save).performClick();
        assertEquals(o.getString(R.string.pattern_invalid), ShadowToast.getTextOfLatestToast());
        // After the refusal the live Configuration still holds the saved entry unchanged.
        assertEquals("Ann;;;+5551234;;;4;;;3;;;1###", Configuration.getInstance(o).mBlacklist.toPrefString());
        o.findViewById(R.id.btn_view_logs).performClick();
        // The log screen gets the number with its plus sign, through the "NUMBER" extra.
        assertEquals("+5551234", shadowOf(o).getNextStartedActivity().getStringExtra("NUMBER"));
        o.findViewById(R.id.btn_remove).performClick();
        assertTrue(o.isFinishing());
        option.pause();
        // Removing the only entry leaves an empty string, not a missing key.
        assertEquals("", prefs.getString(Configuration.BLACKLIST, null));
    }

    @Test
    public void unknownNumberSettingSaved() {
        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class).setup();
        list.get().findViewById(R.id.btnUnknownNumber).performClick();
        ActivityController<ContactOptionActivity> option = next(list.get(), ContactOptionActivity.class);
        // For unknown numbers the log option is disabled.
        assertFalse(option.get().findViewById(R.id.spn_log_option).isEnabled());
        ((Spinner) option.get().findViewById(R.id.spn_block_option)).setSelection(4);
        option.get().findViewById(R.id.btn_save).performClick();
        option.pause();
        // Block position 4 is stored as ACTION_SMS_ONLY under its own int key, not in the
        // blacklist string.
        assertEquals(Configuration.ACTION_SMS_ONLY, prefs.getInt(Configuration.BLOCK_UNKNOWN_NUMBER, 0));

        // Resuming refreshes the status text beside the unknown-number button.
        list.pause().resume();
        TextView status = list.get().findViewById(R.id.text_unknown_no_status);
        assertEquals(list.get().getString(R.string.blocksms), status.getText().toString());
    }
}

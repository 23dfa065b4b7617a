/*
 * Robolectric tests of two settings screens, the whitelist list and the keyword filter, checked
 * through what they write to the default shared preferences. Each test seeds preferences or
 * Configuration fields, drives the activity through its controller and views, then pauses it so
 * the screen saves and reads the stored string back. TestProviders.resetSingletons drops the
 * cached Configuration, so a later getInstance reloads from preferences. AdUtil's static ad flag
 * decides whether the pro-only actions are locked, so it is restored after every test. Whitelist
 * entries are stored as "name;;;number;;;###" and keywords as "word###n###n;;;".
 */
package org.dalritro.blacklist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhitelistAndKeywordTest {
    /**
     * The tests seed these preferences before an activity is built and read them back after a
     * pause, so both sides go through the same stored strings.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Also called partway through a test, so the next Configuration.getInstance reloads what the
     * paused screen stored rather than keeping the cached copy.
     */
    @Before
    public void reset() {
        TestProviders.resetSingletons();
    }

    /**
     * AdUtil keeps its flag in a static field that outlives a test, so any test that unlocks pro
     * features by clearing it must not leak that into the next one.
     */
    @After
    public void gate() {
        AdUtil.setAdSupported(true);
    }

    @Test
    public void whitelistDeleteAndGatedAdd() throws Exception {
        // Two entries, Ann then Bob, are stored before setup so the list shows them as rows 0 and
        // 1.
        prefs.edit().putString(Configuration.WHITELIST, "Ann;;;5551234;;;###Bob;;;5559876;;;###").commit();
        ActivityController<WhiteListActivity> c = Robolectric.buildActivity(WhiteListActivity.class).setup();
        WhiteListActivity a = c.get();
        ListView list = a.getListView();
        // Deleting row 0 removes Ann, leaving Bob as the one remaining row.
        list.getChildAt(0).findViewById(R.id.action_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());

        // With ads on, the add action is locked: no activity starts and the pro-version dialog
        // shows instead.
        BlacklistScreensTest.tapAction(a, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.dialog_pro_version), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        a.findViewById(R.id.toggle_whitelist_my_contact).performClick();
        c.pause();
        // Only Bob's entry remains in storage after the pause saves the list.
        assertEquals("Bob;;;5559876;;;###", prefs.getString(Configuration.WHITELIST, null));
        reset();
        // After the reload the my-contact setting is still off, whereas the same click in the
        // unlocked test below leaves it on.
        assertFalse(Configuration.getInstance(a).mWhiteListMyContact);
    }

    @Test
    public void pickedContactStoredAndToggleSaved() throws Exception {
        // Clearing the ad flag unlocks the add action, so tapping it opens the contact picker.
        AdUtil.setAdSupported(false);
        TestProviders.contacts("Ann", "5551234");
        ActivityController<WhiteListActivity> c = Robolectric.buildActivity(WhiteListActivity.class).setup();
        BlacklistScreensTest.tapAction(c.get(), 0);
        WhiteListContactPicker5 picker = BlacklistScreensTest.next(c.get(), WhiteListContactPicker5.class).get();
        assertNull(shadowOf(picker.getTabHost()).getSpecByTag("custom"));
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Picking the one contact stores it and closes the picker at once.
        assertTrue(picker.isFinishing());
        assertEquals("Ann;;;5551234;;;###", prefs.getString(Configuration.WHITELIST, null));

        // Pausing and resuming makes the list reload from storage, so the count shows the picked
        // contact arrived.
        c.pause().resume();
        assertEquals(1, c.get().getListAdapter().getCount());
        c.get().findViewById(R.id.toggle_whitelist_my_contact).performClick();
        c.pause();
        reset();
        assertTrue(Configuration.getInstance(c.get()).mWhiteListMyContact);
    }

    /**
     * Set by each keyword test before it calls add or menu, which both act on this controller's
     * activity.
     */
    private ActivityController<TextFilterActivity> filter;

    /**
     * Types the word into the field and presses add, just as a user enters a new keyword.
     */
    private void add(String word) {
        ((EditText) filter.get().findViewById(R.id.txtKeywords)).setText(word);
        filter.get().findViewById(R.id.btnAdd).performClick();
    }

    /** Taps the row, as a user would, and gives the list of its context menu. */
    private ListView openMenu(int row) {
        ListView list = filter.get().getListView();
        // Runs pending main-looper work so the list rows exist before getChildAt looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(row), row, row);
        // The context menu is shown as an AlertDialog, so its list is taken from the latest
        // dialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Picks the row's context menu item at index; returns what is stored then. */
    private String menu(int row, int index) {
        ListView items = openMenu(row);
        items.performItemClick(items.getChildAt(index), index, index);
        // The pause saves the keyword list to preferences, so the value returned reflects the menu
        // choice.
        filter.pause().resume();
        return prefs.getString(Configuration.KEYWORDS, null);
    }

    @Test
    public void keywords() {
        filter = Robolectric.buildActivity(TextFilterActivity.class).setup();
        add("spam");
        add("win");
        // "Spam" differs from the stored "spam" only in case, yet it is refused with the
        // already-exists toast and not added.
        add("Spam");
        assertEquals(filter.get().getString(R.string.keyword_alredy_exist), ShadowToast.getTextOfLatestToast());
        filter.pause().resume();
        // Only two entries are stored, confirming the duplicate was dropped; new keywords get 1
        // and 2 in the two number fields.
        assertEquals("spam###1###2;;;win###1###2;;;", prefs.getString(Configuration.KEYWORDS, null));

        // Menu item 3 on row 0 changes spam's first number from 1 to 2, the same value the regex
        // default stores in the next test.
        assertEquals("spam###2###2;;;win###1###2;;;", menu(0, 3));
        // an edited regex keyword is checked as one, though new keywords are plain
        menu(0, 0);
        add("(spam");
        assertEquals(filter.get().getString(R.string.pattern_syntax_error), ShadowToast.getTextOfLatestToast());
        // Item 0 on row 1 starts editing "win", and the next add replaces it in place with
        // "prize".
        menu(1, 0);
        add("prize");
        filter.pause().resume();
        assertEquals("spam###2###2;;;prize###1###2;;;", prefs.getString(Configuration.KEYWORDS, null));
        // deleting a row above the one being edited: the edit stays on its keyword
        menu(1, 0);
        // Row 0 (spam) is deleted while row 1 (prize) is being edited, so prize moves up to row 0.
        assertEquals("prize###1###2;;;", menu(0, 1));
        add("gift");
        filter.pause().resume();
        // The add replaced "prize" although its row had moved from 1 to 0.
        assertEquals("gift###1###2;;;", prefs.getString(Configuration.KEYWORDS, null));
    }

    @Test
    public void regexKeywordsAndLogOff() {
        // Set before setup so the screen treats new keywords as patterns from the start.
        prefs.edit().putInt("default_text_filter_action", Configuration.TEXT_FILTER_REGEX).commit();
        filter = Robolectric.buildActivity(TextFilterActivity.class).setup();
        add("(win");
        // "(win" has an unclosed group, so the pattern check rejects it and nothing is stored.
        assertEquals(filter.get().getString(R.string.pattern_syntax_error), ShadowToast.getTextOfLatestToast());
        add("win.*");
        filter.pause().resume();
        // The valid pattern is stored with 2 in the first number field, unlike the 1 a plain
        // keyword gets.
        assertEquals("win.*###2###2;;;", prefs.getString(Configuration.KEYWORDS, null));

        // With ads on, menu item 5 leaves the stored entry unchanged.
        assertEquals("win.*###2###2;;;", menu(0, 5));
        AdUtil.setAdSupported(false);
        // Once the ad flag is cleared, the same item changes the last field from 2 to 3.
        assertEquals("win.*###2###3;;;", menu(0, 5));
    }
}

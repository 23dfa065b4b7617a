/*
 * Robolectric tests of the Main screen. The first test fills DbHelper with three log entries
 * across two numbers, checks the grouped list rows, and checks that a tap opens ComposeActivity
 * for that number. The second test clicks each menu item and checks which activity it starts.
 * setUp clears the singletons before each test so every test starts from an empty database and
 * configuration.
 */
package org.dalritro.app.blacklistpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.BlackListActivity;
import org.dalritro.blacklist.activity.ComposeActivity;
import org.dalritro.blacklist.activity.SchedulerActivity;
import org.dalritro.blacklist.activity.TextFilterActivity;
import org.dalritro.blacklist.activity.WhiteListActivity;
import org.dalritro.blacklist.activity.WidgetSettingActivity;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.TestProviders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        // Without this, DbHelper and Configuration would keep the Context and data of an earlier
        // test.
        TestProviders.resetSingletons();
    }

    @Test
    public void startListsOneRowPerNumberAndOpensItsConversation() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Number 5551234 gets a call at time 1000 and a message at 2000; 5559876 gets a single
        // message at 3000.
        db.addCallLog("5551234", 1000, LogEntry.TYPE_MISSED_CALL);
        db.addSMSLog("win a prize", "5551234", 2000, LogEntry.TYPE_SMS);
        db.addSMSLog("cheap loans", "5559876", 3000, LogEntry.TYPE_SMS);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView list = main.findViewById(R.id.listview);
        // Two numbers give two rows.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("(1)", ((TextView) first.findViewById(R.id.text_count)).getText().toString());
        // The test expects the newest group first: 5559876, last seen at 3000, with one entry and
        // its message text.
        assertEquals("cheap loans", ((TextView) first.findViewById(R.id.text_message)).getText().toString());
        // The older group, 5551234, has two entries, shown as "(2)".
        assertEquals("(2)", ((TextView) second.findViewById(R.id.text_count)).getText().toString());

        // Tapping position 1 must start ComposeActivity with the number of that second row.
        list.performItemClick(second, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5551234", opened.getStringExtra(ComposeActivity.NUMBER));
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // items and screens are parallel arrays: items[i] must open screens[i].
        int[] items = {R.id.menu_blacklist, R.id.menu_whitelist, R.id.menu_textfilter, R.id.menu_schedule, R.id.menu_widget};
        Class<?>[] screens = {BlackListActivity.class, WhiteListActivity.class, TextFilterActivity.class,
                SchedulerActivity.class, WidgetSettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // screen opened by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

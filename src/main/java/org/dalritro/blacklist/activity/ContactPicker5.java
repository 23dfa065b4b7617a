/*
 * Tab screen for adding a blacklist entry. The first tab lists phone contacts read once in
 * onCreate. The second tab, added by addOtherTab, takes a typed number or pattern together with a
 * match type. Both paths end in updateAndFinish, which adds the entry to the blacklist, saves the
 * preferences and closes the screen.
 */
package org.dalritro.blacklist.activity;

import android.app.TabActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.util.DialogUtil;

/**
 * Picks a number for the blacklist: a contact from the first tab, or a typed number or pattern
 * from the tab that addOtherTab adds.
 */
public class ContactPicker5 extends TabActivity implements AdapterView.OnItemClickListener {
	private static final String NAME = "name";
	private static final String NUMBER = "number";

	/**
	 * Each row maps NAME and NUMBER; list positions line up with the ListView rows that
	 * onItemClick receives.
	 */
	private ArrayList<HashMap<String, String>> mContacts = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.contact_picker);

		// Filled before the SimpleAdapter is built on this list, so no change notification is
		// needed.
		loadContacts();
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new SimpleAdapter(this, mContacts, android.R.layout.simple_list_item_2,
				new String[] { NAME, NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(this);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("contacts").setIndicator("Contacts").setContent(R.id.list));
		addOtherTab(tabHost.newTabSpec("custom"));
	}

	private void loadContacts() {
		// Only phones that have a number, sorted by display name. The projection order fixes
		// column 0 as the name and column 1 as the number.
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
				Phone.NUMBER + " IS NOT NULL", null, Phone.DISPLAY_NAME + " ASC");
		// A null cursor leaves the contact list empty instead of failing.
		if (c != null) {
			try {
				while (c.moveToNext()) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put(NAME, c.getString(0));
					row.put(NUMBER, c.getString(1));
					mContacts.add(row);
				}
			} finally {
				// Closed in finally, so the cursor is released even if reading a row throws.
				c.close();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> row = mContacts.get(position);
		// A contact picked from the list is always added with exact matching.
		updateAndFinish(row.get(NAME), row.get(NUMBER), Configuration.MATCH_EXACT);
	}

	/**
	 * Adds the tab for a typed number or pattern and its match type.
	 */
	protected void addOtherTab(TabHost.TabSpec tabSpec) {
		final EditText number = (EditText) findViewById(R.id.txtNumber);
		final Spinner match = (Spinner) findViewById(R.id.spn_match_option);
		findViewById(R.id.button_pick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = number.getText().toString().trim();
				// The spinner position is used directly as the match type, so the spinner entries
				// must follow the order of the Configuration match constants.
				int which = match.getSelectedItemPosition();
				// Text that is empty after trimming, such as "   ", shows invalid_number and adds
				// nothing.
				if (TextUtils.isEmpty(text)) {
					DialogUtil.showToast(ContactPicker5.this, R.string.invalid_number);
					return;
				}
				if (which == Configuration.MATCH_REGEX) {
					try {
						// Compiled only to check the syntax; catching Throwable turns any compile
						// failure into the pattern_invalid toast.
						Pattern.compile(text);
					} catch (Throwable e) {
						Toast.makeText(ContactPicker5.this, R.string.pattern_invalid, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// A typed entry has no name.
				updateAndFinish(null, text, which);
			}
		});
		// The tab's content is the R.id.root view, which holds the number field, spinner and
		// button wired above.
		getTabHost().addTab(tabSpec.setIndicator(getString(R.string.custom_match)).setContent(R.id.root));
	}

	protected void updateAndFinish(String name, String number, int which) {
		Configuration conf = Configuration.getInstance(this);
		BlackListEntry entry = new BlackListEntry(name, number);
		entry.match = which;
		// Every new entry gets the same blocking action and logs both calls and messages.
		entry.action = Configuration.ACTION_CALL_END_CALL_SMS;
		entry.actionLog = Configuration.ACTION_LOG_ENABLE_BOTH;

		// An entry equal to one already listed is not added a second time, but the preferences are
		// still saved and the screen still closes.
		if (!conf.mBlacklist.contacts.contains(entry)) {
			conf.mBlacklist.contacts.add(entry);
		}
		conf.updatePreference();
		finish();
	}
}

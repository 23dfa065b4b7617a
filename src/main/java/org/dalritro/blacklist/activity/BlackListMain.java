/*
 * Main screen that lists blocked calls and messages grouped into one row per log group. It reloads
 * them from DbHelper on every resume and opens ComposeActivity for the tapped row. The settings
 * icon in the action bar opens the options menu. Each menu item starts one settings screen.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.LogGroupAdapter;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.service.AppLockerService;
import org.dalritro.blacklist.util.DialogUtil;

/**
 * The main screen: blocked calls and messages grouped by number, and the menu to the settings.
 */
public class BlackListMain extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The package handed to the go-pro dialog in showGoProDialog.
	 */
	private static final String PRO_PACKAGE = "org.dalritro.app.blacklistpro";

	private ListView mListView;
	private ArrayList<LogEntry> mData;

	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.main);
		AdUtil.setup(this, (LinearLayout) findViewById(R.id.ad_container), true);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.app_name);
		// The settings icon and the menu key both lead to the same options menu.
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public int getDrawable() {
				return R.drawable.ic_setting;
			}

			@Override
			public void performAction(View view) {
				openOptionsMenu();
			}
		});

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		AppLockerService.startActivityWatcherService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requeried on every resume, so calls or messages logged while another screen was open
		// show on return. mData keeps the list because onItemClick indexes into it.
		mData = DbHelper.getInstance(this).queryLogGroup(null, null);
		mListView.setAdapter(new LogGroupAdapter(this, mData));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter wraps this same list and the ListView has no header rows, so position
		// indexes straight into mData.
		LogEntry e = mData.get(position);
		Intent intent = new Intent(this, ComposeActivity.class);
		intent.putExtra(ComposeActivity.NUMBER, e.mNumber);
		intent.putExtra(ComposeActivity.NAME, e.mName);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen;
		// The five known items each pick a screen class; any other item goes to the superclass and
		// returns its answer.
		switch (item.getItemId()) {
		case R.id.menu_blacklist:
			screen = BlackListActivity.class;
			break;
		case R.id.menu_whitelist:
			screen = WhiteListActivity.class;
			break;
		case R.id.menu_textfilter:
			screen = TextFilterActivity.class;
			break;
		case R.id.menu_schedule:
			screen = SchedulerActivity.class;
			break;
		case R.id.menu_widget:
			screen = WidgetSettingActivity.class;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// A single start serves all five cases, each with an explicit Intent to the chosen class.
		startActivity(new Intent(this, screen));
		return true;
	}

	public static void showGoProDialog(Activity activity) {
		DialogUtil.createGoProDialog(activity, PRO_PACKAGE).show();
	}
}

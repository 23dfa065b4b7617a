/*
 * Shows the blacklist screen: a list of blocked entries under a header that summarizes how unknown
 * and private numbers are handled. Settings live in a shared Configuration object, which is
 * reloaded in onResume and written back in onPause and onSaveInstanceState. The header texts and
 * the list are rebuilt from it on each resume. Tapping a header button or a list row opens
 * ContactOptionActivity with a type code. A row result that carries the view-log command makes
 * this activity return that entry's number to its caller and finish. The static format helpers map
 * configuration action codes to string resource ids.
 */
package org.dalritro.blacklist.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.BlacklistNumberAdapter;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.util.DialogUtil;

public class BlackListActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Replaced by a new adapter on every resume in showBlackList, so it always wraps the current
	 * contacts list.
	 */
	private BlacklistNumberAdapter mAdapter = null;
	/**
	 * Request codes for startActivityForResult. Only CONTACT_OPTION_ACTIVITY results are acted on
	 * in onActivityResult; the others fall through to the default case.
	 */
	private static final int CONTACT_ACTIVITY = 0;
	private static final int CONTACT_OPTION_ACTIVITY = 1;
	private static final int CONTACT_OPTION_UN = 2;
	private static final int CONTACT_OPTION_PN = 3;
	
	private TextView mTextUnknownNoStatus;
	private TextView mTextUnknownNoLog;
	private TextView mTextPrivateNoStatus;
	private TextView mTextPrivateNoLog;
	Configuration mConf ;
	
	/**
	 * Result extra key under which viewLogs hands the chosen entry's phone number back to the
	 * caller.
	 */
	public static final String NUMBER ="number";

	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		LocaleUtil.setLocale(this);
		
		setContentView(R.layout.blacklist);
		
		AdUtil.setup(this,(LinearLayout) findViewById(R.id.ad_container),true);
		
		setupActionBar();

		mConf = Configuration.getInstance(this);
		// The header is added here, before onResume sets any list adapter through showBlackList.
		initHeaderView();
	}
	
	private void initHeaderView() {
		View header = getLayoutInflater().inflate(R.layout.blacklist_header,null);
		ListView listView = getListView();
		// The header takes list position 0, so every blacklist row is shifted by one, which
		// onItemClick corrects for.
		listView.addHeaderView(header);
		listView.setOnItemClickListener(this);
		header.findViewById(R.id.btnUnknownNumber).setOnClickListener(this);
		header.findViewById(R.id.btnPrivateNumber).setOnClickListener(this);
		
		mTextUnknownNoStatus = (TextView) header.findViewById(R.id.text_unknown_no_status);
		mTextPrivateNoStatus = (TextView) header.findViewById(R.id.text_private_no_status);
		mTextUnknownNoLog = (TextView) header.findViewById(R.id.text_unknown_no_log_option);
		mTextPrivateNoLog = (TextView) header.findViewById(R.id.text_private_no_log_option);
	}
	
	private void setupActionBar()
	{
		ActionBar mActionBar = (ActionBar) findViewById(R.id.actionbar);
		
		mActionBar.setTitle(R.string.blacklist_settings);
		
		mActionBar.setOnTitleClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		ActionBar.Action addAction = new ActionBar.Action() 
		{
			@Override
			public int getDrawable() {
				return R.drawable.ic_add;
			}

			@Override
			public void performAction(View view) {
				// Opens the contact picker. Its request code, CONTACT_ACTIVITY, has no case in
				// onActivityResult.
				startActivityForResult(new Intent(BlackListActivity.this, ContactPicker5.class),CONTACT_ACTIVITY);
			}
		};
		mActionBar.addAction(addAction);
		
		ActionBar.Action settingsAction = new ActionBar.Action() {
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_info;
			}
			
			@Override
			public void performAction(View view) {
				DialogUtil.createInfoDialog(BlackListActivity.this, R.string.hint_title, R.string.empty_blacklist).show();
			}
		};
		mActionBar.addAction(settingsAction);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the in-memory configuration so that edits are kept if the activity is killed after
		// this point.
		mConf.updatePreference();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mConf.updatePreference();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The reload must come before showConfiguration so that the header texts and the list are
		// built from the stored preferences.
		mConf.reloadPreference();
		showConfiguration();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnUnknownNumber) {
			Intent intent = new Intent(this, ContactOptionActivity.class);
			intent.putExtra(ContactOptionActivity.TYPE, ContactOptionActivity.TYPE_UN);
			startActivityForResult(intent, CONTACT_OPTION_UN);
		} else if (v.getId() == R.id.btnPrivateNumber) {
			Intent intent = new Intent(this, ContactOptionActivity.class);
			intent.putExtra(ContactOptionActivity.TYPE, ContactOptionActivity.TYPE_PN);
			startActivityForResult(intent, CONTACT_OPTION_PN);
		}
	}

	private void viewLogs(int id) {
		ArrayList<BlackListEntry> mData = mConf.mBlacklist.contacts;
		// Ignores out-of-range positions, such as the -1 default that onActivityResult passes when
		// POSITION is missing.
		if (mData != null && id >= 0 && id < mData.size()) {
			Intent data = new Intent();
			data.putExtra(NUMBER, mData.get(id).number);
			// Returns the number to whichever activity started this one for a result, then closes
			// this screen.
			setResult(RESULT_OK,data);
			finish();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
		ArrayList<BlackListEntry> mData = mConf.mBlacklist.contacts;
		//substract header
		int i = position-1;
		if (i >= 0 && i < mData.size()) {
			Intent intent = new Intent(this, ContactOptionActivity.class);
			intent.putExtra(ContactOptionActivity.TYPE, ContactOptionActivity.TYPE_NORNAL);
			intent.putExtra(ContactOptionActivity.POSITION, i);
			startActivityForResult(intent, CONTACT_OPTION_ACTIVITY);
		}
	};

	private void showConfiguration() {
		refreshUnknowNumberButton();
		showBlackList();
	}

	private void refreshUnknowNumberButton() {
		mTextUnknownNoStatus.setText(formatActionName(mConf.mBlockUnknownNumber));
		mTextUnknownNoLog.setText(formatLogStatus(mConf.mLogUnknownNumber));
		
		mTextPrivateNoStatus.setText(formatActionName(mConf.mBlockPrivateNumber));
		mTextPrivateNoLog.setText(formatLogStatus(mConf.mLogPrivateNumber));
	}

	private void showBlackList() {
		mAdapter = new BlacklistNumberAdapter(this, mConf.mBlacklist.contacts);
		setListAdapter(mAdapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CONTACT_OPTION_ACTIVITY:
				// A missing command defaults to COMMAND_SAVE. That code has no case below, so
				// nothing else happens.
				int command = data.getIntExtra(ContactOptionActivity.COMMAND, ContactOptionActivity.COMMAND_SAVE);
				switch (command) {
				// show the logs of the chosen entry
				case ContactOptionActivity.COMMAND_VIEW_LOG:
					int pos = data.getIntExtra(ContactOptionActivity.POSITION, -1);
					viewLogs(pos);
					break;
				}
				break;
			default:
				break;
			}
		} 
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static CharSequence formatName(BlackListEntry ce) {
		// For example, name "Office" and number "555" give "Office [555]". An empty name, or the
		// literal text "null", gives just "555".
		return !TextUtils.isEmpty(ce.name) && !"null".equalsIgnoreCase(ce.name)? String.format("%s [%s]", ce.name,ce.number) : ce.number;
	}
	
	/**
	 * Maps a log flag to a label id. Any code other than the three log flags, zero included, maps
	 * to the disabled label.
	 */
	public static int formatLogStatus(int action) 
	{
		int id;
		switch(action)
		{
		case Configuration.ACTION_LOG_ENABLE_CALL:
			id = R.string.log_call;
			break;
		case Configuration.ACTION_LOG_ENABLE_SMS:
			id = R.string.log_sms;
			break;
		case Configuration.ACTION_LOG_ENABLE_BOTH:
			id = R.string.log_both;
			break;
		default:
			id = R.string.log_disable;
			break;
		}
		return id;
	}
	
	/**
	 * Maps a blocking action to a label id. Codes not listed fall back to the do_not_block label.
	 */
	public static int formatActionName(int action) 
	{
		int res;
		switch (action) {
		case Configuration.ACTION_CALL_IN_SILENCE:
			res = R.string.ringeroff;
			break;
		case Configuration.ACTION_CALL_IN_SILENCE_SMS:
			res = R.string.ringeroff_sms;
			break;
		case Configuration.ACTION_CALL_END_CALL:
			res = R.string.endcall;
			break;
		case Configuration.ACTION_CALL_END_CALL_SMS:
			res = R.string.endcall_sms;
			break;
		case Configuration.ACTION_SMS_ONLY:
			res = R.string.blocksms;
			break;
		default:
			res = R.string.do_not_block;
			break;
		}
		return res;
	}
}

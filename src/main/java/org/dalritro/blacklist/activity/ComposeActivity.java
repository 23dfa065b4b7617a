/*
 * Shows the stored call and message log for one number and lets the user send that number an SMS.
 * The name and number come from the launching intent, and loadConfig loads matching log rows from
 * DbHelper into the list. Send runs through SendTask. On the UI thread it sets up a Service loaded
 * by class name, sends in the background, then records the outgoing message in the history and
 * finishes the activity. Tapping a message row opens a popup to copy, forward or delete it, while
 * a call-log row goes straight to the delete confirmation. Sending, copying and forwarding show
 * the upgrade dialog instead whenever AdUtil.hasAd() is true.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.common.quickactions.AdvancedQuickAction;
import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.ComposeAdapter;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.util.BitmapUtil;
import org.dalritro.blacklist.util.L;
import org.dalritro.blacklist.util.TimeUtils;
import org.dalritro.service.Service;

public class ComposeActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private static final String MESSAGE = "message";

	public static final String NAME = "NAME";

	public static final String NUMBER = "NUMBER";

	private String mNumber;

	private String mName;

	private EditText txtMessage;

	private Button btnSend;
	
	private ListView mListView;
	private ComposeAdapter mAdapter;
	public int sentCount;
	/**
	 * Process-wide service shared by every instance of this activity; created lazily by
	 * getInstance.
	 */
	private static Service sInstance;
	private Service service;
	private DbHelper mHelper;

	/**
	 * Row index chosen in the list, kept for the popup actions that follow; -1 means no row has
	 * been picked.
	 */
	public int recent_numberItems = 3;

	private ArrayList<LogEntry> mListData;
	
	AdvancedQuickAction mMessageOptionPopupWindow=null;

	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.compose_activity);

		AdUtil.setup(this, (LinearLayout) findViewById(R.id.ad_container),true);
		
		mHelper = DbHelper.getInstance(this);

		this.btnSend = (Button) findViewById(R.id.btnSend);
		this.btnSend.setOnClickListener(this);

		txtMessage = (EditText) findViewById(R.id.txtMessage);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);

		// Restores a draft typed before the activity was recreated. Name and number are always
		// read from the intent below.
		if (inState != null) {
			txtMessage.setText(inState.getString(MESSAGE));
		}

		mName = getIntent().getStringExtra(NAME);
		mNumber = getIntent().getStringExtra(NUMBER);
		
		txtMessage.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Keeps the send button label in step with the draft length, for example
				// "Send(12)" for a 12-character message.
				ComposeActivity.this.setMessageCharCount();
			}
		});

		// Must run after mHelper and mListView are set. It also turns a null mNumber into "", so
		// the checks below only need to test for empty.
		loadConfig();
		TextView textNumber = (TextView) findViewById(R.id.textNumber);
		TextView textName = (TextView) findViewById(R.id.textName);
		
		// Shows a separate number line only when there is a real name that differs from a
		// non-empty number.
		if (TextUtils.isEmpty(mName) || "null".equalsIgnoreCase(mName) || mName.equals(mNumber) || TextUtils.isEmpty(mNumber))
		{
			textNumber.setVisibility(View.GONE);
			if (TextUtils.isEmpty(mNumber)) 
			{
				//full private
				textName.setText(R.string.private_number);
				// An empty number cannot receive a reply, so the compose area is hidden.
				findViewById(R.id.send_message_view).setVisibility(View.GONE);
			}
			else
			{
				textName.setText(PhoneNumberUtils.formatNumber(mNumber));
			}
		}
		else 
		{
			textName.setText(mName);
			textNumber.setText(PhoneNumberUtils.formatNumber(mNumber));
		}

		QuickContactBadge smallBadge = (QuickContactBadge)findViewById(R.id.badge_small);

		smallBadge.assignContactFromPhone(mNumber, true);
		smallBadge.setMode(ContactsContract.QuickContact.MODE_LARGE);
		Bitmap photo = BitmapUtil.loadContactPhoto(this, mNumber);
		if (photo != null) 
		{
			smallBadge.setImageBitmap(photo);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight onto mListData because this list has no header.
		if (mListData != null && position>=0 && position < mListData.size())
		{
			LogEntry data = mListData.get(position);
			if (data.isCallLog())
			{
				onDeleteMessage(position);
			}
			else
			{
				mSelectedPostition = position;
				// The popup is built once and reused; its three buttons are handled in onClick.
				mMessageOptionPopupWindow = getMessageOptionPopupWindow();
				mMessageOptionPopupWindow.show(view);
			}
		}
	}
	
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(MESSAGE, txtMessage.getText().toString());
		outState.putString(NAME, mName);
		outState.putString(NUMBER, mNumber);
	}

	protected void setMessageCharCount() {
		this.btnSend.setText(String.format("Send(%d)", txtMessage.getText()
				.length()));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnSend) {
			if (AdUtil.hasAd())
			{
				BlackListMain.showGoProDialog(this);
			}
			else
			{
				send();
			}
		}
		else if (v.getId() == R.id.action_option_copy) {
			// The popup is dismissed before each action so it does not stay over the dialog or the
			// activity that follows.
			mMessageOptionPopupWindow.dismiss();
			if (AdUtil.hasAd())
			{
				BlackListMain.showGoProDialog(this);
			}
			else
			{
				onCopyMessage(mSelectedPostition);
			}
		}
		else if (v.getId() == R.id.action_option_forward) {
			mMessageOptionPopupWindow.dismiss();
			if (AdUtil.hasAd())
			{
				BlackListMain.showGoProDialog(this);
			}
			else
			{
				onForwardMessage(mSelectedPostition);
			}
		}
		else if (v.getId() == R.id.action_option_delete) {
			mMessageOptionPopupWindow.dismiss();
			// Delete is not gated by the ad check, unlike copy and forward.
			onDeleteMessage(mSelectedPostition);
		}
	}
	
	private void onForwardMessage(int position) 
	{
		if (mSelectedPostition != -1) 
		{
			LogEntry data = mListData.get(position);
			if (data != null && !TextUtils.isEmpty(data.mBody)) 
			{
				// Opens the system messaging composer with the body prefilled and no recipient
				// set.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);  
				sendIntent.putExtra("sms_body", data.mBody);  
				sendIntent.setType("vnd.android-dir/mms-sms");  
				startActivity(sendIntent);  
			}
		}
	}
	
	private void onCopyMessage(int position) 
	{
		L.e("go here: %s",position);
		if (mSelectedPostition != -1) 
		{
			LogEntry data = mListData.get(position);
			L.e("go here 1: %s",data);
			if (data != null && !TextUtils.isEmpty(data.mBody)) 
			{
				L.e("go here 2: %s",data.mBody);
				ClipboardManager clipboard = (ClipboardManager)  getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(data.mBody);
				Toast.makeText(this, R.string.copy_message_done, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void onDeleteMessage(final int position) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with the back key, so the user must choose yes or no.
		builder.setMessage(R.string.delete_logs).setCancelable(false)
				.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() 
				{
							public void onClick(DialogInterface dialog, int id) 
							{
								if (position != -1) 
								{
									// The row is removed from the list and deleted from the
									// database by its id, then the adapter is told to redraw.
									LogEntry data = mListData.remove(position);
									if (data != null) 
									{
										mHelper.deleteLog(data.mId);
										mAdapter.notifyDataSetChanged();
									}
								}
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								dialog.cancel();
							}
						});
		builder.create().show();
	}
	

	private void send() {
		// The number is never null here because loadConfig replaced null with "".
		if (TextUtils.isEmpty(mNumber))
		{
			Toast.makeText(getApplicationContext(),
					R.string.private_number_send_error, Toast.LENGTH_LONG)
					.show();
		}
		else
		{
			String message = txtMessage.getText().toString();
	
			if (TextUtils.isEmpty(message)) {
				Toast.makeText(getApplicationContext(),
						R.string.please_enter_message, Toast.LENGTH_LONG).show();
			} else {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
				// Hides the keyboard before the send so the screen is unobstructed while the task
				// runs.
				imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				new SendTask().execute(message);
			}
		}
	}

	private class SendTask extends AsyncTask<String, Integer, Void> {
		private String message;

		@Override
		protected void onPreExecute() {
			sentCount = 0;
			// Runs on the UI thread before the background send and sets up the shared service for
			// this message.
			ComposeActivity.this.service = getInstance(ComposeActivity.this);
			ComposeActivity.this.service.setDeliveryReport(false);
			ComposeActivity.this.service.setSplitLongSMS(true);

			int status;
			status = ComposeActivity.this.service.init();
			if (status != Service.READY) {
				// The button is disabled when init does not report READY. The task still goes on
				// to doInBackground.
				ComposeActivity.this.btnSend.setEnabled(false);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			this.message = params[0];
			// Runs off the UI thread. The message is stored in the task so onPostExecute can log
			// it.
			ComposeActivity.this.service.send(mNumber, message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Re-enables the button in case onPreExecute disabled it.
			ComposeActivity.this.btnSend.setEnabled(true);
			
			LogEntry e = new LogEntry();
			e.mBody = message;
			e.mCreated = TimeUtils.getTime();
			e.mNumber = mNumber;
			e.mName = mName;
			// sent message entry
			e.mType = LogEntry.TYPE_SMS_OUT;
			mHelper.addHistory(e);
			
			Toast.makeText(ComposeActivity.this, "Message is submitted",Toast.LENGTH_SHORT).show();
			// The activity closes after every send, so the list is not refreshed with the new
			// entry.
			finish();
		}
	}

	public void loadConfig() {
		
		if (mNumber == null)
		{
			mNumber = "";
			// A blank or missing number matches log rows whose mnumber is empty or NULL.
			mListData = mHelper.queryLogs("mnumber = '' OR mnumber ISNULL ", null, " ASC ");
		}
		else
		{
			// The number is passed as a bound argument, not joined into the SQL text.
			mListData = mHelper.queryLogs("mnumber = ?", new String[]{mNumber}, " ASC ");
		}
		mAdapter = new ComposeAdapter(this,mListData);
		mListView.setAdapter(mAdapter);
		// Scrolls to the last row of the list as sorted in ascending order.
		mListView.setSelection(mAdapter.getCount());
	}
	
	/**
	 * The service is created once per process and kept in a static field, together with the first
	 * caller's application Context. Below SDK 4 SMSService34 is used, otherwise SMSService. Both
	 * are loaded by name. On failure the error is logged and null is returned; the field stays
	 * null, so the next call tries again.
	 */
	public static Service getInstance(Context ctx) {
		if (sInstance == null) {
			String className;
			if (Integer.parseInt(Build.VERSION.SDK) < 4) {
				className = "org.dalritro.service.SMSService34";
			} else {
				className = "org.dalritro.service.SMSService";
			}
			try {
				Class<? extends Service> clazz = Class.forName(className)
						.asSubclass(Service.class);
				// Needs a public no-argument constructor on the loaded class; otherwise the
				// exception is caught below.
				sInstance = clazz.newInstance();
				sInstance.setContext(ctx.getApplicationContext());
			} catch (Exception e) {
				Log.e("SMSWraper", "" + e.getMessage());
				e.printStackTrace();
			}
		}
		return sInstance;
	}
	
	AdvancedQuickAction getMessageOptionPopupWindow() {

        // Built only once; later calls return the same popup.
        if (mMessageOptionPopupWindow == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewGroup root = (ViewGroup) inflater.inflate(R.layout.popup_message_option, null);
                root.findViewById(R.id.action_option_copy).setOnClickListener(this);
                root.findViewById(R.id.action_option_forward).setOnClickListener(this);
                root.findViewById(R.id.action_option_delete).setOnClickListener(this);

                /* Popup window */
                mMessageOptionPopupWindow = new AdvancedQuickAction(this, root);

        }
        return mMessageOptionPopupWindow;
	}

	int mSelectedPostition = -1;
	ContentValues values = new ContentValues();
}

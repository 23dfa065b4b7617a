/*
 * Creates or edits one ScheduleEntry in the shared Configuration schedule list, chosen by the
 * POSITION extra. onCreate copies the stored entry, or defaults for a new one, into a private
 * mEntry that the controls edit. The privacy popup, day-of-week dialog and template picker change
 * mEntry and redraw it. save() reads the time and SMS fields and writes mEntry at the same index
 * or appends it; delete() removes the index. Both cancel every alarm through BootReceiver,
 * schedule them again from the updated list and call updatePreference before finishing with
 * RESULT_OK.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mivavan.common.quickactions.AdvancedQuickAction;
import com.mivavan.common.utils.LocaleUtil;

import java.util.Calendar;
import java.util.Date;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.ScheduleEntry;
import org.dalritro.blacklist.service.BootReceiver;
import org.dalritro.blacklist.util.TimeUtils;

public class NewScheduleActivity extends Activity implements View.OnClickListener{
    
    /**
     * Request code for TemplateActivity, matched in onActivityResult.
     */
    private static final int TEMPLATE_ACTIVITY = 1;
    public static String POSITION = "_p";
    
    private int mPosition;
    private Configuration mConf;
    private ScheduleEntry mEntry;
    private TimePicker mTimePicker;
    private TextView mTextPrivacy;
    private TextView mTextDoW;
    private EditText mEditSMS;
    private CheckBox mAutoSMS;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LocaleUtil.setLocale(this);
        setContentView(R.layout.new_schedule);
        
        mConf = Configuration.getInstance(this);
        mTextPrivacy = (TextView)findViewById(R.id.text_action);
        mTextPrivacy.setOnClickListener(this);
        mTimePicker = (TimePicker)findViewById(R.id.time_picker);
        mEditSMS = (EditText)findViewById(R.id.edit_sms_notif_msg);
        mAutoSMS = (CheckBox)findViewById(R.id.checkbox_sms_notif);
        mTextDoW = (TextView)findViewById(R.id.text_selected_days_of_week);
        findViewById(R.id.action_pick_template).setOnClickListener(this);
        mTextDoW.setOnClickListener(this);
        findViewById(R.id.text_days_of_week).setOnClickListener(this);
        findViewById(R.id.action_save).setOnClickListener(this);
        findViewById(R.id.action_delete).setOnClickListener(this);
        findViewById(R.id.action_dismiss).setOnClickListener(this);
        
        // -1 when the extra is absent, which the range checks below treat as a new schedule.
        mPosition = getIntent().getIntExtra(POSITION, -1);
        
        // Working copy: edits stay in this object, so dismissing the screen leaves the stored list
        // as it was until save() puts mEntry in.
        mEntry = new ScheduleEntry();
        
        if (mPosition >= 0 && mPosition < mConf.mSchedule.schedules.size()){
            ScheduleEntry e = mConf.mSchedule.schedules.get(mPosition);
            mEntry.mDaysOfWeek = e.mDaysOfWeek;
            mEntry.mPrivacy = e.mPrivacy;
            mEntry.mWhen = e.mWhen;
            mEntry.mOn = e.mOn;
            mEntry.mAutoSMS = e.mAutoSMS;
            mEntry.mSMS = e.mSMS;
        }else{
            Date time = Calendar.getInstance().getTime();
            
            // mWhen counts minutes since midnight; at 9:05 this gives 60 * 9 + 5 = 545.
            mEntry.mWhen = 60 * time.getHours() + time.getMinutes();
            mEntry.mDaysOfWeek = ScheduleEntry.NONE;
            mEntry.mOn = true;
            // New entries start with privacy 5, the same value the action_block_bl_e_el option
            // sets.
            mEntry.mPrivacy = 5;
            mEntry.mAutoSMS = false;
            mEntry.mSMS = "";
            
            // Nothing is stored yet for a new entry, so delete is hidden.
            findViewById(R.id.action_delete).setVisibility(View.GONE);
        }
        
        setData();
    }
    
    private void setData(){
        mTextPrivacy.setText(mEntry.getPrivacyStringId());
        mTextDoW.setText(mEntry.getDoWString(getApplicationContext()));
        // Splits the minute count back out: 875 gives hour 14 and minute 35.
        mTimePicker.setCurrentHour(mEntry.mWhen / 60);
        mTimePicker.setCurrentMinute(mEntry.mWhen % 60);
        mAutoSMS.setChecked(mEntry.mAutoSMS);
        mEditSMS.setText(mEntry.mSMS);
    }

    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        
        // Taps from both the screen and the popup rows arrive here, because getBlockPopupWindow
        // receives this activity as the listener.
        if (id == R.id.text_action || id == R.id.text_action_info) {
            mBlockPopupWindow = getBlockPopupWindow(this);
            mBlockPopupWindow.show(v);
        }else if (id == R.id.text_selected_days_of_week || id == R.id.text_days_of_week){
            showDaysOfWeekSelectionDialog();
        }else if (id == R.id.action_block_bl_e_el) {
            // Each popup option stores its privacy code (5, 3, 2 or 0), then closes the popup and
            // redraws.
            mEntry.mPrivacy = 5;
            refreshBlockOption();
        }else if (id == R.id.action_block_all_e_el) {
            mEntry.mPrivacy = 3;
            refreshBlockOption();
        }else if (id == R.id.action_block_all) {
            mEntry.mPrivacy = 2;
            refreshBlockOption();
        }else if (id == R.id.action_block_none) {
            mEntry.mPrivacy = 0;
            refreshBlockOption();
        }else if (id == R.id.action_save) {
            save();
        }else if (id == R.id.action_delete) {
            delete();
        }else if (id == R.id.action_dismiss) {
            finish();
        }else if (id == R.id.action_pick_template) {
            Intent intent = new Intent(this, TemplateActivity.class);
            startActivityForResult(intent, TEMPLATE_ACTIVITY);
        }
    }
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled template pick leaves the SMS fields untouched.
        if (resultCode != Activity.RESULT_OK)
            return;
        
        switch (requestCode) {
        case TEMPLATE_ACTIVITY:
            mEntry.mAutoSMS = true;
            // Choosing a template also turns the automatic SMS on.
            mEntry.mSMS = data.getStringExtra(Intent.EXTRA_TEMPLATE);
            mAutoSMS.setChecked(mEntry.mAutoSMS);
            mEditSMS.setText(mEntry.mSMS);
            break;

        default:
            break;
        }
    }
    
    private void delete() {
        if (mPosition >= 0 && mPosition < mConf.mSchedule.schedules.size()){
            // Alarms are cancelled while the list still holds the entry being removed and are
            // rebuilt after removal, so scheduleAll sees only the remaining entries.
            BootReceiver.cancelAll(this);
            mConf.mSchedule.schedules.remove(mPosition);
            BootReceiver.scheduleAll(this);
            Configuration.getInstance(this).updatePreference();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void save() {
        mEntry.mWhen = 60 * mTimePicker.getCurrentHour() + mTimePicker.getCurrentMinute();
        mEntry.mSMS = mEditSMS.getText().toString();
        mEntry.mAutoSMS = mAutoSMS.isChecked();
        // Saving turns the schedule on, even if the stored copy was off.
        mEntry.mOn = true;
        
        // An automatic SMS with an empty message is refused with a toast; the screen stays open
        // and the list is unchanged.
        if (mEntry.mAutoSMS && TextUtils.isEmpty(mEntry.mSMS)){
            Toast.makeText(this, R.string.widget_setting_wrong_sms, Toast.LENGTH_SHORT).show();
            return;
        }
        mEntry.mCreated = TimeUtils.getTime();
        
        // Removing then adding at the same index keeps the entry's place in the list; a new entry
        // goes to the end.
        if (mPosition >= 0 && mPosition < mConf.mSchedule.schedules.size()){
            mConf.mSchedule.schedules.remove(mPosition);
            mConf.mSchedule.schedules.add(mPosition, mEntry);
        }else{
            mConf.mSchedule.schedules.add(mEntry);
        }
        
        // Every alarm is cancelled and rebuilt from the whole list, so a changed time or day set
        // replaces the old alarm.
        BootReceiver.cancelAll(NewScheduleActivity.this);
        BootReceiver.scheduleAll(NewScheduleActivity.this);
        Configuration.getInstance(this).updatePreference();
        setResult(RESULT_OK);
        finish();
    }

    private void showDaysOfWeekSelectionDialog() {
        CharSequence[] items = getResources().getStringArray(R.array.days_of_week);
        // Bit flags in the same order as the days_of_week string array, so dialog row i maps to
        // dow[i].
        int[] dow = new int[] {ScheduleEntry.MONDAY, ScheduleEntry.TUEDAY, ScheduleEntry.WEDNESDAY,
                ScheduleEntry.THURDAY, ScheduleEntry.FRIDAY, ScheduleEntry.SATURDAY,
                ScheduleEntry.SUNDAY};
        
        // Working array for the dialog; mEntry changes only when OK is pressed, and cancelling
        // keeps the old mask.
        final boolean[] selected = new boolean[7];
        
        for (int i = 0; i < 7; i++) {
            selected[i] = (mEntry.mDaysOfWeek & dow[i]) != 0;
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle(R.string.select_days);
        builder.setMultiChoiceItems(items, selected, 
        new DialogInterface.OnMultiChoiceClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                selected[which] = isChecked;
                
            }
        })
        .setPositiveButton(android.R.string.ok,
        new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The mask is rebuilt from zero, so unticked days are cleared: ticking only Monday
                // and Friday gives MONDAY | FRIDAY.
                mEntry.mDaysOfWeek = 0;
                for (int i = 0; i < 7; i++) {
                    if (selected[i]){
                        mEntry.mDaysOfWeek |= dow[i];
                    }
                }    
                mTextDoW.setText(mEntry.getDoWString(getApplicationContext()));
                
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    private void refreshBlockOption() {
        // Only the popup's own option buttons lead here, so the popup has already been built.
        mBlockPopupWindow.dismiss();
        // The picker's time, the message and the checkbox are read first because setData()
        // resets them from the entry, which would drop unsaved changes.
        mEntry.mWhen = 60 * mTimePicker.getCurrentHour() + mTimePicker.getCurrentMinute();
        mEntry.mSMS = mEditSMS.getText().toString();
        mEntry.mAutoSMS = mAutoSMS.isChecked();
        setData();
    }
    
    /**
     * Built on first use and reused, so the popup's views and listeners are created once per
     * activity.
     */
    AdvancedQuickAction mBlockPopupWindow = null;
    
    AdvancedQuickAction getBlockPopupWindow(View.OnClickListener listener) {
        if (mBlockPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.popup_block_options, null);
            root.findViewById(R.id.action_block_bl_e_el).setOnClickListener(listener);
            root.findViewById(R.id.action_block_all_e_el).setOnClickListener(listener);
            root.findViewById(R.id.action_block_all).setOnClickListener(listener);
            root.findViewById(R.id.action_block_none).setOnClickListener(listener);
            mBlockPopupWindow = new AdvancedQuickAction(this, root);
        }
        return mBlockPopupWindow;
    }

}

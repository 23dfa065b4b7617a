/*
 * Lets the user choose the blocking mode and the SMS notification settings that the home-screen
 * widget shows, holding each choice as pending state until the update button is pressed. Mode
 * choices come from a popup opened by the action bar's on/off icon. They change only mEnable,
 * mBlockAll and mExcludeException, plus the icon and status text. Update validates the message and
 * count, copies everything into the shared Configuration, saves it, refreshes the widget and
 * closes; cancel closes without writing. The widget background is the exception: picking an image
 * writes it to Configuration at once.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.quickactions.AdvancedQuickAction;
import com.mivavan.common.utils.LocaleUtil;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.util.BitmapUtil;
import org.dalritro.blacklist.util.DialogUtil;
import org.dalritro.blacklist.util.NotificationHelper;
import org.dalritro.blacklist.widget.BlacklistWidget;

public class WidgetSettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final int TEMPLATE_ACTIVITY = 1;
    protected static final int IMAGE_PICKER_ACTIVITY = 2;

    public static final String PARENT = "p";
    public static final int WIDGET = 1;
    public static final int SETTING = 2;
    /**
     * Pending blocking mode, seeded from Configuration in updateUI and written back only by the
     * update button.
     */
    private boolean mEnable;
    private boolean mBlockAll;
    private boolean mExcludeException;
    CheckBox mSMSNotif;
    CheckBox mSMSNotifSMS;
    EditText mSMSNotifMsg;
    EditText mSMSNotifMax;
    private TextView mMessage;

    private Configuration mConf;
    private ActionBar mActionBar;
    private ImageButton mOnOffView;
    private ImageView mBackgroundImageView;

    /**
     * Built on the first tap of the on/off icon and reused afterwards.
     */
    AdvancedQuickAction mBlockPopupWindow = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtil.setLocale(this);
        setContentView(R.layout.widget_setting_activity);

        AdUtil.setup(this, (LinearLayout) findViewById(R.id.ad_container), true);

        // mConf must be set before setupActionBar, which reads it for the icon and background. The
        // action bar must exist before updateUI sets mOnOffView's image.
        mConf = Configuration.getInstance(this);
        setupActionBar();

        mMessage = (TextView) findViewById(R.id.text_message);

        mSMSNotif = (CheckBox) findViewById(R.id.checkbox_sms_notif_call);
        mSMSNotifSMS = (CheckBox) findViewById(R.id.checkbox_sms_notif_sms);
        mSMSNotifMsg = (EditText) findViewById(R.id.edit_sms_notif_msg);
        mSMSNotifMax = (EditText) findViewById(R.id.edit_sms_notif_max);
        mSMSNotif.setOnCheckedChangeListener(this);
        mSMSNotifSMS.setOnCheckedChangeListener(this);

        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.action_pick_template).setOnClickListener(this);

        updateUI();
        setBlockOptionMessage(mConf);
    }

    /**
     * Picks the status string from the pending mode and from whether either SMS notification flag
     * is set in conf, as saved. Disabled gives block_none in opaque red; every enabled mode is
     * shown in opaque blue. For example, enabled with block-all, no exclusion and
     * conf.mIsSMSNotification true gives block_all_tb.
     */
    private void setBlockOptionMessage(Configuration conf) {
        int messageId = R.string.block_none;
        int color = 0xffff0000;

        // The mode is the pending one, as on the icon.
        if (mEnable) {
            if (mBlockAll) {
                if (mExcludeException) {
                    if ((conf.mIsSMSNotification | conf.mIsSMSNotificationSMS))
                        messageId = R.string.block_all_e_el_tb;
                    else
                        messageId = R.string.block_all_e_el;
                } else {
                    if ((conf.mIsSMSNotification | conf.mIsSMSNotificationSMS))
                        messageId = R.string.block_all_tb;
                    else
                        messageId = R.string.block_all;
                }

            } else {
                // Without block-all the chosen string does not depend on mExcludeException.
                if ((conf.mIsSMSNotification | conf.mIsSMSNotificationSMS))
                    messageId = R.string.block_bl_e_el_tb;
                else
                    messageId = R.string.block_bl_e_el;
            }
            color = 0xff0000ff;
        }

        mMessage.setText(messageId);
        mMessage.setTextColor(color);
    }

    private void setupActionBar() {
        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        mActionBar.setTitle(R.string.widget_settings);
        ActionBar.Action homeAction = new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_home;
            }

            @Override
            public void performAction(View view) {
                // Finishes before opening the main screen, so pending changes are discarded.
                finish();
                startActivity(new Intent(WidgetSettingActivity.this, BlackListMain.class));
            }
        };
        mActionBar.setHomeAction(homeAction);

        ActionBar.Action onoffAction = new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                // The activity itself is passed as the popup's listener, so the popup's choices
                // arrive in onClick.
                mBlockPopupWindow = getBlockPopupWindow(WidgetSettingActivity.this);
                mBlockPopupWindow.show(view);
            }

            @Override
            public int getDrawable() {
                return R.drawable.widget_on_a;
            }
        };
        mOnOffView = mActionBar.addAction(onoffAction);
        mOnOffView.setImageResource(BlacklistWidget.getWidgetIcon(mConf));

        ActionBar.Action wbAction = new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.widget_background;
            }

            @Override
            public void performAction(View view) {
                startActivityForResult(new Intent(WidgetSettingActivity.this, ImagePickerActivity.class), IMAGE_PICKER_ACTIVITY);
            }
        };
        // addAction returns the button's view, kept so setBackgroundImage can draw the chosen
        // background on it.
        mBackgroundImageView = mActionBar.addAction(wbAction);
        setBackgroundImage();

        ActionBar.Action aboutAction = new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_info;
            }

            @Override
            public void performAction(View view) {
                DialogUtil.createInfoDialog(WidgetSettingActivity.this, R.string.hint_title, R.string.widget_hint).show();
            }
        };
        mActionBar.addAction(aboutAction);
    }

    private void setBackgroundImage() {
        // Any failure loading the asset is swallowed, leaving the previous image in place.
        try {
            mBackgroundImageView.setImageBitmap(BitmapUtil.fromAssets(getAssets(), mConf.mWidgetBackground));
        } catch (Throwable e) {
        }
    }

    private void updateUI() {
        mEnable = mConf.mEnable;
        mBlockAll = mConf.mIsBlockAll;
        mExcludeException = mConf.mIsExcludeException;
        mSMSNotif.setChecked(mConf.mIsSMSNotification);
        mSMSNotifSMS.setChecked(mConf.mIsSMSNotificationSMS);
        mSMSNotifMsg.setText(mConf.mSMSNotificationMsg);
        // The count is shown as decimal text and parsed back on update.
        mSMSNotifMax.setText("" + mConf.mSMSNotificationMax);
        // The icon is taken from the saved values here; later changes use the pending ones.
        int icon = NotificationHelper.getWidgetIcon(mConf.mEnable, mConf.mIsBlockAll, mConf.mIsExcludeException, mConf.mIsSMSNotification);
        mOnOffView.setImageResource(icon);
        setBlockOptionMessage(mConf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing; data is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TEMPLATE_ACTIVITY:
                    mSMSNotifMsg.setText(data.getStringExtra(Intent.EXTRA_TEMPLATE));
                    break;
                case IMAGE_PICKER_ACTIVITY:
                    // Written to Configuration immediately rather than waiting for the update
                    // button.
                    mConf.setWidgetBackground(data.getStringExtra(ImagePickerActivity.SELECTED_IMAGE));
                    setBackgroundImage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_pick_template) {
            Intent intent = new Intent(this, TemplateActivity.class);
            startActivityForResult(intent, TEMPLATE_ACTIVITY);
        } else if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.action_block_bl_e_el) {
            // These ids come from the popup built in getBlockPopupWindow, so mBlockPopupWindow is
            // set by the time they are clicked. Each choice changes only the pending mode, the
            // icon and the status text; nothing is saved until update.
            mBlockPopupWindow.dismiss();
            mEnable = true;
            mBlockAll = false;
            mExcludeException = true;
            mOnOffView.setImageResource(NotificationHelper.getWidgetIcon(mEnable, mBlockAll, mExcludeException, mSMSNotif.isChecked() | mSMSNotifSMS.isChecked()));
            setBlockOptionMessage(mConf);
        } else if (v.getId() == R.id.action_block_all_e_el) {
            mBlockPopupWindow.dismiss();
            mEnable = true;
            mBlockAll = true;
            mExcludeException = true;
            mOnOffView.setImageResource(NotificationHelper.getWidgetIcon(mEnable, mBlockAll, mExcludeException, mSMSNotif.isChecked() | mSMSNotifSMS.isChecked()));
            setBlockOptionMessage(mConf);
        } else if (v.getId() == R.id.action_block_all) {
            mBlockPopupWindow.dismiss();
            mEnable = true;
            mBlockAll = true;
            mExcludeException = false;
            mOnOffView.setImageResource(NotificationHelper.getWidgetIcon(mEnable, mBlockAll, mExcludeException, mSMSNotif.isChecked() | mSMSNotifSMS.isChecked()));
            setBlockOptionMessage(mConf);
        } else if (v.getId() == R.id.action_block_none) {
            mBlockPopupWindow.dismiss();
            mEnable = false;
            mBlockAll = false;
            mExcludeException = false;
            mOnOffView.setImageResource(NotificationHelper.getWidgetIcon(mEnable, mBlockAll, mExcludeException, mSMSNotif.isChecked() | mSMSNotifSMS.isChecked()));
            setBlockOptionMessage(mConf);
        } else if (v.getId() == R.id.btn_update) {
            String msg = mSMSNotifMsg.getText().toString();
            int max;
            try {
                // A blank or non-numeric count becomes 0, which the check below rejects. For
                // example, "abc" gives 0 and the count toast, while "5" passes.
                max = Integer.parseInt(mSMSNotifMax.getText().toString());
            } catch (NumberFormatException e) {
                max = 0;
                e.printStackTrace();
            }

            // A rejected message or count shows a toast, keeps the screen open, and leaves the
            // Configuration untouched.
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(this, R.string.widget_setting_wrong_sms, Toast.LENGTH_SHORT).show();
            } else if (max <= 0) {
                Toast.makeText(this, R.string.widget_setting_wrong_sms_count, Toast.LENGTH_SHORT).show();
            } else {
                mConf.mEnable = mEnable;
                mConf.mIsBlockAll = mBlockAll;
                mConf.mIsExcludeException = mExcludeException;
                mConf.mIsSMSNotification = mSMSNotif.isChecked();
                mConf.mIsSMSNotificationSMS = mSMSNotifSMS.isChecked();
                mConf.mSMSNotificationMsg = msg;
                mConf.mSMSNotificationMax = max;
                mConf.mSMSNotificationCount = 0; // reset sms count
                mConf.updatePreference();
                // Refreshes the widget after the new settings are in Configuration and saved.
                BlacklistWidget.updatePrivacy(getApplicationContext());
                finish();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Re-derives the icon from the pending mode when a notification checkbox changes.
        if (buttonView.getId() == R.id.checkbox_sms_notif_call || buttonView.getId() == R.id.checkbox_sms_notif) {
            int icon = NotificationHelper.getWidgetIcon(mEnable, mBlockAll, mExcludeException, mSMSNotif.isChecked());
            mOnOffView.setImageResource(icon);
        }
    }

    AdvancedQuickAction getBlockPopupWindow(View.OnClickListener listener) {
        // Inflated and wired once; later calls return the same popup and ignore the listener
        // argument.
        if (mBlockPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

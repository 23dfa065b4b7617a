/*
 * Edits how calls from one source are handled: the unknown-number setting, the private-number
 * setting, or one blacklist entry chosen by its index in the shared Configuration list. The TYPE
 * and POSITION extras pick the source in onCreate. onCreate loads the stored block and log values
 * into spinners and hides controls that only apply to entries. onClick writes the spinner choices
 * back into the same Configuration object, or removes the entry, and returns a COMMAND extra to
 * the caller. onPause then calls updatePreference.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.BlackListEntry;

public class ContactOptionActivity extends Activity implements View.OnClickListener{
    
    /**
     * Intent extra keys read in onCreate; TYPE takes one of the TYPE_ constants, and POSITION is
     * the entry's index, which only TYPE_NORNAL needs.
     */
    public static final String POSITION = "POSITION";
    public static final String TYPE = "type";
    
    public static final int TYPE_UN = 1;
    public static final int TYPE_PN = 2;
    public static final int TYPE_NORNAL = 3;
    
    /**
     * Values sent back in the COMMAND extra; onClick sets the remove and save values.
     */
    public static final int COMMAND_REMOVE = 1;
    public static final int COMMAND_SAVE = 2;
    public static final int COMMAND_VIEW_LOG = 3;
            
    public static final String COMMAND = "COMMAND";
    
    protected static final String GINGER_BREAD_NOTICE = "GINGER_BREAD_NOTICE";
    
    Configuration mConf;
    Button mButtonCancel;
    Button mButtonRemove;
    Button mButtonSave;
    Button mButtonViewLogs;
    TextView mName;
    Spinner mBlockOption;
    
    private TextView mMatchText;
    protected Spinner mLogOption;
    protected Spinner mMatch;
    private int mPosition;
    private int mType;
    
    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        LocaleUtil.setLocale(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_setting);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        mConf = Configuration.getInstance(this);
        Intent i = getIntent();
        // A missing TYPE gives 0, which reaches the default case and closes the screen; a missing
        // POSITION gives -1, which fails the range checks.
        mType = i.getIntExtra(TYPE, 0);
        mPosition = i.getIntExtra(POSITION, -1);
        // Stored block actions are 1-based, while log values map straight to spinner positions;
        // each case below replaces these defaults.
        int block = 1;
        int log = 1;
        mBlockOption = (Spinner) findViewById(R.id.spn_block_option);
        mLogOption = (Spinner) findViewById(R.id.spn_log_option);
        // Must run after mLogOption is looked up, since it reads that field.
        setLogOptionEnable();
        mMatch = (Spinner) findViewById(R.id.spn_match_option);
        mMatchText = (TextView) findViewById(R.id.txt_custom_match);
        
        mButtonRemove = (Button)findViewById(R.id.btn_remove);
        mButtonCancel = (Button)findViewById(R.id.btn_cancel);
        mButtonSave = (Button)findViewById(R.id.btn_save);
        mButtonViewLogs = (Button)findViewById(R.id.btn_view_logs);
        
        mName = (TextView)findViewById(R.id.txt_name);
        
        mButtonRemove.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        mButtonSave.setOnClickListener(this);
        mButtonViewLogs.setOnClickListener(this);
        
        switch (mType) {
        case TYPE_UN:
            mButtonRemove.setVisibility(View.GONE);
            mButtonViewLogs.setVisibility(View.GONE);
            mMatch.setVisibility(View.GONE);
            mMatchText.setVisibility(View.GONE);
            block = mConf.mBlockUnknownNumber;
            log = mConf.mLogUnknownNumber;
            mName.setText(getString(R.string.unknown_number));
            break;
        case TYPE_PN:
            mButtonRemove.setVisibility(View.GONE);
            mButtonViewLogs.setVisibility(View.GONE);
            mMatch.setVisibility(View.GONE);
            mMatchText.setVisibility(View.GONE);
            
            block = mConf.mBlockPrivateNumber;
            log = mConf.mLogPrivateNumber;
            mName.setText(getString(R.string.private_number));
            break;
        case TYPE_NORNAL:
            
            ArrayList<BlackListEntry> c = mConf.mBlacklist.contacts;
            // An index outside the shared list closes the screen rather than letting get() throw.
            if (mPosition < 0 || mPosition >= c.size()){
                finish();
                return;
            }
            
            BlackListEntry contact = c.get(mPosition);
            block = contact.action;
            log = contact.actionLog;
            // Entries marked MATCH_EXACT_AND_UNEDITABLE get a locked spinner on position 0.
            // Otherwise the stored match value is the spinner position, and it is editable only
            // when AdUtil.hasAd() is false.
            if (contact.match == Configuration.MATCH_EXACT_AND_UNEDITABLE){
                mMatch.setEnabled(false);
                mMatch.setSelection(0);
            }else{
                mMatch.setEnabled(!AdUtil.hasAd());
                mMatch.setSelection(contact.match + 0);
            }
            
            mName.setText(BlackListActivity.formatName(contact));
            break;

        default:
            finish();
            break;
        }
        
        // Block action 1 selects the first item (position 0); the log value is used unchanged as a
        // position.
        mBlockOption.setSelection(block - 1);
        mLogOption.setSelection(log + 0);
    }

    protected void setLogOptionEnable() {
        mLogOption.setEnabled(!AdUtil.hasAd());
    }
    
    @Override
    public void onClick(View v) {
        
        Intent i = new Intent();
        
        if (v.getId() == R.id.btn_cancel){
            finish();
            return;
        }else if (v.getId() == R.id.btn_remove){
            ArrayList<BlackListEntry> c = mConf.mBlacklist.contacts;
            // Removal edits the shared list in place; the change is handed to updatePreference in
            // onPause.
            if (mPosition >= 0 && mPosition < c.size()){
                c.remove(mPosition);
            }
            i.putExtra(COMMAND, COMMAND_REMOVE);
            setResult(Activity.RESULT_OK, i);
            finish();
            return;
        } else if (v.getId() == R.id.btn_save){
            switch (mType) {
            case TYPE_UN:
                mConf.mBlockUnknownNumber = getAction();
                mConf.mLogUnknownNumber = mLogOption.getSelectedItemPosition() + 0;
                break;
            case TYPE_PN:
                mConf.mBlockPrivateNumber = getAction();
                mConf.mLogPrivateNumber = mLogOption.getSelectedItemPosition() + 0;
                break;
            case TYPE_NORNAL:
                ArrayList<BlackListEntry> c = mConf.mBlacklist.contacts;
                if (mPosition < 0 || mPosition >= c.size())
                    break;
                BlackListEntry entry = c.get(mPosition);
                // An uneditable entry keeps its stored match and ignores the spinner.
                int match = entry.match != Configuration.MATCH_EXACT_AND_UNEDITABLE ? mMatch.getSelectedItemPosition() + 0 : entry.match;
                // match 4 is a regular expression; reject it if it does not compile
                try {
                    if (match == Configuration.MATCH_REGEX) {
                        // The entry's number itself is the pattern text, so a number such as 12(
                        // fails to compile here.
                        Pattern.compile(entry.number);
                    }
                } catch (Throwable e) {
                    Toast.makeText(ContactOptionActivity.this,
                            R.string.pattern_invalid, Toast.LENGTH_SHORT)
                            .show();
                    // Returning keeps the screen open for another try, with the entry unchanged.
                    return;
                }
                entry.action = getAction();
                entry.actionLog = mLogOption.getSelectedItemPosition() + 0;
                entry.match = match;

                break;
            default:
                break;
            }
            
            // Reached by every type, so the caller gets COMMAND_SAVE even when an out-of-range
            // index skipped the update.
            i.putExtra(COMMAND, COMMAND_SAVE);
            setResult(Activity.RESULT_OK, i);
            finish();
            return;
        } else if (v.getId() == R.id.btn_view_logs){
            ArrayList<BlackListEntry> c = mConf.mBlacklist.contacts;
            if (mPosition < 0 || mPosition >= c.size())
                return;
            
            BlackListEntry contact = c.get(mPosition);
            mName.setText(BlackListActivity.formatName(contact));
            
            // Opens ComposeActivity for this entry's number and name, while this screen stays open
            // underneath.
            Intent ii = new Intent(this, ComposeActivity.class);
            ii.putExtra(ComposeActivity.NUMBER, contact.number);
            ii.putExtra(ComposeActivity.NAME, contact.name);
            startActivity(ii);
            return;
        }
    }

    /**
     * Inverse of the block - 1 in onCreate: spinner position 2 is saved as action 3.
     */
    private int getAction() {
        return mBlockOption.getSelectedItemPosition() + 1;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever the screen leaves the foreground, including after finish(), so the
        // removals and saves made in onClick reach updatePreference here.
        mConf.updatePreference();
    }
}

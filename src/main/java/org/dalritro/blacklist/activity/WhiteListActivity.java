/*
 * Shows the whitelist from the shared Configuration. The user can remove entries, add contacts
 * through WhiteListContactPicker5, and toggle the mWhiteListMyContact flag. Adding and the toggle
 * are refused with an upgrade dialog while ads are shown. The list is reloaded from preferences in
 * onResume, which also picks up entries the picker saved itself. It is written back in onPause and
 * onSaveInstanceState.
 */
package org.dalritro.blacklist.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.utils.LocaleUtil;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.WhitelistAdapter;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.dalritro.blacklist.util.DialogUtil;

public class WhiteListActivity extends ListActivity implements View.OnClickListener {
    private final static int CONTACT_ACTIVITY = 0;
    public static final String NUMBER = "number";
    Configuration mConf;

    private ToggleButton mMyContactButton;

    /**
     * Kept so row delete clicks can redraw the list in place. It is null until the first onResume.
     */
    private WhitelistAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        LocaleUtil.setLocale(this);
        setContentView(R.layout.whitelist_activity);
        mConf = Configuration.getInstance(WhiteListActivity.this);

        AdUtil.setup(this, (LinearLayout) findViewById(R.id.ad_container), true);
        setupActionBar();

        ListView mListView = getListView();
        mListView.setEmptyView(findViewById(R.id.empty));

        mMyContactButton = (ToggleButton) findViewById(R.id.toggle_whitelist_my_contact);
        // Shows the stored value at creation; onClick keeps the button and the setting in step
        // afterwards.
        mMyContactButton.setChecked(mConf.mWhiteListMyContact);
        mMyContactButton.setOnClickListener(this);
    }

    private void setupActionBar() {
        ActionBar mActionBar = (ActionBar) findViewById(R.id.actionbar);

        mActionBar.setTitle(R.string.whitelist_settings);
        mActionBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ActionBar.Action addAction = new ActionBar.Action() {
            public void performAction(View view) {
                // The picker's result is not read here. The picker saves the entry itself, and
                // onResume reloads it when this screen returns.
                if (AdUtil.hasAd())
                    BlackListMain.showGoProDialog(WhiteListActivity.this);
                else
                    startActivityForResult(new Intent(WhiteListActivity.this, WhiteListContactPicker5.class), CONTACT_ACTIVITY);
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_add;
            }
        };
        mActionBar.addAction(addAction);

        ActionBar.Action settingsAction = new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_info;
            }

            public void performAction(View view) {
                DialogUtil.createInfoDialog(WhiteListActivity.this, R.string.hint_title, R.string.empty_whitelist).show();
            }
        };
        mActionBar.addAction(settingsAction);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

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

        mConf.reloadPreference();
        showConfiguration();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Row delete buttons also arrive here, since the adapter receives this activity as its
        // click listener. Each button's tag holds its entry.
        if (id == R.id.toggle_whitelist_my_contact) {
            // With ads shown, the upgrade dialog appears and the toggle goes back to the stored
            // setting, which is left unchanged.
            if (AdUtil.hasAd()) {
                BlackListMain.showGoProDialog(this);
                mMyContactButton.setChecked(mConf.mWhiteListMyContact);
            } else
                mConf.mWhiteListMyContact = mMyContactButton.isChecked();
        } else if (id == R.id.action_delete) {
            WhiteListEntry item = (WhiteListEntry) v.getTag();
            // Removal goes by the entry's equals. Only the in-memory list changes until onPause
            // saves it.
            mConf.mWhitelist.contacts.remove(item);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    private void showConfiguration() {
        showWhiteList();
    }

    private void showWhiteList() {
        // Rebuilt on every resume, so it wraps the list as just reloaded.
        mAdapter = new WhitelistAdapter(this, mConf.mWhitelist.contacts, this);
        setListAdapter(mAdapter);
    }

}

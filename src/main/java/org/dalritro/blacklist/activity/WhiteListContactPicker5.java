package org.dalritro.blacklist.activity;

import android.widget.TabHost;

import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.WhiteListEntry;

public class WhiteListContactPicker5 extends ContactPicker5 {
    @Override
    protected void addOtherTab(TabHost.TabSpec tabSpec) {
    }

    /**
     * Adds the contact unless an equal entry is already present. It persists before finishing, so
     * the whitelist screen's reload in onResume sees the entry. The match type, which, is not
     * used.
     */
    @Override
    protected void updateAndFinish(String name, String number, int which) {
        Configuration conf = Configuration.getInstance(this);
        WhiteListEntry entry = new WhiteListEntry(name, number);

        if (!conf.mWhitelist.contacts.contains(entry)) {
            conf.mWhitelist.contacts.add(entry);
        }
        conf.updatePreference();
        finish();
    }
}

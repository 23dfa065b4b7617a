/*
 * Feeds a list view with blacklist entries, one row per entry in the caller's list. getView
 * inflates a row only when no recycled view is offered, caches its child views in a holder kept as
 * the view's tag, and rebinds every field on each call. Row text comes from BlackListActivity's
 * formatters and the entry's match mode, and the contact photo is loaded per bind.
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.activity.BlackListActivity;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.BlackListEntry;
import org.dalritro.blacklist.util.BitmapUtil;

public class BlacklistNumberAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept as passed, so the row count and contents follow whatever the caller does to this list.
     */
    private ArrayList<BlackListEntry> mData;
    Context context;

    public BlacklistNumberAdapter(Context context, ArrayList<BlackListEntry> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the boxed position, not the entry, so callers needing the entry must index their own
     * list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CEHolder holder;
        // A null convertView means nothing to recycle, so the row is inflated and its children
        // looked up once. A reused row takes the holder from its tag and still shows the previous
        // entry, which is why every widget below is set on each path.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ce_item, null);
            holder = new CEHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.txtName);
            holder.mBlockOption = (TextView) convertView.findViewById(R.id.text_block_option);
            holder.mLogOption = (TextView) convertView.findViewById(R.id.text_log_option);
            holder.mBadge = (QuickContactBadge) convertView.findViewById(R.id.contact_badge);
            convertView.setTag(holder);
        } else {
            holder = (CEHolder) convertView.getTag();
        }
        final BlackListEntry ce = mData.get(position);
        holder.mBlockOption.setText(BlackListActivity.formatActionName(ce.action));
        holder.mLogOption.setText(BlackListActivity.formatLogStatus(ce.actionLog));
        // Visibility is set on both outcomes so a recycled row that hid the log text can show it
        // again.
        holder.mLogOption.setVisibility(ce.actionLog == Configuration.ACTION_LOG_DISABLE ? View.GONE : View.VISIBLE);
        // Exact uneditable entries get no right-hand indicator and a bare name. All other modes
        // get the indicator and may get a match suffix, and the drawable is reset in both branches
        // because the row may be reused.
        if (ce.match == Configuration.MATCH_EXACT_AND_UNEDITABLE) {
            holder.mBlockOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mName.setText(BlackListActivity.formatName(ce));
        } else {
            holder.mBlockOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicator_match_enabled, 0);
            // Stays empty for any match value the switch does not name, and the name is then shown
            // without a suffix.
            String match = "";
            switch (ce.match) {
                case Configuration.MATCH_START_WITH:
                    match = context.getString(R.string.starts_with);
                    break;
                case Configuration.MATCH_END_WITH:
                    match = context.getString(R.string.ends_with);
                    break;
                case Configuration.MATCH_CONTAIN:
                    match = context.getString(R.string.contains);
                    break;
                case Configuration.MATCH_REGEX:
                    match = context.getString(R.string.regex_);
                    break;
            }
            if (TextUtils.isEmpty(match)) {
                holder.mName.setText(BlackListActivity.formatName(ce));
            } else {
                // For a starts-with entry the row reads the formatted name, a space, then the
                // starts_with string in parentheses.
                holder.mName.setText(BlackListActivity.formatName(ce) + " (" + match + ")");
            }
        }

        holder.mBadge.assignContactFromPhone(ce.number, false);
        // The photo is looked up on every bind; with none found the badge is hidden rather than
        // given a placeholder.
        Bitmap bitmap = BitmapUtil.loadContactPhoto(context, ce.number);
        if (bitmap != null) {
            holder.mBadge.setImageBitmap(bitmap);
            holder.mBadge.setVisibility(View.VISIBLE);
        } else {
            holder.mBadge.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView does not repeat the findViewById lookups on each
     * bind.
     */
    static class CEHolder {
        TextView mName;
        TextView mBlockOption;
        TextView mLogOption;
        QuickContactBadge mBadge;
    }
}

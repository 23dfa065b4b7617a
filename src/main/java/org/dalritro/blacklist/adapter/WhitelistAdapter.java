/*
 * Lists whitelist entries, each row showing a formatted name, a contact badge and a delete icon.
 * One click listener supplied by the caller is attached to every delete icon. The entry is stored
 * as that icon's tag on each bind, so a single handler can learn which entry was tapped from the
 * view it receives.
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.model.WhiteListEntry;
import org.dalritro.blacklist.util.BitmapUtil;

public class WhitelistAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<WhiteListEntry> mData;
    Context context;
    /**
     * Shared by every row's delete icon.
     */
    private View.OnClickListener onClickListener;

    public WhitelistAdapter(Context context, ArrayList<WhiteListEntry> data, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.whitelist_item, null);
            holder = new Holder();
            holder.mName = (TextView) convertView.findViewById(R.id.txtName);
            holder.mBadge = (QuickContactBadge) convertView.findViewById(R.id.contact_badge);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.action_delete);

            // Attached only at inflation because the same listener serves every row. Which entry
            // it acts on depends on the tag set each bind.
            holder.mDelete.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final WhiteListEntry item = mData.get(position);
        holder.mName.setText(formatName(item));
        // Reset on every bind so a recycled row's delete icon refers to the entry now shown, not
        // the one it showed before.
        holder.mDelete.setTag(item);
        holder.mBadge.assignContactFromPhone(item.number, false);
        Bitmap bitmap = BitmapUtil.loadContactPhoto(context, item.number);
        if (bitmap != null) {
            holder.mBadge.setImageBitmap(bitmap);
        } else {
            // No photo falls back to the default head image.
            holder.mBadge.setImageResource(R.drawable.default_head);
        }

        return convertView;
    }

    /**
     * With a name "Home" and number 555 the result is "Home [555]". An empty name, a null one or
     * the literal text "null" in any case yields the number alone.
     */
    public static CharSequence formatName(final WhiteListEntry ce) {
        if (!TextUtils.isEmpty(ce.name) && !"null".equalsIgnoreCase(ce.name)) {
            return String.format("%s [%s]", ce.name, ce.number);
        }
        return ce.number;
    }

    /**
     * Caches the row's three child views between binds.
     */
    static class Holder {
        TextView mName;
        ImageView mDelete;
        QuickContactBadge mBadge;
    }
}

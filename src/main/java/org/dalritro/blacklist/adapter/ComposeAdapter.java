/*
 * Draws log entries as conversation bubbles in a list. getView picks an indicator icon and one of
 * three bubble looks from the entry's type, then sets the content text and a relative time. The
 * three look helpers each set alignment, background and padding together, so a recycled row fully
 * loses its previous look.
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.util.TimeUtils;

public class ComposeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LogEntry> data;
    private LayoutInflater mInflater;

    public ComposeAdapter(Context context, ArrayList<LogEntry> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the boxed position rather than the entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The entry is read before the holder branch because both paths bind the same data.
        LogEntry item = data.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.conversation_item, null);
            holder = new ViewHolder();
            holder.mContent = (TextView) convertView.findViewById(R.id.textContentSMS);
            holder.mCreated = (TextView) convertView.findViewById(R.id.textCreated);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
            holder.mIndicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three call types show their own icon with the call look, SMS hides the icon with the
        // in look, and any other type hides it with the out look. Every branch sets visibility
        // because the indicator may still be visible from a reused call row.
        switch (item.mType) {
            case LogEntry.TYPE_MISSED_CALL:
                holder.mIndicator.setVisibility(View.VISIBLE);
                holder.mIndicator.setImageResource(R.drawable.sym_call_missed);
                setCallLook(holder);
                break;
            case LogEntry.TYPE_SMS:
                holder.mIndicator.setVisibility(View.GONE);
                setInLook(holder);
                break;
            case LogEntry.TYPE_INCOMING_CALL:
                holder.mIndicator.setVisibility(View.VISIBLE);
                holder.mIndicator.setImageResource(R.drawable.sym_call_incoming);
                setCallLook(holder);
                break;
            case LogEntry.TYPE_OUTGOING_CALL:
                holder.mIndicator.setVisibility(View.VISIBLE);
                holder.mIndicator.setImageResource(R.drawable.sym_call_outgoing);
                setCallLook(holder);
                break;
            default:
                holder.mIndicator.setVisibility(View.GONE);
                setOutLook(holder);
                break;
        }
        // Content text is built by the entry itself and needs the context to read resources.
        holder.mContent.setText(item.getContentText(mContext));
        holder.mCreated.setText(TimeUtils.formatTimeAgo(item.mCreated));

        return convertView;
    }

    /**
     * Aligns the bubble right with the call background; the top and bottom padding of -2 pixels
     * pull the text tighter than the in and out looks, which use 0 on top.
     */
    private void setCallLook(ViewHolder holder) {
        holder.layout.setGravity(Gravity.RIGHT);
        holder.layout2.setBackgroundResource(R.drawable.bubble_call);
        holder.mContent.setPadding(5, -2, 0, -2);
    }

    /**
     * The only look aligned left.
     */
    private void setOutLook(ViewHolder holder) {
        holder.layout.setGravity(Gravity.LEFT);
        holder.layout2.setBackgroundResource(R.drawable.bubble_out);
        holder.mContent.setPadding(5, 0, 0, -2);
    }

    /**
     * Same alignment and padding as the out look except for gravity and background.
     */
    private void setInLook(ViewHolder holder) {
        holder.layout.setGravity(Gravity.RIGHT);
        holder.layout2.setBackgroundResource(R.drawable.bubble_in);
        holder.mContent.setPadding(5, 0, 0, -2);
    }

    class ViewHolder {
        TextView mContent;
        TextView mCreated;
        TextView mAddress;
        ImageView mIndicator;
        LinearLayout layout;
        LinearLayout layout2;
    }
}

/*
 * Fills a list with grouped log entries, one row per entry. Each row shows the entry's friendly
 * name, a relative time, its content text, its count and a contact badge. The type icon is chosen
 * from the entry's type. Child views are found once per inflated row and cached in a holder on the
 * view's tag, and fields are rebound on each call.
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.model.LogEntry;
import org.dalritro.blacklist.util.BitmapUtil;
import org.dalritro.blacklist.util.TimeUtils;

public class LogGroupAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<LogEntry> data;
    private Context mContext;

    public LogGroupAdapter(Context context, ArrayList<LogEntry> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the boxed position, not the entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and lookups run only for a new row; reused rows carry their holder as a tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.log_group_item, null);
            holder = new ViewHolder();
            holder.mType = (ImageView) convertView.findViewById(R.id.image_type);
            holder.mNumber = (TextView) convertView.findViewById(R.id.text_number);
            holder.mBody = (TextView) convertView.findViewById(R.id.text_message);
            holder.mCreated = (TextView) convertView.findViewById(R.id.text_date);
            holder.mCount = (TextView) convertView.findViewById(R.id.text_count);
            holder.mBadge = (QuickContactBadge) convertView.findViewById(R.id.contact_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LogEntry e = data.get(position);
        holder.mNumber.setText(e.getFriendlyName());
        holder.mCreated.setText(TimeUtils.formatTimeAgo(e.mCreated));
        holder.mBody.setText(e.getContentText(mContext));
        // An entry with mCount 3 shows "(3)".
        holder.mCount.setText("(" + e.mCount + ")");
        holder.mBadge.assignContactFromPhone(e.mNumber, false);

        // Unlike the blacklist list, a missing photo falls back to the default head image, so the
        // badge is always visible here.
        Bitmap bitmap = BitmapUtil.loadContactPhoto(mContext, e.mNumber);
        if (bitmap != null) {
            holder.mBadge.setImageBitmap(bitmap);
        } else {
            holder.mBadge.setImageResource(R.drawable.default_head);
        }
        // Both SMS directions have their own icon, while calls reuse the same missed, incoming and
        // outgoing symbols as the conversation view.
        switch (e.mType) {
            case LogEntry.TYPE_MISSED_CALL:
                holder.mType.setImageResource(R.drawable.sym_call_missed);
                break;
            case LogEntry.TYPE_SMS:
                holder.mType.setImageResource(R.drawable.sms_in_icon);
                break;
            case LogEntry.TYPE_SMS_OUT:
                holder.mType.setImageResource(R.drawable.sms_out_icon);
                break;
            case LogEntry.TYPE_INCOMING_CALL:
                holder.mType.setImageResource(R.drawable.sym_call_incoming);
                break;
            case LogEntry.TYPE_OUTGOING_CALL:
                holder.mType.setImageResource(R.drawable.sym_call_outgoing);
                break;
            default:
                break;
        }
        return convertView;
    }

    public static SimpleDateFormat format = new SimpleDateFormat();

    /**
     * Cached child views of one row, set once at inflation.
     */
    static class ViewHolder {
        TextView mNumber;
        TextView mCreated;
        TextView mBody;
        ImageView mType;
        TextView mCount;
        QuickContactBadge mBadge;
    }
}

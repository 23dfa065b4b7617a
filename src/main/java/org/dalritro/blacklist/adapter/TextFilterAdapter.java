/*
 * Draws each keyword as a two-line row. The first line is the word. The second line joins the
 * match type and the log setting, e.g. "<regex>, <log_disable>".
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.Keyword;

/**
 * One row per keyword: its text, then whether it is plain text or a regex and whether it is
 * logged.
 */
public class TextFilterAdapter extends ArrayAdapter<Keyword> {
	private LayoutInflater mInflater;

	public TextFilterAdapter(Context context, ArrayList<Keyword> data) {
		super(context, data);
		mInflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is recycled.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Keyword k = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(k.word);
		// Only TEXT_FILTER_REGEX reads as regex; any other option value shows as exactly.
		String option = mContext.getString(k.option == Configuration.TEXT_FILTER_REGEX ? R.string.regex : R.string.exactly);
		// Only ACTION_LOG_DISABLE shows log_disable; any other value shows log_sms.
		String log = mContext.getString(k.logOption == Configuration.ACTION_LOG_DISABLE ? R.string.log_disable : R.string.log_sms);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(option + ", " + log);
		return convertView;
	}
}

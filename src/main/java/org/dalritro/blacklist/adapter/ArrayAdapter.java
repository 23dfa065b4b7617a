/*
 * Base adapter over the caller's own ArrayList. Count and items are read from that list each time
 * they are asked for, so changes made to it show on the next redraw. Item ids are simply the
 * positions, and subclasses supply getView.
 */
package org.dalritro.blacklist.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Holds the caller's list; subclasses draw the rows.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
	protected Context mContext;
	/**
	 * The list is kept as given, not copied.
	 */
	private ArrayList<T> mData;

	public ArrayAdapter(Context context, ArrayList<T> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		return mData.size();
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}

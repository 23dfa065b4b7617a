/*
 * Wraps a caller's view in a focusable PopupWindow sized to its content. Touches outside the
 * window dismiss it, show drops it below the anchor, and dismiss closes it.
 */
package com.mivavan.common.quickactions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window holding the given view, shown under its anchor.
 */
public class AdvancedQuickAction {
	private final PopupWindow mWindow;

	public AdvancedQuickAction(Context context, View content) {
		mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set alongside setOutsideTouchable because on older platforms an
		// outside touch only closes a popup that has a background.
		mWindow.setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
		mWindow.setOutsideTouchable(true);
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}

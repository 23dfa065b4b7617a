/*
 * Builds a title bar entirely in code, laid out left to right: a hidden home button, a title that
 * takes all spare width, and one square button for each added action. Both setHomeAction and
 * addAction get their button from newButton, which sets size and padding. They then wire it
 * through bind, which shows the action's drawable and sends clicks to Action.performAction. The
 * home button stays hidden until setHomeAction makes it visible.
 */
package com.mivavan.common.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar held by layouts: an optional home button, the title, then the added actions.
 */
public class ActionBar extends LinearLayout {
	/**
	 * Added first, so it sits at the left edge; it is GONE until setHomeAction runs, so it takes
	 * no space before then.
	 */
	private final ImageButton mHome;
	private final TextView mTitle;

	public interface Action {
		int getDrawable();

		void performAction(View view);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff263238);
		mHome = newButton();
		mHome.setVisibility(GONE);
		addView(mHome);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setPadding(12, 0, 12, 0);
		// Width 0 with weight 1 gives the title all the width left over, which pushes every button
		// that addAction appends to the right end.
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setOnTitleClickListener(View.OnClickListener listener) {
		mTitle.setOnClickListener(listener);
	}

	/**
	 * Calling it again rebinds the same button to the new action's drawable and click.
	 */
	public void setHomeAction(Action action) {
		bind(mHome, action);
		mHome.setVisibility(VISIBLE);
	}

	/**
	 * Adds a button that shows the action's drawable and runs it on a click, and returns it.
	 */
	public ImageButton addAction(Action action) {
		ImageButton button = newButton();
		bind(button, action);
		addView(button);
		return button;
	}

	private ImageButton newButton() {
		ImageButton button = new ImageButton(getContext());
		// Converts 48 dp to pixels for a square button; at density 2.0 this gives (int) 96.0 = 96
		// px on each side.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		button.setLayoutParams(new LayoutParams(size, size));
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// These are raw pixels, not dp, so the padding does not scale with density.
		button.setPadding(4, 4, 4, 4);
		return button;
	}

	private void bind(ImageButton button, final Action action) {
		button.setImageResource(action.getDrawable());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked button is passed on, so an action can anchor something to it.
				action.performAction(v);
			}
		});
	}
}

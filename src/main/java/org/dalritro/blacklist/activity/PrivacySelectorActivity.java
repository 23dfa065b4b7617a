/*
 * Four buttons, one per blocking mode. A click sets three Configuration flags from the button's
 * id, saves them with updatePrivacy, and then has BlacklistWidget redraw the widgets and the
 * status notification before closing.
 */
package org.dalritro.blacklist.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivavan.common.utils.LocaleUtil;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.widget.BlacklistWidget;

/**
 * Opened from the status icon: picks the blocking mode, as a schedule does.
 */
public class PrivacySelectorActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.privacy_selector_activity);
		findViewById(R.id.action_block_bl_e_el).setOnClickListener(this);
		findViewById(R.id.action_block_all_e_el).setOnClickListener(this);
		findViewById(R.id.action_block_all).setOnClickListener(this);
		findViewById(R.id.action_block_none).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Configuration conf = Configuration.getInstance(this);
		int id = v.getId();
		// Resulting flags (enable, block all, exclude exceptions): block_none gives
		// false/false/false, bl_e_el gives true/false/true, all_e_el gives true/true/true, all
		// gives true/true/false.
		conf.mEnable = id != R.id.action_block_none;
		conf.mIsBlockAll = id == R.id.action_block_all_e_el || id == R.id.action_block_all;
		conf.mIsExcludeException = id == R.id.action_block_bl_e_el || id == R.id.action_block_all_e_el;
		conf.updatePrivacy();
		// Runs after the save, so the widgets and notification are drawn from the new flags.
		BlacklistWidget.updatePrivacy(this);
		finish();
	}
}

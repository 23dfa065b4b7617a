/*
 * Lists the schedules kept in Configuration.mSchedule.schedules. The add action opens
 * NewScheduleActivity with no position, while tapping a row opens it with that row's position. The
 * list is rebuilt on every resume, so edits made there show on return.
 */
package org.dalritro.blacklist.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.utils.LocaleUtil;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.ArrayAdapter;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.ScheduleEntry;

/**
 * Lists the schedules; add and a tap open NewScheduleActivity.
 */
public class SchedulerActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.scheduler_activity);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.schedule_settings);
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public int getDrawable() {
				return R.drawable.ic_add;
			}

			@Override
			public void performAction(View view) {
				// No POSITION extra is sent here, unlike onListItemClick, which sends one.
				startActivity(new Intent(SchedulerActivity.this, NewScheduleActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		final LayoutInflater inflater = getLayoutInflater();
		// The adapter wraps the configuration's list itself, so a new adapter on each resume picks
		// up entries that were added or changed.
		setListAdapter(new ArrayAdapter<ScheduleEntry>(this, Configuration.getInstance(this).mSchedule.schedules) {
			public View getView(int position, View v, ViewGroup parent) {
				// A recycled row view is reused and only its three texts are rewritten.
				if (v == null) {
					v = inflater.inflate(R.layout.scheduler_item, parent, false);
				}
				// Each row shows the schedule's time, its days of the week and the string for its
				// blocking mode.
				ScheduleEntry e = getItem(position);
				((TextView) v.findViewById(R.id.text_date)).setText(e.getTime());
				((TextView) v.findViewById(R.id.text_days_of_week)).setText(e.getDoWString(mContext));
				((TextView) v.findViewById(R.id.text_action)).setText(e.getPrivacyStringId());
				return v;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, NewScheduleActivity.class);
		// The position indexes the same schedules list the adapter shows, so the two line up.
		intent.putExtra(NewScheduleActivity.POSITION, position);
		startActivity(intent);
	}
}

/*
 * Lists reply templates from DbHelper. The button saves the typed text as a new template with the
 * current time and then requeries the list. Tapping a template returns its body to the caller in
 * the result extra Intent.EXTRA_TEMPLATE and closes the screen.
 */
package org.dalritro.blacklist.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mivavan.common.utils.LocaleUtil;

import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.db.DbHelper;
import org.dalritro.blacklist.model.Template;
import org.dalritro.blacklist.util.TimeUtils;

/**
 * Lists the reply templates; a tap returns its text as Intent.EXTRA_TEMPLATE.
 */
public class TemplateActivity extends ListActivity implements View.OnClickListener {
	private EditText mEditTemplate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleUtil.setLocale(this);
		setContentView(R.layout.template_activity);
		mEditTemplate = (EditText) findViewById(R.id.edit_template);
		findViewById(R.id.btnAdd).setOnClickListener(this);
		showTemplates();
	}

	private void showTemplates() {
		// The platform ArrayAdapter shows each Template through its toString.
		setListAdapter(new ArrayAdapter<Template>(this, android.R.layout.simple_list_item_1,
				DbHelper.getInstance(this).queryTemplates(null, null)));
	}

	@Override
	public void onClick(View v) {
		String text = mEditTemplate.getText().toString();
		// Only the empty string is rejected; the text is not trimmed, so spaces alone are saved.
		if (!TextUtils.isEmpty(text)) {
			Template template = new Template();
			template.mBody = text;
			template.mCreated = TimeUtils.getTime();
			DbHelper.getInstance(this).addTemplate(template);
			// The field is cleared and the list requeried, so the new template appears at once.
			mEditTemplate.setText("");
			showTemplates();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Template template = (Template) l.getItemAtPosition(position);
		// Only the body goes back; the caller reads it with RESULT_OK.
		setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEMPLATE, template.mBody));
		finish();
	}
}

/*
 * Lets the user maintain the list of text-filter keywords held in the shared Configuration. Typing
 * a word and pressing add appends it. Tapping or long-pressing a row opens a context menu to edit,
 * delete, switch between plain and regex matching, or change its logging option. Every change
 * edits mConf.mKeywords.keywords in place and then builds a new list adapter over that list. The
 * list is reloaded from preferences in onResume and written back in onPause and
 * onSaveInstanceState. Menu changes stay in memory until then, except delete, which saves at once.
 */
package org.dalritro.blacklist.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.common.actionbar.ActionBar;
import com.mivavan.common.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.dalritro.ad.AdUtil;
import org.dalritro.app.blacklist.R;
import org.dalritro.blacklist.adapter.TextFilterAdapter;
import org.dalritro.blacklist.conf.Configuration;
import org.dalritro.blacklist.model.Keyword;
import org.dalritro.blacklist.util.DialogUtil;

public class TextFilterActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    Configuration mConf;

    private EditText mEditKeywords;
    /**
     * Match option given to new keywords. It is read once in onCreate from the
     * default_text_filter_action preference and falls back to plain matching.
     */
    private int mDefaultAction;
    /**
     * True while the editor holds an existing row's text. mEditPos then names that row's index,
     * and the add button overwrites that row instead of appending.
     */
    private boolean mEditMode;
    private int mEditPos;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        LocaleUtil.setLocale(this);
        setContentView(R.layout.text_filter);
        AdUtil.setup(this, (LinearLayout) findViewById(R.id.ad_container), true);
        setupActionBar();

        mDefaultAction = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("default_text_filter_action", Configuration.TEXT_FILTER_PLAIN);

        mConf = Configuration.getInstance(this);
        mEditKeywords = (EditText) findViewById(R.id.txtKeywords);

        findViewById(R.id.btnAdd).setOnClickListener(this);

        ListView listView = getListView();
        // A long press (context menu registration) and a plain tap (onItemClick below) both lead
        // to the same menu.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);

        TextView empty = (TextView) findViewById(R.id.empty);
        listView.setEmptyView(empty);
        // Lets a long hint in the empty view scroll instead of being cut off.
        empty.setMovementMethod(new ScrollingMovementMethod());
    }

    private void setupActionBar() {
        ActionBar mActionBar = (ActionBar) findViewById(R.id.actionbar);

        mActionBar.setTitle(R.string.text_filter_settings);

        ActionBar.Action settingsAction = new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_info;
            }

            @Override
            public void performAction(View view) {
                DialogUtil.createInfoDialog(TextFilterActivity.this, R.string.hint_title, R.string.filter_empty).show();
            }
        };
        mActionBar.addAction(settingsAction);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mConf.updatePreference();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mConf.updatePreference();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads before rebuilding the adapter, so the rows shown match the stored preferences.
        mConf.reloadPreference();
        showKeywords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                String text = mEditKeywords.getText().toString();
                // Empty input is ignored without any message.
                if (TextUtils.isEmpty(text))
                    return;

                Keyword word = new Keyword();
                // The word is stored lowercased, while the regex check below compiles the text as
                // typed.
                word.word = text.toLowerCase();
                // An edited keyword keeps its own option, a new one takes the default.
                word.option = mEditMode ? mConf.mKeywords.keywords.get(mEditPos).option : mDefaultAction;

                // option 2 means the keyword is a regular expression
                if (word.option == Configuration.TEXT_FILTER_REGEX) {
                    try {
                        Pattern.compile(text);
                    } catch (Throwable e) {
                        Toast.makeText(this, R.string.pattern_syntax_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                int size = mConf.mKeywords.keywords.size();
                boolean wordExist = false;

                // Duplicates are found by Keyword.equals. In edit mode a match at mEditPos is the
                // row being edited and is not counted, so re-saving it unchanged succeeds. For
                // example, editing row 3 and saving its own word matches only at i == 3 and
                // passes.
                for (int i = 0; i < size; i++) {
                    if (word.equals(mConf.mKeywords.keywords.get(i))) {
                        if (!mEditMode || i != mEditPos) {
                            wordExist = true;
                            break;
                        }
                    }
                }
                if (wordExist) {
                    Toast.makeText(this, R.string.keyword_alredy_exist, Toast.LENGTH_SHORT).show();
                } else {
                    if (mEditMode) {
                        Keyword oldWord = mConf.mKeywords.keywords.get(mEditPos);
                        // Only the word is replaced; the row keeps its option and log option.
                        oldWord.word = word.word;
                    } else {
                        mConf.mKeywords.keywords.add(word);
                    }

                    // Clearing the editor and leaving edit mode makes the next add append a new
                    // row.
                    mEditKeywords.setText("");
                    mEditMode = false;
                    showKeywords();
                }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // position is the adapter index of the row whose menu was opened.
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.menu_text_filter_plain) {
            setAction(mi.position, Configuration.TEXT_FILTER_PLAIN);
        } else if (item.getItemId() == R.id.menu_text_filter_regex) {
            setAction(mi.position, Configuration.TEXT_FILTER_REGEX);
        } else if (item.getItemId() == R.id.menu_text_filter_log_enable) {
            setLogOption(mi.position, Configuration.ACTION_LOG_ENABLE_SMS);
        } else if (item.getItemId() == R.id.menu_text_filter_log_disable) {
            setLogOption(mi.position, Configuration.ACTION_LOG_DISABLE);
        } else if (item.getItemId() == R.id.menu_delete) {
            delete(mi.position);
        } else if (item.getItemId() == R.id.menu_edit) {
            edit(mi.position);
        }

        return super.onContextItemSelected(item);
    }

    private void edit(int id) {
        ArrayList<Keyword> mData = mConf.mKeywords.keywords;

        // An out-of-range position is ignored, and any edit state stays as it was.
        if (mData == null || id < 0 || id >= mData.size())
            return;

        mEditMode = true;
        mEditPos = id;
        Keyword item = mData.get(id);

        mEditKeywords.setText(item.word);
    }

    private void delete(int id) {
        ArrayList<Keyword> mData = mConf.mKeywords.keywords;

        if (mData == null || id < 0 || id >= mData.size())
            return;

        mData.remove(id);
        // An edit in progress follows its row up, or ends with it.
        if (mEditMode && id == mEditPos)
            mEditMode = false;
        else if (mEditMode && id < mEditPos)
            mEditPos--;
        // Delete saves at once, unlike the option changes, which wait for onPause.
        mConf.updatePreference();

        showKeywords();
    }

    private void setAction(int id, int action) {
        ArrayList<Keyword> mData = mConf.mKeywords.keywords;

        if (mData == null || id < 0 || id >= mData.size())
            return;

        // A keyword switches to regex only if its stored word compiles. Otherwise a toast appears
        // and the option stays unchanged.
        if (action == Configuration.TEXT_FILTER_REGEX) {
            try {
                Pattern.compile(mData.get(id).word);
                mData.get(id).option = action;

                showKeywords();
            } catch (Throwable e) {
                Toast.makeText(this, "RegEx is not valid", Toast.LENGTH_SHORT).show();
            }
        } else {
            mData.get(id).option = action;
            showKeywords();
        }
    }

    private void setLogOption(int id, int option) {
        ArrayList<Keyword> mData = mConf.mKeywords.keywords;

        if (mData == null || id < 0 || id >= mData.size())
            return;

        // Only the in-memory entry changes; it is saved with the rest on pause.
        mData.get(id).logOption = option;

        showKeywords();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("Action");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.text_filter_menu, menu);
        MenuItem disableLog = menu.findItem(R.id.menu_text_filter_log_disable);
        // The disable-logging entry is greyed out while ads are shown.
        disableLog.setEnabled(!AdUtil.hasAd());
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    private void showKeywords() {
        // A new adapter is built over mConf.mKeywords.keywords after every change, instead of
        // notifying an existing one.
        TextFilterAdapter adapter = new TextFilterAdapter(this, mConf.mKeywords.keywords);
        setListAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Converts the adapter position to a child index among the laid-out rows. For example,
        // position 12 with first visible 10 gives child 2. A null child opens no menu.
        int start = adapterView.getFirstVisiblePosition();
        int index = position - start;
        View childView = adapterView.getChildAt(index);
        if (childView != null) {
            adapterView.showContextMenuForChild(childView);
        }
    }
}

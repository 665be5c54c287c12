/*
 * Runs the search screen: a keyword box, a list of past searches, and a container that holds
 * results. A keyword passed in by `start` is searched at once; otherwise the keyboard opens. Every
 * search first checks that the text is not blank, then moves the text into the stored history and
 * saves it, and finally swaps the history panel for a `SearchFragment` built from the box's text.
 * Clearing the box brings the history panel back. The cancel button's own label acts as its mode:
 * it reads "close" while the box is empty and "search" otherwise.
 */
package com.sytalio.tuan.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.search.adapter.SearchHistoryAdapter;
import com.sytalio.tuan.ui.search.history.SearchHistoryStore;

import java.util.ArrayList;

/**
 * 搜索
 */
public class SearchActivity extends GMBaseActivity implements View.OnClickListener {

    private String keyword;
    private EditText keywordInput;
    private TextView cancelButton;
    private ImageView clearButton;
    private FrameLayout resultContainer;
    ArrayList<String> historyWords;
    SearchHistoryAdapter historyAdapter;
    /**
     * Upper bound on stored history entries; `search` trims the list when it is full.
     */
    public static int maxHistory = 9;
    ListView historyList;
    LinearLayout historyLayout;

    /**
     * Logs a click event, then starts the activity with the query under the key read in
     * `handleExtras`.
     */
    public static void start(Context activity, String query) {
        StatisticsUtil.onEvent(activity, "CLICK_SEARCH");
        Bundle bundle = new Bundle();
        bundle.putString("key_search", query);
        ActivityNavigator.startWithExtras(activity, SearchActivity.class, bundle);
    }

    public static void start(Context activity) {
        start(activity, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initViews();
        // The keyword comes from `handleExtras`; a blank one means open the keyboard for typing,
        // and anything else is shown in the box and searched at once.
        if (StringUtil.isBlank(keyword)) {
            KeyboardUtil.showKeyboard(activity, keywordInput);
        } else {
            keywordInput.setText(keyword);
            search(keyword);
        }
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        keyword = bundle.getString("key_search");
    }

    @Override
    protected void onPause() {
        super.onPause();

        KeyboardUtil.hideKeyboard(this, keywordInput);
    }

    private void initViews() {

        keywordInput = (EditText) findView(R.id.et_search_keyword);
        cancelButton = (TextView) findView(R.id.tv_cancel);
        resultContainer = (FrameLayout) findView(R.id.fl_search);
        historyList = (ListView) findView(R.id.lv_history);
        historyLayout = (LinearLayout) findView(R.id.ll_search_history);
        cancelButton.setOnClickListener(this);
        clearButton = (ImageView) findView(R.id.iv_search_close);
        clearButton.setOnClickListener(this);
        bindInputListeners();

        initHistoryList();
        loadHistory();
    }

    private void initHistoryList() {
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the text watcher, which switches the button label to
                // "search" before the search runs.
                String keyword = (String) historyAdapter.getItems().get(position);
                keywordInput.setText(keyword);

                search(historyAdapter.getItem(position));
            }
        });
    }

    private void loadHistory() {
        historyWords = SearchHistoryStore.loadHistory();
        historyAdapter.addAll(historyWords);
    }

    private void bindInputListeners() {
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the Search and Go keyboard actions are handled and consumed even when the
                // text is blank; only non-blank text is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    KeyboardUtil.hideKeyboard(SearchActivity.this, keywordInput);
                    String text = v.getText().toString().trim();
                    if (!StringUtil.isBlank(text)) {
                        search(text);
                    }
                    return true;
                }
                return false;
            }
        };
        keywordInput.setOnEditorActionListener(onEditorActionListener);

        keywordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cancel button's label in step with the box, which `onClick` later
                // reads to choose between closing and searching.
                if (s.length() > 0) {
                    cancelButton.setText(R.string.search);
                } else {
                    showHistory();

                    cancelButton.setText(R.string.close);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // 取消
            if (cancelButton.getText().toString().equals(ResourceUtil.getString(R.string.close))) {
                KeyboardUtil.hideKeyboard(this, cancelButton);
                finish();
            } else {
                String text = keywordInput.getText().toString().trim();
                search(text);
            }

        }
        else if (v.getId() == R.id.iv_search_close)
        {
            // Clearing the text also triggers the watcher, which already shows history; the
            // explicit call below repeats that.
            keywordInput.setText("");
            showHistory();
        }
    }

    private void search(String text) {
        // Blank input shows a toast and leaves history and results unchanged.
        if (StringUtil.isBlank(text.trim())) {
            ToastUtil.show(R.string.error_search_empty);
            return;
        }

        KeyboardUtil.hideKeyboard(this,keywordInput);
        keywordInput.setSelection(text.length());

        // The text is passed to `removeHistory` with the adapter's live list before the size check
        // runs.
        SearchHistoryStore.removeHistory(historyAdapter.getItems(), text);
        // When the list holds exactly `maxHistory` entries, the entry at index 8 is dropped, so
        // after the add there are again 9; for example 9 entries plus a new word gives 8 and then
        // 9.
        if (historyAdapter.getItems().size() == maxHistory) {
            historyAdapter.getItems().remove(maxHistory - 1);
        }

        historyAdapter.add(text);
        // The updated adapter list is what gets saved, so history on disk follows the on-screen
        // list.
        SearchHistoryStore.saveHistory(historyAdapter.getItems());

        showResults();
    }

    private void showResults() {
        // The result fragment is built from the box's current text, not from the argument given to
        // `search`.
        FragmentUtil.replaceFragment(this, SearchFragment.newInstance(keywordInput.getText().toString()), R.id.fl_search);

        historyLayout.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
    }

    private void showHistory()
    {
        historyLayout.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
    }
}

/*
 * Lets the user pick one tag, either from hot tags loaded at start or from keyword search results,
 * and hands it back by posting a TagsHolder on the default EventBus before finishing. Each text
 * change in keywordEdit sends a search request and shows the result list, while emptying the field
 * shows the hot-tag layout again. cancelText acts as both close and search: the text watcher
 * switches its label and onCancel reads that label to choose. Every accepted search reply refills
 * tagModels and the adapter titles together, so list positions map to tagModels by index. initView
 * expects the view fields to be bound already.
 */
package com.sytalio.tuan.ui.publish;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.TagsHolder;
import com.sytalio.tuan.entity.publish_circle.TaglistReq;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.ui.search.adapter.SearchHistoryAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchTagActivity extends GMBaseActivity {

    ImageView searchIcon;

    EditText keywordEdit;

    ImageView clearIcon;

    TextView cancelText;

    ListView resultList;

    TagsFlowLayout tagsLayout;

    LinearLayout hotLayout;

    SearchHistoryAdapter tagAdapter;
    /**
     * Tag objects from the last accepted search reply, in the same order as the titles given to
     * tagAdapter, so a clicked row position indexes straight into this list.
     */
    ArrayList<TagsModel> tagModels;
    /**
     * Rebuilt from tagModels on each accepted reply rather than cleared, so the adapter gets a
     * fresh list every time.
     */
    ArrayList<String> tagTitles = new ArrayList<>();

    public static void start(Context context) {
        // Starts the SearchTagActivity_ subclass, which binds the view fields and then calls
        // initView.
        SearchTagActivity_.intentBuilder(context).start();
    }

    /**
     * Runs once the views are bound: sends the hot-tag request, wires the input and result list,
     * then opens the soft keyboard.
     */
    void initView() {
        loadHotTags();
        setupSearchInput();
        setupResultList();
        KeyboardUtil.showKeyboard(mContext, cancelText);
    }

    private void setupResultList() {
        tagAdapter = new SearchHistoryAdapter(mContext);
        resultList.setAdapter(tagAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were added from tagTitles in the order of tagModels, so the row position
                // picks the matching model.
                selectTag(tagModels.get(position));
            }
        });
    }

    /**
     * Common end point for search results and hot tags: hides the keyboard, posts the tag to any
     * TagsHolder subscriber and closes this screen.
     */
    private void selectTag(TagsModel tag) {
        KeyboardUtil.hideKeyboard(mContext, cancelText);
        EventBus.getDefault().post(new TagsHolder(tag));
        finish();
    }

    private void setupSearchInput() {
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only search and go actions are consumed; any other action returns false and the
                // editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    KeyboardUtil.hideKeyboard(mContext, keywordEdit);
                    String content = v.getText().toString().trim();
                    // Blank text after trimming skips the search but still counts as handled, so
                    // no empty-search toast is shown from the keyboard.
                    if (!StringUtil.isBlank(content)) {
                        searchKeyword(content);
                    }
                    handled = true;
                }
                return handled;
            }
        };
        keywordEdit.setOnEditorActionListener(editorActionListener);
        keywordEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends a new request; the search label is what later
                // tells onCancel to search rather than close.
                if (s.length() > 0) {
                    cancelText.setText(R.string.search);
                    loadSearchResults();
                } else {
                    // An emptied field hides the results, shows hot tags and relabels the button
                    // close.
                    showHotTags();
                    cancelText.setText(R.string.close);
                }
            }
        });
    }

    void onCancel() {
        // The mode comes from the label set in afterTextChanged, so both places must use the same
        // string resources.
        if (cancelText.getText().toString().equals(ResourceUtil.getString(R.string.close))) {
            KeyboardUtil.hideKeyboard(mContext, cancelText);
            finish();
        } else {
            // Text of only spaces trims to an empty string, and searchKeyword then shows the
            // empty-search toast.
            String keyWords = keywordEdit.getText().toString().trim();
            searchKeyword(keyWords);
        }
    }

    void clearInput() {
        keywordEdit.setText("");
        showHotTags();
    }

    private void searchKeyword(String keyword) {
        if (StringUtil.isBlank(keyword.trim())) {
            ToastUtil.show(R.string.error_search_empty);
        } else {
            KeyboardUtil.hideKeyboard(mContext, keywordEdit);
            // The cursor position counts the trimmed keyword, so for "cat  " it lands at 3 with
            // the trailing spaces after it.
            keywordEdit.setSelection(keyword.length());
            // Rereads the field itself instead of using keyword, so the request always matches the
            // current text.
            loadSearchResults();
        }
    }

    /**
     * 加载搜索结果.
     */
    private void loadSearchResults() {
        // Searches send type 0 with the trimmed word; loadHotTags sends type 1 with no word.
        final String keyWords = keywordEdit.getText().toString().trim();
        if (StringUtil.isBlank(keyWords)) {
            return;
        }
        TaglistReq req = new TaglistReq();
        req.type = 0;
        req.word = keyWords;
        req.httpData(mContext, new ResponseHandler<TagsModel[]>() {
            @Override
            public void onResult(TagsModel[] tags) {
                // Drops stale replies: since each keystroke sends a request, a reply is used only
                // if the field still holds the text it was sent for, so a late reply for "ca" is
                // ignored once the field reads "cat".
                if (!keyWords.equals(keywordEdit.getText().toString().trim())) {
                    return;
                }
                tagModels = (ArrayList<TagsModel>) CollectionUtil.asList(tags);
                tagTitles = new ArrayList<>();
                for (int i = 0; i < tagModels.size(); i++) {
                    tagTitles.add(tagModels.get(i).title);
                }
                // Replaces the rows instead of appending, keeping row positions aligned with the
                // new tagModels.
                tagAdapter.clear();
                tagAdapter.addAll(tagTitles);
            }

            @Override
            public void showResultError(ResultModel model) {

            }
        });
        // The list is shown as soon as the request is sent, before any reply arrives.
        resultList.setVisibility(View.VISIBLE);
        hotLayout.setVisibility(View.GONE);
    }

    private void showHotTags() {
        resultList.setVisibility(View.GONE);
        hotLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载热门标签列表.
     */
    public void loadHotTags() {
        TaglistReq req = new TaglistReq();
        req.type = 1;
        req.httpData(mContext, new ResponseHandler<TagsModel[]>() {
            @Override
            public void onResult(final TagsModel[] tags) {
                tagsLayout.setPlainText(true);
                tagsLayout.setTextLayout(R.layout.publish_tag);
                tagsLayout.setItemsWithListener(CollectionUtil.asList(tags), new TagsFlowLayout.OnTagCheckedListener() {
                    @Override
                    public void onCheckedChanged(View view, boolean isChecked) {
                        // Each tag view carries its TagsModel as the view tag; its id is matched
                        // against the reply array and the first model with that id is selected.
                        int id = ((TagsModel) view.getTag()).id;
                        for (TagsModel tag : tags) {
                            if (id == tag.id) {
                                selectTag(tag);
                                break;
                            }
                        }
                    }
                });
            }
        });
    }
}

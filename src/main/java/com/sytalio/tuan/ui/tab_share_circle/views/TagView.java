/*
 * A row of tappable tags built on a TagsFlowLayout. The subclass assigns flowLayout after
 * inflation and calls initLayout, so setData must come after inflation. setData hides the row for
 * a null or empty list. Otherwise it copies each tag's title, id and type into fresh TagsModel
 * objects, hands them to the flow layout and forwards clicks to the listener.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.TagsModel;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {

    TagsFlowLayout flowLayout;

    Context context;

    public OnTagClickListener tagClickListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle, so all three constructors end in the same path.
        this(context, attrs, -1);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    void initLayout() {
        flowLayout.setPlainText(true);
        flowLayout.setTextLayout(R.layout.tagstyle_circle);
    }

    public void setData(List<TagsModel> tagesList) {
        // A null or empty list hides the whole row and logs an error instead of showing an empty
        // flow layout.
        if (!CollectionUtil.isNotEmpty(tagesList)) {
            setVisibility(View.GONE);
            Logger.error("tag model list is null");
        } else {
            ArrayList<TagsModel> tagList = new ArrayList<TagsModel>();
            setVisibility(View.VISIBLE);
            for (int i = 0; i < tagesList.size(); i++) {
                // Only title, id and type are copied; other fields of the incoming models are not
                // carried over.
                TagsModel tagsModel = new TagsModel();
                tagsModel.title = tagesList.get(i).title;
                tagsModel.id = tagesList.get(i).id;
                tagsModel.type = tagesList.get(i).type;
                tagList.add(tagsModel);
            }

            flowLayout.setItems(tagList, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing if the tag view has no TagsModel set or no listener is
                    // registered.
                    TagsModel tagModel = (TagsModel) v.getTag();
                    if (tagClickListener != null && tagModel != null) {
                        tagClickListener.onTagClick(tagModel);
                    }
                }
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public TagsFlowLayout getTagsFlowLayout() {
        return flowLayout;
    }

    public interface OnTagClickListener {
        void onTagClick(TagsModel tagModel);
    }
}

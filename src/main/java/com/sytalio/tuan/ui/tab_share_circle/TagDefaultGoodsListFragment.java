/*
 * Tag-filtered goods list that carries its TagsModel as the serializable argument KEY_TAG and
 * passes it to the parent list through setTagsModel when the arguments are handled.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;

import com.sytalio.tuan.entity.sharecircle.TagsModel;

public class TagDefaultGoodsListFragment extends TagGoodsListChildFragment {
    public static TagDefaultGoodsListFragment newInstance(TagsModel tagsModel) {
        TagDefaultGoodsListFragment fragment = new TagDefaultGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TAG", tagsModel);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        setTagsModel((TagsModel) bundle.getSerializable("KEY_TAG"));
    }
}

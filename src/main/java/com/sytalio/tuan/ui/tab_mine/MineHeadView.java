/*
 * Shows a user's profile header: avatar, sex icon, description, name, location, and follow and fan
 * counts, all taken from a UserinfoResp. Instances come from create, which hands off to
 * MineHeadViewImpl.build. That subclass inflates the layout and assigns the view fields, so bind
 * must run only after build has returned. Tapping a count opens FollowListActivity for the userId
 * given at construction, with list type 0 for likes and 1 for fans.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.UserinfoResp;

public class MineHeadView extends LinearLayout {

    private Context context;

    ImageView iv_bg;

    ImageView iv_avatar;

    TextView tv_name;

    TextView tv_location;

    ImageView iv_sex;

    TextView tv_desc;

    TextView tv_like;

    TextView tv_fans;

    /**
     * Owner of the lists that the count taps open; set once in the constructor and never changed.
     */
    private int userId;

    public MineHeadView(Context context, int userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    /**
     * Returns a view that is already inflated; a bare constructor leaves every view field null, so
     * bind would fail on the first view it touches.
     */
    public static MineHeadView create(Context context, int userId) {
        return MineHeadViewImpl.build(context, userId);
    }

    void openLikeList() {
        FollowListActivity.start(context, 0, userId);
    }

    void openFansList() {
        FollowListActivity.start(context, 1, userId);
    }

    public void bind(UserinfoResp model) {
        setData(model);
    }

    private void setData(UserinfoResp model) {
        setImg(model.avatar);
        // Every model for which isSexMale is false gets the girl icon.
        if (model.isSexMale()) {
            iv_sex.setImageResource(R.drawable.sex_boy_p);
        } else {
            iv_sex.setImageResource(R.drawable.sex_girl_p);
        }
        if (StringUtil.isBlank(model.summary)) {
            tv_desc.setText(ResourceUtil.getString(R.string.error_disc_null));
        } else {
            tv_desc.setText(model.summary);
        }
        tv_name.setText(model.nickname);
        // The line is hidden only when both parts are blank; if only one is set, both values are
        // still joined with a single space.
        if (StringUtil.isBlank(model.province) && StringUtil.isBlank(model.city)) {
            tv_location.setVisibility(View.GONE);
        } else {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(model.province + " " + model.city);
        }
        // Each count goes into a string resource template through String.format, so the template
        // decides the wording and where the number sits.
        tv_like.setText(String.format(ResourceUtil.getString(R.string.mine_like), model.followcount));
        tv_fans.setText(String.format(ResourceUtil.getString(R.string.mine_fans), model.fanscount));
    }

    private void setImg(String imgUrl) {
        ImageLoader.loadImageWithDefault(imgUrl, iv_avatar, R.drawable.ic_image_user_logo);
    }

}

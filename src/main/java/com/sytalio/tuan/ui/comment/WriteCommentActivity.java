/*
 * Lets the user rate and write a review for one purchased goods item and send it to the server.
 * The item arrives as a serialized CommentListResp under "KEY_DATA" and is read in handleExtras.
 * The subclass WriteCommentActivity_ binds the view fields and then calls initViews, which fills
 * the goods header and adds a send button to the title bar. Pressing send checks the text length
 * and builds a CommentReq from the item's ids, the text and the rounded star rating. On success it
 * posts an EventBus event and closes the screen.
 */
package com.sytalio.tuan.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.entity.comment.CommentListResp;
import com.sytalio.tuan.entity.comment.CommentReq;
import com.sytalio.tuan.entity.comment.CommentResp;

import de.greenrobot.event.EventBus;

public class WriteCommentActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    ImageView goodsIcon;
    TextView goodsNameView;
    TextView skuView;
    RatingBar ratingBar;
    EditText contentEdit;
    LinearLayout commentLayout;

    TextView sendView;

    /**
     * The item being reviewed; null when the extras lacked "KEY_DATA", in which case the header
     * stays blank and submitComment sends nothing.
     */
    private CommentListResp commentData;

    /**
     * Launches WriteCommentActivity_, not this class, because only that subclass binds the view
     * fields this class uses; the item travels in the bundle as a Serializable.
     */
    public static void start(Context context, CommentListResp commentListResp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", commentListResp);
        ActivityNavigator.startWithExtras(context, WriteCommentActivity_.class, bundle);
    }

    /**
     * Runs only after the view fields have been bound, so every listener and title bar change here
     * operates on views from the inflated layout.
     */
    void initViews() {
        initTitleBar();
        fillGoodsInfo();

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows a warning and does not cut the text, so it fires again on every edit
                // while the length stays above 500; the hard limit is enforced in submitComment.
                if (contentEdit.getText().toString().length() > 500) {
                    ToastUtil.show("评论不能超过500个字哦~");
                }
            }
        });
    }

    void hideKeyboard() {
        KeyboardUtil.hideKeyboard(context, titleBar);
    }

    private void initTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.goods_evaluate));
        titleBar.setLeftVisible();

        // Built in code and added to the right side of the title bar; its click listener is the
        // only path to submitComment.
        sendView = new TextView(context);
        sendView.setGravity(Gravity.CENTER);
        sendView.setTextColor(ResourceUtil.getColor(R.color.white));
        sendView.setText(ResourceUtil.getString(R.string.send));
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        titleBar.addRightView(sendView);
    }

    private void fillGoodsInfo() {
        if (commentData != null) {
            goodsNameView.setText(commentData.goods_name);
            skuView.setText(commentData.goods_tag);
            ImageLoader.displayImage(commentData.goods_image, goodsIcon);
        }
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        // The bundle holds the activity extras here; a missing key leaves commentData null.
        commentData = (CommentListResp) savedInstanceState.getSerializable("KEY_DATA");
    }


    private void submitComment() {
        String commentcontent = contentEdit.getText().toString();
        // RatingBar can report fractional stars, so the value is rounded to the integer point sent
        // to the server, for example 3.5 becomes 4 and 2.4 becomes 2.
        int number = Math.round(ratingBar.getRating());

        // The checks run in order and stop at the first failure: blank text, then fewer than 5
        // characters, then more than 500, so a length of 5 to 500 inclusive reaches the request.
        if (StringUtil.isBlank(commentcontent)) {
            ToastUtil.show("评论不可为空哦~");
        } else if (commentcontent.length() < 5) {
            ToastUtil.show("评论不能少于5个字哦~");
        } else if (commentcontent.length() > 500) {
            ToastUtil.show("评论不能超过500个字哦~");
        } else {
            // Without the item there are no ids to send, so the click does nothing and shows no
            // message.
            if (commentData == null) return;

            CommentReq mCommentReq = new CommentReq();
            // Only goods_id is converted to a String; the other ids are copied as they are.
            mCommentReq.goods_id = String.valueOf(commentData.goods_id);//商品id
            mCommentReq.order_id = commentData.order_id;//订单id
            mCommentReq.content = commentcontent;//评论内容
            mCommentReq.goods_sku_id = commentData.goods_sku_id;//商品子类id
            mCommentReq.point = number;
            GMRequestClient.getInstance().request(context, mCommentReq, new ResponseHandler<CommentResp>() {
                //评论成功回调提示
                @Override
                public void onResult(CommentResp mUserCommentModel) {
                    ToastUtil.show("评价成功");
                    // The empty tag lets any EventBus subscriber react to the new review before
                    // this screen closes.
                    EventBus.getDefault().post(new TextTagHolder.EmptyTag());
                    WriteCommentActivity.this.finish();
                }

                @Override
                public void showNetError(ResultModel httpModel) {
                    super.showNetError(httpModel);
                }

                @Override
                public void showResultError(ResultModel httpModel) {
                    super.showResultError(httpModel);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, so it is not left
        // open over the next screen.
        KeyboardUtil.hideKeyboard(context, titleBar);
    }
}

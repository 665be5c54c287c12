/*
 * Shows the goods of one brand activity in a grid with a header banner. When the base class asks
 * for an adapter, createAdapter builds the header, grid and adapter. Building the header also
 * fires the activity-info request, which fills the banner, logo, description and an end-date
 * countdown, and posts the activity name as a StringHolder. Paging goes through startLoading to
 * loadGoods, which hands each page to onDataLoaded. loadGoods then posts EmptyEventThree,
 * EmptyEventOne or EmptyEventTwo for success, result error or network error. The countdown runs
 * only between onResume and onPause.
 */
package com.sytalio.tuan.ui.tab_brand_street;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.EventTypes;
import com.sytalio.tuan.event.StringHolder;
import com.sytalio.tuan.entity.brandactivitis.ActivityGoodsReq;
import com.sytalio.tuan.entity.brandactivitis.ActivityGoodsResp;
import com.sytalio.tuan.entity.brandactivitis.BrandActivityReq;
import com.sytalio.tuan.entity.brandactivitis.BrandActivityResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.tab_brand_street.adapter.ActivityGoodsAdapter;
import com.sytalio.tuan.utils.TimeUtils;
import com.sytalio.tuan.utils.CountdownHandler;
import com.sytalio.tuan.views.HeaderGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BrandFragment extends BaseGoodsFragment<ActivityGoodsResp> implements AdapterView.OnItemClickListener {

    /**
     * The argument key must match the one read in handleArguments.
     */
    public static BrandFragment newInstance(String act_id) {
        BrandFragment fragment = new BrandFragment();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTIVITYID", act_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    private HeaderGridView gridView;
    private View headerView;

    private ImageView activityBgView;

    private ImageView logoView;

    private TextView timeView;
    private TextView descriptionView;

    private ActivityGoodsAdapter goodsAdapter;
    private ArrayList<ActivityGoodsResp> goodsList = new ArrayList<ActivityGoodsResp>();
    private String activityId = "";

    /**
     * The header is built, which sends the info request, before the grid is obtained from
     * prepareLoading. It is then added as the grid's header. Coupons are hidden in this adapter.
     */
    private void setupListView() {
        headerView = createHeader();
        gridView = prepareLoading();
        goodsAdapter = new ActivityGoodsAdapter(activity);
        goodsAdapter.setShowCoupon(false);
        gridView.addHeaderView(headerView);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        activityId = args.getString("KEY_ACTIVITYID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null until activity info arrives; bindActivity creates and starts it then.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    // region 倒计时

    /**
     * 倒计时
     */
    CountdownHandler countDownTimer;

    // endregion

    private View createHeader() {
        // Inflated with a null parent because the grid adds it as a header view later.
        View view = LayoutInflater.from(activity).inflate(R.layout.brand_header, null);

        activityBgView = (ImageView) findView(view, R.id.iv_activity_bg);
        logoView = (ImageView) findView(view, R.id.iv_icon);
        timeView = (TextView) findView(view, R.id.tv_activity_time);
        descriptionView = (TextView) findView(view, R.id.tv_description);

        // Sizes the banner through ViewUtil.setViewSize with 640 and 210 as the given width and
        // height.
        scaleView(activityBgView, 640, 210);

        // Sent while the header is being built, so it may finish before or after the first goods
        // page.
        loadActivityInfo();
        return view;
    }

    private void bindActivity(final BrandActivityResp info) {

        // A null response leaves the header unfilled and creates no countdown.
        if (info != null) {
            ImageLoader.display(info.image, activityBgView);
            ImageLoader.display(info.logo, logoView);
            descriptionView.setText(info.desc);

            // Each tick re-formats the time left until end_date. Once the formatted text is blank,
            // the time view is hidden and the timer stops itself, so ticks end after expiry.
            countDownTimer = new CountdownHandler(new CountdownHandler.TickListener() {
                @Override
                public void onTick() {
                    Logger.debug("onTick");

                    String time = TimeUtils.formatCountdown((long) info.end_date);
                    if (StringUtil.isBlank(time)) {
                        timeView.setVisibility(View.GONE);
                        if (countDownTimer != null) {
                            countDownTimer.stop();
                        }
                    } else {
                        timeView.setText(time);
                    }
                }
            });
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    private BrandActivityReq brandActivityReq = new BrandActivityReq();

    /**
     * 加载活动信息
     */
    private void loadActivityInfo() {
        // A fresh request object replaces the field on each call.
        brandActivityReq = new BrandActivityReq();
        brandActivityReq.act_id = ParseUtil.toInt(activityId);
        GMRequestClient.getInstance().request(activity, brandActivityReq, new ResponseHandler<BrandActivityResp>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(BrandActivityResp data) {

                // The host activity shows this name as its title.
                EventBus.getDefault().post(new StringHolder(data.name));

                bindActivity(data);

                // Redraws the grid 200 ms after the header is bound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goodsAdapter.notifyDataSetChanged();
                    }
                }, 200);
            }

            // Errors are ignored, so the header stays unfilled and no countdown starts.
            @Override
            public void showResultError(ResultModel model) {
            }

            @Override
            public void showNetError(ResultModel model) {
            }
        });

    }

    @Override
    public BaseListAdapter<ActivityGoodsResp> createAdapter() {
        // setupListView must run here so that goodsAdapter is non-null when returned to the base
        // class.
        setupListView();
        return goodsAdapter;
    }

    @Override
    public void startLoading(int page) {
        // The base class runs first, then the page is requested.
        super.startLoading(page);

        loadGoods(page);
    }

    private ActivityGoodsReq goodsReq = new ActivityGoodsReq();

    private void loadGoods(final int page) {
        // The same request object is reused, with the page and act_id overwritten on each call.
        goodsReq.page = page;
        goodsReq.act_id = ParseUtil.toInt(activityId);
        GMRequestClient.getInstance().request(activity, goodsReq, new ResponseHandler<ActivityGoodsResp[]>() {
            @Override
            public void onResult(ActivityGoodsResp[] data) {
                // The page is passed to the base class's onDataLoaded as a list.
                goodsList = (ArrayList<ActivityGoodsResp>) CollectionUtil.asList(data);
                onDataLoaded(goodsList);

                // These three events drive the loading popup in BrandActivity.
                EventBus.getDefault().post(new EventTypes.EmptyEventThree());
            }

            @Override
            public void showResultError(ResultModel model) {
                EventBus.getDefault().post(new EventTypes.EmptyEventOne());
            }

            @Override
            public void showNetError(ResultModel model) {
                EventBus.getDefault().post(new EventTypes.EmptyEventTwo());
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped and the item index is position − 2. For example, tapping
        // position 5 opens the goods at index 3.
        if (position >= 2) {
            ActivityGoodsResp activityGoodsResp = (ActivityGoodsResp) goodsAdapter.getItems().get(position - 2);
            int goods_id = activityGoodsResp.goods_id;
            GoodsDetailsActivity.start(activity, goods_id);
        }
    }

    private void scaleView(View view, int width, int height) {
        ViewUtil.setViewSize(activity, view, width, height);
    }
}

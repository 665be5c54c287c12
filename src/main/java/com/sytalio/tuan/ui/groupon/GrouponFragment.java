/*
 * Paged groupon grid with an optional banner header, chosen by KEY_HEADER. createAdapter builds
 * the grid and adapter, then the header, which starts a banner request even when the header is not
 * added to the grid. Each loadPage requests one page of the groupon list and passes non-empty
 * results to onDataLoaded. The banner response is reversed, bound to the gallery, and followed 200
 * ms later by an adapter redraw. A banner tap opens a brand page or a web view, chosen by the
 * picture's type. Gallery auto-scroll and the countdown handler are started in onResume and
 * stopped in onPause.
 */
package com.sytalio.tuan.ui.groupon;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.banner.PictureConfigReq;
import com.sytalio.tuan.entity.banner.PictureConfigResp;
import com.sytalio.tuan.entity.groupon.GrouponReq;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.groupon.adapter.GrouponAdapter;
import com.sytalio.tuan.ui.tab_brand_street.BrandActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.BannerGalleryAdapter;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.utils.CountdownHandler;
import com.sytalio.tuan.views.BannerGallery;
import com.sytalio.tuan.views.HeaderGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe:团购活动界面
 */
public class GrouponFragment extends BaseGoodsFragment<GrouponResp> implements AdapterView.OnItemClickListener {

    /**
     * Built on every createAdapter call but added to the grid only when showHeader is true.
     */
    private View headerView;
    private List<PictureConfigResp> pictures;
    private ArrayList<GrouponResp> goodsList;
    private GrouponAdapter adapter;
    private HeaderGridView gridView;
    private PictureConfigReq bannerReq = new PictureConfigReq();
    private GrouponReq grouponReq = new GrouponReq();
    private BannerGallery banner;
    /**
     * Decides whether the header is added and whether onItemClick shifts click positions by 2.
     */
    private boolean showHeader;
    /**
     * Null until createAdapter runs; onResume and onPause check it before use.
     */
    CountdownHandler refreshHelper;

    public static GrouponFragment newInstance(boolean isShow) {
        GrouponFragment fragment = new GrouponFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HEADER", isShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // getBoolean yields false when KEY_HEADER is missing, so the grid then has no header.
        showHeader = savedInstanceState.getBoolean("KEY_HEADER");
    }

    @Override
    public BaseListAdapter<GrouponResp> createAdapter() {
        // initList assigns adapter, so it has to run before the return.
        initList();
        return adapter;
    }

    /**
     * Inflates the header, binds the banner view and starts the banner request.
     */
    private View onEmptyData() {
        View headView = View.inflate(activity, R.layout.groupon_fragment_header, null);
        banner = (BannerGallery) findView(headView, R.id.avp_groupon_header);
        banner.setLocation(5);
        loadBanners(PictureConfigReq.GROUPON_BANNER);
        return headView;
    }

    private void initList() {
        gridView = prepareLoading();
        // The adapter is created before onEmptyData starts the banner request, so the delayed
        // redraw in loadBanners finds it set.
        adapter = new GrouponAdapter(activity);
        adapter.setShowCoupon(true);
        headerView = onEmptyData();
        if (showHeader) {
            gridView.addHeaderView(headerView);
        }
        gridView.setOnItemClickListener(this);

        refreshHelper = new CountdownHandler(new CountdownHandler.TickListener() {
            @Override
            public void onTick() {
                // Skips redraws while the grid is empty; otherwise each tick redraws the rows so
                // the countdowns move.
                if (adapter != null && adapter.getCount() != 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The same request object is reused, and only type and page are overwritten on each call.
     */
    private void loadGroupons(int type, int page) {
        goodsList = new ArrayList<>();
        grouponReq.type = type;
        grouponReq.page = page;

        GMRequestClient.getInstance().request(activity, grouponReq, new ResponseHandler<GrouponResp[]>() {

            @Override
            public void onResult(GrouponResp[] data) {
                // A null or empty page skips onDataLoaded.
                goodsList = (ArrayList<GrouponResp>) CollectionUtil.asList(data);
                if (goodsList != null && goodsList.size() > 0) {
                    onDataLoaded(goodsList);
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                // A result error shows the no-more-data state instead of the default handling.
                showNoMoreData();
            }

            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    private void loadBanners(int type) {
        pictures = new ArrayList<>();
        bannerReq.type = type;

        GMRequestClient.getInstance().request(activity, bannerReq, new ResponseHandler<PictureConfigResp[]>() {
            @Override
            public void onResult(PictureConfigResp[] data) {
                pictures = CollectionUtil.asList(data);
                // The gallery shows the pictures in reverse of the response order; clicks look up
                // items through the gallery adapter, so they follow the reversed list.
                Collections.reverse(pictures);
                // setupBanner configures and returns the same banner object, so this assignment
                // keeps the reference unchanged.
                banner = setupBanner(pictures);
                // The Handler is tied to the current thread's looper; the grid is redrawn 200 ms
                // after the gallery receives its adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                },200);
            }

            @Override
            public void showResultError(ResultModel model) {
                // On a banner error nothing more happens, and the gallery is left without an
                // adapter.
                super.showResultError(model);
            }
        });
    }

    /**
     * Sets a full-width, wrap-height layout, attaches a gallery adapter over picData, routes taps
     * by picture type and sizes the indicator to the picture count.
     */
    BannerGallery setupBanner(List<PictureConfigResp> picData) {
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        BannerGalleryAdapter imgAdapter = new BannerGalleryAdapter(activity, picData);
        banner.gallery.setAdapter(imgAdapter);
        banner.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                BannerGalleryAdapter galleryAdapter = (BannerGalleryAdapter) adapterView.getAdapter();
                PictureConfigResp picture = (PictureConfigResp) galleryAdapter.getItem(index);
               // Type 0 calls BrandActivity.start with (params, title) and type 1 calls
               // WebviewActivity.start with (title, params); any other type does nothing on tap.
               if (picture.type == 0) {
                    BrandActivity.start(activity, picture.params, picture.title);
                } else if (picture.type == 1) {
                   WebviewActivity.start(activity, picture.title, picture.params);
                }
            }
        });
        banner.setIndicator(picData.size());
        return banner;
    }

    @Override
    public void onResume() {
        // 开始自动滚动
        if (banner.gallery != null && !banner.gallery.isAutoScrolling()) banner
                .gallery.startAutoScroll();
        super.onResume();
        // The countdown ticks only between onResume and onPause.
        if (refreshHelper != null) refreshHelper.start();
    }

    @Override
    public void onPause() {
        // Auto-scroll and the countdown stop before the base class pauses.
        if (banner.gallery != null)  banner.gallery.stopAutoScroll(); // 停止自动滚动
        if (refreshHelper != null)refreshHelper.stop();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions are shifted by 2 only when the header was added; any change to header
        // handling must keep this offset in step.
        int index = showHeader ? i - 2 : i;
        if (index < 0) return; // header cells
        // Example with the header shown: a tap at position 5 gives index 3, which is the fourth
        // goods item. Without the header, position 5 is used as index 5.
        int goods_id = adapter.getItems().get(index).goods_id;
        GoodsDetailsActivity.start(activity, goods_id);
    }

    @Override
    protected void loadPage(int pageNum) {
        // The base class handles the page first, then the groupon list for that page is requested.
        super.loadPage(pageNum);
        loadGroupons(GrouponReq.GROUPON_LIST, pageNum);
    }
}

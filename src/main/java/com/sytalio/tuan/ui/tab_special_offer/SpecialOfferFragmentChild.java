/*
 * Goods channel inside the special-offer tab: a header grid holding a banner, a limited-groupon
 * card, three promo pictures and a time-spike view, above a paged list of groupon goods. The base
 * class drives paging: createAdapter builds the grid and its header, and loadPage requests each
 * page. Page 1 also fetches the banner and header pictures and reloads the time-spike view. Each
 * request has its own ResponseHandler; list results go to onDataLoaded, and the adapter is
 * notified again 200 ms later. Banner auto-scroll and the countdown timer start in onResume and
 * stop in onPause.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.LoadingUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.banner.PictureConfigReq;
import com.sytalio.tuan.entity.banner.PictureConfigResp;
import com.sytalio.tuan.entity.groupon.GrouponReq;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.entity.groupon.LimitGrouponReq;
import com.sytalio.tuan.entity.groupon.LimitGrouponResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.ui.tab_brand_street.BrandActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.BannerGalleryAdapter;
import com.sytalio.tuan.ui.tab_special_offer.adapter.GrouponListAdapter;
import com.sytalio.tuan.ui.tab_special_offer.view.ShopHomeTimeSpikeView;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.utils.CountdownHandler;
import com.sytalio.tuan.views.BannerGallery;
import com.sytalio.tuan.views.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖商品列表内的频道
 */
public class SpecialOfferFragmentChild extends BaseGoodsFragment<GrouponResp> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BannerGallery bannerGallery; //banner图
    private LinearLayout grouponLayout;
    private ImageView grouponImage;
    private ImageView brandImage;
    private ImageView activityImage;
    private ImageView newImage;
    /**
     * Latest limited-groupon response, null until that request returns; the click handler reads
     * its id to open the shop.
     */
    private LimitGrouponResp limitGroupon;

    /**
     * Replaced on every groupon request, so it holds only the latest page, not the list built up
     * across pages.
     */
    private ArrayList<GrouponResp> grouponList;
    private GrouponListAdapter grouponAdapter; // 特卖列表
    private HeaderGridView gridView;

    /**
     * Header picture configs; indexes 0, 1 and 2 match the brand, activity and new images and the
     * indexes passed to openHeaderPicture.
     */
    private List<PictureConfigResp> pictureList;

    /**
     * One request object is reused for every page; loadGroupons overwrites type and page before
     * each send.
     */
    private GrouponReq grouponReq = new GrouponReq();
    ShopHomeTimeSpikeView timeSpikeView;
    /**
     * Started in onResume and stopped in onPause, each only when non-null.
     */
    CountdownHandler timer;

    public static SpecialOfferFragmentChild newInstance() {
        SpecialOfferFragmentChild f = new SpecialOfferFragmentChild();
        return f;
    }

    /**
     * Inflates the header, caches its views in fields and wires their clicks. It also starts the
     * limited-groupon request at once, so the groupon image can fill in before or after the first
     * list page arrives.
     */
    private View createHeaderView() {
        View headerView = View.inflate(activity, R.layout.special_offer_fragment_header, null);

        //banner
        bannerGallery = findView(headerView, R.id.avp_so_header);
        timeSpikeView = findView(headerView, R.id.spk_time);
        bannerGallery.setLocation(5);

        //限时团购
        grouponLayout = findView(headerView, R.id.ll_groupon);
        grouponImage = findView(headerView, R.id.iv_so_header_groupon);

        //三个图标
        brandImage = findView(headerView, R.id.iv_so_header_brand);
        activityImage = findView(headerView, R.id.iv_so_header_activity);
        newImage = findView(headerView, R.id.iv_so_header_new);

        loadLimitGroupon();

        grouponLayout.setOnClickListener(this);
        brandImage.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        newImage.setOnClickListener(this);
        return headerView;
    }

    /**
     * Fills the header images in order from the first three configs; entries past the third are
     * ignored, and images with no entry keep their current drawable. Example: two configs fill the
     * brand and activity images and leave newImage unchanged.
     */
    private void showHeaderPictures(List<PictureConfigResp> list) {
        int size = list.size();

        if(size >= 0) {
            if (size == 1) {
                ImageLoader.display(list.get(0).image, brandImage, R.drawable.img_loading);
            }else if(size == 2){
                ImageLoader.display(list.get(0).image, brandImage, R.drawable.img_loading);
                ImageLoader.display(list.get(1).image, activityImage, R.drawable.img_loading);
            }else if(size >= 3){
                ImageLoader.display(list.get(0).image, brandImage, R.drawable.img_loading);
                ImageLoader.display(list.get(1).image, activityImage, R.drawable.img_loading);
                ImageLoader.display(list.get(2).image, newImage, R.drawable.img_loading);
            }
        }
    }

    /**
     * Loads the groupon image only for a non-null response; otherwise the view keeps its layout
     * default.
     */
    private void showLimitGroupon(LimitGrouponResp limitGroupon) {
        if(limitGroupon != null && !limitGroupon.equals("")) {
            ImageLoader.display(limitGroupon.image, grouponImage, R.drawable.default_loading);
        }
    }

    /**
     * prepareLoading returns the grid, the adapter is created here so createAdapter can return it,
     * and the header is added to the grid before any rows arrive.
     */
    private void initListView() {
        gridView = prepareLoading();
        grouponAdapter = new GrouponListAdapter(activity);
        grouponAdapter.setShowCoupon(false);
        gridView.addHeaderView(createHeaderView());
        gridView.setOnItemClickListener(this);
    }

    /**
     * Errors are ignored, which leaves the groupon image and limitGroupon unchanged.
     */
    private void loadLimitGroupon() {
        LimitGrouponReq req = new LimitGrouponReq();
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<LimitGrouponResp>() {
            @Override
            public void onResult(LimitGrouponResp limitGrouponResp) {
                limitGroupon = limitGrouponResp;
                showLimitGroupon(limitGroupon);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
            }

            @Override
            public void showNetError(ResultModel resultModel) {

            }
        });
    }

    /**
     * Only SO_LIST results reach onDataLoaded. Null or empty results add nothing, but onFinish
     * still ends the refresh and closes the loading dialog that onContentViewReady opened.
     */
    private void loadGroupons(final int type, int page) {
        grouponList = new ArrayList<GrouponResp>();
        grouponReq.type = type;
        grouponReq.page = page;

        GMRequestClient.getInstance().request(activity, grouponReq, new ResponseHandler<GrouponResp[]>() {
            @Override
            public void onResult(GrouponResp[] grouponResp) {
                grouponList = (ArrayList<GrouponResp>) CollectionUtil.asList(grouponResp);
                Logger.log("grouponList %s", String.valueOf(grouponList));
                if (grouponList != null && grouponList.size() > 0) {

                    if (type != GrouponReq.SO_GROUPON && type == GrouponReq.SO_LIST) {  //分类列表的数据

                        onDataLoaded(grouponList);
                    }

                    // Notifies the adapter again after 200 ms through a new Handler, which is
                    // bound to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            grouponAdapter.notifyDataSetChanged();
                        }
                    }, 200);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
                LoadingUtils.dismiss();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Any result error shows the no-more-data state, as at the end of paging.
                showNoMoreData();
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                showNoNetwork();
            }
        });
    }

    /**
     * One loader serves two kinds: SO_BANNER builds the banner gallery, while H5 stores the list
     * for later clicks and fills the three header images. Any other type is only logged. Errors
     * are ignored.
     */
    private void loadPictures(final int type) {
        PictureConfigReq req = new PictureConfigReq();
        req.type = type;
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<PictureConfigResp[]>() {
            @Override
            public void onResult(PictureConfigResp[] pictureConfigResps) {
                List<PictureConfigResp> picList = CollectionUtil.asList(pictureConfigResps);

                Logger.log("------picList----- %s", picList.toString());

                if (type == PictureConfigReq.SO_BANNER) {
                    bannerGallery = setupBanner(picList);
                } else if (type == PictureConfigReq.H5) {
                    pictureList = picList;
                    showHeaderPictures(pictureList);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        grouponAdapter.notifyDataSetChanged();
                    }
                }, 200);
            }

            @Override
            public void showResultError(ResultModel resultModel) {

            }

            @Override
            public void showNetError(ResultModel resultModel) {

            }
        });
    }

    /**
     * Makes the banner full-width, installs a new adapter over picList, routes item clicks, and
     * sizes the indicator to the picture count; for example, four configs give an indicator count
     * of 4. It returns the same bannerGallery field it changed.
     */
    BannerGallery setupBanner(List<PictureConfigResp> picList) {
        bannerGallery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        BannerGalleryAdapter bannerAdapter = new BannerGalleryAdapter(activity, picList);
        bannerGallery.gallery.setAdapter(bannerAdapter);

        bannerGallery.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BannerGalleryAdapter bannerAdapter = (BannerGalleryAdapter) parent.getAdapter();
                PictureConfigResp item = (PictureConfigResp) bannerAdapter.getItem(position);

                // The event label is the title and params joined by a hyphen.
                StatisticsUtil.trackEvent(activity, "CLICK_BRAND_ACTIVITY", item.title + "-" + item.params);

                // 0: 品牌页, 1: 网页
                if (item.type == 0) {
                    BrandActivity.start(activity, item.params, item.title);
                } else if (item.type == 1) {
                    WebviewActivity.start(activity, item.title, item.params);
                }
            }
        });

        int count = picList.size();
        bannerGallery.setIndicator(count);

        return bannerGallery;
    }

    /**
     * Starts banner auto-scroll only when it is not already running, so repeated resumes do not
     * start it twice, and restarts the countdown if one exists. bannerGallery comes from the
     * header built in createAdapter.
     */
    @Override
    public void onResume() {
        if (bannerGallery.gallery != null
                && !bannerGallery.gallery.isAutoScrolling()) {
            bannerGallery.gallery.startAutoScroll();
        }

        if (timer != null) {
            timer.start();
        }
        super.onResume();
    }

    /**
     * Shows the loading dialog as soon as the view is ready; onFinish of the groupon request
     * closes it.
     */
    @Override
    protected void onContentViewReady(View self) {
        super.onContentViewReady(self);
        LoadingUtils.show(activity);
    }
    /**
     * Builds the grid, the adapter and the header through initListView before handing the adapter
     * to the base class.
     */
    @Override
    public BaseListAdapter<GrouponResp> createAdapter() {
        initListView();
        return grouponAdapter;
    }

    /**
     * Counterpart to onResume: stops banner scrolling and the countdown while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        if (bannerGallery.gallery != null) {
            bannerGallery.gallery.stopAutoScroll();
        }

        if (timer != null) {
            timer.stop();
        }

        super.onPause();
    }

    /**
     * Positions 0 and 1 do not open anything; later positions are shifted down by two to index the
     * adapter, so position 5 opens the item at index 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 2) {
            GrouponResp groupon = grouponAdapter.getItems().get(position - 2);
            int id1 = groupon.goods_id;
            GoodsDetailsActivity.start(activity, id1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //限时团购
            case R.id.ll_groupon:
                StatisticsUtil.trackEvent(activity, "CLICK_GROUPON_LIMIT");
                // Navigates only when a response has arrived with a non-empty id. Integer.parseInt
                // throws NumberFormatException if that id is not numeric.
                if(limitGroupon != null && !limitGroupon.id.equals("")){
                    ShopActivity.start(activity, Integer.parseInt(limitGroupon.id), ResourceUtil.getString(R.string.string_gm));
                }
                break;

            //标签
            case R.id.iv_so_header_brand:
                openHeaderPicture(0);
                break;

            case R.id.iv_so_header_activity:
                openHeaderPicture(1);
                break;

            case R.id.iv_so_header_new:
                openHeaderPicture(2);
                break;

        }
    }

    /**
     * The index follows the header image order. An index with no loaded config, for example before
     * the H5 response arrives, does nothing. The type rule matches the one for banner items.
     */
    private void openHeaderPicture(int index) {
        if (pictureList != null && pictureList.size() > index) {
            // 0: 品牌页, 1: 网页
            if (pictureList.get(index).type == 0) {
                BrandActivity.start(activity, pictureList.get(index).params, pictureList.get(index).title);
            } else if (pictureList.get(index).type == 1) {
                WebviewActivity.start(activity, pictureList.get(index).title, pictureList.get(index).params);
            }
        }
    }

    /**
     * Page 1 is a fresh load: it refetches the banner and header pictures and reloads the
     * time-spike view. Every page, including page 1, also requests the SO_LIST groupons for that
     * page.
     */
    @Override
    protected void loadPage(int page) {
        super.loadPage(page);

        if(page == 1) {
            loadPictures(PictureConfigReq.SO_BANNER);
            loadPictures(PictureConfigReq.H5);

            timeSpikeView.loadData();
        }
        loadGroupons(GrouponReq.SO_LIST, page);
    }
}

/*
 * Goods detail screen: it reads a goods id and an optional SKU id from the extras, shows a loading
 * popup at the title bar and requests the goods detail. A successful response feeds the SKU popup,
 * builds two vertical pages (the details, then an introduction carrying the chosen SKU's tags URL)
 * and binds the collect button. EventBus events from the SKU and cart components update the cart
 * badge, open, close or enable the SKU popup, restore a selection and set or reset the add-to-cart
 * view. A shadow view lies over the details while the popup is open and is removed by the popup's
 * dismiss listener.
 */
package com.sytalio.tuan.ui.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsDetailReq;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.event.ContainerHolder;
import com.sytalio.tuan.event.SkuContainer;
import com.sytalio.tuan.event.ToggleHolder;
import com.sytalio.tuan.ui.goods.view.AddCartView;
import com.sytalio.tuan.ui.goods.view.SkuPopupWindow;
import com.sytalio.tuan.ui.tab_cart.CartActivity;
import com.sytalio.tuan.ui.tab_cart.service.CartHelper;
import com.sytalio.tuan.views.CollectButton;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.VerticalViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends GMBaseActivity implements View.OnClickListener {

    private int goodsId;
    /**
     * -1 means no preselected SKU; setupPages treats any value of 0 or below the same way.
     */
    private int skuId = -1;

    /**
     * Null until the request returns; showSku does nothing while it is null.
     */
    private GoodsDetailResp goodsDetail;
    private GoodsDetailReq request = new GoodsDetailReq();

    private View shadowView;
    private RelativeLayout detailsLayout;
    private SkuPopupWindow skuPopup;

    AbTitleBar titleBar;
    private AddCartView addCartView;
    private TextView cartCountView;
    private int cartCount;
    private RelativeLayout checkCartLayout;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private VerticalViewPager viewPager;
    private CollectButton collectButton;

    /**
     * Created in initTitleBar and kept up until the request succeeds; the error callbacks turn it
     * into a prompt instead of dismissing it.
     */
    LoadingPopup loadingView;

    public static void start(Context context, int id) {
        Bundle extras = new Bundle();
        extras.putInt("KEY_GOODS_ID", id);
        ActivityNavigator.startWithExtras(context, GoodsDetailsActivity.class, extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitleBar();
        initViews();
        loadGoodsDetail();
    }

    @Override
    public void handleExtras(Bundle param) {
        super.handleExtras(param);
        goodsId = param.getInt("KEY_GOODS_ID");
        // A missing KEY_GOODS_ID gives 0 and a missing KEY_SKU_ID gives -1.
        skuId = param.getInt("KEY_SKU_ID", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity and unregistered in onDestroy; every
        // onEvent method below is called through this subscription.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early when initViews has not yet assigned the badge view.
        if (cartCountView == null) {
            return;
        }
        cartCount = CartHelper.getCartCount();

        // A count of zero or less hides the badge; otherwise the badge shows the number, so a
        // count of 3 shows "3".
        if (cartCount <= 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(cartCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ContainerHolder.EmptyMarker emptyMarker) {
        refreshCartCount();

        if (skuPopup != null && skuPopup.isShowing()) {
            skuPopup.dismiss();
        }
    }

    /**
     * Follows the same badge rule as onResume, but it reads cartCountView directly, so it depends
     * on initViews having run.
     */
    public void refreshCartCount() {
        int cartCount = CartHelper.getCartCount();
        if (cartCount > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(cartCount));
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ToggleHolder.EmptyToggle emptyToggle) {
        // Goes through showSku, so the event is ignored until the goods detail has loaded, and a
        // shadow is added first when the popup is closed.
        if (skuPopup != null) {
            showSku();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ToggleHolder.ToggleItem toggleItem) {
        if (skuPopup == null) {
            return;
        }

        skuPopup.setAvailable(toggleItem.enabled);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SkuContainer.SkuHolder skuHolder) {
        // The null checks cover events that arrive before initViews creates the popup or before
        // setupPages creates the introduction fragment.
        if (skuPopup != null) {
            skuPopup.restoreSelection(skuHolder.sku);
        }

        // 更新图文详情规格属性
        if (introduceFragment != null) {
            // A null SKU passes an empty parameter URL.
            String tagsUrl = skuHolder.sku == null ? "" : skuHolder.sku.tags_url;
            introduceFragment.updateParamsUrl(tagsUrl);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SkuContainer.SkuDetailHolder skuHolder) {
        if (addCartView != null && skuHolder.sku != null) {
            addCartView.setSku(skuHolder.sku, ParseUtil.toInt(skuHolder.name));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SkuContainer.EmptySkuItem emptySkuItem) {
        if (addCartView != null) {
            addCartView.reset();
        }
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.title_bar);
        loadingView = new LoadingPopup(mContext);
        // Shown as soon as the title bar is found; only the request's success callback dismisses
        // it.
        loadingView.showPopup(titleBar);

        titleBar.setTitleText(R.string.goods_detail);
        titleBar.showBack();

        collectButton = new CollectButton(mContext);
        collectButton.setImageResource(R.drawable.selector_collect_goods);
        collectButton.setBackgroundColor(ResourceUtil.getColor(R.color.trans));
        titleBar.addRightView(collectButton);
    }

    private void initViews() {
        detailsLayout = (RelativeLayout) findView(R.id.rl_details);
        addCartView = (AddCartView) findView(R.id.bt_add_cart);
        addCartView.setOnClickListener(this);

        checkCartLayout = (RelativeLayout) findView(R.id.check_cart);
        checkCartLayout.setOnClickListener(this);

        cartCountView = (TextView) findView(R.id.tv_goods_count);

        viewPager = (VerticalViewPager) findView(R.id.vvp_goods);

        // The popup object exists from here on, but it gets its goods detail and has show called
        // on it only in the success callback.
        skuPopup = new SkuPopupWindow();
    }

    GoodsIntroduceFragment introduceFragment;

    private void setupPages(GoodsDetailResp goodsDetail) {
        fragments.add(GoodsDetailsFragment.newInstance(goodsDetail, skuId));

        ArrayList<SkuModel> skuModelArrayList = goodsDetail.goods_sku;
        if (CollectionUtil.isNotEmpty(goodsDetail.goods_sku)) {
            StringUtils.printLog(goodsDetail.goods_sku.get(0).tags_url);

            // Show the tags of the preselected SKU, falling back to the first one
            int index = 0;
            // Only positive SKU ids are searched for, and the first SKU whose sku_id matches wins.
            // For SKU ids 11, 12 and 13, a skuId of 12 gives index 1, while a skuId of 20 or -1
            // leaves the index at 0.
            if (skuId > 0) {
                for (int i = 0, len = skuModelArrayList.size(); i < len; i++) {
                    SkuModel temp = skuModelArrayList.get(i);
                    if (temp.sku_id == skuId) {
                        index = i;
                        break;
                    }
                }
            }

            introduceFragment = GoodsIntroduceFragment.newInstance(goodsDetail.goods_desc, goodsDetail.goods_sku.get(index).tags_url);
            fragments.add(introduceFragment);
        } else {
            introduceFragment = GoodsIntroduceFragment.newInstance(goodsDetail.goods_desc, "");
            fragments.add(introduceFragment);
        }

        // The adapter is created only after both fragments are in the list, because getItem and
        // getCount read that list directly.
        DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void loadGoodsDetail() {
        request.id = goodsId;

        GMRequestClient.getInstance().request(mContext, request, new ResponseHandler<GoodsDetailResp>() {
            @Override
            public void onResult(GoodsDetailResp responseModel) {
                // Stored before the check, so a null response leaves goodsDetail null and showSku
                // keeps ignoring clicks.
                GoodsDetailsActivity.this.goodsDetail = responseModel;
                if (responseModel != null && !responseModel.equals("")) {
                    // The popup receives the detail before setupSkuPopup calls show on it; the
                    // pages and the collect button are built from the same response.
                    skuPopup.setGoodsDetail(responseModel);
                    setupSkuPopup();
                    setupPages(responseModel);
                    setupCollect(responseModel);
                }
                loadingView.dismissPopup();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // On a server or network error the loading popup stays up and switches to an empty
                // prompt or a no-network prompt.
                loadingView.getPromptViewRes(R.drawable.img_empty, R.string.goods_detail_error);
            }

            @Override
            public void showNetError(ResultModel errorModel) {
                loadingView.getNoNetworkView();
            }
        });
    }

    private void setupCollect(final GoodsDetailResp goodsDetail) {
        // The goods id is converted with ParseUtil, and the button starts from the detail's
        // collected flag.
        collectButton.bind(ParseUtil.toInt(goodsDetail.goods_id), goodsDetail.isCollected(), 0);
        collectButton.setOnClickCompleteListener(new CollectButton.OnCollectCompleteListener() {
            @Override
            public void onCollectComplete(CollectButton view) {
                // After the button finishes a collect action, the detail's flag is flipped so that
                // it stays in step with the button for later reads.
                boolean isCollect = goodsDetail.isCollected();
                goodsDetail.setCollect(!isCollect);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_cart:
                showSku();
                break;

            case R.id.check_cart:
                // The cart opens only when LoginUtils.requireLogin returns true.
                if (LoginUtils.requireLogin(mContext)) {
                    CartActivity.start(mContext);
                }
                break;
        }
    }

    private void setupSkuPopup() {
        skuPopup.show(this, new SkuPopupWindow.SkuDismissListener() {
            @Override
            public void onDismiss() {
                // Removes the shadow view most recently added by addShadow.
                detailsLayout.removeView(shadowView);
            }
        });
    }

    private void showSku() {
        if (goodsDetail == null || goodsDetail.equals("")) {
            return;
        }
        // The shadow is added before toggling open and removed by the dismiss listener.
        if (!skuPopup.isShowing()) {
            addShadow();
        }
        skuPopup.toggle(addCartView);
    }

    private void addShadow() {
        // Each call makes a new full-size view, and the field keeps the latest one, which the
        // dismiss listener removes. showSku adds a shadow only while the popup is closed, so
        // shadows do not pile up.
        shadowView = new View(mContext);
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowView.setBackgroundColor(getResources().getColor(R.color.detail_sku_out_bg_shadow));
        detailsLayout.addView(shadowView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        // Only the first back press closes an open popup and is consumed; auto-repeats from a held
        // key do not count. Every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && skuPopup.isShowing()) {
            skuPopup.dismiss();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }

        return back;
    }


    /**
     * Serves the activity's fragments list as vertical pages and can force the existing pages to
     * be rebuilt after notifyDataSetChanged.
     */
    class DetailsPagerAdapter extends FragmentStatePagerAdapter {
        private int refreshCount = 0;

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // The counter is set before super.notifyDataSetChanged, because that call asks
            // getItemPosition about each existing page.
            refreshCount = getCount();

            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            int index;
            // Force every page to be recreated once after a data change
            if (refreshCount > 0) {
                refreshCount--;
                index = POSITION_NONE;
            } else {
                index = super.getItemPosition(object);
            }
            return index;
        }
    }
}

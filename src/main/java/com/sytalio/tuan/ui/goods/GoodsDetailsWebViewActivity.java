/*
 * Shows a goods detail page: a WebView loads the goods description URL, an add-to-cart button
 * opens or closes a SKU popup over a dimming shadow view, and a badge shows the cart count. The
 * goods detail, selected SKU and availability come in through handleExtras, and onContentReady
 * then builds the title bar and binds the views. The activity is on the default EventBus from
 * onCreate to onDestroy. SKU detail events replace selectedSku, and empty-marker events fetch the
 * cart from the server to recount it. The badge count is read from and saved back to CartHelper,
 * so onResume picks up changes made on other screens.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.ContainerHolder;
import com.sytalio.tuan.event.SkuContainer;
import com.sytalio.tuan.entity.cart.MycartReq;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.ui.goods.view.SkuPopupWindow;
import com.sytalio.tuan.ui.tab_cart.CartActivity;
import com.sytalio.tuan.ui.tab_cart.service.CartHelper;
import com.sytalio.tuan.utils.H5UrlUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GoodsDetailsWebViewActivity extends GMBaseActivity implements View.OnClickListener {

    private WebView goodsWebView;
    private ImageView topImage;
    private TextView cartCountView;
    private GoodsDetailResp goodsDetail;
    private Button addCartButton;
    private SkuPopupWindow skuView;
    private RelativeLayout container;
    /**
     * A new full-size overlay is created each time the popup opens and removed by the popup's
     * dismiss listener.
     */
    private View shadowView;
    /**
     * Last cart count read from CartHelper; bindViews and onResume reload it, and updateCartCount
     * saves a fresh one.
     */
    private int cartCount;
    /**
     * Starts from the extras and is overwritten by every SkuSkuDetailHolder event.
     */
    private SkuModel selectedSku;
    /**
     * Passed to the popup in setupSkuView, so changing it later does not reach the popup.
     */
    private boolean available;
    private RelativeLayout checkCartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cartCountView is only assigned in bindViews, so this check skips the badge until the
        // views exist.
        if (cartCountView != null) {
            cartCount = CartHelper.getCartCount();
            // A count of zero or less hides the badge; a count of 3 shows it with the text "3".
            if (cartCount <= 0) {
                cartCountView.setVisibility(View.GONE);
            } else {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(cartCount));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; otherwise the bus keeps delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_webview_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitleBar();
        bindViews();
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);

        // Missing serializable keys give null, and a missing KEY_AVAILABLE reads as false.
        this.goodsDetail = (GoodsDetailResp) savedInstanceState.getSerializable("KEY_GOODS");
        this.selectedSku = (SkuModel) savedInstanceState.getSerializable("KEY_SKU");
        this.available = savedInstanceState.getBoolean("KEY_AVAILABLE");
    }

    // ----------- event handle

    @SuppressWarnings("unused")
    public void onEvent(SkuContainer.SkuDetailHolder event) {
        this.selectedSku = event.sku;
    }


    @SuppressWarnings("unused")
    public void onEvent(ContainerHolder.EmptyMarker holder) {
        // An empty-marker event only triggers the server request; the badge changes once the
        // response arrives.
        refreshCartCount();
    }
    // ------------ view

    private void initTitleBar() {
        AbTitleBar titleBar = (AbTitleBar) findView(R.id.title_bar);
        titleBar.setTitleText(R.string.goods_detail);
        titleBar.setLeftVisible();
    }

    private void bindViews() {
        addCartButton = (Button) findView(R.id.bt_add_cart);
        addCartButton.setOnClickListener(this);
        checkCartLayout = (RelativeLayout) findView(R.id.check_cart);
        checkCartLayout.setOnClickListener(this);
        cartCountView = (TextView) findView(R.id.tv_goods_count);
        goodsWebView = (WebView) findView(R.id.wb_goods);
        topImage = (ImageView) findView(R.id.iv_top);
        container = (RelativeLayout) findView(R.id.rl_container);
        // loadGoodsDesc dereferences goodsDetail, so handleExtras must have set it before this
        // runs.
        loadGoodsDesc(goodsWebView);
        // The popup must exist before setupSkuView, which also needs goodsDetail and container to
        // be set.
        skuView = new SkuPopupWindow();
        cartCount = CartHelper.getCartCount();
        if (cartCount <= 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(String.valueOf(cartCount));
        }
        setupSkuView();
    }

    private void setupSkuView() {
        skuView.setGoodsDetail(goodsDetail);
        // The dismiss listener removes the overlay added in addShadowView, so the dimming goes
        // away together with the popup.
        skuView.show(this, new SkuPopupWindow.SkuDismissListener() {
            @Override
            public void onDismiss() {
                container.removeView(shadowView);
            }
        });
        skuView.setAvailable(available);
    }

    private void showSkuSelector() {
        if (goodsDetail == null || goodsDetail.equals(""))
            return;
        // The overlay is added only when the popup is about to open; when it is already open,
        // toggle closes it and the dismiss listener removes the overlay.
        if (!skuView.isShowing()) {
            addShadowView();
        }
        skuView.toggle(addCartButton);
    }

    private void addShadowView() {
        // Only the latest overlay is kept in the field, so the removal in the dismiss listener
        // assumes just one popup is open at a time.
        shadowView = new View(mContext);
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowView.setBackgroundColor(this.getResources().getColor(R.color.detail_sku_out_bg_shadow));
        container.addView(shadowView);
    }

    private void loadGoodsDesc(WebView webView) {
        H5UrlUtils.initWebView(webView);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(goodsDetail.goods_desc);
    }

    public void refreshCartCount() {
        MycartReq request = new MycartReq();
        request.uid = UserPrefs.getInstance().getUid();
        // The request is asynchronous; on a result error or a network error the handlers do
        // nothing, so the badge keeps its old value.
        GMRequestClient.getInstance().request(mContext, request, new ResponseHandler<MycartResp[]>() {
            @Override
            public void onResult(MycartResp[] arrays) {
                ArrayList<MycartResp> list = (ArrayList<MycartResp>)CollectionUtil.asList(arrays);
                updateCartCount(list);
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
     * The count is the total number of goods_info entries across all cart groups; for example,
     * groups with 2 and 1 entries give 3.
     */
    private void updateCartCount(ArrayList<MycartResp> goodsList) {
        int count = 0;
        for (MycartResp aGoodsList : goodsList) {
            count = count + aGoodsList.goods_info.size();
        }

        if (count > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(count));
        } else {
            cartCountView.setVisibility(View.GONE);
        }
        // Saving the count lets onResume and other screens show it without another request.
        CartHelper.saveCartCount(count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_cart:
                showSkuSelector();
                break;
            case R.id.check_cart:
                // The cart opens only when LoginUtils.requireLogin returns true.
                if (LoginUtils.requireLogin(mContext)) {
                    CartActivity.start(mContext);
                }
                break;
        }
    }
}

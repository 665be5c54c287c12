/*
 * Binds the layout's views and clicks for GoodsDetailsFragment through the AndroidAnnotations
 * notifier API. onCreate registers this object on its own notifier, and onCreateView inflates
 * goods_detail_fragment unless the parent returned a view. onViewCreated runs the parent first,
 * which registers with EventBus, then fires onViewChanged. That assigns every view field, attaches
 * the click handlers and calls showGoodsDetail. onDestroyView clears all view fields after the
 * parent unregisters.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.goods.view.GoodsCommentListView;
import com.sytalio.tuan.ui.goods.view.GoodsDetailLimitBuyView;
import com.sytalio.tuan.ui.goods.view.GoodsDetailNormalInfoView;
import com.sytalio.tuan.views.BannerGallery;
import com.sytalio.tuan.views.ExpandableView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailsFragment_ extends GoodsDetailsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this fragment on its own notifier;
        // the previous one is restored after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

        /**
         * Returns null before onCreateView and after onDestroyView, while rootView_ is unset.
         */
        public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept so findViewById can search it during onViewChanged.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.goods_detail_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Runs the parent first, so EventBus unregistration happens before the view fields become
        // null.
        super.onDestroyView();
        rootView_ = null;
        giftLayout = null;
        couponLayout = null;
        giftExpandable = null;
        giftText = null;
        giftTypeText = null;
        giftExpandIcon = null;
        goodsImages = null;
        serviceLayout = null;
        serviceText = null;
        limitBuyView = null;
        normalInfoView = null;
        skuText = null;
        detailsLayout = null;
        skuLayout = null;
        selectedSkuLayout = null;
        couponContainer = null;
        addressLayout = null;
        addressText = null;
        addressAvailableText = null;
        detailsContainer = null;
        commentListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent registers with EventBus here, before onViewChanged runs showGoodsDetail, so
        // the SKU events that call posts reach this fragment.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast; a view of another type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is filled before any listener is set or showGoodsDetail runs; an id absent
        // from the layout leaves its field null.
        giftLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_gift));
        couponLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_coupon));
        giftExpandable = ((ExpandableView) hasViews.internalFindViewById(R.id.exp_gift));
        giftText = ((TextView) hasViews.internalFindViewById(R.id.tv_gift));
        giftTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_gift_type));
        giftExpandIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_gift_expand));
        goodsImages = ((BannerGallery) hasViews.internalFindViewById(R.id.bg_goods_imgs));
        serviceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_service));
        serviceText = ((TextView) hasViews.internalFindViewById(R.id.tv_service));
        limitBuyView = ((GoodsDetailLimitBuyView) hasViews.internalFindViewById(R.id.ll_limit_view));
        normalInfoView = ((GoodsDetailNormalInfoView) hasViews.internalFindViewById(R.id.ll_normal_view));
        skuText = ((TextView) hasViews.internalFindViewById(R.id.tv_sku));
        detailsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_goods_details));
        skuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_sku));
        selectedSkuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_sku_selected));
        couponContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_coupon_container));
        addressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_address));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        addressAvailableText = ((TextView) hasViews.internalFindViewById(R.id.tv_address_available));
        detailsContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_details));
        commentListView = ((GoodsCommentListView) hasViews.internalFindViewById(R.id.view_comment));
        // Each listener is attached only when its view exists in the layout.
        if (giftLayout != null) {
            giftLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailsFragment_.this.toggleGiftExpand();
                }
            });
        }
        if (couponLayout != null) {
            couponLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailsFragment_.this.openCouponList();
                }
            });
        }
        if (skuLayout != null) {
            skuLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailsFragment_.this.onSkuLayoutClick();
                }
            });
        }
        if (serviceLayout != null) {
            serviceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailsFragment_.this.openShop();
                }
            });
        }
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailsFragment_.this.onAddressClick();
                }
            });
        }
        // Called last because showGoodsDetail reads the view fields assigned above.
        showGoodsDetail();
    }

}

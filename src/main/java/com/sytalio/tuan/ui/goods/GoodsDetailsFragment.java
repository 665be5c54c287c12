/*
 * Shows the detail page for one goods item passed in the arguments: a banner of up to five images,
 * a normal or limit-buy info view, a summary of the chosen SKU, a gift/limit row, a coupon row,
 * delivery-area availability and comments. The page is filled once by showGoodsDetail after the
 * views are bound. After that, EventBus events (SKU chosen or cleared, address picked, coupon
 * list) each rewrite the views they affect. selectedSku is the state read by the gift row, its
 * expand toggle and the gift list builder. onResume and onPause start and stop the limit-buy
 * countdown.
 */
package com.sytalio.tuan.ui.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.AddressModelHolder;
import com.sytalio.tuan.event.CouponListHolder;
import com.sytalio.tuan.event.SkuContainer;
import com.sytalio.tuan.event.ToggleHolder;
import com.sytalio.tuan.entity.coupon.CouponReq;
import com.sytalio.tuan.entity.coupon.CouponResp;
import com.sytalio.tuan.entity.goods.AddressModel;
import com.sytalio.tuan.entity.goods.GoodsDetailGiftModel;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.ui.coupon.DoleCouponActivity;
import com.sytalio.tuan.ui.coupon.helper.CouponTextHelper;
import com.sytalio.tuan.ui.goods.adapter.GalleryImageAdapter;
import com.sytalio.tuan.ui.goods.view.AddressPopupWindow;
import com.sytalio.tuan.ui.goods.view.GoodsCommentListView;
import com.sytalio.tuan.ui.goods.view.GoodsDetailLimitBuyView;
import com.sytalio.tuan.ui.goods.view.GoodsDetailNormalInfoView;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.utils.AddressUtils;
import com.sytalio.tuan.views.BannerGallery;
import com.sytalio.tuan.views.ExpandableView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsFragment extends GMBaseFragment {

    LinearLayout giftLayout;

    LinearLayout couponLayout;

    ExpandableView giftExpandable;

    TextView giftText, giftTypeText;

    ImageView giftExpandIcon;

    BannerGallery goodsImages;

    LinearLayout serviceLayout;

    TextView serviceText;

    GoodsDetailLimitBuyView limitBuyView;

    GoodsDetailNormalInfoView normalInfoView;

    TextView skuText;

    LinearLayout detailsLayout, skuLayout;

    LinearLayout selectedSkuLayout;

    LinearLayout couponContainer;

    LinearLayout addressLayout;

    TextView addressText;

    TextView addressAvailableText;

    RelativeLayout detailsContainer;

    GoodsCommentListView commentListView;

    /**
     * Read from the arguments in handleArguments; showGoodsDetail and its helpers dereference it
     * without a null check.
     */
    private GoodsDetailResp goodsDetail;

    /**
     * -1 means no SKU was requested; bindGoodsDetail matches only values above zero.
     */
    private int skuId = -1;

    /**
     * Area id checked for availability when no saved address exists in preferences.
     */
    private String defaultAreaId = "1";
    /**
     * Null while nothing is chosen; set by bindGoodsDetail or the SKU events and cleared by
     * EmptySkuItem.
     */
    private SkuModel selectedSku;
    /**
     * Created in showGoodsDetail, so the address click must not arrive before that call.
     */
    private AddressPopupWindow skuPopup;
    /**
     * Dimming overlay added to detailsContainer when the popup opens and removed in the popup's
     * dismiss listener.
     */
    private View shadowView;
    private CouponReq couponRequest = new CouponReq();
    /**
     * Replaced by the coupon request result or a CouponListItem event; openCouponList does nothing
     * while it is empty.
     */
    private ArrayList<CouponResp> coupons = new ArrayList<>();
    GalleryImageAdapter bannerAdapter;

    /**
     * Result of the last availability check; the same value is posted in a ToggleItem event.
     */
    boolean addressAvailable;

    /**
     * Instantiates GoodsDetailsFragment_, the subclass that binds views and clicks; the two bundle
     * keys must match those read in handleArguments.
     */
    public static GoodsDetailsFragment newInstance(GoodsDetailResp goods, int sku) {
        GoodsDetailsFragment fragment = new GoodsDetailsFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOODS", goods);
        bundle.putInt("KEY_SKU_ID", sku);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        goodsDetail = (GoodsDetailResp) bundle.getSerializable("KEY_GOODS");
        // A missing key yields -1, which turns off SKU preselection.
        skuId = bundle.getInt("KEY_SKU_ID", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts from onViewCreated to onDestroyView. Keep it paired with the
        // unregister call so the bus never delivers to a fragment without its views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the selected-SKU summary as two chips: the SKU name and holder.name followed by a
     * unit suffix. holder.quantity becomes the banner position, and holder.name parsed as an int
     * is passed to updateGiftSection.
     */
    public void onEvent(SkuContainer.SkuDetailHolder holder) {
        selectedSku = holder.sku;
        Logger.debug("---selectedSku--- %s", holder.sku);
        selectedSkuLayout.removeAllViews();

        skuText.setText("已选择");
        DiscountTextView vPrice = new DiscountTextView(activity);
        DiscountTextView vCount = new DiscountTextView(activity);

        String name = selectedSku.name;
        if (!StringUtil.isBlank(name)) {
            // Names longer than 16 characters are cut to 16 plus an ellipsis; a 20-character name
            // shows its first 16 characters and "...".
            if (name.length() > 16) {
                vPrice.setText(name.substring(0, 16) + "...");
            } else {
                vPrice.setText(name);
            }
        }
        vCount.setText(holder.name + "件");
        selectedSkuLayout.addView(vPrice);
        selectedSkuLayout.addView(vCount);
        updateSkuSelection(selectedSku, holder.quantity);
        updateGiftSection(selectedSku, ParseUtil.toInt(holder.name));
    }

    /**
     * Clears the selection: gift row hidden, default SKU label restored, chips removed and the
     * goods shown without any SKU.
     */
    public void onEvent(SkuContainer.EmptySkuItem item) {
        selectedSku = null;
        giftLayout.setVisibility(View.GONE);
        skuText.setText(ResourceUtil.getString(R.string.sku));
        selectedSkuLayout.removeAllViews();
        resetToNormalInfo();
    }

    public void onEvent(AddressModelHolder.AddressModelItem addressModelItem) {
        AddressModel addressModel = addressModelItem.addressModel;
        addressText.setText(addressModel.name);
        // Skipped when no goods are loaded; availability is checked against the goods' area list.
        if (goodsDetail != null) {
            updateAddressAvailability(addressModel.id, goodsDetail.avaiable_area, addressAvailableText);
        }
    }

    /**
     * Only the stored list changes; the coupon chips already drawn are not rebuilt.
     */
    public void onEvent(CouponListHolder.CouponListItem couponListItem) {
        coupons = couponListItem.coupons;
    }

    /**
     * Setup order matters. bindGoodsDetail posts SKU events that are delivered to this fragment
     * right away, because it is already registered. Those handlers read goodsImages.gallery, which
     * bindGoodsDetail sets up before it posts.
     */
    void showGoodsDetail() {
        AddressUtils.loadAddressList(activity);
        giftExpandable.reset();
        giftLayout.setClickable(true);

        skuPopup = new AddressPopupWindow();
        showSkuPopup();

        bindGoodsDetail(goodsDetail);
        loadCoupons(goodsDetail.shop_id);

        commentListView.setData(goodsDetail);
    }

    /**
     * Preselection rules: a lone SKU becomes selectedSku even with no stock, but events are posted
     * only when stock > 0. With several SKUs, the first one whose sku_id equals skuId and whose
     * stock > 0 is chosen. For example, skuId 7 with [id 5 stock 3, id 7 stock 0] selects nothing.
     */
    private void bindGoodsDetail(GoodsDetailResp data) {
        goodsImages = setupBanner(data.imageInfo);
        resetToNormalInfo();
        normalInfoView.setData(data);

        ArrayList<SkuModel> skuList = data.goods_sku;
        if (CollectionUtil.isNotEmpty(skuList)) {
            if (skuList.size() == 1) {
                selectedSku = data.goods_sku.get(0);
                if (selectedSku.stock > 0) {//stock大于零代表有库存
                    // SkuSelected and then SkuDetailHolder are posted with name "1" and quantity
                    // 0, so this fragment's handler shows a count of 1 and moves the banner to
                    // position 0.
                    EventBus.getDefault().post(new SkuContainer().new SkuSelected(selectedSku));
                    EventBus.getDefault().post(new SkuContainer().new SkuDetailHolder(selectedSku, "1", 0));
                }

            } else if (skuId > 0) {
                int index = -1;
                for (int i = 0, j = skuList.size(); i < j; i++) {
                    SkuModel sku = skuList.get(i);
                    if (sku.sku_id == skuId && sku.stock > 0) {//stock大于零代表有库存
                        index = i;
                        break;
                    }
                }
                if (index >=0) {
                    selectedSku = data.goods_sku.get(index);
                    EventBus.getDefault().post(new SkuContainer().new SkuSelected(selectedSku));
                    EventBus.getDefault().post(new SkuContainer().new SkuDetailHolder(selectedSku, "1", 0));
                }
            }
        }

        serviceText.setText(StringUtils.format(R.string.service_goods, data.goods_brand));
        // Runs after any SKU events, so the address line and its ToggleItem event come last.
        setAddressText(addressText, addressAvailableText, data.avaiable_area);
    }

    /**
     * A limit SKU swaps the normal info view for the limit-buy view. Otherwise the normal view
     * shows the SKU.
     */
    private void updateSkuSelection(SkuModel sku, int position) {
        if (sku.isLimit()) {
            normalInfoView.setVisibility(View.GONE);
            limitBuyView.setVisibility(View.VISIBLE);
            limitBuyView.bindSku(goodsDetail, sku);
        } else {
            normalInfoView.setVisibility(View.VISIBLE);
            limitBuyView.setVisibility(View.GONE);
            normalInfoView.setSku(sku);
        }
        Logger.debug("---position--- %s", position + "::" + goodsImages.gallery.getCount());
        // Positions past the last image are ignored; with 3 images, position 3 leaves the banner
        // where it is.
        if (position <= goodsImages.gallery.getCount() - 1) {
            goodsImages.gallery.setSelection(position);
        }
    }

    /**
     * The row is shown when the SKU has gifts or a purchase limit. The collapsed summary prefers
     * the limit text over the first gift, and the expandable list is rebuilt and collapsed.
     */
    private void updateGiftSection(SkuModel sku, int qty) {
        ArrayList<GoodsDetailGiftModel> gifts = sku.gifts;
        if (CollectionUtil.isNotEmpty(gifts) || sku.isLimit()) {
            giftLayout.setVisibility(View.VISIBLE);
            giftTypeText.setVisibility(View.VISIBLE);

            if (sku.isLimit()) {
                giftTypeText.setText("限购");
                giftText.setText(sku.purchase.description);

            } else {
                giftTypeText.setText("赠品");
                giftText.setText(selectedSku.gifts.get(0).getGiftInfo());
            }

            giftExpandable.setData(buildGiftItems(gifts));
            giftExpandable.reset();
        } else {
            giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the page to its no-SKU state: first banner image and the normal view showing the
     * goods as a whole.
     */
    private void resetToNormalInfo() {
        goodsImages.gallery.setSelection(0);
        normalInfoView.setVisibility(View.VISIBLE);
        limitBuyView.setVisibility(View.GONE);
        normalInfoView.showGoodsWithoutSku(goodsDetail);
    }

    /**
     * Uses the saved address only when both its id and name are non-blank. Otherwise it shows a
     * fixed city label and checks defaultAreaId.
     */
    private void setAddressText(TextView tvAddress, TextView tvAddressAvailable, ArrayList<String> avaiable_area) {
        String id = PrefsUtils.getInstance().getString("KEY_ADDRESSID");
        String name = PrefsUtils.getInstance().getString("KEY_ADDRESSNAME");
        if (StringUtil.isBlank(id) || StringUtil.isBlank(name)) {
            tvAddress.setText("北京");
            updateAddressAvailability(defaultAreaId, avaiable_area, tvAddressAvailable);
        } else {
            tvAddress.setText(name);
            updateAddressAvailability(id, avaiable_area, tvAddressAvailable);
        }
    }

    /**
     * Sets the availability text and colour from whether the id is in the goods' area list, then
     * broadcasts the result in a ToggleItem event.
     */
    private void updateAddressAvailability(String id, ArrayList<String> list, TextView tvAddressAvailable) {
        addressAvailable = AddressUtils.containsString(activity, id, list);
        if (addressAvailable) {
            tvAddressAvailable.setText(ResourceUtil.getString(R.string.address_a));
            tvAddressAvailable.setTextColor(ResourceUtil.getColor(R.color.app_common_txt_deep_2));
        } else {
            tvAddressAvailable.setText(ResourceUtil.getString(R.string.address_n));
            tvAddressAvailable.setTextColor(ResourceUtil.getColor(R.color.shop_pink));
        }
        EventBus.getDefault().post(new ToggleHolder().new ToggleItem(addressAvailable));
    }

    /**
     * Each entry is a map with "type" and "content" keys for the expandable view. A limit entry,
     * if any, comes first, then one entry per gift; a limit SKU with two gifts yields three
     * entries.
     */
    private List<Map<String, String>> buildGiftItems(ArrayList<GoodsDetailGiftModel> list) {
        List<Map<String, String>> giftList = new ArrayList<>();

        if (selectedSku != null && selectedSku.isLimit()) {
            Map<String, String> item = new HashMap<>();
            item.put("type", "限购");
            item.put("content", selectedSku.purchase.description);
            giftList.add(item);
        }

        // With no gifts, only the limit entry (or nothing) is returned.
        if (!CollectionUtil.isNotEmpty(list)) {
            return giftList;
        }

        for (int i = 0; i < list.size(); i++) {
            Map<String, String> item = new HashMap<>();
            GoodsDetailGiftModel gift = list.get(i);
            item.put("type", "赠品");
            item.put("content", gift.getGiftInfo());
            giftList.add(item);
        }
        return giftList;
    }

    /**
     * Toasts when no SKU is chosen or it has neither gifts nor a limit. Otherwise it flips the
     * list: collapsing restores the type label and one-line summary, and expanding hides the label
     * and shows a heading.
     */
    void toggleGiftExpand() {
        if (selectedSku == null) {
            ToastUtil.show("暂无选中的商品");
            return;
        }

        if (!CollectionUtil.isNotEmpty(selectedSku.gifts) && !selectedSku.isLimit()) {
            ToastUtil.show("选中的商品暂无赠品");
        } else {
            if (giftExpandable.isExpanded()) {
                giftExpandable.collapse();
                giftTypeText.setVisibility(View.VISIBLE);

                if (selectedSku.isLimit()) {
                    giftText.setText(selectedSku.purchase.description);
                } else {
                    giftText.setText(selectedSku.gifts.get(0).getGiftInfo());
                }

                giftExpandIcon.setImageResource(R.drawable.btn_down);
            } else {
                giftExpandable.expand();
                giftTypeText.setVisibility(View.GONE);
                giftText.setText(ResourceUtil.getString(R.string.gift));
                giftExpandIcon.setImageResource(R.drawable.btn_up);
            }
        }
    }

    /**
     * Reuses the single couponRequest object with the shop id set. An error hides the coupon row,
     * and a result replaces coupons and draws the chips.
     */
    private void loadCoupons(int shopId) {
        couponRequest.shop_id = shopId;
        GMRequestClient.getInstance().request(activity, couponRequest, new ResponseHandler<CouponResp[]>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void showResultError(ResultModel model) {
                couponLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResult(CouponResp[] result) {
                coupons = (ArrayList<CouponResp>) CollectionUtil.asList(result);
                showCoupons(coupons);
            }
        });
    }

    /**
     * A null list leaves the row as it was. An empty list shows the row with no chips.
     */
    private void showCoupons(ArrayList<CouponResp> coupons) {
        if (coupons == null) {
            return;
        }

        couponLayout.setVisibility(View.VISIBLE);

        if (coupons.size() > 0) {
            int width = 0;
            for (int i = 0; i < coupons.size(); i++) {
                CouponTextView couponText = new CouponTextView(activity);
                CouponResp couponResp = coupons.get(i);
                String title = CouponTextHelper.getInstance()
                        .getTitleText(couponResp.threshold, couponResp.price, couponResp.type);
                couponText.setText(title);
                // Measuring with zero (unspecified) specs gives the chip's natural width before it
                // is attached.
                couponText.measure(0, 0);

                // The running width counts each chip plus its 5dp gap. In a 300px container with
                // 125px chips and 5px gaps, the totals 130 and 260 fit, while 390 does not.
                // Because the total only grows, no chip after the first misfit is added.
                width += couponText.getMeasuredWidth();
                width += ViewUtil.dpToPx(activity, 5);

                // only coupons that fit into the row are shown
                if (width < couponContainer.getWidth()) {
                    couponContainer.addView(couponText);
                }
            }
        }

    }

    /**
     * Makes the banner a square as wide as the screen, attaches a fresh adapter with auto-scroll
     * off and loads the images. It returns the same goodsImages field.
     */
    BannerGallery setupBanner(ArrayList<String> imageInfo) {
        int screenWidth = ViewUtil.getScreenWidth(activity);
        goodsImages.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        bannerAdapter = new GalleryImageAdapter(activity);
        goodsImages.gallery.setAdapter(bannerAdapter);
        goodsImages.gallery.setAutoScroll(false);
        goodsImages.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clicks on banner images do nothing
            }
        });
        setBannerImages(imageInfo);
        return goodsImages;
    }

    /**
     * Lists longer than five are cut to their first five; with 8 images the adapter gets 5 and the
     * indicator shows 5 dots.
     */
    private void setBannerImages(ArrayList<String> imageInfo) {
        if (CollectionUtil.isNotEmpty(imageInfo) && goodsImages != null) {
            // at most five images are shown
            ArrayList<String> tempList = new ArrayList<>();
            if (imageInfo.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    tempList.add(imageInfo.get(i));
                }
            } else {
                tempList = imageInfo;
            }

            if (bannerAdapter != null) {
                bannerAdapter.setItems(tempList);
            }
            if (imageInfo.size() > 5) {
                goodsImages.setIndicator(tempList.size());
            } else {
                goodsImages.setIndicator(imageInfo.size());
            }
        }

    }

    /**
     * Dismissing the popup removes the dimming overlay that showSkuPopupAtBanner added.
     */
    private void showSkuPopup() {
        skuPopup.setup(activity, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                detailsContainer.removeView(shadowView);
            }
        });
    }

    void openCouponList() {
        // Needs loaded goods and at least one coupon before opening the coupon screen for the
        // shop.
        if (goodsDetail == null || coupons.size() <= 0)
            return;
        DoleCouponActivity.start(activity, goodsDetail.shop_id);
    }

    /**
     * No picker is opened here; the click only posts an EmptyToggle event.
     */
    void onSkuLayoutClick() {
        postSkuSelectRequest();
    }

    void openShop() {
        if (goodsDetail != null) {
            ShopActivity.start(activity, goodsDetail.brand_id, goodsDetail.goods_brand);
        }
    }

    private void showSkuPopupAtBanner() {
        // The overlay is added only when the popup is about to open, so a toggle that closes it
        // does not stack another overlay.
        if (!skuPopup.isShowing()) {
            addShadowView();
        }
        skuPopup.toggle(goodsImages);
    }

    void onAddressClick() {
        showSkuPopupAtBanner();
    }

    private void postSkuSelectRequest() {
        EventBus.getDefault().post(new ToggleHolder.EmptyToggle());
    }

    /**
     * Full-size overlay view added on top of detailsContainer's existing children.
     */
    private void addShadowView() {
        shadowView = new View(activity);
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowView.setBackgroundColor(getResources().getColor(R.color.detail_sku_out_bg_shadow));
        detailsContainer.addView(shadowView);
    }

    /**
     * Chip style for the selected-SKU summary, with an 8dp left margin between chips.
     */
    class DiscountTextView extends TextView {
        public DiscountTextView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.shape_discount);
            setTextColor(ResourceUtil.getColor(R.color.white));
            int marginLeft = ViewUtil.dpToPx(activity, 8);
            int padding = ViewUtil.dpToPx(activity, 5);
            setTextSize(14);
            setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = marginLeft;
            setLayoutParams(lp);
        }
    }

    /**
     * Coupon chip with a fixed height from a dimension resource. Its 5dp right margin equals the
     * 5dp gap showCoupons adds per chip when checking fit.
     */
    class CouponTextView extends TextView {
        public CouponTextView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.shape_goods_coupon);
            setTextColor(ResourceUtil.getColor(R.color.app_common_txt_deep_1));
            int padding = ViewUtil.dpToPx(activity, 5);
            setTextSize(14);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ResourceUtil.getDimensionPixelSize(R.dimen.global_common_margin_30));
            lp.rightMargin = padding;
            setLayoutParams(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // limitBuyView is null before views are bound and after onDestroyView, hence the checks
        // here and in onPause.
        if (limitBuyView != null) {
            limitBuyView.startCountDown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (limitBuyView != null) {
            limitBuyView.stopCountDown();
        }
    }
}

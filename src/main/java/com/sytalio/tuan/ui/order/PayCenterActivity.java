/*
 * Checkout screen that turns the cart groups passed to start into an order. initViews sums the
 * goods total and calls loadData, which requests the address, per-shop coupons and order-wide
 * coupons side by side; postage is requested only once a default address is found. Each request
 * sets its own done flag, and checkLoadingDone closes the loading popup only when all four flags
 * are true. EventBus events for coupon picks and address edits or deletions update selectedCpId,
 * selectedCoupon, discount, postage and address, and the shown totals are redrawn through
 * refreshTotal.
 */
package com.sytalio.tuan.ui.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.Logger;
import com.gm.core.util.NetworkUtil;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.AddressHolder;
import com.sytalio.tuan.event.EditAddressParams;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.event.ShopUseCouponHolder;
import com.sytalio.tuan.event.TextHolder;
import com.sytalio.tuan.entity.address.AddressReq;
import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.coupon.AllUseCouponReq;
import com.sytalio.tuan.entity.coupon.CouponPriceReq;
import com.sytalio.tuan.entity.coupon.CouponPriceResp;
import com.sytalio.tuan.entity.coupon.ShopUseCouponReq;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.entity.order.CreateOrderReq;
import com.sytalio.tuan.entity.order.CreateOrderResp;
import com.sytalio.tuan.entity.order.PostageItemModel;
import com.sytalio.tuan.entity.order.PostageReq;
import com.sytalio.tuan.entity.order.PostageResp;
import com.sytalio.tuan.ui.goods.adapter.OrderCouponAdapter;
import com.sytalio.tuan.ui.order.views.PostageDialog;
import com.sytalio.tuan.views.AddressView;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.PayCenterFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/*订单支付*/
public class PayCenterActivity extends GMBaseActivity {

    /**
     * titleBar, listView and totalPriceView must already be set when initViews runs, because it
     * uses them directly.
     */
    AbTitleBar titleBar;
    ListView listView;
    TextView totalPriceView;
    AddressView headerView;
    PayCenterFooter footerView;

    OrderCouponAdapter goodsAdapter;

    /**
     * The chosen address: the first one with status 1, or one built from an EditAddressParams
     * event. While it is null, submitOrder refuses to send the order.
     */
    AddressResp address;
    LoadingPopup loader;
    /**
     * The four done flags are cleared together by resetFlags. Each is set when its request
     * finishes, and postageDone is also set early when there is no address to price postage for.
     */
    boolean addressDone;
    boolean postageDone;
    boolean couponDone;
    boolean allCouponDone;
    /**
     * Per-shop postage from the server, filled in with shop names and goods from the matching
     * carts, and shown by PostageDialog.
     */
    ArrayList<PostageItemModel> shopPostages;
    /**
     * cp_id of the coupon group last named by a TextHolder event. The value "-1" marks the
     * order-wide group; any other value is used as a key into shopCoupons.
     */
    String selectedCpId;
    /**
     * The picked order-wide coupon. Its price is added to discount, and its id is sent as
     * all_coupon_id when the order is submitted.
     */
    ShopUseCouponResp selectedCoupon;

    //cartGoods参数
    private ArrayList<MycartResp> carts;
    //所有类别总价
    private float goodsTotal;
    //所有邮费
    private float postage;
    //优惠
    private float discount;
    /**
     * Shop coupons grouped by each coupon's shop_id. The same map instance is given to the
     * adapter, and onEvent(ShopUseCouponHolder) looks it up by selectedCpId.
     */
    public HashMap<String, ArrayList<ShopUseCouponResp>> shopCoupons = new HashMap<String, ArrayList<ShopUseCouponResp>>();
    ArrayList<ShopUseCouponResp> allUseCoupons = new ArrayList<ShopUseCouponResp>();

    /**
     * Goods of all carts flattened into one list, sent as goods_info with each of the five
     * requests this screen makes.
     */
    private ArrayList<CartGoodsModel> goodsInfo = new ArrayList<CartGoodsModel>();

    /**
     * The list goes into the bundle under "key_list", the same key handleExtras reads back.
     */
    public static void start(Context context, ArrayList<MycartResp> gwList) {
        Bundle b = new Bundle();
        b.putSerializable("key_list", gwList);
        ActivityNavigator.startWithExtras(context, PayCenterActivity_.class, b);
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        // carts must hold the list put in by start, since initViews iterates it and hands it to
        // the adapter.
        carts = (ArrayList<MycartResp>) savedInstanceState.getSerializable("key_list");
    }

    /**
     * Builds the list with the address header above the goods and the money footer below them,
     * then sums the goods total. For example, goods at 12.5 × 2 and 5 × 1 give a goodsTotal of 30.
     */
    void initViews() {
        titleBar.setTitleText(R.string.pay_center);
        titleBar.setDefaultStyle();
        loader = new LoadingPopup(mContext);
        // The popup is anchored to the title bar and stays up until checkLoadingDone finds all
        // four requests done.
        loader.showPopup(titleBar);

        goodsAdapter = new OrderCouponAdapter(mContext, carts);
        goodsAdapter.setNormalMode(false);
        headerView = AddressView.create(mContext);
        footerView = PayCenterFooter.create(mContext);

        // Hides the footer's own grand-total row and its label. refreshTotal still reads that
        // row's text to fill totalPriceView.
        footerView.getMoneyView().getPriceAllView().setVisibility(View.INVISIBLE);
        footerView.getMoneyView().getPriceAllKeyView().setVisibility(View.INVISIBLE);

        // Header and footer are added before setAdapter, which older Android ListView versions
        // require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(goodsAdapter);
        for (MycartResp cartsResp : carts) {
            goodsInfo.addAll(cartsResp.goods_info);
            for (CartGoodsModel model : cartsResp.goods_info) {
                goodsTotal += model.unit_price * model.getQuantity();
            }
        }
        // Shows the goods-only total at once, while postage and discount are still 0, before any
        // request answers.
        refreshTotal();
        loadData();
    }

    /**
     * Puts a warning icon on the shipping row and makes a tap anywhere on the footer open the
     * per-shop postage breakdown.
     */
    private void showPostageTip() {
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_exclamation_mark);
        drawableRight.setBounds(
                0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        footerView.getShipView().setCompoundDrawables(null, null, drawableRight, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostageDialog.showPostageDialog(mContext, shopPostages);
            }
        });
    }

    /**
     * Removes the icon and replaces the footer listener with one that does nothing, so the postage
     * dialog can no longer open.
     */
    private void hidePostageTip() {
        footerView.getShipView().setCompoundDrawables(null, null, null, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //-------请求----------

    private void loadData() {
        // Flags are cleared first so the popup cannot close on results from an earlier round. With
        // no network nothing is requested, and tapping the no-network view retries the whole load.
        resetFlags();
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            loadAddress();
            loadCoupons();
        } else {
            loader.getNoNetworkView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
        }
    }

    /**
     * The two coupon requests do not wait on each other; each sets its own flag.
     */
    private void loadCoupons() {
        loadShopCoupons();
        loadAllCoupons();
    }

    private void resetFlags() {
        postageDone = false;
        addressDone = false;
        couponDone = false;
        allCouponDone = false;
    }

    private void loadAddress() {
        AddressReq req = new AddressReq();
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<AddressResp[]>() {
                    @Override
                    public void onResult(AddressResp[] resp) {
                        // The loop stops at the first address with status 1; if none has it,
                        // address stays as it was before this response.
                        if (resp != null && resp.length >= 1) {
                            for (AddressResp addressResp : resp) {
                                //获取唯一的默认地址，在调用邮费接口
                                if (1 == addressResp.status) {
                                    address = addressResp;
                                    break;
                                }
                            }

                            if (address != null) {
                                // postageDone stays false here until the postage request's
                                // onFinish sets it, so the popup waits for postage too.
                                loadPostage(address.id);
                            } else {
                                //若不存在默认地址
                                postageDone = true;
                                LoadingUtils.dismiss();
                            }
                            // Binds the header even when no default address was found, passing
                            // null along.
                            setAddress(address);
                        } else {
                            Logger.error("httpAddress address error ");
                            // An empty or missing list still marks postage done, so the popup can
                            // close once addressDone is set.
                            postageDone = true;
                        }
                    }

                    @Override
                    public void showResultError(ResultModel resultModel) {
                        // On a server error the header is cleared and postage is marked done,
                        // because loadPostage will not run.
                        setAddress((AddressResp) null);
                        postageDone = true;
                        checkLoadingDone();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // addressDone is set in onFinish, so it is set after success as well as
                        // after a server error.
                        addressDone = true;
                        checkLoadingDone();
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                        // On a network error the retry tap reloads only the address and not the
                        // coupons.
                        loader.getNoNetworkView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadAddress();
                            }
                        });
                    }
                });

    }

    private void loadShopCoupons() {
        ShopUseCouponReq req = new ShopUseCouponReq();
        req.goods_info = goodsInfo;
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<ShopUseCouponResp[]>() {
                    @Override
                    public void onResult(ShopUseCouponResp[] resp) {
                        Logger.debug("onGMSuccess");
                        if (resp != null && resp.length >= 1) {
                            for (ShopUseCouponResp coupon : resp) {
                                // Groups coupons by shop_id. For example, coupons with shop_id a,
                                // a, b give {a: [c1, c2], b: [c3]}.
                                ArrayList<ShopUseCouponResp> couponRespArrays = shopCoupons.get(coupon.shop_id);
                                if (CollectionUtil.isNotEmpty(couponRespArrays)) {
                                    couponRespArrays.add(coupon);
                                } else {
                                    ArrayList<ShopUseCouponResp> newCouponRespArrays = new ArrayList<ShopUseCouponResp>();
                                    newCouponRespArrays.add(coupon);
                                    shopCoupons.put(coupon.shop_id, newCouponRespArrays);
                                }
                            }
                            // The adapter gets the map only when at least one coupon came back.
                            goodsAdapter.setCouponsByShop(shopCoupons);
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            Logger.error("httpCoupon data error ");
                        }
                    }

                    @Override
                    public void showResultError(ResultModel resultModel) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        couponDone = true;
                        checkLoadingDone();
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                    }
                });
    }

    private void loadAllCoupons() {
        AllUseCouponReq req = new AllUseCouponReq();
        req.goods_info = goodsInfo;
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<ShopUseCouponResp[]>() {
                    @Override
                    public void onResult(ShopUseCouponResp[] resp) {
                        if (resp != null && resp.length >= 1) {
                            allUseCoupons = (ArrayList<ShopUseCouponResp>) CollectionUtil.asList(resp);
                            //把所有合场优惠券放到footerview
                            MycartResp allUseCoupon = new MycartResp();
                            allUseCoupon.cp_id = "-1";
                            footerView.bindCoupons(allUseCoupon, allUseCoupons);
                            // With no order-wide coupons the money view gets a bottom padding of
                            // common_space, the same as in the error branches below.
                            if (!CollectionUtil.isNotEmpty(allUseCoupons)) {
                                int space = ResourceUtil.getDimensionPixelSize(R.dimen.common_space);
                                footerView.getMoneyView().setPadding(space, 0, space, space);
                            }
                        } else {
                            Logger.error("httpAllUseCoupon data error ");
                            int space = ResourceUtil.getDimensionPixelSize(R.dimen.common_space);
                            footerView.getMoneyView().setPadding(space, 0, space, space);
                        }
                    }

                    @Override
                    public void showResultError(ResultModel resultModel) {
                        int space = ResourceUtil.getDimensionPixelSize(R.dimen.common_space);
                        footerView.getMoneyView().setPadding(space, 0, space, space);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // allCouponDone is set even when the response was empty or failed.
                        allCouponDone = true;
                        checkLoadingDone();
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                    }
                });
    }

    /**
     * Prices postage for the given address id. On an error or network failure postage and
     * shopPostages keep their previous values.
     */
    private void loadPostage(int addressId) {
        PostageReq req = new PostageReq();
        req.goods_info = goodsInfo;
        req.address = addressId;
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<PostageResp>() {
                    @Override
                    public void onResult(PostageResp resp) {
                        postage = resp.postage;
                        shopPostages = resp.shop_postage;
                        //设置门店名称
                        if (CollectionUtil.isNotEmpty(shopPostages)) {
                            for (PostageItemModel item : shopPostages) {
                                for (MycartResp cart : carts) {
                                    // Each postage item takes the name and goods of the cart with
                                    // the same cp_id, so the dialog can list goods per shop.
                                    if (cart.cp_id.equals(item.cp_id)) {
                                        item.shop_name = cart.brands.name;
                                        item.cartGoodsModels = cart.goods_info;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        postageDone = true;
                        // refreshTotal runs after the postage call whatever its outcome, showing
                        // or hiding the postage tip by the current amount.
                        refreshTotal();
                        checkLoadingDone();
                        // Closes the loading dialog opened by onEvent(EditAddressParams) when
                        // postage is reloaded after an address edit.
                        LoadingUtils.dismiss();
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
     * Asks the server for the real value of an order-wide coupon and writes it into
     * selectedCoupon. It is called from onEvent(ShopUseCouponHolder) with selectedCoupon itself,
     * so the argument and the field are the same object.
     */
    private void loadCouponPrice(ShopUseCouponResp couponCartVaule) {
        CouponPriceReq req = new CouponPriceReq();
        req.goods_info = goodsInfo;
        req.all_coupon_id = couponCartVaule.id;
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<CouponPriceResp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingUtils.show(mContext);
                    }

                    @Override
                    public void onResult(CouponPriceResp resp) {
                        // The new price replaces the coupon's own price field, and recalcDiscount
                        // then adds it to discount.
                        selectedCoupon.price = ParseUtil.toFloat(resp.coupon_price);
                        footerView.getCouponView().setSelectedCoupon(selectedCoupon);
                        recalcDiscount();
                    }

                    @Override
                    public void showResultError(ResultModel resultModel) {
                        // On failure the coupon keeps its previous price, and discount keeps the
                        // value it had before this call.
                        ToastUtil.showToast("优惠券金额获取异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                        ToastUtil.showToast("优惠券金额获取异常");
                    }
                });
    }

    private void checkLoadingDone() {
        // Runs after each request finishes; the popup closes only on the call that finds all four
        // flags set.
        if (addressDone && couponDone && postageDone && allCouponDone) {
            loader.dismissPopup();
        }
    }

    /**
     * Sends the order with the address id, all goods, the shop coupons picked in the adapter and
     * the order comments.
     */
    void submitOrder() {
        if (address == null) {
            ToastUtil.show(R.string.error_address_null);
            return;
        }
        LoadingUtils.show(mContext);
        CreateOrderReq req = new CreateOrderReq();
        req.address = address.id;
        req.goods_info = goodsInfo;
        req.coupons = goodsAdapter.getSelectedCoupons();
        req.memo = goodsAdapter.getOrderComments();
        if (selectedCoupon != null) {
            req.all_coupon_id = selectedCoupon.id;
        } else {
            // 0 means that no order-wide coupon was picked.
            req.all_coupon_id = 0;
        }
        GMRequestClient.getInstance().request(mContext, req,
                new ResponseHandler<CreateOrderResp>() {
                    @Override
                    public void onResult(CreateOrderResp resp) {
                        // Tells other screens to refresh for the new order id, opens the success
                        // screen and closes this one so that back does not return to checkout.
                        EventBus.getDefault().post(new MineRefreshEvent(1, resp.order_id));
                        OrderSubmitSuccessActivity.start(mContext, resp.order_id);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingUtils.dismiss();
                    }
                });
    }

    //---------功能----------

    private void refreshTotal() {
        // Shows the postage tip only while postage is above 0.
        if (postage > 0) {
            showPostageTip();
        } else {
            hidePostageTip();
        }
        // The footer derives its own total from goods, postage and discount. For example, 30, 8
        // and 5 passed in give 33.
        footerView.setMoneyValues(goodsTotal, postage, discount);
        // The bar total copies the footer's formatted total text instead of computing its own.
        totalPriceView.setText(footerView.getMoneyView().getPriceAllView().getText().toString());
    }

    /**
     * Keeps address and the header in step; null clears both.
     */
    private void setAddress(AddressResp resp) {
        address = resp;
        headerView.bindAddress(resp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onEvent methods receive events only while this activity is registered, from onCreate
        // until onDestroy.
        EventBus.getDefault().register(this);//加入观察者
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //----------事件------------

    public void onEvent(TextHolder textHolder) {
        // A TextHolder must arrive before each ShopUseCouponHolder, since it names the group that
        // the coupon pick applies to.
        selectedCpId = textHolder.text;
    }

    /**
     * An order-wide pick ("-1") becomes selectedCoupon and is flagged in allUseCoupons. Any other
     * pick is flagged inside that shop's list in shopCoupons. Either way only the picked coupon
     * stays flagged as selected.
     */
    public void onEvent(ShopUseCouponHolder couponInfo) {
        ShopUseCouponResp couponCartVaule = couponInfo.shopUseCouponResp;
        if ("-1".equals(selectedCpId)) {
            selectedCoupon = couponCartVaule;
            if (CollectionUtil.isNotEmpty(allUseCoupons)) {
                for (ShopUseCouponResp couponWrapper : allUseCoupons) {
                    // For example, with order-wide coupon ids 3 and 7, picking 7 leaves 3
                    // unselected and 7 selected.
                    if (couponWrapper.id == selectedCoupon.id) {
                        couponWrapper.isSelected = true;
                    } else {
                        couponWrapper.isSelected = false;
                    }
                }
            }
            //类型1、2的优惠券需向服务器查询实际优惠金额
            if (1 == selectedCoupon.type || 2 == selectedCoupon.type) {
                loadCouponPrice(selectedCoupon);
            } else {
                // Other coupon types already carry their price, so they are shown without a server
                // query.
                footerView.getCouponView().setSelectedCoupon(selectedCoupon);
            }

        } else {
            ArrayList<ShopUseCouponResp> shopTemp =
                    shopCoupons.get(selectedCpId);
            // Coupons are matched by id, so only the one picked ends up flagged in that shop's
            // list.
            for (ShopUseCouponResp couponWrapper : shopTemp) {
                if (couponWrapper.id == couponCartVaule.id) {
                    couponWrapper.isSelected = true;
                } else {
                    couponWrapper.isSelected = false;
                }
            }
            goodsAdapter.notifyDataSetChanged();
        }
        // The discount is recalculated at once. For type 1 or 2 coupons it uses the old price
        // until loadCouponPrice answers and recalculates again.
        recalcDiscount();
    }

    /**
     * discount is the sum of the shop coupons picked in the adapter plus the order-wide coupon.
     * For example, shop coupons 5 and 3 and an order-wide 10 give 18.
     */
    private void recalcDiscount() {
        ArrayList<ShopUseCouponResp> selectedCoupons = goodsAdapter.getSelectedCoupons();
        discount = 0;
        for (ShopUseCouponResp coupon : selectedCoupons) {
            Logger.debug(coupon.toString());
            discount += coupon.price;
        }
        if (selectedCoupon != null) {
            discount += selectedCoupon.price;
        }
        refreshTotal();
    }

    /**
     * Copies the edited fields into address, creating one if there was none, rebinds the header
     * and reloads postage for the new id. The loading dialog shown here is closed in loadPostage's
     * onFinish.
     */
    public void onEvent(EditAddressParams addressParams) {
        if (address == null) {
            address = new AddressResp();
        }
        address.id = addressParams.editAddressReq.id;
        address.name = addressParams.editAddressReq.name;
        address.phone = addressParams.editAddressReq.phone;
        address.province = addressParams.editAddressReq.province;
        address.city = addressParams.editAddressReq.city;
        address.area = addressParams.editAddressReq.area;
        address.address = addressParams.editAddressReq.address;
        address.zip = addressParams.editAddressReq.zip;
        setAddress(address);

        //更新地址时，需要重新请求邮费接口
        if (addressParams.editAddressReq != null) {
            LoadingUtils.show(mContext);
            loadPostage(addressParams.editAddressReq.id);
        }
    }

    /**
     * When the removed address is the current one, the address is cleared and postage is reset to
     * 0. refreshTotal then hides the postage tip, and submitOrder refuses to send until an address
     * is set again.
     */
    public void onEvent(AddressHolder addressHolder) {
        if (address == null) {
            return;
        }
        //清除地址操作
        if (addressHolder.editAddressReq.id == address.id) {
            setAddress(null);
            postage = 0;
            shopPostages = null;
            refreshTotal();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is paused, using the title bar as the view.
        KeyboardUtil.hideKeyboard(mContext, titleBar);
    }
}

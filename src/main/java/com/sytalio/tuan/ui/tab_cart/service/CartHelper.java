/*
 * Sends add-to-cart and edit-cart requests and keeps a small in-memory and preference-backed
 * picture of the cart. addGoods and addGoodsItem wrap their input in a one-element list and pass
 * it to addGoodsList, which requires login before posting a CartReq. On success, both add and edit
 * set cartChanged and post a ContainerHolder.EmptyMarker on the default EventBus. Add also updates
 * the stored badge count using cachedSkuIds, which refreshCartCache rebuilds from a full cart
 * listing. The count lives in preferences under KEY_CART_NUM, while cachedCarts and cachedSkuIds
 * are process-wide static state.
 */
package com.sytalio.tuan.ui.tab_cart.service;

import android.content.Context;

import com.gm.b.context.AppContext;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.StorageUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.cart.AddCartGoodsModel;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.cart.CartReq;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.event.ContainerHolder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理提交购物车请求以及缓存操作
 */
public class CartHelper {

    /**
     * Computed once when the class is initialised, so AppContext must already hold a context
     * before CartHelper is first touched.
     */
    public static final String cartFilePath = StorageUtil.getDiskCacheDir(AppContext.getContext(), "cart") + File.separator + "gm_act.cart";

    public static boolean cartChanged = true; //购物车数据是否有变化,默认有变化
    static ArrayList<MycartResp> cachedCarts = new ArrayList<MycartResp>();
    /**
     * Used as a set, with each key mapped to itself; it records the sku ids already counted in the
     * stored cart total.
     */
    static HashMap<String, String> cachedSkuIds = new HashMap<String, String>();

    /**
     * 加入购物车
     *
     * @param context  上下文
     * @param goodsId  商品ID
     * @param quantity 要添加的数量
     * @param skuId    sku_id
     */
    public static void addGoods(Context context, String goodsId, int quantity, String skuId) {
        AddCartGoodsModel addCartItem = new AddCartGoodsModel();
        addCartItem.goods_id = goodsId;
        addCartItem.quantity = quantity;
        addCartItem.sku_id = skuId;
        addGoodsItem(context, addCartItem);
    }

    /**
     * 加入购物车
     *
     * @param context 上下文
     * @param item    要添加的商品属性
     */
    public static void addGoodsItem(Context context, AddCartGoodsModel item) {
        ArrayList<AddCartGoodsModel> items = new ArrayList<>();
        items.add(item);
        addGoodsList(context, items);
    }

    /**
     * 加入购物车
     *
     * @param context 上下文
     * @param items   要添加的商品属性
     */
    public static void addGoodsList(Context context, final ArrayList<AddCartGoodsModel> items) {
        // When requireLogin returns false, nothing is sent and the stored count is left as it was.
        if (!LoginUtils.requireLogin(context)) {
            return;
        }

        CartReq req = new CartReq();
        req.items = items;
        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object object) {
                    handleAddSuccess((ResultModel) object);
            }

            public void handleAddSuccess(ResultModel resultModel) {
                ToastUtil.show(R.string.cart_add_success);
                //更新购物车
                CartHelper.cartChanged = true;
                // Starts by assuming every item is a new cart line, then takes one back for each
                // sku already known. Example: stored count 3, adding skus A and B with A already
                // cached gives 3 + 2 - 1 = 4, and B is recorded. The same sku twice in one call is
                // also counted once, because the first occurrence is put into the map before the
                // second is checked.
                int cartNum = getCartCount() + items.size();
                // 已在购物车中的sku不重复计数
                for (AddCartGoodsModel item : items) {
                    if (CartHelper.cachedSkuIds.containsKey(item.sku_id)) {
                        cartNum = cartNum - 1;
                    } else {
                        CartHelper.cachedSkuIds.put(item.sku_id, item.sku_id);
                    }
                }

                saveCartCount(cartNum);
                //通知购物车更新
                EventBus.getDefault().post(new ContainerHolder.EmptyMarker());
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
            }
        });
    }

    /**
     * Sends the items as a CartReq like addGoodsList does, but without a login check. On success
     * it only marks the cart changed and posts the refresh event; the stored count and
     * cachedSkuIds are not touched.
     */
    public static void editCartItems(Context context, final ArrayList<AddCartGoodsModel> items) {
        CartReq req = new CartReq();
        req.items = items;
        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object object) {
                   handleEditSuccess((ResultModel)object);
            }

            public void handleEditSuccess(ResultModel resultModel ) {
                ToastUtil.show(R.string.cart_edit_success);
                //更新购物车
                CartHelper.cartChanged = true;
                EventBus.getDefault().post(new ContainerHolder.EmptyMarker());
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
            }
        });
    }

    public static final String KEY_CART_NUM = "key_cart_num";

    public static void saveCartCount(int cartCount) {
        // The int is boxed before it is handed to putInt2.
        PrefsUtils.getInstance().putInt2(KEY_CART_NUM, Integer.valueOf(cartCount));
    }

    public static int getCartCount() {
        return PrefsUtils.getInstance().getInt(KEY_CART_NUM);
    }


    /**
     * Keeps the passed list itself as cachedCarts and rebuilds cachedSkuIds from the sku_id of
     * every goods entry in every cart, so later adds are counted against this listing. The sku map
     * is cleared first, so an empty list leaves it empty.
     */
    public static void refreshCartCache(ArrayList<MycartResp> mycartResps) {
        CartHelper.cachedCarts = mycartResps;
        cachedSkuIds.clear();
        if (CollectionUtil.isNotEmpty(CartHelper.cachedCarts)) {
            for (MycartResp mycart : CartHelper.cachedCarts) {
                for (CartGoodsModel good : mycart.goods_info) {
                    cachedSkuIds.put(good.sku_id, good.sku_id);
                }
            }
        }
    }
}

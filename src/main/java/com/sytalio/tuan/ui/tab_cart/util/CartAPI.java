/*
 * Static cart helpers. The add overloads wrap one item or one model into a list and end in a
 * single CartReq post, sent only after a login check; edit posts the same request type without
 * that check. On success both show a toast, set sIsChanged and post CartEvent.AddSuccess. The cart
 * item count is cached in preferences under KEY_CART_NUM.
 */
package com.sytalio.tuan.ui.tab_cart.util;

import android.content.Context;

import com.gm.b.context.AppContext;
import com.gm.b.util.StorageUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.cart.AddCartGoodsModel;
import com.sytalio.tuan.entity.cart.CartReq;
import com.sytalio.tuan.event.CartEvent;
import com.gm.login.auth.LoginUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class CartAPI {

    public static final String KEY_CART_NUM = "key_cart_num";

    /**
     * Set to true by init and by each successful add or edit; nothing in this class sets it to
     * false.
     */
    public static boolean sIsChanged = true;    // 是否改变

    public static final String CART_LOCAL_FILE_NAME = "gm_act.cart";
    /**
     * Computed once when the class loads, so AppContext must already hold a context by then.
     */
    public static final String CART_LOCAL_FILE_PATH = StorageUtil.getDiskCacheDir(AppContext.getContext(), "cart") + File.separator + CART_LOCAL_FILE_NAME;

    public static void init() {
        sIsChanged = true;
    }


    public static void add(Context mContext, String goods_id, int quantity, String sku_id) {
        AddCartGoodsModel addModel = new AddCartGoodsModel();
        addModel.goods_id = goods_id;
        addModel.quantity = quantity;
        addModel.sku_id = sku_id;

        add(mContext, addModel);
    }

    public static void add(Context mContext, AddCartGoodsModel model) {
        ArrayList<AddCartGoodsModel> list = new ArrayList<AddCartGoodsModel>();
        list.add(model);
        add(mContext, list);
    }

    /**
     * If the login check fails, nothing is posted and no event is sent.
     */
    public static void add(Context mContext, final ArrayList<AddCartGoodsModel> list) {
        if (LoginUtils.requireLogin(mContext)) {
            CartReq req = new CartReq();
            req.items = list;
            GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
                @Override
                public void onGMSuccess(ResultModel data) {
                    ToastUtil.show(R.string.cart_add_success);
                    sIsChanged = true;
                    EventBus.getDefault().post(new CartEvent.AddSuccess());
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // Falls through to the default failure handling of GMApiHandler.
                    super.onGMFail(resultModel);
                }
            });
        }
    }

    /**
     * Sends the same CartReq as add and posts the same AddSuccess event, so subscribers treat
     * edits like adds; only the toast text differs.
     */
    public static void edit(Context mContext, final ArrayList<AddCartGoodsModel> list) {
        CartReq req = new CartReq();
        req.items = list;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel data) {
                ToastUtil.show(R.string.cart_edit_success);
                sIsChanged = true;
                EventBus.getDefault().post(new CartEvent.AddSuccess());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    //保存购物车商品数量
    public static void saveCartNum(int num) {
        // Read back by getCartNum under the same key.
        PrefsUtils.getInstance().putInt2(CartAPI.KEY_CART_NUM, num);
    }

    //获取购物车商品数量
    public static int getCartNum() {
        return PrefsUtils.getInstance().getInt(CartAPI.KEY_CART_NUM);
    }

}

/*
 * Button that adds the chosen SKU and quantity of a product to the cart. bind stores the product
 * and installs the click handler. setIsAvailable records whether the address can be delivered to
 * and restyles the button. setSku and reset hold the current selection. A click runs addToCart,
 * which calls CartHelper.addGoods, shows a toast explaining why it cannot, or asks the listener to
 * open SKU selection.
 */
package com.sytalio.tuan.ui.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.ui.tab_cart.service.CartHelper;

public class AddCartView extends Button {
    private boolean deliverable = false;

    private GoodsDetailResp goodsDetail;
    private SkuModel sku;
    /**
     * Stays 0 until setSku or reset runs, and addToCart rejects 0 with a toast.
     */
    private int quantity;
    private boolean skuSelectable;

    Context context;
    OnSkuRequiredListener listener;


    public AddCartView(Context context) {
        super(context);
        initContext(context);
    }


    public AddCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public AddCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public interface OnSkuRequiredListener {
        void onSkuRequired();
    }

    public void bind(GoodsDetailResp goodsDetail, boolean skuSelectable) {
        this.goodsDetail = goodsDetail;
        this.skuSelectable = skuSelectable;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });
    }

    /**
     * The button look is recomputed only here and reads goodsDetail at that moment, so a product
     * bound afterwards is not reflected until the next call.
     */
    public void setIsAvailable(boolean deliverable) {
        this.deliverable = deliverable;
        updateButtonState();
    }

    public void setSku(SkuModel sku, int quantity) {
        this.sku = sku;
        this.quantity = quantity;
    }

    public void reset() {
        sku = null;
        quantity = 1;
    }

    private void updateButtonState() {
        // If delivery is off, no product is bound, or total stock is 0 or less, the button is
        // selected with deep-3 text; otherwise it is unselected with white text.
        if (!deliverable || goodsDetail == null || goodsDetail.total_stock <= 0) {
            //加入购物车按钮
            setSelected(true);
            setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_3));
        } else {
            setSelected(false);
            setTextColor(ResourceUtil.getColor(R.color.white));
        }
    }

    public void setOnAddCartClickListener(OnSkuRequiredListener listener) {
        this.listener = listener;
    }

    private void addToCart() {
        // With a SKU, the checks run in order: stock, quantity, delivery, login. For example,
        // quantity 0 at an undeliverable address shows only the quantity toast.
        if (sku != null) {// sku已选择
            if (goodsDetail != null && sku.stock > 0) {
                if (quantity <= 0) {
                    ToastUtil.show("商品数量不能为0!");
                    return;
                }

                if (!deliverable) {
                    ToastUtil.show("地址不可配送!");
                    return;
                }

                // When requireLogin returns false, nothing is added.
                if (!LoginUtils.requireLogin(context))
                    return;

                CartHelper.addGoods(context, String.valueOf(goodsDetail.goods_id), quantity, String.valueOf(sku.id));
            } else {
                ToastUtil.show(ResourceUtil.getString(R.string.add_cart_error));
            }
        } else { //还未选择sku
            // With no SKU yet, a click does nothing when the address cannot be delivered to.
            // Otherwise the listener is asked for a SKU if selection is allowed, or a toast is
            // shown.
            if (deliverable){ //可配送
                if(skuSelectable){ //可选择sku
                    if (listener != null) {
                        listener.onSkuRequired();
                    }
                }else {
                    ToastUtil.show(ResourceUtil.getString(R.string.choose_sku_error));
                }
            }
        }
    }
}

/*
 * Renders a shopping cart as one list row per shop: a shop header with a checkbox, then a nested
 * container that holds a divider and a goods row for each goods item, and each goods row holds its
 * own gift rows. Selection lives on the model objects (brands.isSelected and goods.isSelected).
 * Checkbox clicks change those flags, recompute the shop flag, call notifyDataSetChanged and then
 * tell the CartChangeListener. Two flags steer every bind: normalMode false (settle mode) hides
 * all checkboxes, and editMode swaps goods rows to quantity editors and lets status 1 and 2 goods
 * stay selectable. Quantity edits pile up in addCartGoods until a caller drains them with
 * getAndClearAddCartGoods, and getSelectedCartList builds per-shop copies holding only the
 * selected goods.
 */
package com.sytalio.tuan.ui.tab_cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;
import com.sytalio.tuan.entity.cart.AddCartGoodsModel;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.cart.CartSkuModel;
import com.sytalio.tuan.entity.cart.GiftInfoModel;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.ui.coupon.DoleCouponActivity;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.order.views.PayCenterCouponView;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.AddAndReduceView;
import com.sytalio.tuan.views.CheckImageView;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller share
     * one list. getCount tolerates null, but the other methods iterate it directly.
     */
    public ArrayList<MycartResp> cartList = new ArrayList<MycartResp>();
    /**
     * Starts true. Click listeners left on recycled views also read it when clicked, not only when
     * bound.
     */
    private boolean normalMode = true;  // 正常模式 true, 结算 false
    /**
     * Starts false.
     */
    private boolean editMode;  // 编辑模式  true, 非编辑模式 false

    Context context;
    CartChangeListener listener;

    /**
     * Cleared and refilled on each getSelectedCartList call, so callers always get this same
     * instance and its contents change on the next call.
     */
    ArrayList<MycartResp> selectedCartList = new ArrayList<MycartResp>(); // 选中商品的购物车列表
    /**
     * Reassigned for every shop inside getSelectedCartList, so each copied shop gets its own list.
     * After the call it points to the last shop's list.
     */
    ArrayList<CartGoodsModel> selectedGoods = new ArrayList<CartGoodsModel>();// 用于临时保存数据,如局部变量的集合
    /**
     * Holds at most one entry per goods_id and sku_id pair. It is replaced by a fresh list when
     * edit mode is entered and emptied by getAndClearAddCartGoods.
     */
    public ArrayList<AddCartGoodsModel> addCartGoods = new ArrayList<AddCartGoodsModel>();   // 编辑模式下数量改变的商品list

    public CartAdapter(Context context, ArrayList<MycartResp> data) {
        this.context = context;
        this.cartList = data;
    }

    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shops with no selected goods are left out. Example: shop A with a1 selected and a2 not, and
     * shop B with nothing selected, gives one copy of A whose goods_info is [a1].
     */
    public ArrayList<MycartResp> getSelectedCartList() {
        selectedCartList.clear();
        for (MycartResp cartInfoModel : cartList) {
            selectedGoods = new ArrayList<CartGoodsModel>();
            for (CartGoodsModel goods : cartInfoModel.goods_info) {
                if (goods.isSelected) {
                    selectedGoods.add(goods);
                }
            }
            if (CollectionUtil.isNotEmpty(selectedGoods)) {
                try {
                    // goods_info is assigned on the clone, so the shop in cartList keeps its full
                    // goods list. If clone throws, that shop is logged and skipped.
                    MycartResp model = (MycartResp) cartInfoModel.clone();
                    model.goods_info = selectedGoods;
                    selectedCartList.add(model);
                } catch (Exception e) {
                    Logger.error("getSelectedCartList %s", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return selectedCartList;
    }

    /**
     * 获取并清除加减商品的数量列表
     */
    public ArrayList<AddCartGoodsModel> getAndClearAddCartGoods() {
        // Entries whose quantity is 0 are dropped from the result. Because addCartGoods is emptied
        // afterwards, a second call in a row returns an empty list.
        ArrayList<AddCartGoodsModel> list = new ArrayList<AddCartGoodsModel>();
        for (AddCartGoodsModel addCartGoodsModel : addCartGoods) {
            if (addCartGoodsModel.quantity != 0) {
                list.add(addCartGoodsModel);
            }
        }
        addCartGoods.clear();
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing.
        return cartList != null ? cartList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCartItem(position);
    }

    public MycartResp getCartItem(int position) {
        return cartList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell shops apart.
        return 0;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
        // Redraws every row, because every bind reads normalMode.
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode throws away any unread quantity changes. Leaving it keeps them, so
        // the caller can still drain them afterwards.
        if (this.editMode) {
            // 进入编辑模式, 清空数量改变的商品列表
            addCartGoods = new ArrayList<AddCartGoodsModel>();
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ShopViewHolder holder = null;
        if (view == null) {
            // A recycled view keeps its ShopViewHolder in its tag. bindShopHolder then rebinds
            // everything, including the nested goods and gift rows.
            view = View.inflate(context, R.layout.cart_adapter, null);
            holder = createShopViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ShopViewHolder) view.getTag();
        }
        bindShopHolder(holder, position);
        return view;
    }

    /**
     * 创建店铺的viewholder
     */
    private ShopViewHolder createShopViewHolder(View view) {
        // Finds only the shop-level views; the goods rows are built later in bindGoodsList.
        final ShopViewHolder holder = new ShopViewHolder();
        holder.checkBox = (CheckImageView) ViewHolder.findView(view, R.id.cb_shop_name);
        holder.shopIcon = (ImageView) ViewHolder.findView(view, R.id.iv_shop_icon);
        holder.shopNameText = (TextView) ViewHolder.findView(view, R.id.tv_shop_name);
        holder.goodsContainer = (LinearLayout) ViewHolder.findView(view, R.id.ll_container);
        holder.shopItemLayout = (LinearLayout) ViewHolder.findView(view, R.id.ll_cart_shop_item);
        holder.holdPositionText = (TextView) ViewHolder.findView(view, R.id.tv_hold_position);
        holder.getCouponText = (TextView) ViewHolder.findView(view, R.id.tv_get_coupon);
        holder.couponView = (PayCenterCouponView) ViewHolder.findView(view, R.id.coupon_view);
        return holder;
    }

    /**
     * 创建商品的viewHolder
     */
    private GoodsViewHolder createGoodsViewHolder(View view) {
        final GoodsViewHolder holder = new GoodsViewHolder();
        holder.checkBox = (CheckImageView) ViewHolder.findView(view, R.id.cb_goods);

        holder.nameText = (TextView) ViewHolder.findView(view, R.id.tv_goods_name);
        holder.priceText = (TextView) ViewHolder.findView(view, R.id.tv_price);
        holder.quantityText = (TextView) ViewHolder.findView(view, R.id.tv_quantity);
        holder.skuText = (TextView) ViewHolder.findView(view, R.id.tv_sku);
        holder.icon = (ImageView) ViewHolder.findView(view, R.id.iv_goods);
        holder.giftContainer = (LinearLayout) ViewHolder.findView(view, R.id.ll_goods_container);

        holder.normalLayout = (RelativeLayout) ViewHolder.findView(view, R.id.rl_goods_layout_in_normal);
        holder.editLayout = (RelativeLayout) ViewHolder.findView(view, R.id.rl_goods_layout_in_edit);
        holder.countView = (AddAndReduceView) ViewHolder.findView(view, R.id.ar_goods_count);
        holder.holdPositionText = (TextView) ViewHolder.findView(view, R.id.tv_goods_hold_position);
        holder.statusText = (TextView) ViewHolder.findView(view, R.id.tv_goods_status);
        return holder;
    }


    /**
     * 创建赠送物品的viewHolder
     */
    private GiftViewHolder createGiftViewHolder(View view) {
        GiftViewHolder holder = new GiftViewHolder();
        holder.giftName = (TextView) ViewHolder.findView(view, R.id.tv_gift_name);
        holder.giftQuantity = (TextView) ViewHolder.findView(view, R.id.tv_gift_quantity);
        return holder;
    }

    /**
     * 设置全部的选中状态
     */
    public void selectAll(boolean b) {
        // The shop flag always takes b, but the goods go through setGoodsSelected. So outside edit
        // mode, selectAll(true) leaves goods with a non-zero status unselected while their shop is
        // still marked selected.
        for (MycartResp info : cartList) {
            info.brands.isSelected = b;
            for (CartGoodsModel g : info.goods_info) {
                setGoodsSelected(g, b);
            }
        }
        notifyDataSetChanged();
    }

    private void setGoodsSelected(CartGoodsModel g, boolean b) {
        // Status 0 goods take b. Any other status takes b only in edit mode and is forced to false
        // otherwise.
        if (0 == g.getGoodsStatus()) {
            g.isSelected = b;
        } else {
            // 是否是编辑模式
            if (editMode) {
                g.isSelected = b;
            } else {
                g.isSelected = false;
            }
        }
    }

    /**
     * 设置该店铺下的所有商品的选择状态
     */
    private void setShopGoodsSelected(ShopViewHolder holder, int position, boolean b) {
        // An empty or null goods list changes nothing and skips the redraw. Otherwise the redraw
        // rebinds every checkbox from the updated flags.
        ArrayList<CartGoodsModel> goodsList = cartList.get(position).goods_info;
        if (CollectionUtil.isNotEmpty(goodsList)) {
            for (CartGoodsModel goods : goodsList) {
                setGoodsSelected(goods, b);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 根据商品的选择状态更新店铺的选择状态
     */
    private void updateShopSelectedStatus(ShopViewHolder holder, int position) {
        // The shop counts as selected unless one of its goods is both selectable and unselected; a
        // goods is selectable in edit mode or when its status is 0. Example: outside edit mode,
        // [status 0 selected, status 1 unselected] gives true. The same list in edit mode gives
        // false.
        MycartResp cartInfoModel = cartList.get(position);
        ArrayList<CartGoodsModel> goodsList = cartInfoModel.goods_info;
        if (CollectionUtil.isNotEmpty(goodsList)) {
            boolean isShopSelected = true;
            for (CartGoodsModel model : goodsList) {
                Logger.debug("checkShopSelectedStatusByGoods model.isSelected %s", model.isSelected);
                if (!model.isSelected && (editMode || 0 == model.getGoodsStatus())) {
                    // model.isSelected is always false at this point, so this stores false.
                    isShopSelected = model.isSelected;
                    break;
                }
            }
            // 设置店铺头的选择状态
            cartInfoModel.brands.isSelected = isShopSelected;
            // Redraws so the shop header checkbox shows the new flag.
            notifyDataSetChanged();
        } else {
            Logger.warn("checkShopSelectedStatusByGoods list is null");
        }
    }

    /**
     * Runs on every getView. It sets the header checkbox first and then binds the goods list,
     * because bindGoodsList may override the header checkbox visibility when no goods is
     * selectable. The coupon hint is set last.
     */
    private void bindShopHolder(final ShopViewHolder holder, final int position) {
        final MycartResp cartInfoModel = cartList.get(position);
        final BrandstreetResp brands = cartInfoModel.brands;

        // 只有正常模式才可以选择
        if (normalMode) {
            holder.holdPositionText.setVisibility(View.GONE);
            //checkBox
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(brands.isSelected);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the view, reads the new state back and copies it to
                    // brands.isSelected before the goods are made to follow it.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    brands.isSelected = holder.checkBox.isChecked();
                    //设置商品选择状态
                    setShopGoodsSelected(holder, position, holder.checkBox.isChecked());
                    if (listener != null) {
                        listener.onCartChanged();
                    }
                }
            });
            //点击进入店铺
            holder.shopItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when clicked, since this listener stays on the recycled view after
                    // the mode changes.
                    if (normalMode && !editMode) {
                        ShopActivity.start(context, brands.id, brands.name);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // INVISIBLE keeps the placeholder's space while the checkbox is GONE.
            holder.holdPositionText.setVisibility(View.INVISIBLE);
        }

        holder.shopNameText.setText(brands.name);
        bindGoodsList(holder, position, cartInfoModel);

        // 是否可领取店铺优惠券的提示
        if (normalMode) {
            // 正常模式
            holder.couponView.setVisibility(View.GONE);
            // The hint is hidden in edit mode but its click listener is still set. The cp_id is
            // converted with ParseUtil.toInt before the coupon screen opens.
            if (cartInfoModel.isCanGetCoupon()) {
                if (!editMode) {
                    holder.getCouponText.setVisibility(View.VISIBLE);
                } else {
                    holder.getCouponText.setVisibility(View.GONE);
                }
                holder.getCouponText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoleCouponActivity.start(context, ParseUtil.toInt(cartInfoModel.cp_id));
                    }
                });
            } else {
                holder.getCouponText.setVisibility(View.GONE);
            }

        } else {
            // 结算模式
            holder.shopNameText.setCompoundDrawables(null, null, null, null); //去掉店铺名的图标
            // Called only in settle mode, after the goods rows are bound.
            onShopBindFinished(holder, position, cartInfoModel);
            holder.getCouponText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing here; a subclass can override it to fill views such as couponView for each
     * shop.
     */
    public void onShopBindFinished(ShopViewHolder holder, int position, MycartResp cartInfoModel) {

    }

    /**
     * 设置店铺的商品列表
     */
    private void bindGoodsList(final ShopViewHolder holder, final int position, final MycartResp cartInfoModel) {
        // A shop with no goods clears its goods views and returns.
        ArrayList<CartGoodsModel> goodsInfo = cartInfoModel.goods_info;
        if (!CollectionUtil.isNotEmpty(goodsInfo)) {
            holder.goodsContainer.removeAllViews();
            Logger.warn("loadViewHolderData goodsInfo is null" + cartInfoModel.brands.name);
            return;
        }
        Logger.debug("loadViewHolderData ll_shop_container child count " + holder.goodsContainer.getChildCount());
        Logger.debug("loadViewHolderData goodsInfo size " + goodsInfo.size());

        // The container's tag holds the GoodsViewHolder list from its last full build; the cast is
        // unchecked.
        ArrayList<GoodsViewHolder> goodsHolderList = (ArrayList<GoodsViewHolder>) holder.goodsContainer.getTag();

        // 判断各view是否还可复用
        boolean isHaveCache;
        Logger.debug("ll_shop_container getChildCount %s goodsInfo.size() %s  itemHolder.ll_shop_container.getTag() %s",
                holder.goodsContainer.getChildCount(), goodsInfo.size(), holder.goodsContainer.getTag() != null);
        // Each goods adds two children, a divider and its row, so the child count is halved.
        // Example: 3 goods needs 6 children. A recycled row from a 2-goods shop has 4 children,
        // and 4/2=2 is not 3, so it is rebuilt.
        isHaveCache = (holder.goodsContainer.getChildCount() / 2 == goodsInfo.size() && goodsHolderList != null);
        Logger.debug("ll_shop_container isHaveCache %s", isHaveCache);

        if (!isHaveCache) {
            holder.goodsContainer.removeAllViews();
            goodsHolderList = new ArrayList<GoodsViewHolder>();
        }

        //判断是否隐藏店铺选中按钮
        boolean allGone = true;
        for (int i = 0; i < goodsInfo.size(); i++) {
            GoodsViewHolder goodsHolder;
            View containerView;
            if (isHaveCache) {
                goodsHolder = goodsHolderList.get(i);
                // * 2 因为goodsContainer包括了goods和divide两个view
                containerView = holder.goodsContainer.getChildAt(i * 2 + 1);
            } else {
                containerView = View.inflate(context, R.layout.cart_goods_item, null);
                goodsHolder = createGoodsViewHolder(containerView);
                View divideView;
                // Only the first goods gets the first-position divider layout.
                if (i == 0) {
                    divideView = View.inflate(context, R.layout.cart_goods_list_divider_positon_1, null);
                } else {
                    divideView = View.inflate(context, R.layout.cart_goods_list_divider, null);
                }
                holder.goodsContainer.addView(divideView);
                holder.goodsContainer.addView(containerView);
                goodsHolderList.add(goodsHolder);
            }
            final CartGoodsModel goods = goodsInfo.get(i);

            ImageLoader.display(goods.image, goodsHolder.icon);

            // Edit mode hides the gifts and shows the quantity editor. Normal mode shows the name,
            // price, sku and gifts, and lets the row open goods details.
            if (isEditMode()) {
                goodsHolder.giftContainer.setVisibility(View.GONE);
                bindGoodsEdit(goodsHolder, goods, position);
            } else {
                goodsHolder.giftContainer.setVisibility(View.VISIBLE);
                CartGoodsModel product = goods;
                bindGoodsNormal(goodsHolder, product, position);
                bindGiftList(goodsHolder, product);

                containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (normalMode && !editMode) {
                            GoodsDetailsActivity.start(context, goods.goods_id);
                        }

                    }
                });
            }

            // 正常模式
            final GoodsViewHolder checkedHolder = goodsHolder;
            if (normalMode) {
                goodsHolder.holdPositionText.setVisibility(View.GONE);
                goodsHolder.checkBox.setVisibility(View.VISIBLE);

                // The status comments mark 1 as off shelf and 2 as out of stock. Both grey out the
                // row, and any other status restores the normal colors.
                int goodsStatus = goods.getGoodsStatus();
                // checkBox
                if (1 == goodsStatus) {
                    // 商品下架
                    goodsHolder.statusText.setVisibility(View.VISIBLE);
                    //在编辑模式下，商品失效状态下需响应选择事件
                    if (editMode) {
                        goodsHolder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        goodsHolder.checkBox.setVisibility(View.INVISIBLE);
                        // Binding writes to the model here: outside edit mode a disabled goods
                        // loses its selection, and getSelectedCartList will leave it out.
                        goods.isSelected = false;
                    }
                    goodsHolder.statusText.setText(R.string.goods_status_off);
                    containerView.setBackgroundResource(R.color.cart_disabled_bg);
                    goodsHolder.nameText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                    goodsHolder.priceText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                    goodsHolder.quantityText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                } else if (2 == goodsStatus) {
                    // 库存不足
                    goodsHolder.statusText.setVisibility(View.VISIBLE);
                    //在编辑模式下，商品失效状态下需响应选择事件
                    if (editMode) {
                        goodsHolder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        goodsHolder.checkBox.setVisibility(View.INVISIBLE);
                        goods.isSelected = false;
                    }
                    goodsHolder.statusText.setText(R.string.goods_status_no_stock);
                    containerView.setBackgroundResource(R.color.cart_disabled_bg);
                    goodsHolder.nameText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                    goodsHolder.priceText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                    goodsHolder.quantityText.setTextColor(ResourceUtil.getColor(R.color.cart_disabled_txt));
                } else {
                    goodsHolder.statusText.setVisibility(View.GONE);
                    // Setting VISIBLE again matters because a recycled row may have been disabled
                    // before.
                    goodsHolder.checkBox.setVisibility(View.VISIBLE);
                    containerView.setBackgroundResource(R.color.white);
                    goodsHolder.nameText.setTextColor(ResourceUtil.getColor(R.color.text_dark));
                    goodsHolder.priceText.setTextColor(ResourceUtil.getColor(R.color.theme_1));
                    goodsHolder.quantityText.setTextColor(ResourceUtil.getColor(R.color.text_light_views));
                    if (allGone) {
                        allGone = false;
                    }
                }
                // Set after any forced clearing above, so the box matches the model.
                goodsHolder.checkBox.setChecked(goods.isSelected);
                goodsHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the box, then updateShopSelectedStatus recomputes the shop flag
                        // and redraws before the listener is called.
                        checkedHolder.checkBox.setChecked(!checkedHolder.checkBox.isChecked());
                        goods.isSelected = checkedHolder.checkBox.isChecked();
                        // 更新购物车item的状态
                        updateShopSelectedStatus(holder, position);

                        if (listener != null) {
                            listener.onCartChanged();
                        }
                    }
                });
            } else {
                // 结算模式,隐藏
                goodsHolder.holdPositionText.setVisibility(View.INVISIBLE);
                goodsHolder.checkBox.setVisibility(View.GONE);
            }
        }
        if (allGone && normalMode) {
            // When every goods is disabled, the header checkbox shows only in edit mode. Otherwise
            // it keeps the visibility that bindShopHolder gave it.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        }

        if (!isHaveCache) {
            // Only a rebuild stores a new list; on reuse the tag already holds the same holders.
            holder.goodsContainer.setTag(goodsHolderList);
        }
    }

    /**
     * 正常模式显示商品
     */
    private void bindGoodsNormal(GoodsViewHolder holder, CartGoodsModel product, int position) {
        // A null product leaves the row showing whatever it held from its last bind.
        if (product == null) {
            Logger.warn("showGoodsNormal is null");
            return;
        }
        holder.editLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.VISIBLE);

        holder.nameText.setText(product.goods_name);
        // The money symbol resource is put before the value from MoneyFormatter.formatPrice.
        holder.priceText.setText(ResourceUtil.getString(R.string.money_symbol) + MoneyFormatter.formatPrice(product.unit_price));
        //quantityText 数量
        holder.quantityText.setText("x" + product.getQuantity());
        //skuText
        CartSkuModel skuproperty = product.skuproperty;
        String sku = "";
        // A missing or blank sku still sets an empty text, so a recycled row does not show the
        // previous goods' sku.
        if (skuproperty != null && !StringUtil.isBlank(skuproperty.name)) {
            sku = skuproperty.name;
        }
        holder.skuText.setText(sku);
    }

    /**
     * 编辑模式显示商品
     */
    private void bindGoodsEdit(final GoodsViewHolder itemHolder, final CartGoodsModel goods, int position) {
        // editLayout
        itemHolder.editLayout.setVisibility(View.VISIBLE);
        itemHolder.normalLayout.setVisibility(View.GONE);

        // The editor gets the current quantity and the stock value.
        itemHolder.countView.setData(goods.getQuantity(), goods.stock);
        itemHolder.countView.setOnNumChangedListener(new AddAndReduceView.OnNumChangedListener() {
            @Override
            public void onNumChanged(int quantity, int tempQuantity) {
                // The model quantity is updated on every change, even when tempQuantity is 0 and
                // nothing is recorded.
                goods.setQuantity(quantity);
                if (listener != null) {
                    listener.onCartChanged();
                }
                if (tempQuantity != 0) {
                    Logger.debug("numChanged  " + goods.goods_name + "  " + tempQuantity);
                    // At most one entry is kept per goods_id and sku_id, and a later change
                    // overwrites the earlier tempQuantity. The match is on both goods_id and sku_id.
                    boolean replace = false;
                    for (AddCartGoodsModel addCartGoodsModel : addCartGoods) {
                        // 替换
                        if (String.valueOf(goods.goods_id).equals(addCartGoodsModel.goods_id)
                                && String.valueOf(goods.sku_id).equals(String.valueOf(addCartGoodsModel.sku_id))) {
                            addCartGoodsModel.quantity = tempQuantity;
                            replace = true;
                            break;
                        }
                    }
                    if (!replace) {
                        // The first change for this goods and sku pair adds a new entry.
                        AddCartGoodsModel addCartGoodsModel = new AddCartGoodsModel();
                        addCartGoodsModel.goods_id = String.valueOf(goods.goods_id);
                        addCartGoodsModel.sku_id = goods.sku_id;
                        addCartGoodsModel.quantity = tempQuantity;
                        addCartGoods.add(addCartGoodsModel);
                    }
                }


            }
        });
    }

    /**
     * 显示商品的赠品列表
     */
    private void bindGiftList(GoodsViewHolder itemHolder, CartGoodsModel item) {
        // Goods without gifts clear the gift container and return.
        if (!CollectionUtil.isNotEmpty(item.giftinfo)) {
            itemHolder.giftContainer.removeAllViews();
            return;
        }
        ArrayList<GiftInfoModel> giftList = item.giftinfo;

        // The tag holds the GiftViewHolder list from this container's last full build.
        ArrayList<GiftViewHolder> giftHolderList = (ArrayList<GiftViewHolder>) itemHolder.giftContainer.getTag();

        // 各view是否还可复用
        boolean isHaveCache;
        // Gift rows have no dividers, so the child count is compared to the gift count directly.
        // Example: 2 gifts with 2 children and a tag means the rows are reused.
        isHaveCache = (itemHolder.giftContainer.getChildCount() == giftList.size()) && giftHolderList != null;

        if (!isHaveCache) {
            itemHolder.giftContainer.removeAllViews();
            giftHolderList = new ArrayList<GiftViewHolder>();
        }

        for (int i = 0; i < giftList.size(); i++) {
            GiftViewHolder giftHolder;
            if (isHaveCache) {
                giftHolder = giftHolderList.get(i);
            } else {
                View convertView = View.inflate(context, R.layout.cart_gift_item, null);
                giftHolder = createGiftViewHolder(convertView);
                itemHolder.giftContainer.addView(convertView);
                giftHolderList.add(giftHolder);
            }
            GiftInfoModel gift = giftList.get(i);
            giftHolder.giftName.setText(gift.name);
            // The gift count is shown with an "x" prefix, the same way as the goods quantity.
            giftHolder.giftQuantity.setText("x" + gift.nums);
        }
        if (!isHaveCache) {
            itemHolder.giftContainer.setTag(giftHolderList);
        }
    }


    /**
     * Public so onShopBindFinished overrides can receive it; couponView is its only public field.
     */
    public class ShopViewHolder {
        CheckImageView checkBox;
        ImageView shopIcon;
        TextView shopNameText;
        LinearLayout goodsContainer;
        LinearLayout shopItemLayout;//整个店铺控件
        TextView holdPositionText;
        TextView getCouponText;
        public PayCenterCouponView couponView;
    }

    /**
     * Holds both the normal and edit layouts; each bind shows one and hides the other.
     */
    class GoodsViewHolder {
        CheckImageView checkBox;
        TextView nameText;
        TextView priceText;
        TextView quantityText;
        TextView skuText;
        ImageView icon;
        LinearLayout giftContainer;

        RelativeLayout normalLayout;
        RelativeLayout editLayout;
        AddAndReduceView countView;

        TextView holdPositionText;
        TextView statusText;
    }

    /**
     * One holder per gift row, kept in a list in the gift container's tag.
     */
    class GiftViewHolder {
        TextView giftName;
        TextView giftQuantity;
    }
}

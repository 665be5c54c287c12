/*
 * Shows a bottom sheet where the user picks one SKU of a product and a quantity, then passes the
 * choice to an add-to-cart view and to event-bus listeners. setGoodsDetail must be called before
 * show, because show copies the product's SKUs and initViews reads the product's prices and stock.
 * Each SKU gets a toggle button whose id is its list index. Picking a SKU updates price, stock,
 * image and the cart view and posts a SkuChange; tapping the same SKU again restores product-level
 * values and posts EmptySkuItem. The quantity is bounded by the chosen SKU's stock, or by the
 * product's total stock when none is chosen, and the final choice is posted again on dismiss.
 */
package com.sytalio.tuan.ui.goods.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.event.SkuContainer;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SkuPopupWindow extends PopupWindow implements
        View.OnClickListener, PopupWindow.OnDismissListener {

    private Context context;

    private View contentView;

    private ImageView image;
    private TextView priceText;
    private TextView stockText;
    private ImageView closeButton;
    private Button subButton;
    private Button addButton;
    private EditText quantityEdit;
    private AddCartView addCartView;
    private FlowLayout skuLayout;
    private RelativeLayout dynamicLayout;

    /**
     * Set to the last tapped button; it is not cleared on deselect.
     */
    private SkuTextView selectedView;
    private SkuModel selectedSku;
    /**
     * Filled from goodsDetail by fillSkus. Its indexes match skuViews and the button ids.
     */
    private ArrayList<SkuModel> skuList = new ArrayList<SkuModel>();
    private List<SkuTextView> skuViews = new ArrayList<SkuTextView>();
    /**
     * A value of -1 means no SKU has been picked or restored yet.
     */
    int selectedIndex = -1;
    private GoodsDetailResp goodsDetail;
    SkuDismissListener callback;

    /**
     * Builds the content on each call and registers this window as its own dismiss listener, so
     * the callback passed here runs from onDismiss. The input mode settings resize the window when
     * the keyboard opens for the quantity field. fillSkus has to run before initViews, because the
     * buttons are built from skuList.
     */
    public void show(Activity context, SkuDismissListener callback) {
        this.context = context;
        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sku_popupwindow, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        update();

        setAnimationStyle(R.style.item_sku_animation);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        fillSkus(goodsDetail);
        initViews(contentView);

        setOnDismissListener(this);
    }

    /**
     * Has effect only after show has created the cart view; before that the call does nothing.
     */
    public void setAvailable(boolean isAvailable) {
        if (addCartView != null) addCartView.setIsAvailable(isAvailable);
    }

    /**
     * Appends every SKU of the product in order. It needs goodsDetail to be set and goods_sku to
     * be non-null.
     */
    private void fillSkus(GoodsDetailResp goodsDetail) {
        for (int i = 0; i < goodsDetail.goods_sku.size(); i++) {
            skuList.add(goodsDetail.goods_sku.get(i));
        }
    }

    /**
     * Wires the buttons and the quantity watcher, then builds the SKU buttons and shows
     * product-level values before any SKU is picked.
     */
    private void initViews(View root) {
        image = (ImageView) root.findViewById(R.id.iv_img);
        priceText = (TextView) root.findViewById(R.id.tv_price);
        stockText = (TextView) root.findViewById(R.id.tv_stock);
        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        subButton = (Button) root.findViewById(R.id.bt_sub_order);
        addButton = (Button) root.findViewById(R.id.bt_dish_add_order);
        quantityEdit = (EditText) root.findViewById(R.id.et_buy_count);

        addCartView = (AddCartView) root.findViewById(R.id.bt_add_cart);
        dynamicLayout = (RelativeLayout) root
                .findViewById(R.id.rl_dynamic_sku_properties);
        skuLayout = (FlowLayout) root.findViewById(R.id.fl_sku);

        quantityEdit.addTextChangedListener(new QuantityTextWatcher());

        closeButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        buildSkuButtons(skuLayout);
        updatePrice();
    }

    /**
     * The activity flag takes priority over the group flag. For example, is_activity 1 with
     * is_group 1 shows activity_price, and the group price is used only when is_activity is 0. The
     * header image comes from the first SKU, so goods_sku must not be empty. This runs at start
     * and again whenever a pick is cleared.
     */
    private void updatePrice() {
        if (goodsDetail.is_activity == 1) {
            priceText.setText(StringUtils.getString(R.string.sale_price,
                    MoneyFormatter.formatPrice(goodsDetail.activity_price)));
        } else if (goodsDetail.is_group == 1 && goodsDetail.is_activity == 0) {
            priceText.setText(StringUtils.getString(R.string.sale_price,
                    MoneyFormatter.formatPrice(goodsDetail.groupon_price)));
        } else {
            priceText.setText(StringUtils.getString(R.string.sale_price,
                    MoneyFormatter.formatPrice(goodsDetail.price)));
        }

        addCartView.bind(goodsDetail, false);

        stockText.setText(StringUtils.getString(R.string.stock, goodsDetail.total_stock));

        ImageLoader.display(goodsDetail.goods_sku.get(0).image,
                image);
    }

    /**
     * Each button's id is its index i. The click handler stores that id in selectedIndex, and
     * restoreSelection later uses the same index with skuViews. A SKU with stock 0 or less gets a
     * disabled button that cannot be picked.
     */
    private void buildSkuButtons(FlowLayout skuLayout) {
        skuLayout.removeAllViews();
        for (int i = 0; i < skuList.size(); i++) {
            SkuTextView child = new SkuTextView(context);
            // The tag holds whether this button is currently selected
            child.setTag(Boolean.valueOf(false));
            child.setId(i);
            final SkuModel sku = skuList.get(i);
            child.setText(sku.name);
            if (sku.stock <= 0) {
                child.setEnabled(false);
            } else {
                child.setEnabled(true);
            }
            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SkuTextView skuView = (SkuTextView) v;
                    selectedView = skuView;

                    // Removes the highlight from every enabled button before the tapped one's new
                    // state is applied.
                    for (SkuTextView view : skuViews) {
                        if (view.isEnabled()) {
                            view.setSelected(false);
                        }
                    }
                    // Tags of earlier picks are never reset to false, so a tag alone can be stale.
                    // Also requiring selectedIndex to equal this id means only a second tap on the
                    // current pick clears it. For example, pick 0, pick 2, then tap 0: button 0's
                    // tag is true but selectedIndex is 2, so 0 is selected again.
                    if (((Boolean) skuView.getTag()).booleanValue()
                            && selectedIndex == v.getId()) {
                        skuView.setSelected(false);
                        skuView.setTag(Boolean.valueOf(false));

                        // Product-level price, stock and image are restored before selectedSku is
                        // cleared, and the cart view is reset last.
                        updatePrice();
                        selectedSku = null;
                        EventBus.getDefault().post(
                                new SkuContainer.EmptySkuItem());
                        addCartView.reset();
                    } else {
                        selectedIndex = v.getId();
                        skuView.setSelected(true);
                        skuView.setTag(Boolean.valueOf(true));

                        selectSku(sku);
                    }
                }
            });
            skuViews.add(child);
            skuLayout.addView(child);
        }
    }

    /**
     * Posts a SkuChange carrying the raw field text and selectedIndex, then shows the SKU's own
     * price using the same activity and group flags as updatePrice. A purchase-limited SKU
     * overrides that price with its purchase price. Stock, image and the cart view then follow the
     * SKU, and the cart view receives the parsed quantity.
     */
    private void selectSku(SkuModel sku) {
        selectedSku = sku;

        EventBus.getDefault().post(new SkuContainer().new SkuChange(
                sku, quantityEdit.getText().toString(), selectedIndex));

        if (goodsDetail.is_activity == 1) {
            priceText.setText(StringUtils.getString(R.string.sale_price, sku.activity_price));
        } else if (goodsDetail.is_group == 1 && goodsDetail.is_activity == 0) {
            priceText.setText(StringUtils.getString(R.string.sale_price, sku.groupon_price));
        } else {
            priceText.setText(StringUtils.getString(R.string.sale_price, sku.price));
        }

        if(sku.isLimit()){
            priceText.setText(StringUtils.getString(R.string.sale_price, sku.purchase.getPrice()));
        }


        stockText.setText(StringUtils.getString(R.string.stock, sku.stock));

        ImageLoader.display(sku.image, image);

        addCartView.setSku(selectedSku, getQuantity());
    }

    /**
     * Must run after show, because it indexes skuViews, which show builds. The match is by sku_id,
     * not by object. The matching button is highlighted with a true tag so a later tap clears it,
     * and the passed model, not the list item, goes through selectSku. If no id matches,
     * selectedIndex is left unchanged; while it is -1, no button is highlighted but selectSku
     * still runs.
     */
    public void restoreSelection(SkuModel selectedSku) {
        int len = skuList.size();


        for (int i = 0; i < len; i++) {
            SkuModel item = skuList.get(i);
            if (selectedSku.sku_id == item.sku_id) {
                selectedIndex = i;

                break;
            }
        }

        if (selectedIndex >= 0) {
            skuViews.get(selectedIndex).setSelected(true);
            skuViews.get(selectedIndex).setTag(Boolean.valueOf(true));
        }
        selectSku(selectedSku);
    }

    public void setGoodsDetail(GoodsDetailResp goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    /**
     * Opens the sheet at the bottom centre of the window that holds root, or closes it if it is
     * already showing.
     */
    public void toggle(View root) {
        if (!isShowing()) {
            showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Enables the decrement button with its active background for any count of 1 or more;
     * otherwise it disables the button with the inactive background. The cart view is then
     * refreshed from the field.
     */
    private void updateSubmitState(int count) {
        if (count >= 1) {
            subButton.setEnabled(true);
            subButton.setBackgroundResource(R.drawable.confirm_order_sub_bg);
        } else {
            subButton.setEnabled(false);
            subButton
                    .setBackgroundResource(R.drawable.confirm_order_sub_bg_n);
        }
        addCartView.setSku(selectedSku, getQuantity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();

                break;
            case R.id.bt_sub_order:
                // Never goes below 1: 3 becomes 2, and 1 stays 1. setText triggers the watcher,
                // which refreshes the cart view before updateSubmitState refreshes it again.
                int count = getQuantity();
                if (count > 1) {
                    count--;
                    quantityEdit.setText(String.valueOf(count));
                }
                updateSubmitState(count);
                break;
            case R.id.bt_dish_add_order:
                // An increment is allowed only while the limiting stock exceeds the field's value.
                // The limit is the chosen SKU's stock, or the product's total stock when none is
                // chosen. With stock 5, a value of 4 becomes 5; at 5 the stock toast is shown and
                // the number stays 5.
                int number = getQuantity();

                if (selectedSku != null) {
                    if (selectedSku.stock > ParseUtil.toInt(quantityEdit
                            .getText().toString())) {
                        number++;
                        quantityEdit.setText(String.valueOf(number));
                    } else {
                        ToastUtil.show(ResourceUtil.getString(R.string.stock_error));
                    }
                } else {
                    if (goodsDetail.total_stock > ParseUtil
                            .toInt(quantityEdit.getText().toString())) {
                        number++;
                        quantityEdit.setText(String.valueOf(number));
                    } else {
                        ToastUtil.show(ResourceUtil.getString(R.string.stock_error));
                    }
                }
                updateSubmitState(number);

                break;
            default:
                break;
        }
    }

    /**
     * A blank field counts as 1; any other text is parsed by ParseUtil.
     */
    private int getQuantity() {
        int number = 1;

        String n = quantityEdit.getText().toString();

        number = StringUtil.isBlank(n) ? 1 : ParseUtil.toInt(n);

        return number;
    }

    /**
     * Button for one SKU. Its background selector and text color list change appearance with the
     * selected and enabled states. If the color lookup fails, the error is printed and the default
     * text color is kept.
     */
    class SkuTextView extends TextView {

        public SkuTextView(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setBackgroundResource(R.drawable.selector_goods_page_btn);
            try {
                ColorStateList color = getResources().getColorStateList(
                        R.color.text_color_common_to_white);
                if (color != null) setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    class QuantityTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Zero shows a toast and leaves the text unchanged. Larger values are clamped to the
            // stock, e.g. 12 with stock 8 becomes 8. The setText call re-enters this watcher once,
            // and on that pass the number equals the stock, so nothing changes again. The number in
            // the field is the one added to the cart.
            int num = ParseUtil.toInt(quantityEdit.getText().toString().trim());
            if (num == 0)
                ToastUtil.show("请输入有效的数量");
            else {
                if (selectedSku != null) {
                    if (selectedSku.stock < num) {
                        quantityEdit.setText(String.valueOf(selectedSku.stock));
                    }
                } else {
                    if (goodsDetail.total_stock < num) {
                        quantityEdit.setText(String.valueOf(goodsDetail.total_stock));
                    }

                }
            }
            // Runs on every edit, including the re-entry after clamping, so the cart view always
            // gets the value currently in the field.
            addCartView.setSku(selectedSku, getQuantity());
        }
    }

    /**
     * Implemented by the caller of show; it is invoked from this window's onDismiss before the
     * final SkuChange is posted.
     */
    public interface SkuDismissListener {
        void onDismiss();
    }

    /**
     * The caller's callback runs first. The chosen SKU is then posted again with the current
     * parsed quantity, so listeners see quantity edits made after the last pick. Nothing is posted
     * when no SKU is selected.
     */
    @Override
    public void onDismiss() {
        if (callback != null) callback.onDismiss();
        if (selectedSku != null) {
            EventBus.getDefault().post(
                    new SkuContainer().new SkuChange(selectedSku,
                            String.valueOf(getQuantity()), selectedIndex));
        }
    }
}

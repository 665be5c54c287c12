/*
 * Shows one shop's shipping line: its name, its fare and a strip of its goods images. setData
 * rebuilds the strip on each call, adding one bordered square image and one spacer per goods
 * entry, sized by two pixel dimensions read from resources once when the class loads.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.order.PostageItemModel;

/**
 * 每个商家的运费清单
 */
public class ShipItemView extends LinearLayout {

    TextView shopNameText;//商家
    TextView fareText;//商家运费
    LinearLayout goodsImagesLayout;//商品图片列表
    Context context;
    public static final int imageSize = ResourceUtil.getDimensionPixelSize(R.dimen.img_logo_size_normal);
    public static final int spaceSize = ResourceUtil.getDimensionPixelSize(R.dimen.common_space);


    public static ShipItemView create(Context context) {
        return ShipItemViewLayout.init(context);
    }

    public ShipItemView(Context context) {
        this(context, null, 0);
    }

    public ShipItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setData(PostageItemModel postageItemModel) {
        if (postageItemModel != null) {
            shopNameText.setText(postageItemModel.shop_name);
            // The fare is shown after a fixed label and currency sign, as the model gives it.
            fareText.setText("运费:￥" + postageItemModel.fare);
            //添加该商家所有商品
            goodsImagesLayout.removeAllViews();
            for (CartGoodsModel cartGoodsModel : postageItemModel.cartGoodsModels) {
                ImageView imageView = new ImageView(context);

                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(imageSize, imageSize);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundResource(R.drawable.bg_square_line);
                // One pixel of padding on each side leaves the bg_square_line background visible
                // as a border around the image.
                int widthAll = 1;
                imageView.setPadding(widthAll, widthAll, widthAll, widthAll);
                ImageLoader.displayImage(cartGoodsModel.image, imageView);
                goodsImagesLayout.addView(imageView);

                // A spacer spaceSize wide and 1 pixel high follows every image, including the
                // last, so three goods give six children.
                View view = new View(context);
                LinearLayoutCompat.LayoutParams viewParams = new LinearLayoutCompat.LayoutParams(spaceSize, 1);
                view.setLayoutParams(viewParams);
                goodsImagesLayout.addView(view);
            }
        }
    }
}

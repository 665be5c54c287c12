/*
 * One row of a time-limited sale list: the goods image, name, recommendation text, current price
 * and struck-through old price, plus a buy button and a stock label whose state depends on the
 * sale. TimeSpikeItemView_ inflates the layout, fills the view fields and then runs setupOldPrice.
 * bind fills the row from one goods item and the shared sale scene, and it runs again whenever the
 * row is reused.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.TimeSpikeGoodsModel;

public class TimeSpikeItemView extends LinearLayout {

    /**
     * Use this instead of a constructor, so the layout is inflated and the view fields are set.
     */
    public static TimeSpikeItemView create(Context context) {
        return TimeSpikeItemView_.init(context);
    }

    Context context;

    ImageView iconView;
    TextView nameView;
    TextView recommendView;
    TextView priceView;
    TextView oldPriceView;
    TextView buyButton;
    TextView stockView;

    public TimeSpikeItemView(Context context) {
        this(context, null);
    }

    public TimeSpikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void setupOldPrice() {
        // setFlags replaces all paint flags with strike-through, which clears anti-aliasing, so
        // the next line turns it back on.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceView.getPaint().setAntiAlias(true);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Every branch sets the visibility of both the button and the stock label, since rows are
     * reused across items and states.
     */
    public void bind(final PurchaseSceneModel scene, final TimeSpikeGoodsModel goods) {
        // Finished scenes hide both buy controls, and the final else, for scenes neither finished
        // nor current, hides them too.
        if (scene.isFinish()) {
            stockView.setVisibility(GONE);
            buyButton.setVisibility(GONE);
        } else if (scene.isCurrent()) {
            // Colour and background are applied again on each bind, since a row may be reused.
            buyButton.setTextColor(ResourceUtil.getColor(R.color.white));
            buyButton.setBackgroundResource(R.drawable.selector_time_spike_buy);
            buyButton.setVisibility(VISIBLE);
            stockView.setVisibility(VISIBLE);
            stockView.setText(goods.getHaveStr());
            // With stock, the button is selected and launches the goods page. Without stock, it
            // shows a sold-out label, is unselected, hides the stock label, and gets an empty
            // listener that replaces any launch handler left from a reused row.
            if (goods.isHave()) {
                buyButton.setText("立即抢购");
                buyButton.setSelected(true);
                buyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goods.launch(context);
                    }
                });
            } else {
                buyButton.setText("已抢光");
                stockView.setVisibility(GONE);
                buyButton.setSelected(false);
                buyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        } else {
            buyButton.setVisibility(GONE);
            stockView.setVisibility(GONE);
        }
        // Goods details are filled in every state, after the button handling.
        ImageLoader.displayImage(goods.goods_img, iconView);
        recommendView.setText(goods.recommend);
        nameView.setText(goods.getGoodsName());
        priceView.setText(goods.getPriceByTag());
        oldPriceView.setText(goods.getOldPriceByTag());
    }
}

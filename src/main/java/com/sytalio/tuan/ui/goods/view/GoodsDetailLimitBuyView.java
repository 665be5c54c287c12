/*
 * Shows a flash-sale block for one SKU: the sale price, the struck-through original price, the
 * sales count, a discount figure and a live countdown to the sale's end. bindSku fills the texts
 * and the end time from the SKU's purchase data, then starts a CountdownHandler. On each tick, the
 * handler's callback rebuilds the countdown text from endTime. The widget fields are set by the
 * generated subclass after inflation, so bindSku and the ticks need that done first.
 * startCountDown and stopCountDown let the host pause and resume ticking.
 */
package com.sytalio.tuan.ui.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.GoodsPurchaseModel;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.utils.TimeUtils;
import com.sytalio.tuan.utils.CountdownHandler;

import java.text.DecimalFormat;

public class GoodsDetailLimitBuyView extends LinearLayout {
    Context context;

    TextView limitPrice;
    TextView discount;
    TextView timeText;
    TextView originalPrice;
    TextView saleCount;
    TextView limitTips;

    TextView goodsName;
    TextView salePoint;

    CountdownHandler countDown;

    /**
     * These are the character ranges of the three highlighted fields in the countdown string,
     * recomputed on every tick.
     */
    int secondStart;
    int secondEnd;
    int minuteStart;
    int minuteEnd;
    int hourStart;
    int hourEnd;

    /**
     * The sale end in seconds, since the tick multiplies it by 1000 before subtracting the current
     * time in milliseconds.
     */
    long endTime;

    //倒计时
    SpannableString countDownText = null;
    /**
     * textColor is the foreground and highlightColor the background of each highlighted field.
     */
    int textColor = ResourceUtil.getColor(R.color.white);
    int highlightColor = ResourceUtil.getColor(R.color.app_common_txt_deep_1);

    public GoodsDetailLimitBuyView(Context context) {
        super(context);
        initContext(context);
    }


    public GoodsDetailLimitBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public GoodsDetailLimitBuyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;

        countDown = new CountdownHandler(new CountdownHandler.TickListener() {
            @Override
            public void onTick() {
                StringBuilder builder = new StringBuilder();
                // For example, an endTime of 1000 seconds against a clock of 999500 ms leaves 500
                // ms, so the countdown is still shown.
                long remindTime = endTime * 1000 - System.currentTimeMillis();
                // Once the end has passed, the timer text is hidden and the tip switches to the
                // ended message.
                if (remindTime <= 0) {
                    builder.append("已下架");
                    timeText.setText(builder);
                    timeText.setVisibility(GONE);
                    limitTips.setText("活动已结束");
                } else {
                    timeText.setVisibility(VISIBLE);
                    limitTips.setText("距活动结束还剩");
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    // times[0] is a day count, written only when above zero; times[1] to times[3]
                    // become the three padded two-digit fields.
                    long[] times = TimeUtils.getRemainingParts(endTime);
                    long days = times[0];
                    if (days > 0) {
                        builder.append(days).append("天");
                    }
                    // Each of the first two fields is written as space, two digits, space, colon,
                    // so 5 and 7 give " 05 : 07 :".
                    for (int i = 1; i < 3; i++) {
                        builder.append(" ");

                        builder.append(decimalFormat.format(times[i]));
                        builder.append(" ");
                        builder.append(":");
                    }
                    // The last field closes as space, two digits, space; with 5, 7 and 9 and no
                    // days, the whole string is " 05 : 07 : 09 ", 14 characters long.
                    builder.append(" ");

                    builder.append(decimalFormat.format(times[3]));
                    builder.append(" ");

                    // Ranges count back from the end, four characters per field plus one for each
                    // colon. In the 14-character example the spans are 10-14, 5-9 and 0-4 (end
                    // exclusive), each covering one space-digit-digit-space block. A day prefix
                    // only adds text to the left. The arithmetic holds only while each field
                    // formats to exactly two digits.
                    secondEnd = builder.length();
                    secondStart = secondEnd - 4;
                    minuteEnd = secondStart - 1;
                    minuteStart = minuteEnd - 4;
                    hourEnd = minuteStart - 1;
                    hourStart = hourEnd - 4;
                    countDownText = new SpannableString(builder);
                    // Each field gets a background span and a foreground span over the same range.
                    countDownText.setSpan(new BackgroundColorSpan(highlightColor), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new ForegroundColorSpan(textColor), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new BackgroundColorSpan(highlightColor), minuteStart, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new ForegroundColorSpan(textColor), minuteStart, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new BackgroundColorSpan(highlightColor), hourStart, hourEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new ForegroundColorSpan(textColor), hourStart, hourEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeText.setText(countDownText);
                }
            }
        });
    }

    public void bindSku(GoodsDetailResp goods, SkuModel sku) {
        // When the SKU or its purchase data is null, nothing is shown and only a warning is
        // logged.
        if (sku != null) {
            if (sku.purchase == null) {
                Logger.warn("purchase is null");
            } else {
                goodsName.setText(sku.sku_goods_name);
                salePoint.setText(sku.sell_essence);

                GoodsPurchaseModel purchase = sku.purchase;
                // setFlags replaces all paint flags with strike-through, so anti-aliasing is
                // switched back on right after.
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPrice.getPaint().setAntiAlias(true);
                String skuPrice = StringUtils.format(R.string.sale_price, MoneyFormatter.formatPrice(sku.price));
                originalPrice.setText(skuPrice);
                String purchasePrice = StringUtils.format(R.string.sale_price, purchase.getPrice());
                limitPrice.setText(purchasePrice);

                String count = StringUtils.format(R.string.sale_count, goods.sale_count);
                saleCount.setText(count);

                //折扣
                float discountRate = ParseUtil.toFloat(purchase.purchase_price) * 10 / ParseUtil.toFloat(sku.price);
                String discount = String.format("%.1f", discountRate) + "折";
                this.discount.setText(discount);
                this.endTime = purchase.end_date;

                // Starting here means the ticks that follow use the end date just stored.
                if (countDown != null) {
                    countDown.start();
                }
            }
        } else {
            Logger.warn("sku is null");
        }
    }

    /**
     * Resumes ticking with whatever endTime was last bound.
     */
    public void startCountDown() {
        if (countDown != null) {
            countDown.start();
        }
    }

    public void stopCountDown() {
        if (countDown != null) {
            countDown.stop();
        }
    }


}

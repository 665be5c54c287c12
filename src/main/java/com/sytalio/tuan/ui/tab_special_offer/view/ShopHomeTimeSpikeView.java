/*
 * Home-page block for a time-limited sale, made of a title row, a horizontal list of goods and a
 * countdown clock. loadData requests the sale and stores its id, then passes the response to
 * setData, which builds the list adapter, shows the block and starts the clock, and loadData then
 * starts the ticking. The ShopHomeTimeSpikeView_ subclass fills the view fields and runs setupList
 * after it inflates its layout, so setData and loadData need that to have happened first. An error
 * answer meaning no data hides the whole block.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.entity.HomePurchaseGoodsReq;
import com.sytalio.tuan.entity.HomePurchaseGoodsResp;
import com.sytalio.tuan.ui.tab_special_offer.TimeSpikeActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.GoodsRecyclerAdapter;
import com.sytalio.tuan.views.TimeSpikeClockView;

public class ShopHomeTimeSpikeView extends LinearLayout {

    Context context;

    /**
     * Assigned from the inflated layout and null until then.
     */
    public RecyclerView goodsList;
    public LinearLayout titleLayout;

    TimeSpikeClockView clockView;


    public ShopHomeTimeSpikeView(Context context) {
        this(context, null);
    }

    public ShopHomeTimeSpikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopHomeTimeSpikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * Called once the views exist; lays the goods out in one horizontal row and stacks this
     * block's children vertically.
     */
    void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(linearLayoutManager);
        setOrientation(VERTICAL);
    }

    /**
     * Uses spikeId, which stays 0 until loadData has a result.
     */
    void openSpikeActivity() {
        TimeSpikeActivity.startWithPid(context, spikeId);
    }

    int spikeId;

    /**
     * The footer opens the sale by the data.id captured here, while the title uses spikeId;
     * loadData sets both from the same response.
     */
    public void setData(final HomePurchaseGoodsResp data) {
        // data.goods_info becomes the adapter's list, and each call replaces the previous adapter.
        final GoodsRecyclerAdapter adapter = new GoodsRecyclerAdapter<>(context, data.goods_info);
        adapter.setFooterClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSpikeActivity.startWithPid(context, data.id);
            }
        });
        goodsList.setAdapter(adapter);
        setVisibility(VISIBLE);

        // The countdown is set from the response's now_time to its end_date.
        clockView.start(data.now_time, data.end_date);
    }

    private void startClock() {
        clockView.startTicking();
    }


    public void loadData() {
        new HomePurchaseGoodsReq().httpData(context, new ResponseHandler<HomePurchaseGoodsResp>() {
            @Override
            public void onResult(HomePurchaseGoodsResp resp) {
                // initPid is called before the id is read and before setData uses the response.
                resp.initPid();
                spikeId = resp.id;
                setData(resp);
                // Ticking starts only after setData has given the clock its times.
                startClock();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Only the no-data code hides the block; other errors leave it as it was.
                if (resultModel.code == ApiCode.CODE_NOT_DATA) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void showNetError(ResultModel resultModel) {
            }
        });
    }

}

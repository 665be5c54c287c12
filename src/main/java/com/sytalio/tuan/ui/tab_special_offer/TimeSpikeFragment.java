/*
 * Paged, pull-to-refresh list of the goods in one timed sale scene, with a header that shows the
 * scene's time. Its arguments give the scene, the launch pid and an optional goods model; when pid
 * equals the scene's id, that model's goods and sku ids are added to the request. loadPage fetches
 * each page for the scene and hands it to onDataLoaded. The activity's countdown calls onEmptyData
 * once per tick to move the scene clock forward.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.BaseTimeSpikeGoodsModel;
import com.sytalio.tuan.entity.PurchaseSceneGoodsReq;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.TimeSpikeGoodsModel;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.ui.tab_special_offer.adapter.TimeSpikeGoodsAdapter;
import com.sytalio.tuan.ui.tab_special_offer.view.TimeSpikeHeaderView;
import com.sytalio.tuan.utils.AdapterViewUtils;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TimeSpikeFragment extends BasePullToRefreshListFragment<TimeSpikeGoodsModel> {
    PurchaseSceneModel scene;
    int pid;
    BaseTimeSpikeGoodsModel goodsModel;

    TimeSpikeHeaderView headerView;
    /**
     * One request object serves every page, so the goods_id and sku_id set in handleArguments go
     * out with each page request.
     */
    PurchaseSceneGoodsReq goodsReq = new PurchaseSceneGoodsReq();

    public static TimeSpikeFragment newInstance(PurchaseSceneModel scene, int pid, BaseTimeSpikeGoodsModel goodsModel) {
        TimeSpikeFragment fragment = new TimeSpikeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PARAMS", scene);
        bundle.putInt("KEY_PID", pid);
        bundle.putSerializable("KEY_GOODS", goodsModel);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        scene = ((PurchaseSceneModel) bundle.getSerializable("KEY_PARAMS"));
        pid = bundle.getInt("KEY_PID");
        goodsModel = (BaseTimeSpikeGoodsModel) bundle.getSerializable("KEY_GOODS");
        // scene is used here without a null check, so the "KEY_PARAMS" argument has to hold a
        // scene.
        if (pid == scene.id && goodsModel != null) {
            goodsReq.goods_id = String.valueOf(goodsModel.goods_id);
            goodsReq.sku_id = String.valueOf(goodsModel.sku_id);
        }
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // Only the first page refreshes the header time.
        if (page == 1 && headerView != null && scene != null) {
            headerView.setTime(scene);
        }

        goodsReq.page = page;
        goodsReq.pid = scene.id;
        goodsReq.httpData(activity, new ResponseHandler<TimeSpikeGoodsModel[]>() {
            @Override
            public void onResult(TimeSpikeGoodsModel[] timeSpikeGoodsModels) {
                ArrayList<TimeSpikeGoodsModel> models
                        = (ArrayList<TimeSpikeGoodsModel>) CollectionUtil.asList(timeSpikeGoodsModels);
                onDataLoaded(models);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Any result error, not only an empty page, shows the empty message.
                showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_data));
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                showNoNetwork();
            }
        });
    }

    @Override
    public BaseListAdapter<TimeSpikeGoodsModel> createAdapter() {
        // The header is added to the list here, before the adapter this method returns.
        headerView = TimeSpikeHeaderView.create(activity);
        listView.addHeaderView(headerView);
        headerView.setTime(scene);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeSpikeGoodsModel item = (TimeSpikeGoodsModel) AdapterViewUtils.getItemAt(parent, position);
                // Taps whose position yields no goods item are ignored.
                if (item != null) {
                    item.launch(activity);
                }
            }
        });
        return new TimeSpikeGoodsAdapter(activity, scene);
    }


    /**
     * 每次计时回调时推进场次时间，并刷新头部和列表
     */
    public void onEmptyData() {
        if (scene != null) {
            // Each tick adds one to now_time; once the scene reports finished, the list is redrawn
            // on every tick.
            scene.now_time++;
            if (headerView != null)
                headerView.setTime(scene);
            if (scene.isFinish() && adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, any running refresh is ended, the inherited destroyed flag is
        // set and currentPage is reset to -1.
        finishRefresh();
        destroyed.set(true);
        currentPage.set(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the bus from here until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MineRefreshEvent event) {
        if (event.type == 1 && StringUtils.isNotEmpty(event.data) && pullToRefreshView != null) {

        }
    }

}

/*
 * Shows timed sale scenes as tabs, one list fragment per scene, and keeps their countdowns
 * running. Scenes are fetched over the network behind a loading popup. On success showScenes picks
 * up to five of them, labels each tab with its start time and state, fills the pager, chooses the
 * opening tab and wires the countdown tick to every fragment, and only then does the countdown
 * start. The launch pid goes to every fragment along with the goods model, and it also picks the
 * opening tab when a scene's id matches it.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.BaseTimeSpikeGoodsModel;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.PurchaseSceneReq;
import com.sytalio.tuan.ui.tab_cart.CartActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.SpikeViewPageAdapter;
import com.sytalio.tuan.utils.CountdownController;
import com.sytalio.tuan.utils.FastClickFilter;
import com.sytalio.tuan.views.LoadingPopup;

import java.util.ArrayList;

public class TimeSpikeActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    TabLayout tabLayout;
    ViewPager viewPager;
    LoadingPopup statusView;

    int pid;
    BaseTimeSpikeGoodsModel goodsModel;
    /**
     * Created during field initialisation with the support fragment manager; showScenes adds one
     * fragment per scene to it before the adapter is set on the pager.
     */
    SpikeViewPageAdapter pagerAdapter = new SpikeViewPageAdapter(getSupportFragmentManager());
    public CountdownController dataLoader = new CountdownController();
    /**
     * Index of the tab to open; -1 means none has been chosen yet.
     */
    int currentIndex = -1;

    /**
     * Both launchers start the screen only when FastClickFilter.allowClick returns true.
     */
    public static void start(Context context, int goodsId, BaseTimeSpikeGoodsModel goodsModel) {
        if (FastClickFilter.allowClick())
            TimeSpikeActivity_.builder(context).pid(goodsId).goodsModel(goodsModel).start();
    }

    public static void startWithPid(Context context, int pid) {
        if (FastClickFilter.allowClick())
            TimeSpikeActivity_.builder(context).pid(pid).start();
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown that showScenes wired to the scene fragments, before the base
        // teardown runs.
        dataLoader.stop();
        super.onDestroy();
    }

    public void initTitleBar() {
        titleBar.setTitleText(R.string.time_spike);
        titleBar.showLeftBack();
        titleBar.addRightIcon(R.drawable.cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.requireLogin(context)) {
                    CartActivity.start(context);
                }
            }
        });
    }

    /**
     * Runs once the title bar, tabs and pager are bound; the popup is created before loadScenes
     * because loadScenes shows it at once.
     */
    protected void initViews() {
        initTitleBar();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        statusView = new LoadingPopup(context);
        loadScenes();
    }

    /**
     * Grouping keeps input order inside each group: current scenes, finished scenes and upcoming
     * scenes.
     */
    public void showScenes(PurchaseSceneModel[] eventModels) {
        ArrayList<PurchaseSceneModel> availableSceneList = new ArrayList<>();
        ArrayList<PurchaseSceneModel> comingSceneList = new ArrayList<>();
        ArrayList<PurchaseSceneModel> endSceneList = new ArrayList<>();

        for (PurchaseSceneModel m : eventModels) {
            if (m.isCurrent())
                availableSceneList.add(m);
            else if (m.isFinish()) {
                endSceneList.add(m);
            } else {
                comingSceneList.add(m);

            }
        }

        // Upcoming scenes fill the list after the current ones until it holds five.
        for (PurchaseSceneModel model : comingSceneList) {
            if (availableSceneList.size() >= 5) break;
            availableSceneList.add(model);
        }

        // Finished scenes are taken from the last one backwards and each is inserted at the front,
        // so the latest finished scenes sit next to the current one. Example: finished [E1,E2,E3],
        // current [C1] and upcoming [U1,U2] first give [C1,U1,U2]. E3 and then E2 are prepended to
        // give [E2,E3,C1,U1,U2], and E1 is left out.
        if (availableSceneList.size() < 5) {
            int s = endSceneList.size();
            for (int i = 0; i < s; i++) {
                PurchaseSceneModel model = endSceneList.get(s - i - 1);
                if (availableSceneList.size() >= 5) break;
                availableSceneList.add(0, model);
            }
        }

        int j = -1;
        int sceneSize = availableSceneList.size();
        for (int i = 0; i < sceneSize; i++) {
            PurchaseSceneModel scene = availableSceneList.get(i);
            // Appending "000" scales the start_date value by 1000 before it is formatted as hour
            // and minute for the tab title.
            String title = DateUtils.formatStringTimestamp(scene.start_date + "000", DateUtils.HOUR_MINUTE_FORMAT);
            if (scene.isCurrent()) {
                if (currentIndex < 0) currentIndex = i;
                pagerAdapter.addFragment(TimeSpikeFragment.newInstance(scene, pid, goodsModel), title + "\n抢购中");
            } else if (scene.isFinish())
                pagerAdapter.addFragment(TimeSpikeFragment.newInstance(scene, pid, goodsModel), title + "\n已结束");
            else
                pagerAdapter.addFragment(TimeSpikeFragment.newInstance(scene, pid, goodsModel), title + "\n即将开始");
            // j ends as the index of the last scene whose id equals pid, or -1 if none does.
            j = scene.id == pid ? i : j;
        }


        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // A matching scene at any index, 0 included, overrides the current one.
        if (j >= 0) currentIndex = j;
        scrollToCurrent();
        // Each tick calls onEmptyData on every scene fragment, which moves that fragment's scene
        // clock forward by one.
        dataLoader.setTickListener(new CountdownController.TickListener() {
            @Override
            public void onTick() {
                for (TimeSpikeFragment f : pagerAdapter.getFragments()) {
                    f.onEmptyData();
                }
            }

            @Override
            public void onFinish() {

            }
        });


    }

    public void loadScenes() {

        // The popup is dismissed only on success; on errors it stays up and shows either an empty
        // prompt or a retry view.
        statusView.showPopup(titleBar);

        new PurchaseSceneReq().httpData(context, new ResponseHandler<PurchaseSceneModel[]>() {
            @Override
            public void onResult(PurchaseSceneModel[] eventModels) {
                showScenes(eventModels);
                dataLoader.start();
                statusView.dismissPopup();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
                // CODE_NOT_DATA shows an empty prompt with no retry; any other result error offers
                // a tap that calls loadScenes again.
                if (resultModel.code == ApiCode.CODE_NOT_DATA) {
                    statusView.getPromptView(R.drawable.img_empty, ResourceUtil.getString(R.string.no_more_data));
                } else {
                    statusView.getNoNetworkView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadScenes();
                        }
                    });
                }
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
                statusView.getNoNetworkView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadScenes();
                    }
                });
            }
        });
    }

    public void scrollToCurrent() {
        // Posting with a 200 ms delay runs this after showScenes returns; index 0 and -1 leave the
        // pager on the first tab it already shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex > 0)
                    viewPager.setCurrentItem(currentIndex);
            }
        }, 200);

    }
}

/*
 * Paginated share list that is either the recommend feed (type 1) or the followed-users feed (type
 * 2), chosen by KEY_TYPE. loadPage sends each page to loadRecommend or loadFollow. Bus events keep
 * the list current: login, logout and PositionItem trigger reloads. A ShareListItem from the
 * detail screen replaces the row with the same id and copies a changed follow flag to every row by
 * that author. A failed first page of the focus feed shows a login prompt, and logging in from it
 * posts EmptyNote to the parent.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.view.View;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.NoteHolder;
import com.sytalio.tuan.event.PositionHolder;
import com.sytalio.tuan.event.ShareListHolder;
import com.sytalio.tuan.entity.sharecircle.SharefollowlistReq;
import com.sytalio.tuan.entity.sharecircle.SharelistReq;
import com.sytalio.tuan.entity.sharecircle.SharelistResp;
import com.sytalio.tuan.ui.tab_share_circle.adapter.ShareCircleAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShareCircleListFragment extends BasePullToRefreshListFragment<SharelistResp>{

   /**
    * 1 selects the recommend request, and any other value selects the follow request.
    */
   private int type;
   private SharelistReq listReq = new SharelistReq();
   private SharefollowlistReq followListReq=new SharefollowlistReq();

    /**
     * Overwritten with the most recent page result on each successful load.
     */
    private ArrayList<SharelistResp> items = new ArrayList<>();

    public static ShareCircleListFragment newInstance(int type) {
        ShareCircleListFragment fragment = new ShareCircleListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PositionHolder.PositionItem event) {
        // Only the focus feed reacts, by clearing and reloading from page 1.
        if (type==2) {
            adapter.clear();
            loadFollow(1);
        }
     }

     public void onEvent(ShareListHolder.ShareListItem event) {
        if (event.shareList != null) {
            Logger.log("-----event.model--- %s",event.shareList.toString());
            // Events with a null payload are ignored.
            updateItem(event.shareList);
        }
    }
    public void onEvent(LoginEvents.LoginSuccess holder) {
        // The focus feed is cleared before reloading. The recommend feed reloads page 1 without
        // clearing first.
        if (type==2) {
            adapter.clear();
            loadFollow(1);
        }else {
            loadRecommend(1);
        }

    }
    public void onEvent(LoginEvents.Logout holder) {
        if (type==2) {
            adapter.clear();
            loadFollow(1);
        }else {
            loadRecommend(1);
        }
    }

    private void updateItem(SharelistResp resp){
        int shareId=resp.id;
        ArrayList<SharelistResp> data= adapter.getItems();
        // Only the first row with a matching id is replaced.
        for (int i=0;i<data.size();i++  ){
            SharelistResp model=data.get(i);
            if (model.id==shareId){
                //是否在当前item所属用户做关注改变
                updateFollowState(model.is_follow,model.userid,resp.is_follow);
                data.remove(i);
                // The old row is swapped out for the posted model, which carries the detail
                // screen's counts and comments.
                data.add(i,resp);
                break;
            }
        }
        Logger.log("-------ArrayList<SharelistResp>------- %s",data.toString());

        adapter.notifyDataSetChanged();
    }

    /**
     * 同步当前所有item所属用户的关注状态
     */
    private void updateFollowState(int oldFollow,int userid,int newFollow){
        // Nothing changes unless the follow state actually differs.
        if (oldFollow==newFollow){
            return;
        }

        ArrayList<SharelistResp> items = adapter.getItems();
        // A value of 1 means followed. For example, if user 7 goes from 0 to 1, every row whose
        // userid is 7 is set to followed.
        boolean isFollow=(newFollow==1);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).userid==userid){
                items.get(i).setFollow(isFollow);
            }
        }

    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        type = bundle.getInt("KEY_TYPE");
    }

    @Override
    public BaseListAdapter<SharelistResp> createAdapter() {
        // type has already been read from the arguments when this runs, because the adapter is
        // built with it.
        return new ShareCircleAdapter(activity,type);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);
        if (type == 1) {
            loadRecommend(page);
        } else {
            loadFollow(page);
        }
    }

    private void loadRecommend(final int page) {
        listReq.page = page;
        listReq.httpData(activity, new ResponseHandler<SharelistResp[]>() {

            @Override
            public void onResult(SharelistResp[] result) {
                items = (ArrayList<SharelistResp>) CollectionUtil.asList(result);
                onDataLoaded(items);
            }

            @Override
            public void showResultError(ResultModel model) {
                // Any result error on the recommend feed is shown as the end of data.
                showNoMoreData();
            }

            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }
        });
    }

    private void loadFollow(final int page) {
        followListReq.page = page;
        followListReq.httpData(activity, new ResponseHandler<SharelistResp[]>() {
            @Override
            public void onResult(SharelistResp[] result) {
                items = (ArrayList<SharelistResp>) CollectionUtil.asList(result);
                onDataLoaded(items);
            }

            @Override
            public void showResultError(ResultModel model) {
                if (page == 1) {
                    // First-page failure of the focus feed shows the not-logged-in empty state,
                    // whose button starts the login flow.
                    showEmptyMessageRes(R.drawable.circle_unlogin, R.drawable.btn_circle_unlogin, 
                            ResourceUtil.getString(R.string.error_focus_unlogin)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean isLogin= LoginUtils.requireLogin(activity);
                                    if(isLogin){
                                        // Posted only when requireLogin returns true. The parent
                                        // fragment then switches to the recommend tab.
                                        EventBus.getDefault().post(new NoteHolder().new EmptyNote());
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(R.string.error_no_more_data);
                    // Steps the shared page counter back by one, but never below 1. For example, 3
                    // becomes 2, and 1 drops to 0 and is clamped to 1.
                    currentPage.set(Math.max(1, currentPage.decrementAndGet()));
                }

            }

            /**
             * 网络错误
             */
            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }

        });
    }

}

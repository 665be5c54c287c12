/*
 * Lists a shop's coupons and lets the user claim one by tapping it. getInstance stores the data as
 * arguments, handleArguments fills list and shopId from them, and onContentViewReady binds that
 * list to a CouponAdapter. A tap records its position in mPosition and checks login. For status 1
 * it sends a ReceiveCouponReq, and on success the tapped coupon is marked status 3. getData then
 * reloads the shop's coupons, posts them on EventBus and rebinds the adapter. The fragment stays
 * registered with EventBus from onCreate until onDestroy.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.CouponReq;
import com.sytalio.tuan.entity.brandstreet.CouponResp;
import com.sytalio.tuan.entity.coupon.ReceiveCouponReq;
import com.sytalio.tuan.event.CouponEvent;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.ui.goods.adapter.CouponAdapter;
import com.gm.login.auth.LoginUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 领取优惠券页面的Fragment
 */
public class GetCouponFragment extends GMBaseFragment implements AdapterView.OnItemClickListener {
    public static final String KEY_SHOPID = "KEY_SHOPID";
    private static final String KEY_COUPON = "KEY_COUPON";

    /**
     * Puts shopId and the coupon list into the fragment's arguments; handleArguments reads them back
     * under the same keys.
     */
    public static GetCouponFragment getInstance(int shopId, ArrayList<CouponResp> list) {
        GetCouponFragment sf = new GetCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COUPON, list);
        bundle.putInt(KEY_SHOPID, shopId);
        sf.setArguments(bundle);
        return sf;
    }

    private ListView listView;
    private CouponAdapter adapter;
    private ArrayList<CouponResp> list = new ArrayList<>();
    private int shopId;
    /**
     * Position of the last tapped row. getCoupon reads it to pick the coupon to mark, so
     * onItemClick must set it before calling getCoupon.
     */
    private int mPosition = 0;
    /**
     * A single request object reused by every getData call; only its id is rewritten each time.
     */
    private CouponReq req = new CouponReq();

    @Override
    protected int getLayoutId() {
        return R.layout.get_coupon_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);

        listView = (ListView) findView(view, R.id.lv_get_coupon);
        adapter = new CouponAdapter(activity);
        adapter.setItems(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        list = (ArrayList<CouponResp>) bundle.getSerializable(KEY_COUPON);
        shopId = bundle.getInt(KEY_SHOPID);
    }

    private void getData(int shopId) {

        req.id = shopId;
        GMNetRequest.getInstance().post(activity, req, new GMApiHandler<CouponResp[]>() {

            @Override
            public void onGMSuccess(CouponResp[] data) {
                // The reply replaces the list field, so later taps in onItemClick index into the
                // reloaded coupons.
                list = (ArrayList<CouponResp>) CollectionUtil.asList(data);
                // Other subscribers receive the refreshed list through a CouponEvent.GetSuccess.
                EventBus.getDefault().post(new CouponEvent().new GetSuccess(list));
                adapter.setItems(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getCoupon(int couponId) {
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.id = couponId;
        // The coupon is captured before the request is sent, so the success callback updates this
        // object even if list is replaced in the meantime.
        final CouponResp coupon = list.get(mPosition);
        GMNetRequest.getInstance().post(activity, req, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object data) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.coupon_get_success));
                // The coupon is marked as held locally at once, and getData then reloads the full
                // list from the server.
                coupon.status = 3;
                getData(shopId);

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                super.onNetFail(netResultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        mPosition = position;
        // The id comes from list, while the status checks below read the adapter's items; both use
        // the same position.
        int couponId = list.get(position).id;
        // No request is made unless LoginUtils.requireLogin passes.
        if (!LoginUtils.requireLogin(activity)) {
            return;
        } else {
            // Status 1 sends a claim request, status 3 only shows the already-held message, and
            // any other value shows an unknown-status toast. For example, tapping a row with
            // status 3 makes no request.
            if (adapter.getItems().get(position).status == 1) {
                getCoupon(couponId);
            } else if (adapter.getItems().get(position).status == 3) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.coupon_has));
            } else {
                ToastUtil.showToast("未知状态");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the onEvent methods below receive login and logout events until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvents.LoginSuccess event) {
    }

    public void onEvent(LoginEvents.Logout event) {
    }
}

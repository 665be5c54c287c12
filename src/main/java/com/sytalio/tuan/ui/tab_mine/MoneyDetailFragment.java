/*
 * Lists account money records a page at a time in a pull-to-refresh list. Each loadPage sends an
 * AccountRecordReq for that page, and the rows received go to onDataLoaded. When page 1 has no
 * data an empty message is shown, a network failure shows the no-network state, and onFinish
 * always ends the refresh. RecordAdapter draws each record's comment, time, signed amount and
 * balance.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DateUtils;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.AccountRecordReq;
import com.sytalio.tuan.entity.user.AccountRecordResp;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class MoneyDetailFragment extends BasePullToRefreshListFragment<AccountRecordResp> {

    public static MoneyDetailFragment newInstance() {
        return new MoneyDetailFragment();
    }

    @Override
    public BaseListAdapter<AccountRecordResp> createAdapter() {
        return new RecordAdapter(activity);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);
        AccountRecordReq req = new AccountRecordReq();
        req.page = page;
        // Each callback below handles one outcome of the request for this page.
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<AccountRecordResp[]>() {
            @Override
            public void onResult(AccountRecordResp[] records) {
                // CollectionUtil.asList's result is cast to ArrayList because onDataLoaded takes
                // an ArrayList.
                onDataLoaded((ArrayList<AccountRecordResp>) CollectionUtil.asList(records));
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Other result errors, and no-data on pages after the first, show nothing here
                // beyond the refresh ending in onFinish.
                if (resultModel.code == ApiCode.CODE_NOT_DATA && page == 1) {
                    showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.money_detail_empty));
                }
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // finishRefresh is called from onFinish, so the refresh is ended in one place
                // whichever callback ran.
                finishRefresh();
            }
        });
    }

    /** One row per record: comment and time, the signed amount and the money left after it. */
    static class RecordAdapter extends BaseListAdapter<AccountRecordResp> {

        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated, so every field below is
            // set again each time.
            if (view == null) {
                view = View.inflate(context, R.layout.account_record_item, null);
            }
            // created is turned into milliseconds by appending "000" to it as a string: 1500000000
            // becomes 1500000000000. A positive amount gets a "+" in front, and zero gets no sign.
            AccountRecordResp record = getItem(position);
            ((TextView) ViewHolder.get(view, R.id.tv_record_comment)).setText(record.rec_comment);
            ((TextView) ViewHolder.get(view, R.id.tv_record_time)).setText(DateUtils.formatTimeMillis(
                    ParseUtil.toLong(record.created + "000"), ResourceUtil.getString(R.string.date_ymdhms)));
            ((TextView) ViewHolder.get(view, R.id.tv_record_money)).setText(
                    (record.rec_money > 0 ? "+" : "") + MoneyFormatter.formatPrice(record.rec_money));
            ((TextView) ViewHolder.get(view, R.id.tv_record_left)).setText(
                    context.getString(R.string.money_detail_left, MoneyFormatter.formatPrice(record.rec_money_left)));
            return view;
        }
    }
}

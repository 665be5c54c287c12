/*
 * Shows a paged list of brands in a pull-to-refresh waterfall list. Page 1 loads when the view is
 * ready. onRefresh resets the counter to 1, and onLoadMore increments it before requesting. A
 * page-1 result replaces the items and later pages append. Error handlers lower the counter again
 * after a failed load-more, so the next load-more asks for the same page. Tapping a brand opens
 * ShopActivity. A BooleanHolder.FlagItem event shows or hides the move-to-top button.
 */
package com.sytalio.tuan.ui.tab_brand_street;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.waterfall.internal.PLA_AdapterView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.BooleanHolder;
import com.sytalio.tuan.entity.brandstreet.BrandstreetReq;
import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.ui.tab_brand_street.adapter.BrandstreetAdapter;
import com.sytalio.tuan.views.PullToRefreshWaterFallListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 品牌街
 */
public class BrandStreetFragment extends GMBaseFragment implements PLA_AdapterView.OnItemClickListener, PullToRefreshWaterFallListView.RefreshListener {

    public static BrandStreetFragment newInstance() {
        BrandStreetFragment fragment = new BrandStreetFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brandstreet_fragment;
    }

    // region public API..

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the views exist. Handlers must therefore cope with a null
        // moveToTopButton.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BooleanHolder.FlagItem event) {
        if (moveToTopButton != null) {
            if (event.flag) {
                moveToTopButton.setVisibility(View.VISIBLE);
            } else {
                moveToTopButton.setVisibility(View.GONE);
            }
        }
    }

    // endregion

    // region view...
    private ImageView moveToTopButton;

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        listView = (PullToRefreshWaterFallListView) findView(rootView, R.id.mpl_brand_street);
        listView.setSelector(R.drawable.selector_common_item);
        moveToTopButton = (ImageView) findView(rootView, R.id.iv_move_to_top);
        moveToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.scrollToPosition(0);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        brandAdapter = new BrandstreetAdapter(activity);

        listView.setAdapter(brandAdapter);
        // The field starts at 1, so the first request is a fresh first page.
        loadBrands(page);

        listView.setOnItemClickListener(this);
    }

    // endregion

    // region request
    private PullToRefreshWaterFallListView listView;
    private BrandstreetAdapter brandAdapter;
    ArrayList<BrandstreetResp> brands;
    /**
     * The page that is currently loaded or being loaded; onLoadMore moves it forward and error
     * handlers move it back.
     */
    private int page = 1;

    /**
     * The parameter shadows the page field. The callbacks test the requested page, while the
     * decrements change the field.
     */
    private void loadBrands(final int page) {
        BrandstreetReq brandstreetReq = new BrandstreetReq();
        brandstreetReq.page = page;
        GMRequestClient.getInstance().request(activity, brandstreetReq, new ResponseHandler<BrandstreetResp[]>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(BrandstreetResp[] data) {
                brands = (ArrayList<BrandstreetResp>) CollectionUtil.asList(data);

                // Page 1 replaces the list and ends the pull-to-refresh. Any later page ends the
                // load-more indicator and appends.
                if (page == 1) {
                    brandAdapter.replaceItems(brands);
                    brandAdapter.notifyDataSetChanged();
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    brandAdapter.addItems(brands);
                    brandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                // Undoes the increment made by onLoadMore. A failed refresh leaves page at 1.
                if (page > 1) {
                    BrandStreetFragment.this.page--;
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                // The counter is lowered at once, but the indicator stops and the toast shows only
                // when the delayed runnable below runs.
                if (page > 1) {
                    BrandStreetFragment.this.page--;
                }
                // After 5 seconds, stop the matching indicator and show the no-network toast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (page > 1) {
                            listView.stopLoadMore();
                        } else {
                            listView.stopRefresh();
                        }
                        ToastUtil.show(ResourceUtil.getString(R.string.error_no_net));
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the index is position − 1, so position 1 opens the first
        // brand. Null entries are ignored.
        if (position >= 1) {
            BrandstreetResp brandstreetResp = (BrandstreetResp) brandAdapter.getItems().get(position - 1);
            if (brandstreetResp != null) {
                ShopActivity.start(activity, brandstreetResp.id, brandstreetResp.name);
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadBrands(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: with page at 2, this requests page 3 and the field is already 3 before
        // the reply. A failure sets it back to 2.
        loadBrands(++page);
    }

    // endregion
}

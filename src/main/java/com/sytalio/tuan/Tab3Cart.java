/*
 * Shows the shopping cart as a fragment: on each resume it either shows an empty-cart prompt or
 * rebuilds one row per goods entry held in CartPreference, sorted, with a running item count and
 * money total. Row buttons change counts, delete entries or send a collect request, and count
 * changes and deletions are written to CartPreference, which the rebuild and the checkout payload
 * both read from. Checkout first sends a goods-check request; AsyncListener then opens
 * SubmitOrderActivity on success or offers to remove the goods the server flagged. Deletions are
 * reported to an optional DataChangeListener.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserCheckGoodsHttpMessage;
import com.sytalio.tuan.api.entity.UserCollectAddGoodsHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.CartPreference;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.model.UserCheckGoodsModel;
import com.sytalio.tuan.model.UserCreateOrderModel;
import com.sytalio.tuan.model.UserCreateOrderModel.UserCreateOrderGoodsInfoModel;
import com.sytalio.tuan.model.UserSubmitOrderModel.UserSubmitOrderModelErrorData;
import com.sytalio.tuan.util.UtilFormat;
import com.sytalio.tuan.util.UtilNetwork;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.imageloader.ImageLoader;
import com.sytalio.tuan.view.ItemButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** 购物车 */
public class Tab3Cart extends TabFragment {

    /**
     * Set from getActivity() in onCreateView and used for inflating rows, dialogs, toasts and
     * intents.
     */
    private Context mContext;

    // title
    private Button rightBtn;

    // 提示,没有商品
    private LinearLayout mNoGoodsLayout;

    // 有商品
    private LinearLayout mHaveGoodsLayout;

    private LinearLayout mGoodsLayout;

    private TextView goodsCountTV;

    private TextView totalMoneyTv;

    /**
     * Cart goods in display order; every row button holds an index into this list, so the list and
     * the rows are always rebuilt together.
     */
    List<CartModel> mDataList;

    /**
     * Filled in step with mViewList by getItemView, one entry per row in mDataList order, and
     * cleared on each rebuild.
     */
    List<ViewHolder> mViewHolderList;

    List<View> mViewList;
    
    /**
     * Optional; while null, deletions are not reported.
     */
    DataChangeListener mDataChangeListener;
    
    /**
     * Holds the row of the latest collect click. AddCollectListener deletes the goods of that row,
     * found again by sku, when the request succeeds, so a second click before the response arrives
     * overwrites the target.
     */
    private int addCollectPosition;

    /**
     * Sku of the goods from the latest collect click; null until the first click, and while it is
     * null the success handler deletes nothing.
     */
    private String addCollectSku;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists are created here, before any resume callback, because toggleShowNoGoodsPage
        // and refreshGoodsUI clear and fill them.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_tab3, null);

        mDataList = new ArrayList<CartModel>();
        mViewHolderList = new ArrayList<ViewHolder>();
        mViewList = new ArrayList<View>();

        initTitle(view);
        initView(view);
        return view;
    }

    /**
     * Both this and the tab-resume hook re-check the cart, so changes made on other pages appear
     * when the fragment or tab comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        toggleShowNoGoodsPage();
    }
    
    @Override
    public void onResumtTabFragment() {
        super.onResumtTabFragment();
        toggleShowNoGoodsPage();
    }

    void initTitle(View view) {
        ((TextView) view.findViewById(R.id.title_name_tv)).setText(R.string.shopping_cart);
        rightBtn = (Button) view.findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("结算");
        rightBtn.setBackgroundResource(R.drawable.title_bg_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing is built or sent; with one, the payload is built from
                // CartPreference and goes to the goods check first.
                if (!UtilNetwork.isConnectedNetwork(mContext)) {
                    UtilWidget.showAlertDialog(mContext, R.string.prompt_no_network);
                } else {
                    String orderGoodsInfoData = createOrderGoodsData();
                    submitOrder(orderGoodsInfoData);
                }
            }
        });
    }

    void initView(View view) {
        mHaveGoodsLayout = (LinearLayout) view.findViewById(R.id.tab3_cart_have_goods_layout);
        mNoGoodsLayout = (LinearLayout) view.findViewById(R.id.tab3_cart_no_goods_layout);

        // Switches the host to its first tab; the cast requires the hosting activity to be a
        // MainTabActivity.
        Button buyGoodsPage = (Button) view.findViewById(R.id.tab3_cart_go_limit_buy);
        buyGoodsPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainTabActivity) getActivity()).setSelectTab(0);
            }
        });

        mGoodsLayout = (LinearLayout) view.findViewById(R.id.tab3_cart_goods_layout);
        goodsCountTV = (TextView) view.findViewById(R.id.tab3_cart_goods_count);
        totalMoneyTv = (TextView) view.findViewById(R.id.tab3_cart_total_money);
    }

    /**
     * Goods are shown only when a user is logged in and CartPreference holds at least one entry.
     * Otherwise the checkout button becomes INVISIBLE, keeping its space in the title bar, and the
     * old rows stay in the hidden layout.
     */
    private void toggleShowNoGoodsPage() {
        if (UserPreference.getInstance().isLogin() && CartPreference.getInstance().getGoodsCount() > 0) {
            // 有商品
            mHaveGoodsLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            mNoGoodsLayout.setVisibility(View.GONE);
            refreshGoodsUI();
        } else {
            mHaveGoodsLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.INVISIBLE);
            mNoGoodsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds mDataList and all rows from CartPreference, then refreshes the totals; it is called
     * only from the branch that shows the goods layout.
     */
    private void refreshGoodsUI() {
        CartPreference preference = CartPreference.getInstance();
        HashSet<String> hash = preference.getGoodsId();

        mDataList.clear();
        for (String goodsId : hash) {
            CartModel model = preference.getGoodsFromCart(goodsId);
            mDataList.add(model);
        }
        // HashSet iteration order is not defined, so sorting by CartModel's own ordering keeps
        // rows in a steady order across rebuilds.
        Collections.sort(mDataList);

        // One params object is shared by all rows, giving each a 10-pixel top, left and right
        // margin.
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.topMargin = 10;
        parentLayoutParams.leftMargin = 10;
        parentLayoutParams.rightMargin = 10;
        // Rows, holders and views are all dropped and recreated, so each row's buttons carry
        // indices that match the new mDataList.
        mGoodsLayout.removeAllViews();
        mViewHolderList.clear();
        mViewList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            View view = getItemView(i, mDataList.get(i));
            mGoodsLayout.addView(view, parentLayoutParams);
        }
        refreshTitleTotalMoney();
    }

    /**
     * Sums money and counts over every row; e.g. rows with counts 2 and 3 show 5.
     */
    void refreshTitleTotalMoney() {
        double totalMoney = 0;
        int goodsCount = 0;
        for (CartModel model : mDataList) {

            totalMoney += model.getTotalMoney();
            goodsCount += model.goodsCount;
        }
        totalMoneyTv.setText(UtilFormat.decimalFormat(totalMoney));
        goodsCountTV.setText(String.valueOf(goodsCount));
    }

    /**
     * Inflates the row for index i and wires its buttons; each ItemButton is given i and passes it
     * back on click, so the handlers look the goods up in mDataList by that index.
     */
    View getItemView(int i, CartModel model) {
        View view = null;
        final int index = i;
        view = LayoutInflater.from(mContext).inflate(R.layout.cart_item, null);

        // Final so the count buttons can update this row's count and total text in place without a
        // rebuild.
        final ViewHolder holder = new ViewHolder();

        holder.goodsItemLayout = (LinearLayout) view.findViewById(R.id.cart_item_goods_layout);
        holder.goodsItemLayout.setOnClickListener(new OnItemLayoutClickListener(index));

        // 图片
        holder.goodsImg = (ImageView) view.findViewById(R.id.cart_item_goods_img);

        ImageLoader.getInstance().DisplayImage(model.pic, holder.goodsImg);
        // 标题
        holder.title = (TextView) view.findViewById(R.id.cart_item_goods_title);
        holder.title.setText(model.mall_name);
        // 内容
        holder.content = (TextView) view.findViewById(R.id.cart_item_goods_content);
        holder.content.setText(model.content);
        // 单价
        holder.unitPrice = (TextView) view.findViewById(R.id.cart_item_unit_price);
        holder.unitPrice.setText(model.price);
        // 总价
        holder.totalPrice = (TextView) view.findViewById(R.id.cart_item_total_price);
        holder.totalPrice.setText(UtilFormat.decimalFormat(model.getTotalMoney()));

        // 数量
        holder.goodsCount = (TextView) view.findViewById(R.id.cart_item_goods_number);
        holder.goodsCount.setText(String.valueOf(model.goodsCount));
        // 收藏
        holder.collect = (ItemButton) view.findViewById(R.id.cart_item_collect);
        holder.collect.setPosition(index);
        holder.collect.setOnMyClickListener(new ItemButton.OnMyClickListener() {
            @Override
            public void onMyClick(View view, int position) {
               // The target is recorded before the request is sent, because the response handler
               // finds the goods again by addCollectSku.
               addCollectPosition = position;
               addCollectSku = mDataList.get(position).sku;
                addCollect(mDataList.get(position).mall_gds_id, mDataList.get(position).mall_gds_tag);
            }
        });

        // 删除
        holder.delete = (ItemButton) view.findViewById(R.id.cart_item_delete);
        holder.delete.setPosition(index);
        holder.delete.setOnMyClickListener(new ItemButton.OnMyClickListener() {
            @Override
            public void onMyClick(View view, final int position) {

                // Deletion waits for confirmation; the cancel button does nothing.
                new AlertDialog.Builder(mContext).setTitle(R.string.app_name)
                        .setMessage(R.string.prompt_delete_goods_in_cart)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteGoods(position);
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();

            }
        });
        // 减
        holder.subCount = (ItemButton) view.findViewById(R.id.cart_item_goods_number_subtract);
        holder.subCount.setPosition(i);
        holder.subCount.setOnMyClickListener(new ItemButton.OnMyClickListener() {
            @Override
            public void onMyClick(View view, int position) {
                // Counts never go below 1: at 1 a tap on minus is ignored, and removal happens
                // only through delete.
                if (mDataList.get(position).goodsCount > 1) {
                    mDataList.get(position).goodsCount--;

                    holder.goodsCount.setText(String.valueOf(mDataList.get(position).goodsCount));
                    String totalPriceStr = UtilFormat.decimalFormat(mDataList.get(position).getTotalMoney());
                    holder.totalPrice.setText(totalPriceStr);
                    refreshTitleTotalMoney();

                    // Written back under the sku because refreshGoodsUI and createOrderGoodsData
                    // read from CartPreference, not from mDataList.
                    CartPreference preference = CartPreference.getInstance();
                    preference.addGoodsToCart(mDataList.get(position).sku, mDataList.get(position));
                }
            }
        });
        // 加
        holder.addCount = (ItemButton) view.findViewById(R.id.cart_item_goods_number_add);
        holder.addCount.setPosition(i);
        holder.addCount.setOnMyClickListener(new ItemButton.OnMyClickListener() {
            @Override
            public void onMyClick(View view, int position) {

                // No upper limit is applied to the count here.
                mDataList.get(position).goodsCount++;

                holder.goodsCount.setText(String.valueOf(mDataList.get(position).goodsCount));
                String totalPriceStr = UtilFormat.decimalFormat(mDataList.get(position).getTotalMoney());
                holder.totalPrice.setText(totalPriceStr);
                refreshTitleTotalMoney();

                CartPreference preference = CartPreference.getInstance();
                preference.addGoodsToCart(mDataList.get(position).sku, mDataList.get(position));
            }
        });

        mViewHolderList.add(holder);
        mViewList.add(view);
        return view;
    }

    /**
     * Removes the sku from both the id set and the stored goods, then runs toggleShowNoGoodsPage.
     * That either rebuilds every row, which renumbers positions, or shows the empty page when
     * nothing is left.
     */
    private void deleteGoods(int position) {
        CartPreference preference = CartPreference.getInstance();
        preference.removeGoodsId(mDataList.get(position).sku);
        preference.removeGoodsFromCart(mDataList.get(position).sku);
        toggleShowNoGoodsPage();
        
        if(mDataChangeListener != null){
            mDataChangeListener.onGoodsCountChange();
        }
    }

    /**
     * Sends the collect request; AddCollectListener handles the response when it arrives.
     */
    public void addCollect(String goodsId, String tag) {
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AddCollectListener());
        mBaseApi.execute(new UserCollectAddGoodsHttpMessage(goodsId, tag));
    }

    /**
     * Builds the checkout JSON from CartPreference directly, in HashSet order rather than the
     * sorted display order. It holds one entry per stored goods, with its id, unit price,
     * quantity, sku and tag.
     */
    private String createOrderGoodsData() {
        List<UserCreateOrderGoodsInfoModel> goodsInfoList = new ArrayList<UserCreateOrderGoodsInfoModel>();
        CartPreference preference = CartPreference.getInstance();
        HashSet<String> hash = preference.getGoodsId();

        ArrayList<CartModel> mMultiDataList = new ArrayList<CartModel>();
        for (String goodsId : hash) {
            CartModel model = preference.getGoodsFromCart(goodsId);
            mMultiDataList.add(model);
        }

        for (CartModel model : mMultiDataList) {
            UserCreateOrderGoodsInfoModel orderGoods = new UserCreateOrderGoodsInfoModel();
            orderGoods.gid = model.mall_gds_id;
            orderGoods.price = model.price;
            orderGoods.qty = model.goodsCount;
            orderGoods.sku = model.sku;
            orderGoods.tag = model.mall_gds_tag;

            goodsInfoList.add(orderGoods);
        }

        String orderGoodsInfoStr = UserCreateOrderModel.goodsInfoListToJson(goodsInfoList);
        return orderGoodsInfoStr;
    }

    /**
     * Counts entries whose flag is false and passes that count twice, once for each placeholder in
     * the prompt string; e.g. three failing entries out of five give 3 and 3.
     */
    String getSubmitOrderError(List<UserSubmitOrderModelErrorData> list) {
        int count = 0;
        for (UserSubmitOrderModelErrorData data : list) {
            if (!data.getFlag()) {
                count++;
            }
        }
        return String.format(getString(R.string.prompt_delete_cart_goods), count, count);
    }

    /**
     * Removes only goods whose flag is false; entries flagged true stay in the cart.
     */
    void deleteInvalidGoods(List<UserSubmitOrderModelErrorData> list) {
        for (UserSubmitOrderModelErrorData data : list) {
            if (!data.getFlag()) {
                // 从Set中删除
                CartPreference.getInstance().removeGoodsId(data.getSku());
                CartPreference.getInstance().removeGoodsFromCart(data.getSku());
            }
        }
    }

    /**
     * Only the check request is sent here; AsyncListener opens SubmitOrderActivity when the check
     * returns status 1.
     */
    private void submitOrder(String orderGoodsInfoData) {
        // check goods
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncListener());
        mBaseApi.execute(new UserCheckGoodsHttpMessage(orderGoodsInfoData));
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.mDataChangeListener = dataChangeListener;
    }

    public interface DataChangeListener {

        public void onGoodsCountChange();
    }

    class OnItemLayoutClickListener implements View.OnClickListener {

        int position;

        public OnItemLayoutClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the goods detail page with this row's goods id under the key the intent uses.
            Intent intent = new Intent(mContext, GoodsPageActivity.class);
            intent.putExtra("Key_goods_id", mDataList.get(position).mall_gds_id);
            startActivity(intent);
        }

    }

    /**
     * Handles the collect response and shows a progress dialog while the request runs.
     */
    class AddCollectListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            // API and IO errors both show the same connection error, and any other HTTP status
            // shows nothing.
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                ApiMsgModel addConsigneeModel = (ApiMsgModel) result.getRespData().getModelData();
                if (addConsigneeModel != null) {
                    // Status 1 or 3 counts as success, and the first cart row whose sku equals
                    // addCollectSku is then deleted. Any other status shows the server's account
                    // text, and a null model shows nothing.
                    if (addConsigneeModel.getStatus() == 1 || addConsigneeModel.getStatus() == 3) {
                        UtilWidget.showToast(mContext, "收藏成功");
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (addCollectSku != null && addCollectSku.equals(mDataList.get(i).sku)) {
                                deleteGoods(i);
                                break;
                            }
                        }
                    } else {
                        UtilWidget.showToast(mContext, addConsigneeModel.getAccount());
                    }
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                UtilWidget.showToast(mContext, R.string.error_connect_to_server);
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(mContext, R.string.error_connect_to_server);
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }

    /**
     * Handles the goods-check response to the request sent by submitOrder.
     */
    class AsyncListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                final UserCheckGoodsModel model = (UserCheckGoodsModel) result.getRespData().getModelData();
                // Status 1 means the goods passed the check, status 2 carries errorData listing
                // goods to remove, and any other status shows the account text; a null model shows
                // nothing.
                if (model != null && model.getStatus() == 1) {
                    // 跳转到提交订单界面
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    intent.putExtra("Key_Goods_States", 2);
                    startActivity(intent);
                } else if (model != null && model.getStatus() == 2) {
                    // The dialog is skipped when the host activity is finishing.
                    if (!getActivity().isFinishing()) {
                        new AlertDialog.Builder(mContext).setTitle("提示")
                                .setMessage(getSubmitOrderError(model.errorData))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 删除无效的商品
                                        deleteInvalidGoods(model.errorData);
                                        // After removal the cart is redrawn; the order is not
                                        // resent, so the user has to tap checkout again.
                                        toggleShowNoGoodsPage();
                                    }
                                }).setNegativeButton(R.string.cancel, null).create().show();
                    }
                } else if (model != null) {// 其他错误
                    UtilWidget.showToast(mContext, model.getAccount());
                }

            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                UtilWidget.showToast(mContext, R.string.error_connect_to_server);
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(mContext, R.string.error_connect_to_server);
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }

    /**
     * One per row, stored in mViewHolderList in row order.
     */
    class ViewHolder {
        LinearLayout goodsItemLayout;

        ImageView goodsImg;

        TextView title;

        TextView content;

        TextView unitPrice;

        TextView totalPrice;

        TextView goodsCount;

        ItemButton subCount;

        ItemButton addCount;

        ItemButton collect;

        ItemButton delete;
    }

}

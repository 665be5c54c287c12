/*
 * Runs the checkout screen for either one item passed in by intent or every item in the local
 * cart, and submits the order to the server. onCreate picks the mode and loads the goods, then
 * initView builds the widgets and computes the goods total, promotion discount, rebate count and
 * amount to pay. An address fetch then runs in the background; its listener shows the default or
 * first address and starts a postage request, whose listener stores the fees so refreshPostage can
 * set freightMoney and refreshMoney can recompute the total. The fields goodsTotalMoney,
 * preferentialPrice, canUseNum and freightMoney are shared by these steps and together give
 * moneyNeedPay. On submit, address and goods are turned into two JSON strings; a successful reply
 * is handed to AlipayUtil for payment and the local cart and rebate counts are updated.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alipay.android.msp.demo.AlipayUtil;
import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserComputePostageHttpMessage;
import com.sytalio.tuan.api.entity.UserGetConsigneeHttpMessage;
import com.sytalio.tuan.api.entity.UserSubmitOrderHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.CartPreference;
import com.sytalio.tuan.data.UserRebateManager;
import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.model.ComputePostageModel;
import com.sytalio.tuan.model.GetConsigneeInfoModel;
import com.sytalio.tuan.model.GetConsigneeInfoModel.GetConsigneeInfoModelData;
import com.sytalio.tuan.model.UserCreateOrderModel;
import com.sytalio.tuan.model.UserCreateOrderModel.UserCreateOrderConsigneeInfoModel;
import com.sytalio.tuan.model.UserCreateOrderModel.UserCreateOrderGoodsInfoModel;
import com.sytalio.tuan.model.UserCreatePostageModel;
import com.sytalio.tuan.model.UserCreatePostageModel.UserCreatePostageGoodsInfoModel;
import com.sytalio.tuan.model.UserSubmitOrderModel;
import com.sytalio.tuan.model.UserSubmitOrderModel.UserSubmitOrderModelErrorData;
import com.sytalio.tuan.util.UtilFormat;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.log.IWLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Handles clicks on the title back button and the submit button itself; the other widgets get
 * anonymous listeners.
 */
public class SubmitOrderActivity extends BaseActivity implements
        View.OnClickListener {
    public static final String TAG = "SubmitOrderActivity";

    /**
     * 商品状态
     */
    public static final String Key_Goods_States = "Key_Goods_States";
    /**
     * Key for the serialized single CartModel, in both the launching intent and the saved state;
     * it is read only in single-goods mode.
     */
    public static final String Key_single_goods_data = "Key_single_goods_data";
    /**
     * With States_NONE no goods are loaded, so totals stay zero and the goods JSON built at submit
     * is an empty list.
     */
    public static final int States_NONE = 0;
    public static final int States_Single_goods = 1;
    public static final int States_Multi_goods = 2;
    /**
     * Every builder (views, order JSON, postage JSON) branches on this value to choose between
     * mSingleGoodsCartModel and mMultiDataList.
     */
    private int goodsStates = States_NONE;

    /**
     * 返利
     */
    private int canUseNum; // 返利可用个数

    // 消息队列
    private static final int Msg_Pay_success = 0;

    /**
     * 运费
     */
    private ComputePostageModel.ComputePostageModelData postageModelData;
    /**
     * Stays 0 until the first postage response is applied, so the amount shown before that
     * excludes shipping.
     */
    private double freightMoney;

    /**
     * GUI
     */
    LinearLayout mGoodsAreaLayout;// 商品区域
    LinearLayout mConsigneeAreaLayout;// 收货区域
    Spinner mDeliveryTimeSpinner;// 发货时间
    Spinner mPostageSpinner;// 快递
    TextView mFreeShipping;// 包邮区域
    EditText mRemarkEt;// 备注
    TextView mGoodsTotalMoneyTv;// 商品总金额
    ToggleButton mRebateToogle;// 是否使用返利
    TextView mRebateCanUseNum;// 返利可用个数
    TextView mFreightMoneyTv;// 运费金额
    TextView mPayMoneyTv;// 应付金额
    Button mSubmitBtn;// 提交订单按钮

    /**
     * 商品
     */
    // 单商品数据
    private CartModel mSingleGoodsCartModel;
    // 购物车多商品数据
    private ArrayList<CartModel> mMultiDataList;
    /**
     * Sum of CartModel.getTotalMoney over the loaded goods; it also feeds the rebate calculation
     * after being truncated to int.
     */
    private double goodsTotalMoney;// 商品总金额
    /**
     * Per-unit promotion discount times quantity, summed; in multi mode it is built with +=, so it
     * depends on starting at 0 and on initMultiGoodsView running once.
     */
    private int preferentialPrice;// 商品总促销优惠

    /**
     * 应支付总额
     */
    private double moneyNeedPay;

    /**
     * 收货地址
     */
    private GetConsigneeInfoModelData mCurrentConsigneeInfo;

    /**
     * The goods data must be loaded before initView, because initView computes the totals and
     * rebate count from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_layout);

        if (savedInstanceState != null) {
            // A saved state takes priority over the intent, so the mode survives the activity
            // being recreated.
            goodsStates = savedInstanceState.getInt(Key_Goods_States,
                    States_NONE);
        } else {
            goodsStates = getIntent().getIntExtra(Key_Goods_States,
                    States_NONE);
        }

        if (goodsStates == States_Single_goods) {
            if (savedInstanceState != null) {
                mSingleGoodsCartModel = (CartModel) savedInstanceState
                        .getSerializable(Key_single_goods_data);
            } else {
                mSingleGoodsCartModel = (CartModel) getIntent()
                        .getSerializableExtra(Key_single_goods_data);
            }
        } else if (goodsStates == States_Multi_goods) {
            // Multi mode always re-reads the cart instead of restoring a saved list; HashSet
            // iteration gives no fixed order, so the item order may differ between loads.
            CartPreference preference = CartPreference.getInstance();
            HashSet<String> hash = preference.getGoodsId();
            mMultiDataList = new ArrayList<CartModel>();
            for (String goodsId : hash) {
                mMultiDataList.add(preference.getGoodsFromCart(goodsId));
            }
        }

        initTitle();
        initView();

        // Started after initView because its listener writes into mConsigneeAreaLayout and then
        // requests postage.
        loadConsigneeData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The int is boxed to an Integer, which is why onCreate can read it back with getInt.
        outState.putSerializable(Key_Goods_States, goodsStates);
        if (goodsStates == States_Single_goods) {
            // Only the single item is saved; multi mode rebuilds its list from CartPreference on
            // restore.
            outState.putSerializable(Key_single_goods_data, mSingleGoodsCartModel);
        }
        super.onSaveInstanceState(outState);
    }

    void initTitle() {
        TextView titleNameView = (TextView) findViewById(R.id.title_name_tv);
        titleNameView.setText("结算中心");
        Button leftBtn = (Button) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
    }

    void initView() {
        mGoodsAreaLayout = (LinearLayout) findViewById(R.id.submit_order_goods_area_layout);
        mConsigneeAreaLayout = (LinearLayout) findViewById(R.id.submit_order_consigee_area_layout);

        // 发货时间
        mDeliveryTimeSpinner = (Spinner) findViewById(R.id.submmit_order_choose_delivery_time_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.delivery_time,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDeliveryTimeSpinner.setAdapter(adapter);

        // The chosen delivery time is not tracked here; its spinner position is read directly when
        // the order JSON is built.
        mDeliveryTimeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // 快递
        mPostageSpinner = (Spinner) findViewById(R.id.submmit_order_choose_courier_service_spinner);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
                .createFromResource(this, R.array.coutier_service,
                        android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPostageSpinner.setAdapter(adapter2);
        // A selection also fires on first layout, before any fees are loaded; refreshPostage then
        // only logs and returns because postageModelData is null.
        mPostageSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                        refreshPostage();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // 备注
        mRemarkEt = (EditText) findViewById(R.id.submit_order_remark_edit);
        // 包邮
        mFreeShipping = (TextView) findViewById(R.id.submit_order_baoyou_tv);
        // 商品总价
        mGoodsTotalMoneyTv = (TextView) findViewById(R.id.submit_order_goods_total_money);
        // 返利可用个数
        mRebateCanUseNum = (TextView) findViewById(R.id.submit_order_rebate_can_use_count);

        // 是否使用返利
        mRebateToogle = (ToggleButton) findViewById(R.id.submit_order_rebate_toogle);
        // Recomputes the amount to pay; the coupon count actually sent is worked out again at
        // submit time.
        mRebateToogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMoney();
            }
        });
        // 运费
        mFreightMoneyTv = (TextView) findViewById(R.id.submit_order_freight_money);
        // 应付金额
        mPayMoneyTv = (TextView) findViewById(R.id.submit_order_pay_money);
        // 提交订单
        mSubmitBtn = (Button) findViewById(R.id.submit_order_submit_btn);
        mSubmitBtn.setOnClickListener(this);

        // Each branch fills goodsTotalMoney and preferentialPrice, which the three refresh calls
        // below rely on.
        if (goodsStates == States_Single_goods) {
            initSingleGoodsView();
        } else if (goodsStates == States_Multi_goods) {
            initMultiGoodsView();
        }
        // Order matters: refreshRabate sets canUseNum from goodsTotalMoney, and refreshMoney then
        // uses canUseNum and preferentialPrice.
        refreshRabate();
        refreshPreferentialPrice();
        refreshMoney();
    }

    void initSingleGoodsView() {
        SubmitOrderSingleGoodsView singleGoodsView = new SubmitOrderSingleGoodsView(
                this);
        // The gift row is added only when the model reports a gift to show.
        mGoodsAreaLayout.addView(singleGoodsView
                .getSingleGoodsView(mSingleGoodsCartModel));

        // 展示赠品
        if (mSingleGoodsCartModel.isHaveShowGift()) {
            mGoodsAreaLayout.addView(singleGoodsView
                    .getGiftView(mSingleGoodsCartModel));
        }
        // For example a discount of 3 per unit with goodsCount 2 gives preferentialPrice 6.
        preferentialPrice = mSingleGoodsCartModel.preferentialPrice * mSingleGoodsCartModel.goodsCount;
        goodsTotalMoney = mSingleGoodsCartModel.getTotalMoney();
        mGoodsTotalMoneyTv.setText("￥"
                + UtilFormat.decimalFormat(mSingleGoodsCartModel
                        .getTotalMoney()));
    }

    void initMultiGoodsView() {
        SubmitOrderMultiGoodsView multiGoodsView = new SubmitOrderMultiGoodsView(
                this);
        mGoodsAreaLayout.addView(multiGoodsView.getMultiGoodsView(mMultiDataList));
        //联赠商品
        mGoodsAreaLayout.addView(multiGoodsView.getGiftView(mMultiDataList));
        // Example: two items with totals 30.5 and 20 give goodsTotalMoney 50.5; discounts of 2×1
        // and 1×3 give preferentialPrice 5.
        goodsTotalMoney = 0;
        for (CartModel cartModel : mMultiDataList) {
            preferentialPrice += cartModel.preferentialPrice * cartModel.goodsCount;
            goodsTotalMoney += cartModel.getTotalMoney();
        }

        mGoodsTotalMoneyTv.setText("￥"
                + UtilFormat.decimalFormat(goodsTotalMoney));
    }

    /**
     * 刷新返利展示
     */
    void refreshRabate() {
        // Reset first so a count left from an earlier call is not kept when the rebate data is no
        // longer valid.
        canUseNum = 0;
        if (UserRebateManager.isValidRebateData()) {
            // The total is truncated to int before the rebate calculation, so 99.9 is passed as
            // 99.
            canUseNum = UserRebateManager.getmUserRebateNumModelData()
                    .getCalcCanUseNum((int) this.goodsTotalMoney);
        }
        if (canUseNum > 0) {
            findViewById(R.id.submit_order_rebate_layout).setVisibility(
                    View.VISIBLE);
            // Each usable rebate is shown as 5 yuan: canUseNum 3 displays "您有15元返利可用".
            mRebateCanUseNum.setText("您有" + (canUseNum * 5) + "元返利可用");
        } else {
            findViewById(R.id.submit_order_rebate_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * 刷新促销优惠展示
     */
    void refreshPreferentialPrice() {
        // The discount is an int and is shown as is, without decimal formatting.
        if (preferentialPrice > 0) {
            findViewById(R.id.submit_order_preferentialPrice_layout).setVisibility(
                    View.VISIBLE);
            TextView price = (TextView) findViewById(R.id.submit_order_goods_preferentialPrice);
            price.setText("￥" + preferentialPrice);
        } else {
            findViewById(R.id.submit_order_preferentialPrice_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * 刷新邮费的显示
     */
    void refreshPostage() {
        // Null before the first postage response and again while a new postage request runs,
        // because ComputePostageListener.onPreExecute clears it.
        if (postageModelData == null) {
            IWLog.i(TAG, "postageModelData == null");
            return;
        }

        // Positions 0 and 1 match the courier spinner entries; any other position leaves
        // freightMoney and the label unchanged.
        switch (mPostageSpinner.getSelectedItemPosition()) {
        case 0:// 快递
            mFreightMoneyTv.setText("￥" + postageModelData.getKdFees());
            // The fee is converted to a double so refreshMoney can add it to the total.
            freightMoney = Double.valueOf(postageModelData.getKdFees());
            refreshMoney();
            break;
        case 1:// EMS
            mFreightMoneyTv.setText("￥" + postageModelData.getEmsFees());
            freightMoney = Double.valueOf(postageModelData.getEmsFees());
            refreshMoney();
            break;
        }
    }

    /**
     * 刷新支付金额的显示
     */
    void refreshMoney() {
        // Example: total 100, discount 10, canUseNum 2, freight 8 gives 100−10−10+8 = 88 with the
        // rebate on and 98 with it off; the result is not clamped at zero.
        if (mRebateToogle.isChecked()) {
            moneyNeedPay = (goodsTotalMoney - preferentialPrice) - (5 * canUseNum) + freightMoney;
        } else {
            moneyNeedPay = (goodsTotalMoney - preferentialPrice) + freightMoney;
        }
        mPayMoneyTv.setText("￥"
                + UtilFormat.decimalFormat(moneyNeedPay));
    }

    /**
     * 有地址时做的UI处理
     */
    void initHaveConsignee(GetConsigneeInfoModelData model) {
        // Fills the address card and wires its edit area; the chosen address comes back through
        // onActivityResult.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.submit_order_have_consignee, null);
        TextView nameTv = (TextView) view.findViewById(R.id.submmit_order_have_consignee_info_name);
        TextView phoneNumTv = (TextView) view.findViewById(R.id.submmit_order_have_consignee_info_phone);
        TextView addressTv = (TextView) view.findViewById(R.id.submmit_order_have_consignee_info_address);
        TextView postcodeTv = (TextView) view.findViewById(R.id.submmit_order_have_consignee_info_postcode);

        nameTv.setText(model.getName());
        phoneNumTv.setText(model.getPhoneNum());
        // Province, city and street are joined with tab characters on one line.
        addressTv.setText(model.getProvince() + "\t" + model.getCity() + "\t"
                + model.getAddress());
        postcodeTv.setText(model.getPostcode());

        // 编辑按钮
        LinearLayout editConsigneeLayout = (LinearLayout) view
                .findViewById(R.id.submmit_order_have_edit_consignee_ll);
        editConsigneeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitOrderActivity.this,
                        ConsigneeManagerActivity.class);
                // key_can_select puts the address manager in picking mode, so it returns
                // Result_Select_Consignee_success with the picked item.
                intent.putExtra("key_can_select", true);
                startActivityForResult(intent,
                        ConsigneeManagerActivity.Request_Select_Consignee);
            }
        });

        // Clearing first makes repeated calls replace the address card rather than stack cards.
        mConsigneeAreaLayout.removeAllViews();
        mConsigneeAreaLayout.addView(view);
    }

    /**
     * 没有地址时的UI处理
     */
    void initNoConsignee() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.submit_order_no_consignee, null);
        Button addConsigneeBtn = (Button) view
                .findViewById(R.id.submit_order_add_consignee_btn);
        addConsigneeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitOrderActivity.this,
                        ConsigneeAddActivity.class);
                // After a successful add, onActivityResult reloads the whole address list, which
                // picks the default address again and recomputes postage.
                startActivityForResult(intent,
                        ConsigneeAddActivity.Request_Add_Consignee);
            }
        });

        mConsigneeAreaLayout.removeAllViews();
        mConsigneeAreaLayout.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode alone; requestCode is not checked.
        if (resultCode == ConsigneeAddActivity.Result_Add_Consignee_Success) {
            loadConsigneeData();
        } else if (resultCode == ConsigneeManagerActivity.Result_Select_Consignee_success) {
            // Expects the selected address in the result extras under key_select_consignee_item.
            mCurrentConsigneeInfo = (GetConsigneeInfoModelData) data.getExtras().getSerializable(
                    "key_select_consignee_item");
            initHaveConsignee(mCurrentConsigneeInfo);
            // Postage depends on the address, so it is requested again for each newly chosen
            // address.
            computePostageData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_btn:
            finish();
            break;
        case R.id.submit_order_submit_btn:// 提交订单
            // Both builders always run; with no address the consignee builder shows a toast and
            // returns null, and nothing is submitted.
            String orderConsigneeData = createOrderConsigneeData();
            String orderGoodsData = createOrderGoodsData();
            if (orderConsigneeData != null && orderGoodsData != null) {
                IWLog.d(TAG, "orderConsigneeData=" + orderConsigneeData);
                IWLog.d(TAG, "orderGoodsData=" + orderGoodsData);
                submitOrder(orderConsigneeData, orderGoodsData);
            }
            break;
        }
    }

    /**
     * Returns the address, remark, delivery time, courier and coupon count as JSON, or null after
     * a toast when no address is chosen yet.
     */
    private String createOrderConsigneeData() {
        UserCreateOrderConsigneeInfoModel consigneeInfo = new UserCreateOrderConsigneeInfoModel();
        String consigneeJson;

        if (mCurrentConsigneeInfo == null) {
            UtilWidget.showToast(this, R.string.submit_order_no_consignee_info);
            consigneeJson = null;
        } else {
            consigneeInfo.ab_id = mCurrentConsigneeInfo.getAddressId();
            consigneeInfo.memo = mRemarkEt.getText().toString();
            // The delivery time is sent as the spinner index, not as its text.
            consigneeInfo.delivery_time = mDeliveryTimeSpinner.getSelectedItemPosition();
            // Spinner position 0 maps to ship "kd" with kdgs "yd", and 1 to "ems"/"ems"; other
            // positions leave both fields at their model defaults.
            switch (mPostageSpinner.getSelectedItemPosition()) {
            case 0:// 快递
                consigneeInfo.ship = "kd";
                consigneeInfo.kdgs = "yd";
                break;
            case 1:// EMS
                consigneeInfo.ship = "ems";
                consigneeInfo.kdgs = "ems";
                break;
            }
            // The coupon count is recalculated from the rebate manager the same way refreshRabate
            // does, and is 0 when the toggle is off or the rebate data is not valid.
            if (mRebateToogle.isChecked() && UserRebateManager.isValidRebateData()) {
                consigneeInfo.coupons = UserRebateManager.getmUserRebateNumModelData()
                        .getCalcCanUseNum((int) this.goodsTotalMoney);
            } else {
                consigneeInfo.coupons = 0;
            }
            consigneeJson = UserCreateOrderModel
                    .consigneeInfoToJson(consigneeInfo);
        }
        return consigneeJson;
    }

    /**
     * One order entry per loaded item with id, price, quantity, sku and tag; in States_NONE the
     * list stays empty.
     */
    private String createOrderGoodsData() {
        List<UserCreateOrderGoodsInfoModel> goodsInfoList = new ArrayList<UserCreateOrderGoodsInfoModel>();
        if (goodsStates == States_Single_goods) {
            UserCreateOrderGoodsInfoModel model = new UserCreateOrderGoodsInfoModel();
            model.gid = mSingleGoodsCartModel.mall_gds_id;
            model.price = mSingleGoodsCartModel.price;
            model.qty = mSingleGoodsCartModel.goodsCount;
            model.sku = mSingleGoodsCartModel.sku;
            model.tag = mSingleGoodsCartModel.mall_gds_tag;
            goodsInfoList.add(model);
        } else if (goodsStates == States_Multi_goods) {
            for (CartModel cartModel : mMultiDataList) {
                UserCreateOrderGoodsInfoModel orderGoods = new UserCreateOrderGoodsInfoModel();
                orderGoods.gid = cartModel.mall_gds_id;
                orderGoods.price = cartModel.price;
                orderGoods.qty = cartModel.goodsCount;
                orderGoods.sku = cartModel.sku;
                orderGoods.tag = cartModel.mall_gds_tag;
                goodsInfoList.add(orderGoods);
            }
        }

        String orderGoodsInfoStr = UserCreateOrderModel
                .goodsInfoListToJson(goodsInfoList);
        return orderGoodsInfoStr;
    }

    /**
     * Like createOrderGoodsData but with weight and shipping threshold/type per item, which the
     * server needs to price delivery; quantity is sent as a string here.
     */
    private String createPostageData() {
        List<UserCreatePostageGoodsInfoModel> goodsInfoList = new ArrayList<UserCreatePostageGoodsInfoModel>();

        if (goodsStates == States_Single_goods) {
            UserCreatePostageGoodsInfoModel model = new UserCreatePostageGoodsInfoModel();
            model.gid = mSingleGoodsCartModel.mall_gds_id;
            model.price = mSingleGoodsCartModel.price;
            model.weight = mSingleGoodsCartModel.weight;
            model.qty = String.valueOf(mSingleGoodsCartModel.goodsCount);
            model.p_shipping_th = mSingleGoodsCartModel.p_shipping_th;
            model.p_shipping_type = mSingleGoodsCartModel.p_shipping_type;
            goodsInfoList.add(model);
        } else if (goodsStates == States_Multi_goods) {
            for (CartModel cartModel : mMultiDataList) {
                UserCreatePostageGoodsInfoModel model = new UserCreatePostageGoodsInfoModel();
                model.gid = cartModel.mall_gds_id;
                model.price = cartModel.price;
                model.weight = cartModel.weight;
                model.qty = String.valueOf(cartModel.goodsCount);
                model.p_shipping_th = cartModel.p_shipping_th;
                model.p_shipping_type = cartModel.p_shipping_type;
                goodsInfoList.add(model);
            }
        }
        UserCreatePostageModel careteOrderModel = new UserCreatePostageModel();
        String orderStr = careteOrderModel.toJson(goodsInfoList);
        return orderStr;
    }

    /**
     * Each call makes a new API instance; AsyncLoadDataistener handles the reply and chooses the
     * address.
     */
    private void loadConsigneeData() {
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetConsigneeHttpMessage());
    }

    /**
     * Postage can only be priced for a known address, so without one it only shows a toast.
     */
    private void computePostageData() {
        if (mCurrentConsigneeInfo == null) {
            UtilWidget.showToast(this, R.string.submit_order_no_consignee_info);
        } else {
            String addressId = mCurrentConsigneeInfo.getAddressId();
            String goodsData = createPostageData();

            BaseApi mBaseApi = ApiFactory.newApiInstance();
            mBaseApi.setTaskListener(new ComputePostageListener());
            mBaseApi.execute(new UserComputePostageHttpMessage(addressId,
                    goodsData));
        }
    }

    /**
     * AsyncListener shows a progress dialog during the request and handles payment or errors on
     * reply.
     */
    private void submitOrder(String orderConsigneeData, String orderGoodsInfoData) {
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncListener());
        mBaseApi.execute(new UserSubmitOrderHttpMessage(orderConsigneeData,
                orderGoodsInfoData));
    }

    /**
     * Counts the error entries whose flag is false and puts that count into both placeholders of
     * the prompt; for example three entries with two false give 2 and 2.
     */
    String getSubmitOrderError(
            List<UserSubmitOrderModelErrorData> errorDataList) {
        int count = 0;
        for (UserSubmitOrderModelErrorData errorData : errorDataList) {
            if (!errorData.getFlag()) {
                count++;
            }
        }
        return String.format(getString(R.string.prompt_delete_cart_goods),
                Integer.valueOf(count), Integer.valueOf(count));
    }

    /**
     * Listener for the order submission; the progress dialog opened in onPreExecute is closed
     * first thing in onPostExecute.
     */
    class AsyncListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(SubmitOrderActivity.this,
                    R.string.please_wait, true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            // Server status 1 means success, 2 means item problems, and any other status is shown
            // as a toast of model.getAccount(); API and IO errors both show a connection error.
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserSubmitOrderModel model = (UserSubmitOrderModel) result
                        .getRespData().getModelData();
                if (model != null && model.getStatus() == 1) {
                    // successData from the reply is passed to AlipayUtil to start payment.
                    new AlipayUtil(SubmitOrderActivity.this)
                            .pay(model.successData);

                    // 如果为购物车多列表的话需把购物车清空
                    if (goodsStates == States_Multi_goods) {
                        CartPreference preference = CartPreference
                                .getInstance();
                        preference.clearSharedPrefs(SubmitOrderActivity.this);
                    }

                    // 刷新本地返利数
                    if (mRebateToogle.isChecked() && UserRebateManager.isValidRebateData()) {
                        // The rebate count used is derived the same way as at submit and deducted
                        // locally, e.g. 5 available minus 2 used leaves 3, before the rebate row
                        // and total are redrawn.
                        int usedCount = UserRebateManager
                                .getmUserRebateNumModelData().getCalcCanUseNum(
                                        (int) SubmitOrderActivity.this.goodsTotalMoney);

                        int canUsedCount = UserRebateManager
                                .getmUserRebateNumModelData().getCanUseNum();
                        // 更新为当前的可用数
                        UserRebateManager.getmUserRebateNumModelData()
                                .setCanUseNum(canUsedCount - usedCount);

                        refreshRabate();
                        refreshMoney();
                    }
                } else if (model != null && model.getStatus() == 2) {
                    // Skips the dialog when the activity is already closing, since it would have
                    // no window to show in.
                    if (!isFinishing()) {
                        // 单个商品提交订单失败
                        if (goodsStates == States_Single_goods) {
                            // OK closes the checkout screen; Cancel only dismisses the dialog and
                            // leaves the user on it.
                            new AlertDialog.Builder(SubmitOrderActivity.this)
                                    .setTitle("提示")
                                    .setMessage(
                                            R.string.prompt_delete_single_goods)
                                    .setPositiveButton(
                                            R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // 销毁当前activity
                                                    SubmitOrderActivity.this
                                                            .finish();
                                                }
                                            })
                                    .setNegativeButton(R.string.cancel, null)
                                    .create().show();
                        } else {
                            // 多个商品提交订单失败
                            new AlertDialog.Builder(SubmitOrderActivity.this)
                                    .setTitle("提示")
                                    .setMessage(
                                            getSubmitOrderError(model.errorData))
                                    .setPositiveButton(
                                            R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // 销毁当前activity
                                                    SubmitOrderActivity.this
                                                            .finish();
                                                }
                                            })
                                    .setNegativeButton(R.string.cancel, null)
                                    .create().show();
                        }
                    }
                }else if (model != null) {
                    UtilWidget.showToast(SubmitOrderActivity.this, model.getAccount());
                }
            } else if (result.getHttpResultStatue().equals(
                    ResultStatus.API_ERROR)) {
                UtilWidget.showToast(SubmitOrderActivity.this,
                        R.string.error_connect_to_server);
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(SubmitOrderActivity.this,
                        R.string.error_connect_to_server);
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
     * Handles the address list reply: picks an address, shows it and starts the postage request,
     * or shows the empty-address card.
     */
    class AsyncLoadDataistener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                GetConsigneeInfoModel model = (GetConsigneeInfoModel) result
                        .getRespData().getModelData();

                // The model is used without a null check on an OK reply.
                List<GetConsigneeInfoModelData> modelList = model.data;

                if (modelList != null && modelList.size() > 0) {
                    boolean isHaveDefault = false;

                    // The loop does not stop at the first match, so if several addresses are
                    // marked default the last one is kept.
                    for (GetConsigneeInfoModelData checkModel : modelList) {
                        // 检查是否存在默认地址
                        if (checkModel.isDefault()) {
                            isHaveDefault = true;
                            mCurrentConsigneeInfo = checkModel;
                        }
                    }

                    // 如果不存在默认地址就选择第一个
                    if (!isHaveDefault) {
                        // Without a default, the first address in the list is used.
                        mCurrentConsigneeInfo = modelList.get(0);
                    }
                    // 有收货地址
                    initHaveConsignee(mCurrentConsigneeInfo);
                    // 加载邮费
                    computePostageData();
                } else {
                    // 无收货地址
                    initNoConsignee();
                }
            } else if (result.getHttpResultStatue().equals(
                    ResultStatus.API_ERROR)) {
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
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
     * Applies postage fees; clearing postageModelData before each request makes refreshPostage do
     * nothing until new fees arrive, while freightMoney keeps its earlier value in the meantime.
     */
    class ComputePostageListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            postageModelData = null;
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                ComputePostageModel model = (ComputePostageModel) result
                        .getRespData().getModelData();

                // Only status 1 applies fees; otherwise postageModelData stays null and the shown
                // freight is not changed.
                if (model != null && model.getStatus() == 1) {
                    postageModelData = model.data;
                    refreshPostage();
                }
            } else if (result.getHttpResultStatue().equals(
                    ResultStatus.API_ERROR)) {
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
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
     * Holds the activity through a WeakReference so pending messages do not keep it from being
     * garbage collected.
     */
    static class MyHandler extends Handler {
        private final WeakReference<SubmitOrderActivity> mActivity;

        public MyHandler(SubmitOrderActivity activity) {
            mActivity = new WeakReference<SubmitOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected, so any use of it here would
            // need a null check.
            SubmitOrderActivity activity = mActivity.get();
            switch (msg.what) {
            case Msg_Pay_success:// 支付成功
                break;
            }
        }
    }
}

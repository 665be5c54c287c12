/*
 * Shows one product's detail screen. It reads a goods id from the saved state or the launching
 * intent, requests that product's detail through the API, and fills in price, discount, countdown,
 * rating and spec-choice buttons when the reply arrives. The spec buttons come in one or two rows.
 * Picking a first-row value enables only the second-row values listed for it and selects the first
 * enabled one, and every change of selection recomputes the total through getCurrChooseGoods. The
 * loaded detail, the chosen quantity and the chosen variant's stock are shared fields that the
 * cart, order and collect actions read, so those actions do nothing or show a prompt until a load
 * has finished and a variant resolves.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetGoodsDetailHttpMessage;
import com.sytalio.tuan.api.http.SytalioAnalyze;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.CartPreference;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.model.GoodsDetailInfoModel;
import com.sytalio.tuan.model.GoodsDetailModel;
import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.share.OneKeyShareUtil;
import com.sytalio.tuan.util.UtilFormat;
import com.sytalio.tuan.util.UtilNetwork;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.countdown.MyCustomTimer;
import com.sytalio.tuan.util.imageloader.ImageLoader;
import com.sytalio.tuan.view.BannerGallery;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.FlowLayout;
import com.sytalio.tuan.view.GalleryAdapter;
import com.sytalio.tuan.view.GuideGallery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 商品详情
 */
public class GoodsPageActivity extends BaseActivity implements View.OnClickListener {
    ImageView goodsImg;
    BannerGallery bannerGallery;
    TextView currPriceTv;
    TextView originalPriceTv;
    TextView discountTv;
    TextView savemoneyTv;
    TextView purchaseQuantityTv;
    TextView countDownTV;
    TextView remainCountTV;
    TextView goodsTitleTv;
    TextView goodsDescriptionTv;
    TextView howManyGradeTv;
    TextView howManyCommentTv;
    RatingBar howManyGradeRatingBar;
    Button goodsNumberSubBtn;
    TextView goodsNumberTv;
    Button goodsNumberAddBtn;
    TextView totalMoneyTv;
    TextView residueTv;
    Button addCartBtn;
    Button addOrderBtn;
    LinearLayout goodsDetailBtn;
    LinearLayout evaluateBtn;
    TextView goodsLevel1Tv;
    TextView goodsLevel2Tv;
    FlowLayout goodsLevel1Layout;
    FlowLayout goodsLevel2Layout;
    /**
     * Last first-row button selected by default or by tap; getCurrGoodsContent and addCollect read
     * its text for tagged goods, so it must be set before they run for those types.
     */
    private MyButton currSelectLevel1Btn;
    /**
     * Last second-row button chosen; stays null if no second-row button was ever enabled and
     * selected.
     */
    private MyButton currSelectLevel2Btn;

    /**
     * onClick treats this button's selected state as "already collected", and it is handed to
     * mUserCollectGoodsUtil so that class can change it.
     */
    Button collentBtn;

    /**
     * Buttons in display order, filled by drawLevel1UI and drawLevel2UI; the selection itself
     * lives in each button's isSelected flag, which getCurrChooseGoods scans.
     */
    List<MyButton> level1BtnList;
    List<MyButton> level2BtnList;

    /**
     * Replaced in onCreate by the saved or intent value; getString and getStringExtra give null
     * when the key is absent.
     */
    private String goodsId = "";
    /**
     * Purchase quantity; subtraction never takes it below 1, addition has no upper bound, and it
     * is compared with stock only in addCart and addOrder.
     */
    private int goodsNumber = 1;
    /**
     * Stock of the variant last resolved by calcTotalMoney; it is 0 until then and keeps its
     * previous value when a selection resolves to no variant.
     */
    private int goodsResideNumber = 0;
    /**
     * Null until a load returns status 1 with data; the null checks in onClick, addCart, addOrder
     * and getCurrChooseGoods depend on this.
     */
    private GoodsDetailModel.GoodsDetailModelData mGoodsDetailModelData;
    /**
     * Switches the page between loading, no-data and no-network states for the detail request.
     */
    private ExceptionHandlingLayout mExceptionHandlingLayout;
    /**
     * Key for the goods id in the launching intent and the saved state; it is also passed on to
     * the evaluate screen.
     */
    public static final String Key_goods_id = "Key_goods_id";

    private UserCollectGoodsUtil mUserCollectGoodsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_layout);

        // A recreated activity takes the id it saved in onSaveInstanceState rather than rereading
        // the intent.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getString(Key_goods_id);
        } else {
            goodsId = getIntent().getStringExtra(Key_goods_id);
        }
        setSlideOut(false);

        // Order matters: initData creates mUserCollectGoodsUtil, which initTitle uses, and
        // initView assigns mExceptionHandlingLayout before loadData's listener calls showLoading
        // on it.
        initData();
        initTitle();
        initView();
        loadData(goodsId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the id lets a recreated screen reload the same product.
        outState.putString(Key_goods_id, goodsId);
        super.onSaveInstanceState(outState);
    }

    /**
     * bannerGallery is assigned in initView during onCreate, which runs before onResume; the
     * isScrolling check keeps scrolling from being started a second time.
     */
    @Override
    protected void onResume() {
        // 继续滚动广告
        if (bannerGallery.mGallery != null
                && !bannerGallery.mGallery.isScrolling()) {
            bannerGallery.mGallery.startScroll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 停止滚动广告
        if (bannerGallery.mGallery != null) {
            bannerGallery.mGallery.stopScroll();
        }
        super.onPause();
    }

    /*初始化出示数据*/
    void initData() {
        // Created before any row is drawn, because drawLevel1UI and drawLevel2UI only append to
        // them.
        level1BtnList = new ArrayList<MyButton>();
        level2BtnList = new ArrayList<MyButton>();

        // Must exist before initTitle, which reads collect state through it.
        mUserCollectGoodsUtil = new UserCollectGoodsUtil(this);
    }

    /*初始化标题*/
    void initTitle() {
        TextView titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        titleNameTv.setVisibility(View.INVISIBLE);

        Button leftBtn = (Button) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.title_return_btn);
        leftBtn.setOnClickListener(this);

        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.title_share_btn);
        rightBtn.setOnClickListener(this);

        collentBtn = (Button) findViewById(R.id.title_right_btn2);
        collentBtn.setVisibility(View.VISIBLE);
        collentBtn.setBackgroundResource(R.drawable.title_enshrine_btn);
        collentBtn.setOnClickListener(this);

        // 如果已经登录，读取收藏信息
        if (UserPreference.getInstance().isLogin()) {
            // Uses only goodsId, which onCreate has already set, so it does not wait for the
            // detail load.
            mUserCollectGoodsUtil.setCollectStates(collentBtn, goodsId);
        }
    }

    /*初始化View控件*/
    void initView() {
        mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
        bannerGallery = (BannerGallery) this.findViewById(R.id.banner);

        goodsImg = (ImageView) this.findViewById(R.id.goods_page_goods_img);
        currPriceTv = (TextView) this.findViewById(R.id.goods_page_curr_price);
        originalPriceTv = (TextView) this.findViewById(R.id.goods_page_original_price);
        discountTv = (TextView) this.findViewById(R.id.goods_page_discount);
        savemoneyTv = (TextView) this.findViewById(R.id.goods_page_save_money);
        purchaseQuantityTv = (TextView) this.findViewById(R.id.goods_page_purchaseQuantity);
        countDownTV = (TextView) this.findViewById(R.id.goods_page_count_down);
        remainCountTV = (TextView) this.findViewById(R.id.goods_page_remain_count);
        goodsTitleTv = (TextView) this.findViewById(R.id.goods_page_goods_title);
        goodsDescriptionTv = (TextView) this.findViewById(R.id.goods_page_goods_description);
        howManyGradeTv = (TextView) this.findViewById(R.id.goods_page_how_many_grade);
        howManyCommentTv = (TextView) this.findViewById(R.id.goods_page_how_many_comment);

        howManyGradeRatingBar = (RatingBar) this.findViewById(R.id.goods_page_ratingbar);

        goodsNumberSubBtn = (Button) this.findViewById(R.id.goods_page_goods_number_subtract);
        goodsNumberSubBtn.setOnClickListener(this);

        goodsNumberTv = (TextView) this.findViewById(R.id.goods_page_goods_number);

        goodsNumberAddBtn = (Button) this.findViewById(R.id.goods_page_goods_number_add);
        goodsNumberAddBtn.setOnClickListener(this);

        totalMoneyTv = (TextView) this.findViewById(R.id.goods_page_goods_totalmoney);
        residueTv = (TextView) this.findViewById(R.id.goods_page_goods_residue);

        addCartBtn = (Button) this.findViewById(R.id.goods_page_add_cart_btn);
        addCartBtn.setOnClickListener(this);
        addOrderBtn = (Button) this.findViewById(R.id.goods_page_add_order_btn);
        addOrderBtn.setOnClickListener(this);

        goodsDetailBtn = (LinearLayout) this.findViewById(R.id.goods_page_detail_btn);
        goodsDetailBtn.setOnClickListener(this);
        evaluateBtn = (LinearLayout) this.findViewById(R.id.goods_page_evaluate_btn);
        evaluateBtn.setOnClickListener(this);

        goodsLevel1Tv = (TextView) this.findViewById(R.id.goods_page_goods_level1_tag);
        goodsLevel2Tv = (TextView) this.findViewById(R.id.goods_page_goods_level2_tag);

        goodsLevel1Layout = (FlowLayout) this.findViewById(R.id.goods_page_goods_level1_ll);
        goodsLevel2Layout = (FlowLayout) this.findViewById(R.id.goods_page_goods_level2_ll);
    }

    /**
     * Receives the detail task's callbacks: loading is shown before the request, and after it the
     * HTTP status is checked first, then the model's status code.
     */
    class AsyncLoadDataistener implements TaskListener {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            mExceptionHandlingLayout.showLoading();
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                // The cast relies on a GetGoodsDetailHttpMessage reply carrying a
                // GoodsDetailModel.
                GoodsDetailModel model = (GoodsDetailModel) result.getRespData().getModelData();
                if (model.getStatus() == 1) {
                    mExceptionHandlingLayout.hideView();
                    mGoodsDetailModelData = model.data;
                    // With status 1 but no data, the loading view is still hidden and the views
                    // keep their layout defaults.
                    if (mGoodsDetailModelData != null) {
                        refreshUI(mGoodsDetailModelData);
                    }
                } else if (model.getStatus() == 2) {
                    // Status 2 shows a fixed load-error text, while any other status shows the
                    // text the model returns from getAccount.
                    mExceptionHandlingLayout.showNotData(R.string.prompt_load_data_error);
                } else {
                    mExceptionHandlingLayout.showNotData(model.getAccount());
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network view; any other HTTP status leaves
                // the loading view as it was.
                mExceptionHandlingLayout.showNotNetwork();
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                mExceptionHandlingLayout.showNotNetwork();
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }

        @Override
        public void onCancelled(GenericTask task) {

        }
    }

    /*请求数据*/
    private void loadData(String goodsId) {
        // A fresh API instance per request; the listener is attached before execute so that the
        // pre-execute and result callbacks reach this screen.
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new GetGoodsDetailHttpMessage(goodsId));
    }

    /*刷新UI*/
    private void refreshUI(GoodsDetailModel.GoodsDetailModelData model) {
        /*商品图片*/
        ImageLoader.getInstance().DisplayImage(model.getPic(), goodsImg);
        // The gallery gets the large-picture array, and the indicator count is that same array's
        // length, so the dots match the pages.
        GuideGallery gallery = bannerGallery.mGallery;
        gallery.setPadding(0, 0, 0, 0);
        gallery.setAdapter(new GalleryAdapter(this, true,
                model.getPictureLArray()));
        bannerGallery.setIndicator(model.getPictureLArray().length);

        /*价格*/
        currPriceTv.setText(model.getP_price_min());
        // The suggested price is shown with a currency unit and struck through to set it against
        // the current price.
        originalPriceTv.setText(new StringBuilder(String.valueOf(model.getP_msrp_min()))
                .append("元").toString());
        originalPriceTv.setPaintFlags(originalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线

        // Discount is price / suggested price * 10 with one decimal, e.g. "39" and "78" give 0.5 *
        // 10 = "5.0"; the ".0" pattern drops a zero integer part, so 0.8 shows as ".8". Both
        // strings must parse as floats.
        DecimalFormat df = new DecimalFormat(".0");
        String discount = df.format(Float.valueOf(model.getP_price_min()).
                floatValue() / Float.valueOf(model.getP_msrp_min()).floatValue() * 10);
        discountTv.setText(new StringBuilder(String.valueOf(discount))
                .append("折").toString());
        savemoneyTv.setText("省" + model.getP_save_min());

        /*购买数量*/
        purchaseQuantityTv.setText(new StringBuilder(String
                .valueOf(model.getGross_sold())).append("人购买").toString());


        /*倒计时*/
        MyCustomTimer mCustomTimer = new MyCustomTimer();
        // A positive value starts a MyCustomTimer on countDownTV; zero or below shows the
        // already-over text instead.
        long countdownTimer = model.getCustomTimer();
        if (countdownTimer > 0) {
            mCustomTimer.setTimer(countDownTV,
                    countdownTimer);
        } else {
            countDownTV.setText(R.string.already_over);
        }

        /*剩余数量*/
        remainCountTV.setText("剩" + model.getGross_stock() + "份");

        /*商品名称*/
        goodsTitleTv.setText(model.getMall_name());

        /*商品评价*/
        double gradeResult = (Double.valueOf(model.getGds_comm_quality()) +
                Double.valueOf(model.getGds_comm_satisfy())) / 2;
        // The grade is the mean of quality and satisfaction, e.g. "4" and "5" give 4.5; the text
        // below reads getRating back so it shows the value the bar stored after fitting it to its
        // step.
        howManyGradeRatingBar.setRating((float) gradeResult);
        howManyGradeTv.setText(new StringBuilder(String
                .valueOf(howManyGradeRatingBar.getRating())).append("分").toString());

        /*评论数量*/
        howManyCommentTv.setText(new StringBuilder(String.valueOf
                (model.getPing_num())).append("评分").toString());


        /*判断是否单选*/
        switch (model.getGoodsType()) {
            // Single goods have no spec rows, so the total comes straight from getSingleGoods via
            // calcTotalMoney.
            case Goods_type_single:
                /*计算金额*/
                calcTotalMoney();
                break;
            // With no first-row values, nothing is preselected and calcTotalMoney is not called,
            // so the total keeps its layout text.
            case Goods_type_One_Tag:
                /*一级资源*/
                goodsLevel1Tv.setText(model.getP_tag0());
                goodsLevel1Tv.setVisibility(View.VISIBLE);
                drawLevel1UI();
                /*默认选择第一个*/
                if (level1BtnList != null && level1BtnList.size() > 0) {
                    level1BtnList.get(0).setSelected(true);
                    // getCurrChooseGoods works from the isSelected flags, but getCurrGoodsContent
                    // and addCollect need this field, so both are set together.
                    currSelectLevel1Btn = level1BtnList.get(0);
                    /*计算金额*/
                    calcTotalMoney();
                }
                break;
            // Both rows are drawn before filtering, because the filter below loops over
            // level2BtnList.
            case Goods_type_Two_Tag:
                /*一级资源*/
                goodsLevel1Tv.setText(model.getP_tag0());
                goodsLevel1Tv.setVisibility(View.VISIBLE);
                drawLevel1UI();

                /*二级资源*/
                goodsLevel2Tv.setText(model.getP_tag1());
                goodsLevel2Tv.setVisibility(View.VISIBLE);
                drawLevel2UI();

                /*默认选择第一个*/
                if (level1BtnList != null && level1BtnList.size() > 0) {
                    level1BtnList.get(0).setSelected(true);
                    currSelectLevel1Btn = level1BtnList.get(0);
                    /*二级资源刷新*/
                    if (mGoodsDetailModelData.isHaveLevel2()) {
                        // Same filter as the first-row click handler: second-row buttons whose
                        // text is listed for the first first-row value stay enabled, and the rest
                        // are deselected and disabled; e.g. "Red" listing S and M disables L.
                        List<String> mData = mGoodsDetailModelData.
                                getLevel2(level1BtnList.get(0).getText().toString());
                        for (MyButton btn : level2BtnList) {
                            Boolean isHave = false;
                            for (String mStr : mData) {
                                if (mStr.equals(btn.getText().toString())) {
                                    btn.setEnabled(true);
                                    isHave = true;
                                    break;
                                } else {
                                    continue;
                                }
                            }
                            if (!isHave) {
                                btn.setSelected(false);
                                btn.setEnabled(false);
                            }
                        }
                    }

                    /*默认选择第一个*/
                    if (level2BtnList != null && level2BtnList.size() > 0) {
                        // Picks the first enabled button; if isHaveLevel2 is false, every button
                        // is still enabled by default, so the first one is picked, and if none is
                        // enabled currSelectLevel2Btn stays null.
                        for (MyButton btn : level2BtnList) {
                            if (btn.isEnabled()) {
                                btn.setSelected(true);
                                currSelectLevel2Btn = btn;
                                break;
                            }
                        }
                    }
                    /*计算金额*/
                    calcTotalMoney();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches title and page buttons by id; spec buttons have their own listeners and never
        // reach this method.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                /*分享功能*/
                if (mGoodsDetailModelData == null) {
                    // Sharing needs the loaded detail for its content.
                    UtilWidget.showToast(getApplicationContext(), "未获取到商品信息");
                    return;
                }
                OneKeyShareUtil.getInstance().showShare(mGoodsDetailModelData.getShareContent());
                break;
            case R.id.title_right_btn2:
                /*收藏*/
                if (!UserPreference.getInstance().isLogin()) {
                    // A user who is not logged in is sent to login, and nothing is collected or
                    // removed.
                    Intent intent = new Intent(GoodsPageActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The button's selected state decides whether this click removes the collect entry
                // or adds one.
                if (collentBtn.isSelected()) {
                    //删除收藏
                    mUserCollectGoodsUtil.deleteCollect(collentBtn, goodsId);
                } else {
                    //添加收藏
                    addCollect();
                }
                break;
            case R.id.goods_page_goods_number_add:
                /*商品数量增加*/
                goodsNumber += 1;
                // No upper bound is applied here; stock is checked only when adding to the cart or
                // ordering.
                goodsNumberTv.setText(new StringBuilder(goodsNumber + "").toString());
                /*计算金额*/
                calcTotalMoney();
                break;
            case R.id.goods_page_goods_number_subtract:
                /*商品数量减少*/
                if (goodsNumber > 1) {
                    // Keeps the quantity at 1 or more; at 1 a subtract click changes nothing.
                    goodsNumber -= 1;
                    goodsNumberTv.setText(new StringBuilder(goodsNumber + "").toString());
                    /*计算金额*/
                    calcTotalMoney();
                }

                break;
            case R.id.goods_page_detail_btn:
                /*商品详情*/
                if (mGoodsDetailModelData != null) {
                    Intent intent = new Intent(GoodsPageActivity.this, GoodsPageDetailActivity.class);
                    // The run of '=' characters is stripped from the description before it is
                    // shown as web view content; getMall_desc must not be null.
                    String content = mGoodsDetailModelData.getMall_desc().replace("=================", "");
                    WebviewModel model = new WebviewModel("商品详情", content);
                    intent.putExtra("KEY_REQUEST_WEBVIEW", model);
                    startActivity(intent);
                }

                break;
            case R.id.goods_page_evaluate_btn:
                /*商品评价*/
                if (mGoodsDetailModelData != null) {
                    Intent evaluateIntent = new Intent(GoodsPageActivity.this, GoodsEvaluateActivity.class);
                    // The evaluate screen receives the goods id under the same key this screen
                    // uses.
                    evaluateIntent.putExtra(Key_goods_id, goodsId);
                    startActivity(evaluateIntent);
                }
                break;
            case R.id.goods_page_add_order_btn:
                /*添加到订单*/
                addOrder();
                break;
            case R.id.goods_page_add_cart_btn:
                /*添加到购物车*/
                addCart();
                // The analytics call runs after every add-to-cart click, whether the goods were
                // added, refused or the user was sent to login.
                SytalioAnalyze.getInstance().reqAddCard();
                break;
            default:
                break;
        }
    }

    /*计算总金额*/
    private void calcTotalMoney() {
        // Total = variant price * quantity, formatted by UtilFormat, e.g. "19.9" * 3; the
        // variant's stock is parsed into goodsResideNumber for the cart and order checks. With no
        // variant, only the total is reset to "0.00", and the remaining-stock text and
        // goodsResideNumber stay as they were.
        GoodsDetailInfoModel model;
        model = getCurrChooseGoods();
        if (model != null) {
            String totalMoneyStr = UtilFormat.decimalFormat(Double.valueOf(model.getPrice()) * goodsNumber);
            totalMoneyTv.setText(totalMoneyStr);
            residueTv.setText("剩" + model.getStock() + "份");
            goodsResideNumber = Integer.valueOf(model.getStock());
        } else {
            totalMoneyTv.setText("0.00");
        }

    }

    /*获取当前商品的描述*/
    private String getCurrGoodsContent() {
        // Builds "tag0:value" for one row or "tag0:value<TAB>tag1:value" for two, and an empty
        // string for single goods; it expects currSelectLevel1Btn and, for two rows,
        // currSelectLevel2Btn to be set.
        String content = "";

        switch (mGoodsDetailModelData.getGoodsType()) {
            case Goods_type_single:
                break;
            case Goods_type_One_Tag:
                content += mGoodsDetailModelData.getP_tag0() + ":";
                content += currSelectLevel1Btn.getText().toString();

                break;
            case Goods_type_Two_Tag:
                content += mGoodsDetailModelData.getP_tag0() + ":";
                content += currSelectLevel1Btn.getText().toString() + "\t";

                content += mGoodsDetailModelData.getP_tag1() + ":";
                content += currSelectLevel2Btn.getText().toString();
                break;
            default:
                break;
        }

        return content;
    }

    /*获取当前选择商品对象*/
    private GoodsDetailInfoModel getCurrChooseGoods() {
        // Reads the first selected button in each row, using an empty string when a row has none,
        // then looks up the variant for the goods type. It returns null when no detail is loaded
        // or the type matches none of the three cases.
        if (mGoodsDetailModelData != null) {
            String mCurrSelectLevel1 = "";
            String mCurrSelectLevel2 = "";

            for (MyButton btn : level1BtnList) {
                if (btn.isSelected()) {
                    mCurrSelectLevel1 = btn.getText().toString();
                    break;
                }
            }

            for (MyButton btn : level2BtnList) {
                if (btn.isSelected()) {
                    mCurrSelectLevel2 = btn.getText().toString();
                    break;
                }
            }

            GoodsDetailInfoModel model = null;

            switch (mGoodsDetailModelData.getGoodsType()) {
                case Goods_type_single:
                    //单选
                    model = mGoodsDetailModelData.getSingleGoods();
                    break;
                case Goods_type_One_Tag:
                    //一级资源
                    model = mGoodsDetailModelData.getGoodsDetailInfo(mCurrSelectLevel1);
                    break;
                case Goods_type_Two_Tag:
                    //二级资源
                    model = mGoodsDetailModelData.getGoodsDetailInfo(mCurrSelectLevel1, mCurrSelectLevel2);
                    break;
                default:
                    break;
            }

            return model;

        }
        return null;
    }

    /*购物车*/
    private void addCart() {
        // Checks run in order: detail loaded, logged in, variant resolved, stock non-zero, stock
        // at least the quantity; e.g. stock 2 with quantity 3 asks the user to lower the quantity.
        if (mGoodsDetailModelData != null) {
            if (!UserPreference.getInstance().isLogin()) {
                Intent intent = new Intent(GoodsPageActivity.this, UserLoginActivity.class);
                startActivity(intent);
                return;
            }

            GoodsDetailInfoModel goodsDetailInfoModel;
            goodsDetailInfoModel = getCurrChooseGoods();
            if (goodsDetailInfoModel == null) {
                UtilWidget.showToast(this, "请先选择商品");
            } else if (goodsResideNumber == 0) {
                UtilWidget.showToast(this, "库存不足，请选择其他商品");
            } else if (goodsResideNumber < goodsNumber) {
                UtilWidget.showToast(this, "库存不足，请减少商品数量");
            } else {
                // Copies the chosen variant's fields and the product-level fields into one cart
                // entry; editTimeMillis records when it was added.
                CartModel model = new CartModel();
                model.sku = goodsDetailInfoModel.getSku();
                model.msrp = goodsDetailInfoModel.getMsrp();
                model.price = goodsDetailInfoModel.getPrice();
                model.weight = goodsDetailInfoModel.getWeight();
                model.stock = goodsDetailInfoModel.getStock();
                model.mall_gds_tag = goodsDetailInfoModel.getTag();
                model.giftList = goodsDetailInfoModel.getGiftList();
                model.preferentialPrice = goodsDetailInfoModel.getPreferentialPrice();
                model.mall_gds_id = mGoodsDetailModelData.getMall_gds_id();
                model.content = getCurrGoodsContent();
                model.mall_name = mGoodsDetailModelData.getMall_name();
                model.p_tag0 = mGoodsDetailModelData.getP_tag0();
                model.p_tag1 = mGoodsDetailModelData.getP_tag1();
                model.pic = mGoodsDetailModelData.getPic();
                model.p_shipping_th = mGoodsDetailModelData.getP_shipping_th();
                model.p_shipping_type = mGoodsDetailModelData.getP_shipping_type();
                model.goodsCount = goodsNumber;

                model.editTimeMillis = System.currentTimeMillis();

                CartPreference mCartPreference = CartPreference.getInstance();
                // The sku is registered as an id and the entry is stored under that same sku.
                mCartPreference.addGoodsId(goodsDetailInfoModel.getSku());
                mCartPreference.addGoodsToCart(goodsDetailInfoModel.getSku(), model);
                UtilWidget.showToast(this, "成功加入购物车");
            }
        }
    }

    /*订单*/
    private void addOrder() {
        // Same checks as addCart, plus a network check before any variant lookup; the model goes
        // to the order screen instead of the cart, and mall_gds_tag and editTimeMillis are not
        // set.
        if (mGoodsDetailModelData != null) {
            if (!UserPreference.getInstance().isLogin()) {
                Intent intent = new Intent(GoodsPageActivity.this, UserLoginActivity.class);
                startActivity(intent);
                return;
            } else if (!UtilNetwork.isConnectedNetwork(GoodsPageActivity.this)) {
                UtilWidget.showAlertDialog(GoodsPageActivity.this, R.string.prompt_no_network);
                return;
            }

            GoodsDetailInfoModel goodsDetailInfoModel;
            goodsDetailInfoModel = getCurrChooseGoods();
            if (goodsDetailInfoModel == null) {
                UtilWidget.showToast(this, "请先选择商品");
            } else if (goodsResideNumber == 0) {
                UtilWidget.showToast(this, "库存不足，请选择其他商品");
            } else if (goodsResideNumber < goodsNumber) {
                UtilWidget.showToast(this, "库存不足，请减少商品数量");
            } else {
                CartModel model = new CartModel();
                model.sku = goodsDetailInfoModel.getSku();
                model.msrp = goodsDetailInfoModel.getMsrp();
                model.price = goodsDetailInfoModel.getPrice();
                model.weight = goodsDetailInfoModel.getWeight();
                model.stock = goodsDetailInfoModel.getStock();
                model.giftList = goodsDetailInfoModel.getGiftList();
                model.preferentialPrice = goodsDetailInfoModel.getPreferentialPrice();
                model.mall_gds_id = mGoodsDetailModelData.getMall_gds_id();
                model.content = getCurrGoodsContent();
                model.mall_name = mGoodsDetailModelData.getMall_name();
                model.p_tag0 = mGoodsDetailModelData.getP_tag0();
                model.p_tag1 = mGoodsDetailModelData.getP_tag1();
                model.pic = mGoodsDetailModelData.getPic();
                model.p_shipping_th = mGoodsDetailModelData.getP_shipping_th();
                model.p_shipping_type = mGoodsDetailModelData.getP_shipping_type();
                model.goodsCount = goodsNumber;

                Intent intend = new Intent(GoodsPageActivity.this, SubmitOrderActivity.class);
                // The order screen receives state value 1 together with this single goods model.
                intend.putExtra("Key_Goods_States", 1);
                intend.putExtra("Key_single_goods_data", model);
                startActivity(intend);
            }
        }
    }

    /*绘制一级资源*/
    private void drawLevel1UI() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.topMargin = 10;

        // Buttons follow the set's iteration order, and each button's index also becomes its view
        // id.
        Set<String> level1Set = mGoodsDetailModelData.getLevel1();
        String[] level1Arr = level1Set.toArray(level1Set.toArray(new String[level1Set.size()]));

        for (int i = 0; i < level1Arr.length; i++) {
            MyButton btn = new MyButton(GoodsPageActivity.this);
            btn.setText(level1Arr[i]);
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyButton btn = (MyButton) v;

                    /*一级数据重置状态*/
                    if (mGoodsDetailModelData.isHaveLevel1()) {
                        // Only when first-row data exists: every first-row button is cleared, then
                        // the tapped one is selected and recorded.
                        for (MyButton b : level1BtnList) {
                            b.setSelected(false);
                        }
                        btn.setSelected(true);
                        currSelectLevel1Btn = btn;
                    }

                    /*二级资源绘制*/
                    if (mGoodsDetailModelData.isHaveLevel2()) {
                        // Enables only the second-row values listed for the tapped value, and
                        // deselects and disables the rest, so a pair that does not fit cannot stay
                        // selected.
                        List<String> mData = mGoodsDetailModelData.
                                getLevel2(btn.getText().toString());
                        for (MyButton b : level2BtnList) {
                            Boolean isHave = false;
                            for (String mStr : mData) {
                                if (mStr.equals(b.getText().toString())) {
                                    b.setEnabled(true);
                                    isHave = true;
                                    break;
                                } else {
                                    continue;
                                }
                            }
                            if (!isHave) {
                                b.setSelected(false);
                                b.setEnabled(false);
                            }
                        }

                        /*默认选择第一个*/
                        if (level2BtnList != null && level2BtnList.size() > 0) {
                            // Selects the first enabled second-row button after clearing the
                            // previous choice, so exactly one stays selected; if none is enabled,
                            // the previous choice is still cleared when it exists.
                            for (MyButton b : level2BtnList) {
                                if (b.isEnabled()) {
                                    if (currSelectLevel2Btn != null) {
                                        currSelectLevel2Btn.setSelected(false);
                                    }
                                    b.setSelected(true);
                                    currSelectLevel2Btn = b;
                                    break;
                                }
                            }
                        }
                    }

                    // Runs after both rows settle, so the lookup uses the new pair and
                    // goodsResideNumber follows it.
                    calcTotalMoney();
                }
            });

            level1BtnList.add(btn);
            goodsLevel1Layout.addView(btn);
        }
    }

    /*绘制二级资源*/
    private void drawLevel2UI() {
        // One button per second-row value across all first-row values; those that do not fit the
        // current first-row value are disabled by the filter.
        Set<String> level2Set = mGoodsDetailModelData.getLevel2All();
        String[] level2Arr = level2Set.toArray(level2Set.toArray(new String[level2Set.size()]));

        for (int i = 0; i < level2Arr.length; i++) {
            MyButton btn = new MyButton(GoodsPageActivity.this);
            btn.setText(level2Arr[i]);
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyButton btn = (MyButton) v;

                    /*二级数据重置状态*/
                    if (mGoodsDetailModelData.isHaveLevel2()) {
                        // Only enabled buttons are cleared; disabled ones were already deselected
                        // when disabled, and disabled buttons deliver no clicks, so the tapped
                        // button is always an allowed value.
                        for (MyButton b : level2BtnList) {
                            if (b.isEnabled()) {
                                b.setSelected(false);
                            }
                        }
                        btn.setSelected(true);
                        currSelectLevel2Btn = btn;
                        calcTotalMoney();
                    }
                }
            });

            level2BtnList.add(btn);
            goodsLevel2Layout.addView(btn);
        }
    }

    /*添加收藏*/
    void addCollect() {
        // Collecting needs a resolvable variant; the title is the single goods' tag, the first-row
        // text, or both texts joined by a comma such as "Red,M".
        GoodsDetailInfoModel model;
        model = getCurrChooseGoods();
        if (model == null) {
            UtilWidget.showToast(this, "请先选择商品");
            return;
        }

        String title = "";

        switch (mGoodsDetailModelData.getGoodsType()) {
            case Goods_type_single:
                //单选
                title = mGoodsDetailModelData.getSingleGoods().getTag();
                break;
            case Goods_type_One_Tag:
                title = currSelectLevel1Btn.getText().toString();
                break;
            case Goods_type_Two_Tag:
                title = currSelectLevel1Btn.getText().toString() + "," + currSelectLevel2Btn.getText().toString();
                break;
            default:
                break;
        }

        // collentBtn is passed along so the util can update its collected state.
        mUserCollectGoodsUtil.addCollect(collentBtn, goodsId, title);
    }

    /**
     * Spec-choice button with the goods_page_btn background and a color state list for its text,
     * so the text color follows the button's state.
     */
    class MyButton extends Button {
        public MyButton(Context context) {
            super(context);
            this.setBackgroundResource(R.drawable.goods_page_btn);
            try {
                // The XML resource is parsed into a ColorStateList; if that throws, the exception
                // is dropped and the button keeps its default text color.
                XmlResourceParser xrp = getResources().getXml(R.drawable.text_color_black_to_white);
                ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                this.setTextColor(csl);
            } catch (Exception e) {

            }
        }
    }
}

/*
 * Shows a popup anchored to the bottom of the screen, with up to three linked wheels for province,
 * city and district, filled from the lists that ProvinceCityData loads. create builds the view,
 * loads the data, wires the listeners and fills the wheels, in that order. Moving the province
 * wheel refills the city wheel, and through it the district wheel; moving the district wheel only
 * updates the chosen district and zip code. The current names and zip code live in fields that the
 * confirm button packs into a SelectProvinceModel for the listener. show dims the host Activity
 * window, and onDismiss undoes that.
 */
package com.sytalio.tuan.utils.selectprovince;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sytalio.tuan.R;
import com.sytalio.tuan.data.XmlParserHandler;
import com.sytalio.tuan.utils.selectprovince.handle.ProvinceCityData;
import com.sytalio.tuan.utils.selectprovince.model.SelectProvinceModel;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.AbstractWheel;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.OnWheelChangedListener;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.WheelVerticalView;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址选择控件
 */
public class SelectProvincePopupWindow extends PopupWindow implements OnWheelChangedListener,
        PopupWindow.OnDismissListener {

    /**
     * Modes passed to create as type: 0 shows all three wheels, 1 hides the district wheel, and 2
     * hides the province wheel. Any other value leaves all three visible, because initView tests
     * only for 1 and 2.
     */
    private final static int PROVINCE_CITY_DISTRICT = 0;

    private final static int PROVINCE_CITY = 1;

    private final static int CITY_DISTRICT = 2;

    private Context context;

    private OnSelectCompleteListener onSelectCompleteListener;

    private ProvinceCityData provinceCityData;

    private XmlParserHandler handler;

    // XML解析

    protected String[] mProvinceDatas;

    /**
     * Maps a province name to its city names; initData replaces this empty map with the one
     * ProvinceCityData built.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    /**
     * Maps a city name to its district names, and is the source for the district wheel's adapter.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * Maps a district name to its zip code, looked up each time the district changes.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * Set by updateCities, and null only until setUpData runs inside create.
     */
    protected String mCurrentProviceName;

    protected String mCurrentCityName;

    /**
     * These become empty strings again whenever the chosen city has no districts, or the province
     * has no cities.
     */
    protected String mCurrentDistrictName = "";

    protected String mCurrentZipCode = "";

    private Button btn_confirm;

    private Button btn_cancle;

    /**
     * The layout and text-view ids given to every adapter that getAdapter builds.
     */
    private int selectItemResource = R.layout.wheel_text_centered;

    private int selecttextResource = R.id.text;

    // TODO 默认显示条数默认4个
    private int DEFAULT_VISIBLE_ITEM_COUNT = 4;

    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;

    private AbstractWheel mViewProvince; // 省

    private AbstractWheel mViewCity; // 市

    private AbstractWheel mViewDistrict; // 区

    // 默认显示省市区,1显示省市,2显示市区
    private int type;

    /**
     * @param context
     * @param type 0显示省市区 ,1显示省市 ,2显示市区
     * @return
     */
    public static SelectProvincePopupWindow create(Context context, int type) {

        // Built with the no-argument PopupWindow constructor; all setup happens in init.
        SelectProvincePopupWindow obj = new SelectProvincePopupWindow();
        obj.init(context, type);
        return obj;
    }

    /**
     * 默认显示省市区
     * 
     * @param context
     * @return
     */
    public static SelectProvincePopupWindow create(Context context) {

        SelectProvincePopupWindow obj = new SelectProvincePopupWindow();
        obj.init(context, PROVINCE_CITY_DISTRICT);
        return obj;
    }

    /**
     * The confirm handler calls this listener directly, so it has to be set before the user can
     * press confirm.
     */
    public SelectProvincePopupWindow addListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
        return this;
    }

    private void init(Context context, int type) {
        this.context = context;
        this.type = type;

        // TODO 防止第一次按回退键时直接退出Activity
        setFocusable(true);
        // TODO 设置PopupWindow之外触摸Dismiss
        setOutsideTouchable(true);// 这句是为了，在弹出popupwindow后，点击屏幕其他部分及返回键时popupwindow会消失。
        // PopupWindow relies on its background to handle outside touches and the Back key, so it
        // gets a transparent one instead of none.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // initView has to run before initData, because setListener and setUpData use the wheels
        // and buttons it finds.
        this.setContentView(initView());
        // The width is the full screen width in pixels, and the height wraps the wheel layout.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.item_sku_animation);
        this.setFocusable(true);
        this.setOnDismissListener(this);

        initData();
    }

    public View initView() {

        View contentView = View.inflate(context, R.layout.select_province, null);

        mViewProvince = (WheelVerticalView)contentView.findViewById(R.id.id_province);
        mViewCity = (WheelVerticalView)contentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelVerticalView)contentView.findViewById(R.id.id_district);
        // GONE takes a wheel out of the layout, so the wheels that stay split the freed width.
        if (this.type == PROVINCE_CITY) {
            mViewDistrict.setVisibility(View.GONE);
        } else if (this.type == CITY_DISTRICT) {
            mViewProvince.setVisibility(View.GONE);
        }

        btn_confirm = (Button)contentView.findViewById(R.id.btn_confirm);
        btn_cancle = (Button)contentView.findViewById(R.id.btn_cancle);

        return contentView;
    }

    public void initData() {

        provinceCityData = new ProvinceCityData(this.context);
        provinceCityData.initProvinceDatas();
        // Later lookups read the arrays and maps that ProviceCityData built, held here as fields.
        mProvinceDatas = provinceCityData.getmProvinceDatas();
        mCitisDatasMap = provinceCityData.getmCitisDatasMap();
        mDistrictDatasMap = provinceCityData.getmDistrictDatasMap();
        mZipcodeDatasMap = provinceCityData.getmZipcodeDatasMap();

        setListener();
        setUpData();
    }

    public void setListener() {
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Packs the fields as they stand now. When a city has no districts, the district
                // and zip code are empty strings; when a province has no cities, the city is empty
                // as well.
                SelectProvinceModel selectModel = new SelectProvinceModel(mCurrentProviceName,
                        mCurrentCityName, mCurrentDistrictName, mCurrentZipCode);
                onSelectCompleteListener.selectComplete(selectModel);
                // dismiss triggers onDismiss, which restores the window alpha that show lowered.
                SelectProvincePopupWindow.this.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectProvincePopupWindow.this.dismiss();
            }
        });
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Changes cascade downward: updateCities resets the city wheel to its first item and calls
        // updateAreas, which resets the district wheel.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // newValue indexes the current city's district array, the same array that updateAreas
            // gave the district wheel. For a city with districts [A, B, C], scrolling to index 2
            // selects C and looks up C's zip code.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // The city is read from the current province's array, so mCurrentProviceName must already
        // be set, as updateCities ensures.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // With no districts, the wheel is made invisible, and the district name and zip code are
        // cleared.
        if (areas != null && areas.length != 0) {
            // In mode 1 the wheel stays GONE even when districts exist. In the other modes it
            // becomes visible again after an earlier city with no districts made it INVISIBLE.
            mViewDistrict.setVisibility(type == PROVINCE_CITY ? View.GONE : View.VISIBLE);
            mViewDistrict.setViewAdapter(getAdapter(areas));
            // The wheel and the fields both reset to the first district, so no district from a
            // previous city is kept.
            mViewDistrict.setCurrentItem(0);

            mCurrentDistrictName = areas[0];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        } else {
            areas = new String[] {
                ""
            };
            mCurrentDistrictName = "";
            mCurrentZipCode = "";
            // INVISIBLE keeps the wheel's space, so the other wheels don't shift while it is
            // hidden.
            mViewDistrict.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {

        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities != null && cities.length != 0) {
            mViewCity.setVisibility(View.VISIBLE);
            mViewCity.setViewAdapter(getAdapter(cities));
            // Selects the first city before updateAreas, which reads the city from this wheel's
            // current item.
            mViewCity.setCurrentItem(0);
            updateAreas();
        } else {
            cities = new String[] {
                ""
            };
            // With no cities, the city wheel goes invisible, and the city and district fields are
            // cleared.
            mCurrentCityName = "";
            mCurrentDistrictName = "";
            mCurrentZipCode = "";
            // The city wheel keeps its space while hidden, and so the layout stays stable.
            mViewCity.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * This runs inside create(). setVisibleItemCount applies its count to the wheels afterwards,
     * and item resources apply only to adapters built on later province or city changes.
     */
    private void setUpData() {
        // The province wheel gets its adapter once here. The city and district wheels get a new
        // adapter each time their parent selection changes.
        mViewProvince.setViewAdapter(getAdapter(mProvinceDatas));

        // 设置可见条目数量
        mViewProvince.setVisibleItems(visibleItemCount);
        // Uses the default count of 4 here. setVisibleItemCount, chained after create, overrides
        // it afterwards.
        mViewCity.setVisibleItems(visibleItemCount);
        mViewDistrict.setVisibleItems(visibleItemCount);

        updateCities();
        updateAreas();
    }

    /**
     * 创建WheelView的适配器，并设置条目布局和文字控件
     * 
     * @param data
     * @return
     */
    private ArrayWheelAdapter getAdapter(String[] data) {
        // A new adapter is built on every call, so a later setSelectItemResource affects only the
        // wheels refilled after it.
        ArrayWheelAdapter selectAdapter = new ArrayWheelAdapter<String>(context, data);
        selectAdapter.setItemResource(this.selectItemResource);
        selectAdapter.setItemTextResource(this.selecttextResource);

        return selectAdapter;
    }

    public SelectProvincePopupWindow setSelectItemResource(int selectItemResource) {
        this.selectItemResource = selectItemResource;
        return this;
    }

    public SelectProvincePopupWindow setSelectItemTextResource(int selecttextResource) {
        this.selecttextResource = selecttextResource;
        return this;
    }

    /**
     * Can be chained after create because the wheels already exist by then; the count is applied
     * to all three right away.
     */
    public SelectProvincePopupWindow setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        mViewProvince.setVisibleItems(visibleItemCount);
        mViewCity.setVisibleItems(visibleItemCount);
        mViewDistrict.setVisibleItems(visibleItemCount);
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // context must be an Activity, because this method and backgroundAlpha both cast it to
        // reach its window. The decor view serves as the anchor for placing the popup at the
        // bottom centre.
        View contentView = ((Activity)context).getWindow().getDecorView();
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole Activity window behind the popup to 30 percent opacity.
        backgroundAlpha(0.3f);
    }

    // 设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // alpha on the window attributes applies to the entire Activity window, not to one view.
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // PopupWindow calls this on each dismiss, including the confirm and cancel paths, so the
        // dimming from show is undone.
        backgroundAlpha(1f);
    }

    /**
     * 点击确认的回调监听
     */
    public interface OnSelectCompleteListener {
        /**
         * 确认选择执行的逻辑
         * 
         * @param selectModel
         */
        public void selectComplete(SelectProvinceModel selectModel);
    }

}

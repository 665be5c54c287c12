/*
 * Form that collects a new consignee address and submits it to the server. Choosing a province in
 * the first spinner records indexProvince and rebuilds the city spinner from the same Province
 * data, and choosing a city records indexCity. These two indices select the province and city
 * strings stored in the model. A two-level popup menu built from the same data only updates its
 * own title. The right title button runs addConsignee, which validates the fields and then sends a
 * UserConsigneeAddHttpMessage. On status 1 the listener sets Result_Add_Consignee_Success and
 * finishes.
 */
package com.sytalio.tuan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserConsigneeAddHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.Province;
import com.sytalio.tuan.model.AddConsigneeModel;
import com.sytalio.tuan.model.ConsigneeInfoModel;
import com.sytalio.tuan.util.Index;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.popupmenu.PupupMenuView;
import com.sytalio.tuan.view.popupmenu.SecondMenuView;

public class ConsigneeAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both codes are whatever Index.index() returns when the class loads, so callers must compare
     * against these constants, not literals.
     */
    public static final int Request_Add_Consignee = Index.index();
    public static final int Result_Add_Consignee_Success = Index.index();

    private TextView nameTv, phoneNumTv, addressTv, postcodeTv;
    private Spinner shengSpinner, shiSpinner;
    private CheckBox settingDefaultCb;

    /**
     * sheng_text holds the province names, and shi_text.get(p) is the city array for province p.
     * The spinners, the popup menu and addConsignee all index the two together.
     */
    Province mProvinceData = new Province();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_create_layout);

        initTitle();
        initView();
        initAreaView();
    }


    void initTitle() {

        ((TextView) findViewById(R.id.title_name_tv)).setText("添加收货人信息");
        Button mLeftBtn = (Button) findViewById(R.id.title_left_btn);
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setBackgroundResource(R.drawable.title_return_btn);
        mLeftBtn.setOnClickListener(this);

        Button mRightBtn = (Button) findViewById(R.id.title_right_btn);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setBackgroundResource(R.drawable.title_affirm_btn);
        mRightBtn.setOnClickListener(this);
    }


    void initView() {
        nameTv = (TextView) findViewById(R.id.add_consignee_name);
        phoneNumTv = (TextView) findViewById(R.id.add_consignee_phone_num);
        addressTv = (TextView) findViewById(R.id.add_consignee_address);
        postcodeTv = (TextView) findViewById(R.id.add_consignee_postcode);

        shengSpinner = (Spinner) findViewById(R.id.add_consignee_sheng_spinner);
        // The province adapter is installed before the listener; the spinner's initial selection
        // callback then fills the city spinner.
        updateProvinceSpinner();// 生成省数据
        shengSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stored so that updateCitySpinner and addConsignee read the same province.
                indexProvince = arg2;
                updateCitySpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        shiSpinner = (Spinner) findViewById(R.id.add_consignee_shi_spinner);
        shiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position within shi_text.get(indexProvince), the list currently shown by the
                // city spinner.
                indexCity = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        settingDefaultCb = (CheckBox) findViewById(R.id.add_consignee_setting_default);
    }

    private PupupMenuView mPopupMenuView;
    private SecondMenuView mSecondMenuView;

    private void initAreaView() {
        mPopupMenuView = (PupupMenuView) findViewById(R.id.add_consignee_area);
        mSecondMenuView = new SecondMenuView(this);
        mSecondMenuView.setGroupData(mProvinceData.sheng_text);
        mSecondMenuView.setChildData(mProvinceData.shi_text);
        mSecondMenuView.setOnSelectListener(new SecondMenuView.OnSelectListener() {

            @Override
            public void onSelectItem(int p, int c) {

            }

            @Override
            public void getValue(int p, int c) {
                // Builds the label as province, two spaces, then city. For example, p=0 and c=1
                // gives sheng_text[0] + "  " + shi_text.get(0)[1]. It is only displayed and never
                // stored in the model.
                String showText = mProvinceData.sheng_text.get(p);
                showText += "  " + mProvinceData.shi_text.get(p)[c];
                onRefresh(mSecondMenuView, showText);
            }
        });
        mPopupMenuView.setValue("省市地区", mSecondMenuView);

    }

    private void onRefresh(View view, String showText) {
        mPopupMenuView.onPressBack();// 点击之后收回菜单栏
        mPopupMenuView.setTitle(showText);

        // Echoes the chosen province and city to the user.
        Toast.makeText(this, showText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when onPressBack returns false; otherwise the back press is
        // consumed by the popup menu.
        if (!mPopupMenuView.onPressBack()) {
            finish();
        }

    }

    /**
     * Both start at 0, the first entries, until the spinner callbacks update them.
     */
    private int indexProvince = 0;
    private int indexCity = 0;

    // 更新第一个省Spinner
    private void updateProvinceSpinner() {
        ArrayAdapter<String> provincesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                mProvinceData.sheng_text);
        provincesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shengSpinner.setAdapter(provincesAdapter);
    }

    // 更新第二个城市Spinner
    private void updateCitySpinner() {
        // The city list comes from the array for the province last chosen, so the city spinner
        // always matches indexProvince.
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                mProvinceData.shi_text.get(indexProvince));
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shiSpinner.setAdapter(cityAdapter);

    }

    private void addConsignee() {

        // The checks run in order and stop at the first failure with a single toast. Only lengths
        // are checked: the phone entry must be exactly 11 characters and the postcode exactly 6.
        if (nameTv.getText().length() == 0) {
            UtilWidget.showToast(this, "姓名不能为空");
            return;
        }
        if (phoneNumTv.getText().length() != 11) {
            UtilWidget.showToast(this, "请输入11位手机号");
            return;
        }
        if (addressTv.getText().length() == 0) {
            UtilWidget.showToast(this, "地址不能为空");
            return;
        }
        if (postcodeTv.getText().length() != 6) {
            UtilWidget.showToast(this, "请输入6位邮政编码");
            return;
        }

        ConsigneeInfoModel mConsigneeInfoModel = new ConsigneeInfoModel();
        mConsigneeInfoModel.setUserName(nameTv.getText().toString());
        mConsigneeInfoModel.setAddress(addressTv.getText().toString());
        mConsigneeInfoModel.setPhoneNum(phoneNumTv.getText().toString());
        mConsigneeInfoModel.setPostcode(postcodeTv.getText().toString());
        // Province and city come from the spinner indices, not from the popup menu selection.
        mConsigneeInfoModel.setProvince(mProvinceData.sheng_text.get(indexProvince));
        mConsigneeInfoModel.setCity(mProvinceData.shi_text.get(indexProvince)[indexCity]);
        mConsigneeInfoModel.setIsDefault(settingDefaultCb.isChecked());

        // Each submission builds a new API instance with its own listener.
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserConsigneeAddHttpMessage(mConsigneeInfoModel));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                addConsignee();
                break;
        }
    }


    class AsyncLoadDataistener implements TaskListener {
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Statuses other than OK, API_ERROR and IO_ERROR produce no toast.
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                AddConsigneeModel addConsigneeModel = (AddConsigneeModel) result.getRespData().getModelData();
                // A null model gives the user no feedback and keeps the form open.
                if (addConsigneeModel != null) {

                    switch (addConsigneeModel.getStatus()) {
                        case 1:
                            UtilWidget.showToast(ConsigneeAddActivity.this, "成功添加地址");
                            // The result is set before finish so that the caller receives
                            // Result_Add_Consignee_Success.
                            setResult(Result_Add_Consignee_Success);
                            finish();
                            break;
                        default:
                            UtilWidget.showToast(ConsigneeAddActivity.this, "操作失败");
                            break;
                    }
                }

            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors show the same failure toast and leave the form open for
                // another try.
                UtilWidget.showToast(ConsigneeAddActivity.this, "操作失败");
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(ConsigneeAddActivity.this, "操作失败");
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }
}

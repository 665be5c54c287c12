/*
 * Lets the user edit an existing consignee address and submit it to the server. The address record
 * arrives as a serializable extra under Key_Curr_Edit_Consignee and is put back into the
 * saved-state bundle so it survives recreation. onCreate fills the form, and selecting a province
 * fires the province spinner listener, which rebuilds the city spinner; on the first rebuild only,
 * the stored city is restored. The confirm title button validates the fields, builds a
 * ConsigneeInfoModel that keeps the original address id, and runs an edit request.
 * AsyncLoadDataistener reports the outcome and, on success, returns Result_Edit_Consignee_Success
 * to the caller.
 */
package com.sytalio.tuan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserConsigneeEditHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.Province;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.ConsigneeInfoModel;
import com.sytalio.tuan.model.GetConsigneeInfoModel.GetConsigneeInfoModelData;
import com.sytalio.tuan.util.Index;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.popupmenu.PupupMenuView;
import com.sytalio.tuan.view.popupmenu.SecondMenuView;
import com.sytalio.tuan.view.popupmenu.SecondMenuView.OnSelectListener;

public class ConsigneeEditActivity extends BaseActivity implements OnClickListener {

    /**
     * Key for the record being edited, used both for the launching intent extra and for the
     * saved-state bundle.
     */
    public static final String Key_Curr_Edit_Consignee = "Key_Curr_Edit_Consignee";
    /**
     * Both codes come from Index.index() and are fixed once when the class is initialised; the
     * caller compares against these same fields.
     */
    public static final int Request_Edit_Consignee = Index.index();
    public static final int Result_Edit_Consignee_Success = Index.index();

    private PupupMenuView mPopupMenuView;
    private SecondMenuView mSecondMenuView;

    private TextView nameTv, phoneNumTv, addressTv, postcodeTv;

    private Spinner shengSpinner, shiSpinner;
    private CheckBox settingDefaultCb;

    private GetConsigneeInfoModelData mConsigneeInfoModelData;
    /**
     * sheng_text holds the province names and shi_text holds one city array per province at the
     * same index, so shi_text.get(i)[j] is city j of province i.
     */
    Province mProvinceData = new Province();

    /**
     * Mirror the current spinner positions; addConsignee reads them to pick the province and city
     * names to send.
     */
    private int indexProvince = 0;
    private int indexCity = 0;
    /**
     * One-shot flag so the saved city is applied only on the first city rebuild, not after the
     * user changes province.
     */
    private boolean isFirstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.consignee_create_layout);

        // A saved bundle takes priority over the intent. Either way the record must be present,
        // because initView reads its fields straight away.
        if (savedInstanceState != null) {
            mConsigneeInfoModelData = (GetConsigneeInfoModelData) savedInstanceState.getSerializable(Key_Curr_Edit_Consignee);
        } else {
            mConsigneeInfoModelData = (GetConsigneeInfoModelData) getIntent().getSerializableExtra(Key_Curr_Edit_Consignee);
        }

        initTitle();
        initView();
        initAreaView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same record under the same key so a recreated activity takes the
        // savedInstanceState branch in onCreate.
        outState.putSerializable(Key_Curr_Edit_Consignee, mConsigneeInfoModelData);
        super.onSaveInstanceState(outState);
    }

    void initTitle() {
        TextView title_text_view = (TextView) findViewById(R.id.title_name_tv);
        title_text_view.setText("编辑收件人信息");
        Button title_left_btn = (Button) findViewById(R.id.title_left_btn);
        title_left_btn.setVisibility(View.VISIBLE);
        title_left_btn.setBackgroundResource(R.drawable.title_return_btn);
        title_left_btn.setOnClickListener(this);
        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setBackgroundResource(R.drawable.title_affirm_btn);
        title_right_btn.setOnClickListener(this);
    }

    void initView() {
        nameTv = (TextView) findViewById(R.id.add_consignee_name);
        phoneNumTv = (TextView) findViewById(R.id.add_consignee_phone_num);
        addressTv = (TextView) findViewById(R.id.add_consignee_address);
        postcodeTv = (TextView) findViewById(R.id.add_consignee_postcode);

        shengSpinner = (Spinner) findViewById(R.id.add_consignee_sheng_spinner);
        // The adapter is set before the stored province is selected below, so the position refers
        // to sheng_text entries.
        updateProvinceSpinner();

        shengSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indexProvince = position;
                // A new city adapter is built for each province change, so the city list always
                // matches the chosen province.
                updateCitySpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        shiSpinner = (Spinner) findViewById(R.id.add_consignee_shi_spinner);
        shiSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indexCity = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        settingDefaultCb = (CheckBox) findViewById(R.id.add_consignee_setting_default);
        // The set-as-default option is hidden on this edit screen.
        settingDefaultCb.setVisibility(View.GONE);
        
        nameTv.setText(mConsigneeInfoModelData.getName());
        phoneNumTv.setText(mConsigneeInfoModelData.getPhoneNum());
        addressTv.setText(mConsigneeInfoModelData.getAddress());
        postcodeTv.setText(mConsigneeInfoModelData.getPostcode());
        // Selecting the stored province fires the listener above, which fills the city spinner and
        // restores the stored city.
        shengSpinner.setSelection(mProvinceData.getProvincePosition(mConsigneeInfoModelData.getProvince()));
    }

    /**
     * Sets up a separate two-level province/city popup. Its choice only changes the popup title;
     * the values sent come from the spinners.
     */
    private void initAreaView() {
        mPopupMenuView = (PupupMenuView) findViewById(R.id.add_consignee_area);

        mSecondMenuView = new SecondMenuView(this);
        mSecondMenuView.setGroupData(mProvinceData.sheng_text);
        mSecondMenuView.setChildData(mProvinceData.shi_text);
        mSecondMenuView.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelectItem(int groupPosition, int childPosition) {
            }

            @Override
            public void getValue(int groupPosition, int childPosition) {
                String showText = mProvinceData.sheng_text.get(groupPosition);
                showText += "  ";
                // The city comes from the array of the chosen group, e.g. group 2, child 0 gives
                // province 2's name, two spaces, then that province's first city.
                showText += mProvinceData.shi_text.get(groupPosition)[childPosition];
                onRefresh(mSecondMenuView, showText);
            }
        });
        mPopupMenuView.setValue("省市地区", mSecondMenuView);
    }

    private void onRefresh(View view, String showText) {
        // Closes the popup before its title is changed to the picked text.
        mPopupMenuView.onPressBack();
        mPopupMenuView.setTitle(showText);
        Toast.makeText(this, showText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The popup handles back first; the activity finishes only when onPressBack returns false.
        if (!mPopupMenuView.onPressBack()) {
            finish();
        }
    }

    private void updateProvinceSpinner() {
        ArrayAdapter<String> provincesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mProvinceData.sheng_text);
        provincesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shengSpinner.setAdapter(provincesAdapter);
    }

    private void updateCitySpinner() {
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mProvinceData.shi_text.get(indexProvince));
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shiSpinner.setAdapter(cityAdapter);

        // Only on the first call is the city looked up from the stored province and city names;
        // later rebuilds keep the new adapter's default selection.
        if (isFirstEnter) {
            int position = mProvinceData.getCityPosition(mConsigneeInfoModelData.getProvince(),
                    mConsigneeInfoModelData.getCity());
            shiSpinner.setSelection(position);
            isFirstEnter = false;
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with its own toast. For example, a
     * 10-character phone number is rejected before the address and postcode are looked at.
     */
    private void addConsignee() {
        if (nameTv.length() == 0) {
            UtilWidget.showToast(this, "姓名不能为空");
            return;
        }
        // Only the character count is checked: the phone must be exactly 11 characters and the
        // postcode exactly 6.
        if (phoneNumTv.length() != 11) {
            UtilWidget.showToast(this, "请输入11位手机号");
            return;
        }
        if (addressTv.length() == 0) {
            UtilWidget.showToast(this, "地址不能为空");
            return;
        }
        if (postcodeTv.length() != 6) {
            UtilWidget.showToast(this, "请输入6位邮政编码");
            return;
        }

        ConsigneeInfoModel model = new ConsigneeInfoModel();
        // The original address id is reused so the request targets the existing record.
        model.setAddressId(mConsigneeInfoModelData.getAddressId());
        model.setUserName(nameTv.getText().toString());
        model.setAddress(addressTv.getText().toString());
        model.setPhoneNum(phoneNumTv.getText().toString());
        model.setPostcode(postcodeTv.getText().toString());
        model.setProvince(mProvinceData.sheng_text.get(indexProvince));
        // indexCity indexes into the array of the province at indexProvince, which the city
        // spinner was built from.
        model.setCity(mProvinceData.shi_text.get(indexProvince)[indexCity]);

        BaseApi mBaseApi = ApiFactory.newApiInstance();
        // The result arrives later through the listener; this method returns straight after
        // starting the request.
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserConsigneeEditHttpMessage(model));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            // The confirm button only starts the edit; the screen closes only after a successful
            // response.
            case R.id.title_right_btn:
                addConsignee();

            default:
                break;
        }
    }

    /**
     * Handles the edit request's result. A toast is shown for an OK HTTP status with a
     * non-null model, and for an API or IO error.
     */
    class AsyncLoadDataistener implements TaskListener {
        @Override
        public String getName() {
            // This listener returns no name.
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                ApiMsgModel addConsigneeModel = (ApiMsgModel) result.getRespData().getModelData();
                if (addConsigneeModel != null) {
                    // Status 1 in the API message counts as success: the caller gets
                    // Result_Edit_Consignee_Success and the screen closes. Any other status leaves
                    // the form open for another try.
                    if (addConsigneeModel.getStatus() == 1) {
                        UtilWidget.showToast(ConsigneeEditActivity.this, "成功修改地址");
                        setResult(Result_Edit_Consignee_Success);
                        finish();
                    } else {
                        UtilWidget.showToast(ConsigneeEditActivity.this, "操作失败");
                    }
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                UtilWidget.showToast(ConsigneeEditActivity.this, "操作失败");
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(ConsigneeEditActivity.this, "操作失败");
            }
        }

        /**
         * Progress and cancellation are ignored, so a cancelled request shows no message.
         */
        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }

}

/*
 * Screen for adding or editing a shipping address. start packs an EditAddressReq and a source
 * string into the extras, and handleExtras reads them back. setupViews picks edit mode (8738) when
 * a request came in and add mode (4369) otherwise, creating an empty request in that case. The
 * region picker and validateForm both write into that shared request. save sends it and on success
 * posts PlaceholderHolder and EditAddressParams, while delete posts PlaceholderHolder and
 * AddressHolder; both then finish.
 */
package com.sytalio.tuan.ui.address;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.address.DeleteAddressReq;
import com.sytalio.tuan.entity.address.EditAddressReq;
import com.sytalio.tuan.entity.address.EditAddressResp;
import com.sytalio.tuan.event.AddressHolder;
import com.sytalio.tuan.event.EditAddressParams;
import com.sytalio.tuan.event.PlaceholderHolder;
import com.sytalio.tuan.utils.selectprovince.ProvinceSelector;
import com.sytalio.tuan.utils.selectprovince.model.Region;
import com.rey.material.widget.Switch;

import de.greenrobot.event.EventBus;

public class AddressEditActivity extends GMBaseActivity {

    /**
     * A null model opens add mode, and a non-null one is edited and supplies the id used for
     * delete. A non-blank source changes the save button label.
     */
    public static void start(Context context, EditAddressReq model, String source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("KEY_SOURCE", source);
        ActivityNavigator.startWithExtras(context, AddressEditActivity_.class, bundle);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        // A missing "model" key leaves request null, which setupViews treats as add mode.
        request = (EditAddressReq) bundle.getSerializable("model");
        source = bundle.getString("KEY_SOURCE");
    }

    AbTitleBar titleBar;

    EditText nameInput;

    EditText phoneInput;

    Switch defaultSwitch;

    TextView provinceText;

    TextView cityText;

    TextView areaText;

    EditText addressInput;

    EditText zipInput;

    LinearLayout contentLayout;

    Button saveButton;

    EditAddressReq request;
    /**
     * 8738 means edit and 4369 means add; save only uses it to choose the success toast.
     */
    int mode;
    String source;

    void setupViews() {

        setSwipeBackEnabled(false);

        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.initDefault();
        if (request != null) {
            mode = 8738;
            titleBar.setTitleText(R.string.edit_address_title);
            TextView rightTextView = titleBar.addRightText(ResourceUtil.getString(R.string.delete));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(request.id + "");
                }
            });
            nameInput.setText(request.name);
            phoneInput.setText(request.phone);
            provinceText.setText(request.province);
            cityText.setText(request.city);
            areaText.setText(request.area);
            addressInput.setText(request.address);
            zipInput.setText(request.zip);
            defaultSwitch.setChecked(request.isDefault());

            // When province and city have the same text, the city label is hidden so the name
            // shows once.
            if (!StringUtil.isBlank(request.province)) {
                if (request.province.equals(request.city)) {
                    cityText.setVisibility(View.GONE);
                } else {
                    cityText.setVisibility(View.VISIBLE);
                }
            }

        } else {
            titleBar.setTitleText(R.string.add_address_title);
            // The fresh request gives the region picker and validateForm an object to write into,
            // and its id stays unset until the save response fills it.
            request = new EditAddressReq();
            mode = 4369;
            // Any non-blank source swaps the save button text for the use_add_address string.
            if(!StringUtil.isBlank(source)){
                saveButton.setText(ResourceUtil.getString(R.string.use_add_address));
            }
        }
    }

    void showProvinceSelector() {

        KeyboardUtil.hideKeyboard(this, nameInput);

        ProvinceSelector.from(this)
                .setOnSelectedListener(new ProvinceSelector.OnProvinceSelectedListener() {
                    @Override
                    public void onProvinceSelected(Region region) {
                        // The chosen region overwrites the request and the labels, zip included,
                        // so a zip typed earlier is replaced.
                        request.province = region.getProvince();
                        request.city = region.getCity();
                        request.area = region.getArea();
                        request.zip = region.getZip();
                        provinceText.setText(request.province);
                        cityText.setText(request.city);
                        areaText.setText(request.area);
                        zipInput.setText(request.zip);
                        // A blank city hides both city and area, a city equal to the province
                        // hides only the city, and a blank area hides the area. A blank province
                        // leaves visibility as it was.
                        if (!StringUtil.isBlank(request.province)) {

                            if (StringUtil.isBlank(request.city)) {
                                cityText.setVisibility(View.GONE);
                                areaText.setVisibility(View.GONE);
                            } else {
                                if (request.province.equals(request.city)) {
                                    cityText.setVisibility(View.GONE);
                                } else {
                                    cityText.setVisibility(View.VISIBLE);
                                }

                                if (StringUtil.isBlank(request.area)) {
                                    areaText.setVisibility(View.GONE);
                                } else {
                                    areaText.setVisibility(View.VISIBLE);
                                }

                            }


                        }
                    }
                }).show();
    }


    void save() {
        if (validateForm()) {
            LoadingUtils.show(context);
            // Disabling the button blocks a second submit while the request runs, and onFinish
            // turns it back on.
            saveButton.setEnabled(false);
            GMRequestClient.getInstance().request(context, request, new ResponseHandler<EditAddressResp>() {
                @Override
                public void onResult(EditAddressResp obj) {
                    if (8738 == mode) {
                        ToastUtil.show(R.string.address_edit_success);
                    } else {
                        ToastUtil.show(R.string.address_add_success);
                    }
                    // The server id is copied back, so EditAddressParams listeners get the saved
                    // address with its id, which matters in add mode.
                    request.id = obj.id;
                    // AddressListFragment reloads on PlaceholderHolder, and AddressListActivity
                    // finishes on EditAddressParams when it was opened with a source.
                    EventBus.getDefault().post(new PlaceholderHolder());
                    EventBus.getDefault().post(new EditAddressParams(request));
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    saveButton.setEnabled(true);
                    LoadingUtils.dismiss();
                }
            });

        }
    }


    // 从输入框读取地址并校验，未通过时提示原因
    private boolean validateForm() {
        // Every field is copied into the request before any check, so the request reflects the
        // form even when validation fails.
        boolean result = false;
        if (request == null) {
            request = new EditAddressReq();
        }
        request.name = getText(nameInput);
        // Hyphens are removed when the digits form a mobile number, e.g. "138-1234-5678" becomes
        // "13812345678"; a landline such as "0571-88888888" keeps the hyphen its pattern needs.
        request.phone = getText(phoneInput);
        // The hyphenated input is kept only when it is valid and the stripped digits are not; in
        // every other case, including two invalid forms, the hyphens are dropped.
        String digits = request.phone.replaceAll("-", "");
        if (isValidPhone(digits) || !isValidPhone(request.phone)) {
            request.phone = digits;
        }
        request.province = getText(provinceText);
        // Hidden labels are still read, so a city hidden for matching the province is still sent.
        request.city = getText(cityText);
        request.area = getText(areaText);
        request.address = getText(addressInput);
        request.zip = getText(zipInput);
        // The switch maps to status 1 for the default address and 0 otherwise.
        if(defaultSwitch.isChecked()){
            request.status = 1;
        }else{
            request.status = 0;
        }
        // Checks run in order and only the first failure is shown; city, area and zip are not
        // required.
        if (StringUtil.isBlank(request.name)) {
            ToastUtil.show(R.string.name_hint);
        } else if (StringUtil.isBlank(request.phone)) {
            ToastUtil.show(R.string.tel_hint);
        } else if(!isValidPhone(request.phone)){
            ToastUtil.show(R.string.tel_error);
        } else if (StringUtil.isBlank(request.province)) {
            ToastUtil.show(R.string.city_hint);
        } else if (StringUtil.isBlank(request.address)) {
            ToastUtil.show(R.string.street_hint);
        } else {
            result = true;
        }
        return result;
    }

    public  boolean isValidPhone(String num) {
        // String.matches needs the whole string to match, so for example "010-12345678" (3-8) and
        // "0571-1234567" (4-7) pass, but "01012345678" without a hyphen does not.
        String tel = "\\d{4}-\\d{8}|\\d{4}-\\d{7}|\\d{3}-\\d{8}";
        // "13812345678" matches as 1, then 3, then the nine digits 812345678. Because of the +,
        // the total length is at least 11.
        String mobile = "^[1][34758]+\\d{9}";

        if (num.matches(tel) || num.matches(mobile)) {
            return true;
        } else {
            return false;
        }
    }

    private String getText(TextView view) {
        // Trimming makes an input of spaces only come out empty before the blank checks.
        return view.getText().toString().trim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, so it is not left open over the next
        // screen.
        KeyboardUtil.hideKeyboard(this, nameInput);
    }

    private void deleteAddress(String id) {
        DeleteAddressReq req = new DeleteAddressReq();
        // The id is request.id turned to text, which is only set in edit mode, the only mode that
        // shows the delete action.
        req.id = id;
        req.httpData(context,new ResponseHandler(){
            @Override
            public void onResult(Object obj) {
                onDeleteSuccess((ResultModel)obj);
            }

            public void onDeleteSuccess(ResultModel resp) {
                ToastUtil.show(R.string.delete_address_success);
                // PlaceholderHolder makes AddressListFragment reload, so the deleted address
                // leaves the list.
                EventBus.getDefault().post(new PlaceholderHolder());
                // The order screen drops the address if it is the one in use.
                EventBus.getDefault().post(new AddressHolder(request));
                finish();
            }
        });
    }
}

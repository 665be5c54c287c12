/*
 * Maps the address form's fields one-to-one onto the JSON body for BaseUrl + "/edit-address".
 * AddressResp extends this class, so an address from the list carries the same fields and can be
 * sent back after editing. The reply is decoded as an EditAddressResp.
 */
package com.sytalio.tuan.entity.address;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 新增/编辑收货地址: saves an address; id 0 adds a new one, any other id edits that address. The
 * reply carries the saved address id. Serializable so the edit screen can get it as an extra.
 */
public class EditAddressReq extends AbsGMRequest implements Serializable {

    public static final int STATUS_DEFAULT = 1;

    public int id;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public String zip;
    /**
     * 1 marks the default address, 0 any other.
     */
    public int status;

    /**
     * Only the value 1 counts as default; any other status is treated as an ordinary address.
     */
    public boolean isDefault() {
        return status == STATUS_DEFAULT;
    }

    @Override
    public Class getJsonCls() {
        return EditAddressResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/edit-address";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // id is an int, so it is always sent, and an id of 0 asks for a new address.
            jsonObject.put("id", id);
            // org.json drops keys whose value is null, so string fields left unset are left out of
            // the body entirely.
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", address);
            jsonObject.put("zip", zip);
            // status is always present: 1 for the default address, otherwise whatever the form
            // holds, normally 0.
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // getSimpleName makes an AddressResp print as "AddressResp{...}" while sharing this
        // method.
        return getClass().getSimpleName() + "{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", zip='" + zip + '\'' +
                ", status=" + status +
                '}';
    }
}

/*
 * Loads the address picker list from a bundled raw JSON resource with Gson, and offers a plain
 * membership check over a list of strings.
 */
package com.sytalio.tuan.utils;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.JsonManager;
import com.gm.lib.utils.RawFileUtils;
import com.google.gson.reflect.TypeToken;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class AddressUtils {
    //  加载地址选择列表
    public static ArrayList<AddressModel> loadAddressList(Context context) {
        ArrayList<AddressModel> list = null;
        // The TypeToken keeps the generic List<AddressModel> type, which Gson needs because a
        // plain class literal loses the element type.
        java.lang.reflect.Type dataType = new TypeToken<List<AddressModel>>() {
        }.getType();
        String json = RawFileUtils.readRawFile(context, R.raw.adressjson, "utf-8");
        // When the raw file can't be read, json is null and the method returns null rather than an
        // empty list.
        if (json != null) {
            list = (ArrayList<AddressModel>) JsonManager.getInstance().getGson().fromJson(json, dataType);
            Logger.info("------list-------- %s", list.toString());
        }
        return list;
    }

    public static boolean containsString(Context ctx, String item, ArrayList<String> list) {
        if (list != null) {
            for (String str : list) {
                // equals is called on item for each element, so item must be non-null whenever the
                // list has elements; ctx is not read.
                if (item.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

}

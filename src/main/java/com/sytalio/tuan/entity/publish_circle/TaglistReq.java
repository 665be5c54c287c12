/*
 * Posts a search word and a list type to /taglist and expects an array of TagsModel back. httpData
 * passes this instance to the shared GMRequestClient with a handler typed to that array. type
 * picks TYPE_SEARCH or TYPE_HOT.
 */
package com.sytalio.tuan.entity.publish_circle;

import android.content.Context;

import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.entity.sharecircle.TagsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TaglistReq extends AbsGMRequest {

    public static final int TYPE_SEARCH = 0;//搜索
    public static final int TYPE_HOT = 1;//热门

    public String word;
    public int type;

    @Override
    public Class getJsonCls() {
        return TagsModel[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/taglist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are put as given. Here type is a JSON number, and with the field's
            // default it is 0, the TYPE_SEARCH value.
            jsonObject.put("word", word);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, ResponseHandler<TagsModel[]> responseHandler) {
        GMRequestClient.getInstance().request(context, this, responseHandler);
    }
}

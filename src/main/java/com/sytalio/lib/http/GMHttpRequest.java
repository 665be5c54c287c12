/*
 * Sends a Volley request built from a Requestable and hands its result to a GMResponseable. The
 * request is wrapped in a RequestParam, which supplies the URL and JSON body for a POST
 * SytalioStringRequest. On success the body text is passed through as it is; on failure the error
 * is first turned into a GMError by GMParseError. A null GMResponseable is allowed, and the result
 * is then dropped.
 */
package com.sytalio.lib.http;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.b.context.AppContext;
import com.sytalio.lib.volley.RequestParam;
import com.sytalio.lib.volley.Requestable;

/**
 * 系统网络访问入口
 */
public class GMHttpRequest {
    RequestQueue mRequestQueue;

    /**
     * 初始化
     */
    public GMHttpRequest() {
        // Each instance makes and starts its own queue, so requests share one only when they go
        // through the same object.
        mRequestQueue = Volley.newRequestQueue(AppContext.getContext());
    }

    /**
     * 发送请求
     */
    public void request(Requestable request, final GMResponseable gmresponse) {

        RequestParam<Requestable> requestParam = new RequestParam<>();
        requestParam.setData(request);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(requestParam.getUrl(), requestParam.jsonString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (gmresponse != null)
                    gmresponse.onResponse(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (gmresponse != null)
                {
                    gmresponse.onError(GMParseError.showErrorDetail(error));
                }

            }
        });

        mRequestQueue.add(volleyRequest);
    }
}

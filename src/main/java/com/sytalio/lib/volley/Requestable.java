/*
 * Contract for business payloads: each implementation supplies its endpoint URL and JSON body,
 * which RequestParam wraps in the envelope.
 */
package com.sytalio.lib.volley;

import com.sytalio.lib.data.SettingPreference;

import org.json.JSONObject;

/**
 * 请求接口，需要由子类实现业务层定义和封装请求数据
 */
public interface Requestable {

    final static String DOMAIN_URL = "http://api.example/";

    final static String API_VERSION = "v2";

    final static String OFFICIAL_URL = DOMAIN_URL + API_VERSION;
    final static String TEST_URL = "http://test.example/" + API_VERSION;
    final static String DEFAULT_URL = OFFICIAL_URL;

    /**
     * Read once from SettingPreference when the interface is first initialized, so later setting
     * changes do not update it.
     */
    public final static String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    /**
     * 子类实现（静态方法不能进行重写）
     */
    public String getUrl();

    /**
     * 业务层定义的请求数据
     */
    public JSONObject getJsonObject();
}

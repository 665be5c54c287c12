/*
 * Sends usage-tracking events to a statistics endpoint through one shared Volley request queue.
 * Each req method builds a query from an event marker pid, the user uid, the device id, an
 * optional info value and a fixed source of 2. It then hands the finished URL to reqHttp, which
 * queues it. Responses and errors are ignored, so callers get no signal whether an event arrived.
 */
package com.sytalio.tuan.api.http;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.volley.StringRequest;
import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.data.UserPreference;
import com.gm.lib.request.DeviceIdManager;

public class SytalioAnalyze {
    
    /**
     * Created lazily by getInstance and reused after that, so the queue is built only once, from
     * the application context.
     */
    static SytalioAnalyze mSytalioAnalyze;
    public static String TAG = "SytalioAnalyze";
    
    RequestQueue mRequestQueue;
    
    private SytalioAnalyze(){
        // The application context is used instead of any screen context, so the queue can outlive
        // individual screens.
        mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
    }
    
    public static SytalioAnalyze getInstance(){
        if(mSytalioAnalyze == null)
            mSytalioAnalyze = new SytalioAnalyze();
        return mSytalioAnalyze;
    }
    /**
     * PV 标记值1，进入程序统计
     */
    public void reqUV(){
        StringBuilder s = new StringBuilder();
        s.append("http://api.petshop.example/u.php?pid=1").append(getUid()).append(getImei()).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 点击次数 标记值 8 ，传入商品 ID
     * @param goodsId
     */
    public void reqClickGoods(String goodsId){
        StringBuilder s = new StringBuilder();
        // For goodsId "42" and a stored uid "7", the query becomes pid=8&uid=7&imei= followed by
        // the device id, then &info=42&source=2. The goods id is appended without encoding, so any
        // '&' or '=' in it would split the query; the same holds for count and classifyId below.
        s.append("http://api.petshop.example/u.php?pid=8").append(getUid()).append(getImei()).append("&info="+goodsId).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 点击banner图次数 标记值 6
     * @param bannerPictureUrl
     */
    public void reqClickBannerPicture(String bannerPictureUrl){
        StringBuilder s = new StringBuilder();
        // The banner URL goes through Uri.encode, because its own ':', '/', '?' and '&' would
        // otherwise break the query.
        s.append("http://api.petshop.example/u.php?pid=6").append(getUid()).append(getImei()).append("&info="+Uri.encode(bannerPictureUrl)).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 点击频道刷新按钮点击次数 标记值 9
     * @param count
     */
    public void reqRefreshGoods(String count){
        StringBuilder s = new StringBuilder();
        s.append("http://api.petshop.example/u.php?pid=9").append(getUid()).append(getImei()).append("&info="+count).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 点击首页搜索按钮 标记值10 
     */
    public void reqHeadSearch(){
        StringBuilder s = new StringBuilder();
        s.append("http://api.petshop.example/u.php?pid=10").append(getUid()).append(getImei()).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 首页分类搜索标记值11  info 为分类id
     * @param classifyId
     */
    public void reqClassifySearch(String classifyId){
        StringBuilder s = new StringBuilder();
        s.append("http://api.petshop.example/u.php?pid=11").append(getUid()).append(getImei()).append("&info="+classifyId).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 点击热门搜索的次数标记值12 ,info为热词
     * @param keyword
     */
    public void reqHeatSearch(String keyword){
        StringBuilder s = new StringBuilder();
        // The keyword is encoded too, which also covers spaces and non-ASCII search terms.
        s.append("http://api.petshop.example/u.php?pid=12").append(getUid()).append(getImei()).append("&info="+Uri.encode(keyword)).append(getSource());
        reqHttp(s.toString());
    }
    
    /**
     * 加入购物车次数，标识值：5
     */
    public void reqAddCard(){
        StringBuilder s = new StringBuilder();
        s.append("http://api.petshop.example/u.php?pid=5").append(getUid()).append(getImei()).append(getSource());
        reqHttp(s.toString());
    }
    
    private String getUid(){
        String uid = UserPreference.getInstance().getUserUid();
        // Without a stored uid, the event is still sent, with uid=0.
        if(uid==null || uid.length()==0)
            uid = "0";
        return "&uid="+uid;
    }
    
    private String getImei(){
        // The device id is appended as DeviceIdManager returns it, without encoding.
        return "&imei="+DeviceIdManager.getDeviceId();
    }
    
    private String getSource(){
        return "&source=2";
    }
    
    /**
     * Any complete URL can be queued through this method, not only the ones built above.
     */
    public void reqHttp(String url){
        getData(url);
    }

    /**
     * 接口请求
     *
     * @param url
     *            请求地址
     */
    private void getData(String url) {
        // Both listeners are empty, so nothing is done with a reply or with a failure.
        StringRequest req = new StringRequest(url,
            null, 
            new Response.Listener<String>() {
    
                @Override
                public void onResponse(String response) {
                }
            }, 
            new Response.ErrorListener() {
    
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        
        // A 1000 ms initial timeout, at most one retry and a backoff multiplier of 1, so a slow
        // endpoint costs each event at most two attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.f));
        // Adding to the queue returns at once; Volley performs the request on its own worker
        // threads.
        mRequestQueue.add(req);
    }
}

/*
 * Sends blocking HTTP POST requests for HttpMessage objects. Each call builds a fresh client with
 * ten-second timeouts, adds the handler's stored headers plus the shared session cookie,
 * form-encodes the message's parameters, and returns the typed response built from the reply. The
 * static sessionId and mContext are shared by every handler, while the header map belongs to one
 * instance and persists across its calls. PrintUtil renders requests and responses by reflection
 * for the debug logs.
 */
package com.sytalio.tuan.api.http;

import android.content.Context;
import android.util.Log;

import com.sytalio.tuan.api.execption.NetworkNotConnectException;
import com.sytalio.tuan.util.UtilNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;

public class HttpHandler {

    public static final String ENCODING = "UTF-8";
    public static final String TAG = "HttpHandler";

    /**
     * getDefaultHttpClient applies CONNECTIONTIMEOUT to connection setup and TIMEOUT as the socket
     * read timeout, both 10000 ms.
     */
    public static final int TIMEOUT = 10000;// 数据连接readtimeout（毫秒）
    public static final int CONNECTIONTIMEOUT = 10000;// 连接超时(毫秒）

    /**
     * Shared by all handlers; when it is non-empty, it is sent as the entire Cookie header value.
     */
    public static String sessionId = "";

    /**
     * When null, the connectivity check is skipped and the request goes straight out.
     */
    public static Context mContext;

    /**
     * Created on the first addHttpHeader call and null until then, a case that
     * setHttpHeaders2HttpMessage only logs.
     */
    private Map<String, String> headers;

    public <T extends HttpMessage<?>.HttpMessageResponse> T reqParams2JsonServer(HttpMessage<T> message)
            throws ClientProtocolException, IOException, NetworkNotConnectException, RuntimeException {
        if (mContext != null && !UtilNetwork.isConnectedNetwork(mContext)) {
            throw new NetworkNotConnectException("network not connect!");
        }
        // The connectivity check lives only in this overload; calling the two-argument form
        // directly bypasses it.
        return reqParams2JsonServer(message, message.uri());
    }

    @SuppressWarnings("unchecked")
    public <T extends HttpMessage<?>.HttpMessageResponse> T reqParams2JsonServer(HttpMessage<T> message, String uri)
            throws ClientProtocolException, IOException, RuntimeException {

        // A new client for every call, shut down in the finally block below, so no connections are
        // pooled between requests.
        HttpClient httpClient = getDefaultHttpClient();

        Log.i(TAG, "request uri:" + uri);
        HttpPost httpPost = new HttpPost(uri);

        //此处添加session
        if (sessionId != null && !sessionId.equals("")) {
            // The cookie goes into this handler's header map, so it stays there for later calls on
            // the same handler even if sessionId is cleared afterwards; a repeated call just
            // replaces the value.
            addHttpHeader("Cookie",sessionId);
        }
        setHttpHeaders2HttpMessage(httpPost);

        List<NameValuePair> paramsList = message.getReqParams();// 获取请求参数
        // With a null or empty list, the POST is sent without a body.
        if (paramsList != null && paramsList.size() > 0) {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, ENCODING);// 设置编码
            httpPost.setEntity(entity);
        }

        Log.d(TAG, "HttpHandler reqParams2JsonServer: Request Params : \r\n" + getReqParams(paramsList));

        // 执行post请求,将从服务器得到的数据，重新包装
        try {
            // The request is run with the message, and the returned object is cast unchecked to T,
            // the response type the message declares.
            T rs = (T) httpClient.execute(httpPost, message);
            Log.d(TAG, "response class name: " + rs.getClass().getSimpleName());
            Log.d(TAG, "HttpHandler reqParams2JsonServer successfully: Response : \r\n" + PrintUtil.objToString(rs));

            return rs;
        } finally {
            // Runs on success and on any exception, releasing the connections of this call's
            // client.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Builds a debug text with one name=value line per pair; a null list gives a fixed notice
     * instead of failing.
     */
    public static String getReqParams(List<NameValuePair> params) {

        StringBuilder s = new StringBuilder();
        if (params != null) {
            s.append("req params :\r\n");
            for (NameValuePair param : params) {
                s.append(param.getName()).append("=").append(param.getValue()).append("\r\n");
            }
        } else {
            s.append("req params is null");
        }
        return s.toString();
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset; any failure is rethrown as a RuntimeException. The input stream is left
     * open for the caller to close.
     */
    public static String xmlStream2String(InputStream in) {
        ByteArrayOutputStream fos = null;
        try {
            fos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            String str = fos.toString();
            return str;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 增加httpheader参数
     * 
     * @param headName
     * @param headValue
     */
    public void addHttpHeader(String headName, String headValue) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        // Because put replaces any earlier value, the map sends each header name at most once per
        // request.
        headers.put(headName, headValue);
    }

    protected final void setHttpHeaders2HttpMessage(org.apache.http.HttpMessage httpmessage) {
        if (headers == null) {
            Log.i(TAG, "request header is null!");
        } else {
            // HashMap iteration order is unspecified, so headers may be added in any order; only
            // their names are logged, never their values.
            Set<String> keys = headers.keySet();
            for (String headName : keys) {
                String headValue = headers.get(headName);
                Log.i(TAG, "request header:" + headName);
                httpmessage.addHeader(headName, headValue);
            }
        }
    }

    public HttpClient getDefaultHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        // As the platform's DefaultHttpClient does, routes follow the device's proxy settings.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(CONNECTIONTIMEOUT));
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(TIMEOUT));
        return client;
    }

    /**
     * Each call returns a new handler with its own empty header map.
     */
    public static final HttpHandler getDefaultHttpHandler() {
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(CONNECTIONTIMEOUT));
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(TIMEOUT));
        HttpHandler handler = new HttpHandler();
        return handler;
    }

    /**
     * 处理服务器返回的sessionId，只保留第一个";"之前的部分
     * @param sessionId
     * @return
     */
    public static String getSessionId(String sessionId) {
        Log.d("HttpHandler", "handler sessionId received");
        // Example: "sid=abc; path=/" becomes "sid=abc"; a value with no ';' comes back whole.
        return sessionId.split(";")[0];
    }

    public static class PrintUtil {

        /**
         * The prefix grows by this per nesting level: top-level fields print as "--name=", and
         * fields of a nested object as "----name=".
         */
        private static String sign = "--";

        private static String dump(Object obj, String prefix) {
            if (obj != null) {
                Class<? extends Object> cls = obj.getClass();
                // getDeclaredFields covers only the fields declared in the object's own class, not
                // inherited ones.
                Field[] fields = cls.getDeclaredFields();
                Method method;
                Class<?>[] p1 = null;
                Object[] p2 = null;
                Object v;
                StringBuffer msg = new StringBuffer();// 存储输出信息
                msg.append(cls.getName()).append("-->\r\n");
                for (Field f1 : fields) {
                    // The getter name is built by shifting a first character at or above code 97
                    // down by 32, so a field named status is read through getStatus; a field with
                    // no such public no-argument getter throws and is skipped silently by the
                    // empty catch.
                    String fieldName = f1.getName();
                    String head = null;
                    // 字符串的字符是a-z开头
                    if (fieldName.charAt(0) >= 97) {
                        // 将首字母转换成大写
                        head = (char) (fieldName.charAt(0) - 32) + fieldName.substring(1);
                    } else {
                        head = fieldName;
                    }
                    try {
                        // 获取字段对应的getter方法
                        method = cls.getMethod("get" + head, p1);
                        // 返回读取到的值
                        v = method.invoke(obj, p2);
                        // Nothing is written for a field until its getter call succeeds, so a
                        // failed lookup adds no text.
                        msg.append(prefix).append(fieldName).append("=");
                        // java.lang values such as String or Integer print through toString; a
                        // null value prints as "null" on either inner branch.
                        if (v == null || v.getClass().getName().startsWith("java.lang.")) {
                            if (v != null) {
                                msg.append(v.toString());
                            } else {
                                if (v == null && obj.getClass().getName().startsWith("java.lang.")) {
                                    msg.append(v);
                                } else {
                                    msg.append("null");
                                }
                            }

                            msg.append("\r\n");
                        } else if (v.getClass().getName().startsWith("java.util.")) {

                            // Any java.util value is treated as a Collection, and each element is
                            // dumped one level deeper, right after the "name=" text.
                            @SuppressWarnings("unchecked")
                            Iterator<Object> iter = ((Collection<Object>) v).iterator();
                            while (iter.hasNext()) {
                                Object row = iter.next();
                                msg.append(dump(row, prefix + sign));
                            }
                        } else {
                            // Any other object is dumped recursively with the longer prefix.
                            msg.append(dump(v, prefix + sign)).append("");
                        }
                    } catch (Exception e2) {
                    }
                }
                return msg.toString();
            }
            // A null object renders as "null".
            return "null";

        }

        /**
         * Wraps the dump between two dashed lines; the dump starts at prefix "--".
         */
        public static String objToString(Object obj) {
            StringBuilder header = new StringBuilder();
            header.append("-----------------------------------------\r\n");

            StringBuilder msg = new StringBuilder();
            msg.append(dump(obj, sign));

            StringBuilder footer = new StringBuilder();
            footer.append("-----------------------------------------\r\n");

            return header.append(msg).append(footer).toString();
        }

        /**
         * The Collection overload of objToString is chosen here, so each element gets its own
         * framed block.
         */
        public static void printObjs(Collection<?> objs) {
            System.out.println(objToString(objs));
        }

        /**
         * An empty collection yields an empty string.
         */
        public static String objToString(Collection<?> objs) {
            StringBuilder out = new StringBuilder();
            for (Object obj : objs) {
                out.append(objToString(obj));
            }
            return out.toString();
        }
    }
}

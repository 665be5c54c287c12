/*
 * Turns an HTTP response into a typed response object for each request class. handleResponse first
 * copies a session id from any Set-Cookie header into HttpHandler.sessionId, then rejects every
 * status other than 200 with ServerNotFoundException. Only after that does it ask the subclass for
 * a new response object through newHttpRspInstance and pass the body stream to its
 * parseFirstLevelJSON, which reads the body to a string and hands non-empty text to the subclass's
 * initJSON. Subclasses also supply the request path and parameters, and the body stream is closed
 * whether parsing succeeds or fails.
 */
package com.sytalio.tuan.api.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sytalio.tuan.api.execption.ServerNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * The bound ties each request class to a response type that is an inner class of some HttpMessage,
 * so handleResponse can return it without a cast.
 */
public abstract class HttpMessage<Response extends HttpMessage<?>.HttpMessageResponse> implements
        ResponseHandler<Response> {

    private static final String TAG = "HttpMessage";

    protected static String Secret_key = "YOUR_SECRET_KEY";

    /**
     * 解析http响应结果
     */
    @Override
    public Response handleResponse(HttpResponse httpResponse) throws ClientProtocolException,
            IOException {
        Response response;
        int rspCode = httpResponse.getStatusLine().getStatusCode();
        InputStream in = null;
        int length = httpResponse.getAllHeaders().length;

        Log.d(TAG, "HttpMessage ClassName :[" + this.getClass().getSimpleName() + "]");
        Log.i(TAG, "rspCode = " + rspCode);

        // Headers are checked in order and every Set-Cookie match overwrites
        // HttpHandler.sessionId, so with two such headers the session id comes from the second;
        // this runs before the status check, so a rejected response can still change it.
        for (int i = 0; i < length; i++) {
            if (httpResponse.getAllHeaders()[i].getName().equals("Set-Cookie")) {
                Log.d(TAG, httpResponse.getAllHeaders()[i].getValue());
                HttpHandler.sessionId = HttpHandler.getSessionId(httpResponse.getAllHeaders()[i]
                        .getValue());
            }
        }

        if (rspCode != 200) {// 业务上只有200代表连接成功
            throw new ServerNotFoundException("server");
        }

        // The response object is created only after a 200 status, so newHttpRspInstance is never
        // reached for rejected responses.
        response = newHttpRspInstance();
        in = httpResponse.getEntity().getContent();
        Log.d(TAG, httpResponse.getEntity().toString());
        try {
            response.parseFirstLevelJSON(in);
        } catch (JsonParseException e) {
            Log.d(TAG, "JsonParseException-----------------" + e.toString());
            // Gson parse errors are rethrown unchecked with the request class name attached, so
            // the caller can tell which request's reply could not be parsed.
            throw new RuntimeException("HttpMessage ClassName :[" + this.getClass().getSimpleName()
                    + "], Json Response Exception: ", e);
        } finally {
            // Errors from closing are ignored so they cannot replace the parsed result or an
            // exception already being thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return response;
    }

    /**
     * 接收Http response之后要做的业务。
     * 
     * @param response
     */
    protected void afteResponse(Response response) {

    }

    /**
     * handleResponse writes the parsed fields into whatever object this returns, so it should
     * return a new instance for each call.
     */
    protected abstract Response newHttpRspInstance();

    /**
     * Builds a new default Gson on each call; a map of "id" to 5 becomes {"id":5}.
     */
    protected String hashMapToJson(HashMap<?, ?> hashMap) {
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

    /**
     * @return http请求的URI，即URI路径
     */
    protected abstract String uri();

    public abstract List<NameValuePair> getReqParams();

    public List<NameValuePair> getValuePair(String transCode, String msgStr) {
        List<NameValuePair> posts = new ArrayList<NameValuePair>();

        try {
            Log.d(TAG, msgStr);
            URLEncoder.encode(msgStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return posts;
    }

    /**
     * As an inner, non-static class, each response can only be created through an HttpMessage
     * instance and keeps a reference to it.
     */
    public abstract class HttpMessageResponse implements Serializable {

        private static final long serialVersionUID = -152709865082463995L;

        /**
         * 本地时间戳
         */
        private String localTimeStamp;

        /**
         * 时间戳
         */
        private String timeStamp;

        private int resultCode;

        private int resultStatus;

        /**
         * 错误信息
         */
        private String errorMessage;

        /**
         * 仅供子类实例化
         */
        protected HttpMessageResponse() {
            // These defaults keep toString from printing "null" for the time stamp and error text;
            // localTimeStamp stays null and both int codes start at 0.
            timeStamp = "";
            errorMessage = "";
        }

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getLocalTimeStamp() {
            return localTimeStamp;
        }

        public void setLocalTimeStamp(String localTimeStamp) {
            this.localTimeStamp = localTimeStamp;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public abstract void initJSON(String json);

        public Object getModelData() {
            return null;
        }

        protected void parseFirstLevelJSON(InputStream in) {
            String sourceData = HttpHandler.xmlStream2String(in);
            
            Log.d(TAG, "----------return json is:-------\n" + sourceData);
            Log.d(TAG, "----------return json -------\n");

            // A null or empty body returns without calling initJSON, so the response keeps its
            // constructor defaults.
            if (sourceData == null || "".equals(sourceData)) {
                return;
            }

            initJSON(sourceData);
        }

        final int success = 1;

        @Override
        public String toString() {
            // A response with nothing set gives "timestamp: resultCode:0 errorMessage:".
            StringBuffer sb = new StringBuffer();
            sb.append("timestamp:").append(getTimeStamp()).append(" resultCode:")
                    .append(getResultCode()).append(" errorMessage:").append(getErrorMessage());

            return sb.toString();
        }
    }
}

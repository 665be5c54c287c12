/*
 * Wraps Apache HttpClient for blocking GET and form-POST requests, and adds Android connectivity
 * checks, all behind one shared instance. Each public fetch method builds a new client with
 * 10-second timeouts and sends the request through one of the two getRequest overloads. It then
 * copies the body of a 200 response into memory and shuts the client down in a finally block, so
 * nothing stays open between calls. The string variants decode those bytes and fall back to UTF-8
 * when no encoding is given. The network methods read connection state from ConnectivityManager
 * and log through IWLog.
 */
package com.sytalio.tuan.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytalio.tuan.util.log.IWLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Created eagerly when the class loads. Because the constructor is private, getInst is the
	 * only way to reach it, and it holds no per-request state.
	 */
	private static HttpUtils _inst = new HttpUtils();
	public static final String tag = HttpUtils.class.getSimpleName();

	public static HttpUtils getInst() {
		return _inst;
	}

	private HttpUtils() {

	}

	/**
	 * 获取单个字符串 GET提交 HTTP提交
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @param encoding
	 *            编码 UTF-8/GBK
	 * @return 字符串
	 * @throws Exception
	 */
	public String getString(final Context context, final String url,
			final String encoding) throws Exception {
		// A null, empty or blank encoding such as "  " falls back to utf-8 before decoding.
		String _encoding = encoding;
		if (_encoding == null || _encoding.trim().length() == 0)
			_encoding = "utf-8";
		// Fetches with GET and decodes the whole body at once; an unknown encoding name throws
		// UnsupportedEncodingException.
		return new String(getBytes(context, url), _encoding);
	}

	/**
	 * 获取字节数组 GET提交
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @return 字节数组
	 * @throws Exception
	 */
	public byte[] getBytes(final Context context, final String url)
			throws Exception {
		byte[] returnByte = null;
		// A new client per call keeps requests independent; its connections are released in the
		// finally below even when the request throws.
		DefaultHttpClient httpclient = buildClient(context);
		try {
			HttpEntity resEntity = getRequest(url, null, context, false,
					httpclient);
			// The body must be fully read here, before the finally shuts the connection manager
			// down and closes the underlying stream.
			returnByte = EntityUtils.toByteArray(resEntity);
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}

		return returnByte;
	}

	/**
	 * 返回得到的输入流 GET提交
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @return 输入流
	 * @throws Exception
	 */
	public InputStream getInputStream(final Context context, final String url)
			throws Exception {
		// Callers get an in-memory copy, so the stream stays readable after the client has been
		// shut down.
		InputStream returnStream = null;
		DefaultHttpClient httpclient = buildClient(context);
		try {
			HttpEntity resEntity = getRequest(url, null, context, false,
					httpclient);
			// The entity is null for an empty URL or a non-200 status, so this line then throws
			// an exception.
			returnStream = new ByteArrayInputStream(
					EntityUtils.toByteArray(resEntity));
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}

		return returnStream;
	}

	/**
	 * 获取单个字符串 POST提交
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @param encoding
	 *            编码 UTF-8/GBK
	 * @return 字符串
	 * @throws Exception
	 */
	public String getString(final Context context, final String url,
			final Map<String, String> requestValues, final String encoding)
			throws Exception {
		// Uses the same encoding fallback as the GET overload, but sends requestValues as a
		// URL-encoded form.
		String _encoding = encoding;
		if (_encoding == null || _encoding.trim().length() == 0)
			_encoding = "utf-8";
		return new String(getBytes(context, url, requestValues), _encoding);
	}

	/**
	 * POST提交 获取字节数组
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @return 字节数组
	 * @throws Exception
	 */
	public byte[] getBytes(final Context context, final String url,
			final Map<String, String> requestValues) throws Exception {
		byte[] returnByte = null;

		DefaultHttpClient httpclient = buildClient(context);
		try {
			// Uses the form-POST overload, which iterates requestValues, so the map must be
			// non-null.
			HttpEntity resEntity = getRequest(url, requestValues, context,
					httpclient);
			returnByte = EntityUtils.toByteArray(resEntity);
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}

		return returnByte;
	}

	/**
	 * POST提交 返回得到的输入流
	 * 
	 * @param context
	 *            参数
	 * @param url
	 *            网址
	 * @return 输入流
	 * @throws Exception
	 */
	public InputStream getInputStream(final Context context, final String url,
			final Map<String, String> requestValues) throws Exception {
		InputStream returnStream = null;
		DefaultHttpClient httpclient = buildClient(context);
		try {
			HttpEntity resEntity = getRequest(url, requestValues, context,
					httpclient);
			returnStream = new ByteArrayInputStream(
					EntityUtils.toByteArray(resEntity));
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}

		return returnStream;
	}

	/**
	 * HTTP方式，按isPost以POST或GET方式提交
	 * 
	 * @param uriAPI
	 *            请求的网址
	 * @param jsonObject
	 *            POST时提交的内容
	 * @return 状态码为200时返回httpEntity，否则返回null
	 * @throws Exception
	 */
	private HttpEntity getRequest(String uriAPI, String jsonObject,
			Context context, boolean isPost, DefaultHttpClient httpclient)
			throws Exception {
		HttpResponse httpResponse;
		StringEntity stringEntity;
		HttpEntity httpEntiry = null;

		// A null or empty URL returns a null entity without any network call.
		if (uriAPI == null || "".equals(uriAPI)) {
			return null;
		}

		DefaultHttpClient client = httpclient;

		// 预处理
		URL reqURL = new URL(uriAPI);

		int port = reqURL.getPort();
		if (port == -1) {
			port = reqURL.getDefaultPort();
		}

		// The multi-argument URI constructor quotes characters that are illegal in a path or
		// query. The user info and fragment of the original URL are not carried over.
		URI uri = new URI(reqURL.getProtocol(), reqURL.getHost() + ":" + port,
				reqURL.getPath(), reqURL.getQuery(), null);

		// 生成请求对象
		if (isPost) {
			// 判断是以post提交还是以get提交
			HttpPost request = new HttpPost(uri);
			// uft-8编码传送过去 取得HTTP response
			stringEntity = new StringEntity(jsonObject, "utf-8");
			// The body text is encoded as UTF-8.
			request.setEntity(stringEntity);
			httpResponse = client.execute(request);
		} else {
			HttpGet request = new HttpGet(uri);
			httpResponse = client.execute(request);
		}

		// 若状态码为200
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			httpEntiry = httpResponse.getEntity();
		}

		return httpEntiry;
	}

	/**
	 * HTTP方式，以POST表单方式提交url地址
	 * 
	 * @param uriAPI
	 *            请求的网址
	 * @return 状态码为200时返回httpEntity，否则返回null
	 * @throws Exception
	 */
	private HttpEntity getRequest(String uriAPI,
			Map<String, String> requestValues, Context context,
			DefaultHttpClient httpclient) throws Exception {
		HttpResponse httpResponse;
		HttpEntity httpEntiry = null;

		if (uriAPI == null || "".equals(uriAPI)) {
			return null;
		}

		DefaultHttpClient client = httpclient;

		// 预处理
		URL reqURL = new URL(uriAPI);

		int port = reqURL.getPort();
		if (port == -1) {
			port = reqURL.getDefaultPort();
		}

		URI uri = new URI(reqURL.getProtocol(), reqURL.getHost() + ":" + port,
				reqURL.getPath(), reqURL.getQuery(), null);

		// 生成请求对象
		// uft-8编码传送过去 取得HTTP response
		List<NameValuePair> postValues = new ArrayList<NameValuePair>();
		// Each map entry becomes one form field, in the map's iteration order; a null map throws
		// NullPointerException here.
		Iterator<Entry<String, String>> iterator = requestValues.entrySet()
				.iterator();
		Map.Entry<String, String> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			postValues.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}

		HttpPost request = new HttpPost(uri);
		// Fields are URL-encoded as UTF-8, so {q=a b} is sent as q=a+b.
		request.setEntity(new UrlEncodedFormEntity(postValues, "UTF-8"));
		httpResponse = client.execute(request);

		// 若状态码为200
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			httpEntiry = httpResponse.getEntity();
		}
		return httpEntiry;
	}

	/**
	 * 生成Http client
	 * 
	 * @param context
	 *            参数
	 * @return httpclient
	 */
	private DefaultHttpClient buildClient(final Context context) {
		// 设置连接超时和 Socket 超时
		HttpParams httpParameters = new BasicHttpParams();
		// Allows ten seconds to establish the connection.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Allows ten seconds without incoming data before a read fails.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		return httpclient;
	}

	/**
	 * 判断是否为wifi连接
	 * 
	 * @return wifi已连接或正在连接时返回true
	 */
	public boolean testWifi(Context context) {
		boolean flag = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// mConnectivity.getBackgroundDataSetting()判断后台数据开关是否打开
		if (info != null && mConnectivity.getBackgroundDataSetting()) {
			int netType = info.getType();
			int netSubType = info.getSubtype();
			IWLog.d(tag, "netType:" + netType + " netSubType:" + netSubType);
			IWLog.d(tag, "netType:" + info.getTypeName());
			// Any other active type, such as mobile, leaves the result false; a Wi-Fi network that
			// is still connecting counts as true.
			if (ConnectivityManager.TYPE_WIFI == netType) {
				IWLog.d(tag, "TYPE_WIFI");
				flag = info.isConnectedOrConnecting();
			}
		} else {
			IWLog.d(tag, "!mConnectivity.getBackgroundDataSetting()"
					+ mConnectivity.getBackgroundDataSetting());
		}
		return flag;
	}

	/**
	 * Returns true only when some network is active and reports itself available; with no active
	 * network it returns false.
	 */
	public boolean checkNetwork(Context context) {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		return flag;
	}

	/**
	 * 判断网络
	 * 
	 * @param context
	 * @param isShowDialog
	 *            未使用
	 */
	public boolean CheckNetwork(Activity context, boolean isShowDialog) {
		// Performs the same check as checkNetwork; the Activity is used only as a Context.
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		return flag;
	}
}

/*
 * Sends requests described by AbsGMRequest as POST calls through the inherited HttpRequestHelper.
 * request applies throttling and the cache mode, wraps the JSON in a GMRequestParams envelope and
 * hands it to send, which builds a GMRequestModel with device and user cookies and links it to the
 * ResponseHandler before dispatch. The upload methods shrink images into a temp cache directory,
 * join JSON and file bytes into one body and go through the same send path. With no network the
 * handler is told, and nothing is sent.
 */
package com.gm.lib.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.gm.b.context.AppContext;
import com.gm.b.util.BitmapUtil;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.core.util.NetworkUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StorageUtil;
import com.gm.crash.report.ErrorLogger;
import com.gm.lib.R;
import com.gm.lib.cache.CacheManager;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.UserIdUtil;
import com.gm.net.RequestType;
import com.gm.net.client.HttpRequestHelper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通过 HTTP GET POST 执行 http 请求
 */
public class GMRequestClient extends HttpRequestHelper {
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static GMRequestClient instance = new GMRequestClient();

    public static GMRequestClient getInstance() {
        return instance;
    }

    /**
     * Every model starts as POST with the uuid cookie, plus uid when the user id is positive; send
     * fills in the remaining fields.
     */
    public GMRequestModel createModel() {
        GMRequestModel model = new GMRequestModel();
        model.requestType = (RequestType.POST);
        addCookies(model);
        setHeaders(model);
        return model;
    }
    // 添加设备 uuid 和 uid cookie
    private void addCookies(GMRequestModel model) {
        // getDeviceId reads and rewrites both id files on each call, and setHeaders calls it again
        // for the same model.
        model.addCookie(DeviceIdManager.UUID_KEY, DeviceIdManager.getDeviceId());

        long user_id = UserIdUtil.getUid();
        if (user_id > 0) {
            model.addCookie("uid", String.valueOf(user_id));
        }
    }
    private void setHeaders(GMRequestModel model) {
        long user_id = UserIdUtil.getUid();

        List<Header> headerList = new ArrayList<>();
        // Builds one Cookie header with the same pairs as addCookies, e.g. uuid=<id>;uid=42 for
        // user 42, or only the uuid pair when the id is zero or negative.
        StringBuilder buffer = new StringBuilder();
        buffer.append(DeviceIdManager.UUID_KEY).append("=").append(DeviceIdManager.getDeviceId());
        if (user_id > 0) {
            buffer.append(";");
            buffer.append("uid").append("=").append(String.valueOf(user_id));
        }
        // 添加头部信息
        headerList.add(new BasicHeader("Cookie", buffer.toString()));
        // Replaces the model's header array rather than adding to it.
        model.headers = headerList.toArray(new Header[headerList.size()]);
    }

    public GMRequestParams buildParams(JSONObject jsonObj) {
        return new GMRequestParams(jsonObj);
    }

    private boolean isNetworkAvailable(){
        return NetworkUtil.isConnected(AppContext.getContext());
    }

    /**
     * The handler and the model are linked both ways because the handler reads requestModel for
     * the result class, key and cache mode when the response arrives.
     */
    private void send(Context context, AbsGMRequest absGMRequest, ByteArrayEntity entity, String contentType, ResponseHandler responseHandler) {
        GMRequestModel model = createModel();
        model.context = context;
        model.jsonCls = absGMRequest.getJsonCls();
        model.entity = entity;
        model.url = absGMRequest.getUrl();
        // For NO_CACHE, request cleared the key, so this getKey call rebuilds the same hash from
        // URL and body; ResponseHandler still skips caching because of the mode.
        model.key = absGMRequest.getKey();
        model.cacheMode = absGMRequest.getCacheMode();
        model.contentType = contentType;

        responseHandler.requestModel = model;
        model.asyncHttpResponseHandler = responseHandler;

        // Offline, the handler gets showNetError with code 404 and the no-network text.
        if(isNetworkAvailable()) {
            sendRequest(model);
        }else{
            ResultModel resultModel = new ResultModel(404, ResourceUtil.getString(R.string.error_no_net));
            responseHandler.showNetError(resultModel);
        }
    }

    /**
     * Drops the request with only a log when the request object is null or its URL is blank, since
     * getKey then returns null; the handler is not called in either case.
     */
    public void request(Context context, AbsGMRequest absGMRequest, ResponseHandler responseHandler) {
        if(absGMRequest == null){
            Logger.w("absGMRequest is null ,it's not ok");
            return;
        }else if(absGMRequest.getKey() == null) {
            Logger.w("request cancel ,because key is error");
            return;
        }
        // Any exception here, from cache reads or from body encoding, is printed, and the
        // handler gets onFailure and onFinish, as for a failed request.
        try {
            // Checked before the cache step, so a throttled repeat gets onCancel and never reads
            // the cache.
            if(RequestThrottle.isTooFrequent(absGMRequest)){
                Logger.d(absGMRequest.getUrl() + " request is too many , we drop it");
                responseHandler.onCancel();
                return;
            }
            CacheMode cacheMode = absGMRequest.getCacheMode();
            switch (cacheMode){
                // Clearing the key only makes getKey recompute it in send; for this mode the cache
                // is neither read nor written.
                case NO_CACHE:
                    absGMRequest.setKey(null);
                    break;

                // Online, this mode goes on to a normal request; offline, a cached value is
                // returned through onResult with a toast, or else the handler gets the 404
                // no-network error.
                case NO_NET_ONLY:
                    if(!isNetworkAvailable()){
                        Object obj = CacheManager.getInstance().get(absGMRequest.getKey());
                        if (obj != null) {
                            ToastUtil.show(R.string.error_no_net);
                            responseHandler.onResult(obj);
                            return;
                        } else {
                            ResultModel resultModel = new ResultModel(404, ResourceUtil.getString(R.string.error_no_net));
                            responseHandler.showNetError(resultModel);
                            return;
                        }
                    }
                    break;
                // A cached value is shown first through onCacheLoaded and the request still goes
                // out, so onResult later delivers fresh data.
                case CACHE_FIRST:
                    Object obj = CacheManager.getInstance().get(absGMRequest.getKey());
                    if (obj != null) {
                        Logger.d(absGMRequest.getKey() + " load cache first");
                        responseHandler.onCacheLoaded(obj);
                    }
                    break;
            }

            GMRequestParams params = buildParams(absGMRequest.getJsonObject());
            Logger.d("url = %s ", absGMRequest.getUrl());
            Logger.d("params = %s", params.opt("data"));
            // The whole envelope, not only its data part, is sent as the UTF-8 JSON body.
            send(context, absGMRequest, new ByteArrayEntity( params.toString().getBytes("UTF-8")), "application/json", responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(0, null, null, e);
            responseHandler.onFinish();
        }
    }

    /**
     * Read once at class load; they are the bounds that compressImages and saveScaledBitmap apply
     * to uploaded images.
     */
    private static int maxWidth = DisplayUtil.getScreenWidth(AppContext.getContext());
    private static int maxHeight = DisplayUtil.getScreenHeightFor(AppContext.getContext());

    /**
     * If building the body throws, the handler gets onFailure and onFinish and nothing is sent.
     */
    public void uploadFiles(Context context, AbsGMRequest absGMRequest, String[] paths, ResponseHandler responseHandler){
        // The body is the JSON envelope, then for each remaining file the boundary bytes followed
        // by the file bytes; see buildMultipartBody.
        GMRequestParams params = buildParams(absGMRequest.getJsonObject());

        ByteArrayEntity httpEntity = null;
        try {
            Logger.d("url = %s ", absGMRequest.getUrl());
            Logger.d("params = %s", params.opt("data"));

            String boundaryStr = "--------SYTALIO_UPLOAD_BOUNDARY--------";

            byte[] data = buildMultipartBody(params.toString(), boundaryStr, compressImages(paths));
            httpEntity = new ByteArrayEntity( data);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(0, null, null, e);
            responseHandler.onFinish();
            return;
        }
        // Sent as application/octet-stream with the same cookies, cache mode and offline handling
        // as request, but with no throttling or cache lookup.
        send(context, absGMRequest, httpEntity, "application/octet-stream", responseHandler);
    }

    /**
     * Same as uploadFiles with a one-element path array.
     */
    public void uploadFile(Context context, AbsGMRequest absGMRequest, String path, ResponseHandler responseHandler) {
        GMRequestParams params = buildParams(absGMRequest.getJsonObject());

        ByteArrayEntity httpEntity = null;
        try {
            Logger.d("url = %s ", absGMRequest.getUrl());
            Logger.d("params = %s", params.opt("data"));

            String boundaryStr = "--------SYTALIO_UPLOAD_BOUNDARY--------";

            byte[] data = buildMultipartBody(params.toString(),boundaryStr, compressImages(new String[]{path}));
            httpEntity = new ByteArrayEntity(data);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(0, null, null, e);
            responseHandler.onFinish();
            return;
        }
        send(context, absGMRequest, httpEntity, "application/octet-stream", responseHandler);
    }

    /**
     * Returns the paths to upload: missing files are skipped, .jpg and .png paths (a
     * case-sensitive suffix match) are replaced by a re-encoded copy in the temp cache directory,
     * and any other file is passed through unchanged.
     */
    private String[] compressImages(String[] paths){
        ArrayList<String> fileList = new ArrayList<>();

        final File dir = StorageUtil.getDiskCacheDir(AppContext.getContext(), "temp");
        String dirPath = dir.getAbsolutePath();
        FileUtil.makeDirs(dirPath);

        try {
            for (String path : paths) {
                if (!FileUtil.fileExists(path)) {  //文件不存在
                    Logger.e("%s", "skip file not exists   " + path);
                    continue;
                }
                if (path.endsWith(".jpg") || path.endsWith(".png")) {
                    // decodeFile is given the screen bounds; the result is turned upright from its
                    // EXIF data, then rescaled and saved as JPEG by saveScaledBitmap.
                    final Bitmap sourceBitmap = BitmapUtil.decodeFile(path, maxWidth,
                            maxHeight);
                    if (null != sourceBitmap) {
                        Logger.d("%s", "scaleBitmap img width "
                                + sourceBitmap.getWidth() + " height " + sourceBitmap.getHeight());
                        // The name comes from the source path's hash, so uploading the same path
                        // again overwrites the file that saveScaledBitmap wrote earlier.
                        int degree = path.hashCode();
                        String fileName = degree + ".jpg";
                        String filePath = null;
                        // When saveScaledBitmap gives "" for a null bitmap, that empty path is
                        // still added; reading it in buildMultipartBody then throws, and the
                        // upload ends in onFailure.
                        filePath = saveScaledBitmap(BitmapUtil.rotateByExif(sourceBitmap, path), dirPath, fileName);
                        fileList.add(filePath);
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            Logger.d("recycle... %s", filePath);
                            sourceBitmap.recycle();
                        }
                    } else {
                        Logger.e("%s", "impossible  file not exists  " + path);
                    }
                } else {
                    fileList.add(path);
                }
            }
        }catch (OutOfMemoryError e){
            Logger.e(e.getMessage());
        }
        return CollectionUtil.toStringArray(fileList);
    }

    /**
     * Returns "" for a null bitmap. An existing file with this name is replaced.
     */
    private String saveScaledBitmap(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null) {
            Logger.w("getScaleImageFilePath bitmap is null");
            ErrorLogger.report(GMRequestClient.class, "getScaleImageFilePath is null");
            return "";
        }
        Logger.d("%s","scale path " + dirPath + File.separator + fileName);

        File fileThum = new File(dirPath + File.separator + fileName);
        try {
            if(fileThum.exists()){
                fileThum.delete();
            }
            fileThum.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fileThum);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
        final int iWidth = bitmap.getWidth();
        final int iHeight = bitmap.getHeight();
        // ratio is height over width; it keeps the aspect when one side is clamped.
        float ratio = iHeight / (float) iWidth;

        // 如果图片长边超过屏幕尺寸则按比例缩放
        int max = iWidth;
        int min = iHeight;
        boolean isScale = false;
        // A square image counts as landscape here, so only maxWidth limits it.
        if (iWidth < iHeight) {
            max = iHeight;
            min = iWidth;

        }
        // After either branch, max holds the new width and min the new height, the order
        // scaleBitmap takes. E.g. 2000x1000 with maxWidth 1080: ratio 0.5, so 1080x540; 1000x3000
        // with maxHeight 1920: ratio 3, so width 1920/3 = 640 and height 1920.
        if (max == iWidth && iWidth > maxWidth) {
            min = Float.valueOf(maxWidth * ratio).intValue();
            max = maxWidth;
            isScale = true;
        } else if (max == iHeight && iHeight > maxHeight) {
            max = Float.valueOf(maxHeight / ratio).intValue();
            min = maxHeight;
            isScale = true;
        }

        if(isScale) {
            bitmap = scaleBitmap(bitmap, max, min);
        }

        if(null == bitmap){
            return "";
        }
        Logger.i("%s","after img width " + bitmap.getWidth() + " mBitmap " +bitmap.getHeight());
        // Every image, .png sources included, is written as JPEG at quality 70.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileThum.getAbsolutePath();
    }

    /**
     * Stretches to exactly newWidth by newHeight with separate x and y factors, e.g. 2000 to 1080
     * wide gives 0.54; filtering is on. Returns null only for a null input.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight){
        if(bitmap == null){
            return null;
        }

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = newWidth/(float)oldWidth;
        float scaleHeight = newHeight/(float)oldHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap,0,0,oldWidth,oldHeight,matrix,true);
    }

    /**
     * Joins raw bytes with no separators or closing boundary: JSON, then boundary plus file for
     * each path, so two files give json, B, file1, B, file2. Any unreadable path throws
     * IOException to the upload method.
     */
    private byte[] buildMultipartBody(String jsonStr, String boundaryStr, String[] filePaths) throws IOException {
        // Appending "" turns a null string into the text null instead of throwing.
        byte[] jsonData = (jsonStr+"").getBytes("utf-8");
        byte[] boundaryData = (boundaryStr+"").getBytes("utf-8");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jsonData);

        for (String path : filePaths) {
            Logger.d("upload file path %s ", path);
            byte[] fileData = readFileBytes(path);
            out.write(boundaryData);
            out.write(fileData);
        }
        return out.toByteArray();
    }

    /**
     * Copies the whole file into memory in 1 KB chunks.
     */
    private byte[] readFileBytes(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
        return out.toByteArray();
    }
}

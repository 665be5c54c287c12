/*
 * Builds and sends the app's JSON POST requests and file uploads through the inherited HTTP
 * helper. post first resolves the request's cache mode, which may answer from the cache and skip
 * the network. It then wraps the caller's JSON in a GMRequestParams envelope. upload instead
 * appends file bytes after that envelope. Both paths end in requestCommon, which fills a
 * GMRequestModel, links it with the response handler and hands it to sendRequest. Image files are
 * shrunk to at most the screen size and re-encoded as JPEG in a cache temp folder before their
 * bytes are read.
 */
package com.sytalio.lib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.gm.b.context.AppContext;
import com.gm.b.util.BitmapUtil;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StorageUtil;
import com.gm.core.util.HashUtil;
import com.gm.core.util.NetworkUtil;
import com.gm.lib.cache.CacheManager;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.utils.ToastUtil;
import com.gm.net.RequestType;
import com.gm.net.client.HttpRequestHelper;
import com.sytalio.lib.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import org.json.JSONObject;

public class GMNetRequest extends HttpRequestHelper {
    /**
     * Separator written between the JSON envelope and each file's bytes in an upload body; the
     * same text is used for every file.
     */
    static final String SYTALIO_UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    /**
     * Single shared instance created eagerly when the class loads; getInstance always returns this
     * same object.
     */
    private static GMNetRequest INSTANCE = new GMNetRequest();
    public static GMNetRequest getInstance(){
        return INSTANCE;
    }

    /**
     * Screen size is read once at class load from the application context and bounds both the
     * decode size and the final scaling of uploaded images.
     */
    private static int SCREEN_WIDTH = DisplayUtil.getScreenWidth(AppContext.getContext());
    private static int SCREEN_HEIGHT = DisplayUtil.getScreenHeightFor(AppContext.getContext());

    /**
     * Every model starts as POST; requestCommon fills in the remaining fields.
     */
    public GMRequestModel getGMRequestModel(){
        GMRequestModel gmRequestModel = new GMRequestModel();
        gmRequestModel.requestType = RequestType.POST;
        return gmRequestModel;
    }

    public GMRequestParams getGMRequestParams(JSONObject jsonObject) {
        return new GMRequestParams(jsonObject);
    }

    @Deprecated
    private void post(AbsGMRequest gmRequest, GMApiHandler gmHttpResponseHandler) {
        post(null,gmRequest, gmHttpResponseHandler);
    }

    /**
     * Copies url, cache key, cache mode and result class from the request into a fresh model, then
     * attaches the body and content type.
     */
    private void requestCommon(Context context, AbsGMRequest gmRequest, ByteArrayEntity entity, String contentType, final GMApiHandler gmHttpResponseHandler){
        GMRequestModel gmRequestModel = getGMRequestModel();
        gmRequestModel.context = context;
        gmRequestModel.jsonCls = gmRequest.getJsonCls();
        gmRequestModel.entity = entity;
        gmRequestModel.url = gmRequest.getUrl();
        gmRequestModel.key = gmRequest.getKey();
        gmRequestModel.cacheMode = gmRequest.getCacheMode();
        gmRequestModel.contentType = contentType;

        // Handler and model reference each other, so the handler can read the request details when
        // the response arrives.
        gmHttpResponseHandler.gmRequestModel = gmRequestModel;

        gmRequestModel.asyncHttpResponseHandler = gmHttpResponseHandler;
        sendRequest(gmRequestModel);
    }

    /**
     * Key is a hash of the URL joined with the JSON text, so two requests with the same URL and
     * identical parameter text share one cache entry.
     */
    private String getCacheKey(AbsGMRequest gmRequest){
        return HashUtil.hash(gmRequest.getUrl() + gmRequest.getJsonObject().toString());
    }

    public void post(Context context,AbsGMRequest gmRequest, final GMApiHandler gmHttpResponseHandler) {
        ByteArrayEntity entity = null;
        try {
            // NO_CACHE clears the key and the two cache cases derive it from getCacheKey; any
            // other mode keeps the key the request already holds. Context is defaulted to the
            // application context only in the two cache cases, so other modes pass a null context
            // on unchanged.
            switch (gmRequest.getCacheMode()){
                case NO_CACHE:
                    gmRequest.setKey(null);
                    break;
                case NO_NET_ONLY:
                    if(context == null){
                        context =  AppContext.getContext();
                    }

                    gmRequest.setKey(getCacheKey(gmRequest));
                    // When offline, this mode answers from the cache (with a no-network toast) or
                    // reports failure with code -1, and returns without sending anything; when
                    // online it falls through and sends normally.
                    if(!NetworkUtil.isConnected(context)){
                        Object object = CacheManager.getInstance().get(gmRequest.getKey());
                        if(object != null){
                            ToastUtil.show(R.string.error_no_net);
                            gmHttpResponseHandler.onGMSuccess(object);
                        }else{
                            gmHttpResponseHandler.onNetFail(new ResultModel(-1, ResourceUtil.getString(R.string.error_no_net)));
                        }
                        return;
                    }
                    break;
                // Cached data, if any, goes to onCacheData first and the request is still sent
                // afterwards, so the handler may receive both a cached and a fresh result.
                case CACHE_FIRST:
                    if(context == null){
                        context =  AppContext.getContext();
                    }
                    gmRequest.setKey(getCacheKey(gmRequest));
                    final Object cacheData = CacheManager.getInstance().get(gmRequest.getKey());
                    if(cacheData != null){
                        Logger.d(gmRequest.getKey() + " load cache first");
                        gmHttpResponseHandler.onCacheData(cacheData);
                    }
                    break;
                default:
                    break;
            }
            // Puts the caller's JSON under the envelope's "data" key, with seqnum, ver, uid and
            // token beside it.
            GMRequestParams params = getGMRequestParams(gmRequest.getJsonObject());

            Logger.d("url = %s ",gmRequest.getUrl());
            Logger.d("params = %s",gmRequest.getJsonObject());
            // Body is the envelope's JSON text in UTF-8. If anything in this try throws, entity
            // stays null and requestCommon is still called with it.
            entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCommon(context, gmRequest, entity, "application/json", gmHttpResponseHandler);
    }

    /**
     * 用post 请求方式 将图片文件以 "application/octet-stream" 形式 进行上传
     */
    public void upload(Context context, AbsGMRequest gmRequest, String[] fileStrs, final GMApiHandler gmHttpResponseHandler) {
        ByteArrayEntity entity = null;
        GMRequestParams params = getGMRequestParams(gmRequest.getJsonObject());

        try {
            Logger.d("url = %s ",gmRequest.getUrl());
            Logger.d("params = %s",gmRequest.getJsonObject());
            // Only existing files are included, and images are replaced by their scaled JPEG
            // copies before being read.
            byte[] b = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(fileStrs));
            entity = new ByteArrayEntity(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike post, this path does not set the cache key; the request's own key and cache mode
        // are passed as they are.
        requestCommon(context, gmRequest, entity, "application/octet-stream", gmHttpResponseHandler);
    }

    /**
     * 用post 请求方式 将图片文件以 "application/octet-stream" 形式 进行上传
     */
    public void upload(Context context, AbsGMRequest gmRequest, String fileStrs, final GMApiHandler gmHttpResponseHandler) {
        ByteArrayEntity entity = null;
        GMRequestParams params = getGMRequestParams(gmRequest.getJsonObject());


        try {
            Logger.d("url = %s ",gmRequest.getUrl());
            Logger.d("params = %s",gmRequest.getJsonObject());
            // Wraps the one path in an array and builds the same body as the array overload.
            byte[] b = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(new String[]{fileStrs}));
            entity = new ByteArrayEntity(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCommon(context, gmRequest, entity, "application/octet-stream", gmHttpResponseHandler);
    }

    /**
     * 将传入的文件对象直接进行压缩
     *
     * @param fileStrs 图片或非图片文件的路径
     * @return 返回分别是文件压缩后的路径文件或非图片文件
     */
    private String[] getScaleFiles(String[] fileStrs) {
        ArrayList<String> files = new ArrayList<String>();

        // Scaled copies go to a "temp" subfolder of the disk cache dir, which is created here.
        String imgUploadFilePath = StorageUtil.getDiskCacheDir(AppContext.getContext(), "temp").getAbsolutePath();
        FileUtil.makeDirs(imgUploadFilePath);
        for (String path : fileStrs) {
            // Paths that don't exist are logged and dropped, so the returned array can be shorter
            // than the input.
            if (FileUtil.fileExists(path)) {
                // 如果是图片
                if ((path.endsWith(".jpg") || path.endsWith(".png"))) {

                    // Reached only for lowercase .jpg or .png suffixes; a file named photo.JPG
                    // takes the non-image route. If decoding returns null, the file is dropped.
                    Bitmap scacleBitmap = BitmapUtil.decodeFile(path, SCREEN_WIDTH, SCREEN_HEIGHT);

                    if (scacleBitmap != null) {
                        Logger.d("%s", "scacle img width " + scacleBitmap.getWidth() + " height " + scacleBitmap.getHeight());

                        // Rotates the bitmap per EXIF, then saves a copy named after the source
                        // path's hashCode. Uploading the same path twice overwrites one temp file,
                        // and a negative hash gives names such as "-1234.jpg".
                        path = getScaleImageFilePath(BitmapUtil.rotateByExif(scacleBitmap, path), imgUploadFilePath, path.hashCode() + ".jpg");
                        files.add(path);
                    } else {
                        Logger.e("%s", "impossible  file not exites  " + path);
                    }
                } else {//如果是非图片的普通文件
                    files.add(path);
                }
            } else {
                Logger.e("%s", "skip file not exites   " + path);
            }
        }
        // Kept files appear in the same order as in the input.
        return CollectionUtil.toStringArray(files);
    }

    /**
     * 获取图片的缩放后的路径
     *
     * @param imgUploadFilePath 传入的临时目录地址
     * @param mBitmap           传入的图片对象
     * @param fileName          传入的文件名称
     * @return 压缩后的文件路径
     */
    private String getScaleImageFilePath(Bitmap mBitmap, String imgUploadFilePath, String fileName) {


        Logger.d("%s", "scale path " + imgUploadFilePath + File.separator + fileName);
        // Anything already at the target, file or directory, is deleted and an empty file created
        // before writing.
        File f = new File(imgUploadFilePath + File.separator + fileName);

        try {
            if (f.exists()) {
                if (!f.isDirectory()) {
                    Logger.d("%s", "has exites  " + fileName);
                    f.delete();
                } else {
                    f.delete();
                }
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        // scale is height divided by width; it keeps the aspect ratio when one side is clamped.
        float scale = (float) imgHeight / (float) imgWidth;
        int max = imgWidth > imgHeight ? imgWidth : imgHeight;
        int scalewidth;
        int scaledheight;
        // 计算缩放比例
        if (max == imgWidth && imgWidth > SCREEN_WIDTH) {
            scalewidth = SCREEN_WIDTH;
            scaledheight = new Float(SCREEN_WIDTH * scale).intValue();
            mBitmap = resizeImage(mBitmap, scalewidth, scaledheight);
        } else if (max == imgHeight && imgHeight > SCREEN_HEIGHT) {
            scaledheight = SCREEN_HEIGHT;
            scalewidth = new Float(SCREEN_HEIGHT / scale).intValue();
            mBitmap = resizeImage(mBitmap, scalewidth, scaledheight);
        }

        // 得到图像
        if (mBitmap == null) {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "";
        } else {
            Logger.i("%s", "after img width " + mBitmap.getWidth() + " mBitmap " + mBitmap.getHeight());
            // Saved as JPEG at quality 70 even when the source was PNG, matching the .jpg temp
            // name.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return f.getAbsolutePath();
        }
    }

    /**
     * Scales by independent x and y factors so the result is exactly w by h; going from 4000x3000
     * to 1080x810 uses 0.27 on both axes. Returns null for null input, and filtering is enabled
     * for smoother resampling.
     */
    public Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    /**
     * 上传数据处理
     *
     * @param js       json数据参数
     * @param TWO_HYPHENS        分割线
     * @param nextfullfilename    文件路径
     * @throws IOException
     */
    private byte[] createByteData(String js, String TWO_HYPHENS, String[] nextfullfilename)
            throws IOException {
        // Body is the JSON, then for each file the boundary followed by its raw bytes, with no
        // trailing boundary; two files give JSON, B, file1, B, file2. The ""+ prefix turns a null
        // argument into the text "null".
        byte[] jsbyte = ("" + js).getBytes("utf-8");
        byte[] boundaryByte = ("" + TWO_HYPHENS).getBytes("utf-8");

        ByteArrayOutputStream dataBao = new ByteArrayOutputStream();
        dataBao.write(jsbyte);

        // If any file cannot be read, the IOException propagates to upload, which then sends a
        // null entity.
        for (String path : nextfullfilename) {
            Logger.d("upload file path %s ", path);
            byte[] fileByte = readStream(path);

            dataBao.write(boundaryByte);
            dataBao.write(fileByte);
        }

        return dataBao.toByteArray();
    }

    /**
     * 文件读取
     *
     * @param filePath 文件路径
     * @throws IOException
     */
    private byte[] readStream(String filePath) throws IOException {
        // Copies the whole file into memory in 1024-byte chunks; read returns -1 at end of stream,
        // which ends the loop.
        FileInputStream fs = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
}

package com.sytalio.lib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.BitmapUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.ResUtil;
import com.gm.net.RequestType;
import com.gm.net.client.AbsRequestClient;
import com.sytalio.lib.R;
import com.sytalio.lib.cache.CacheApi;
import com.sytalio.lib.model.GMRequestModel;
import com.sytalio.lib.model.ResultModel;
import com.sytalio.lib.utils.GMToastUtil;
import com.sytalio.lib.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class GMNetRequest extends AbsRequestClient{
    static final String SYTALIO_UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    private static GMNetRequest INSTANCE = new GMNetRequest();
    public static GMNetRequest getInstance(){
        return INSTANCE;
    }

    private static int SCREEN_WIDTH = DisplayUtil.getScreenWidthInPx(GlobalContext.getContext());
    private static int SCREEN_HEIGHT = DisplayUtil.getScreenHeightInPx(GlobalContext.getContext());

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

    private void requestCommon(Context context, AbsGMRequest gmRequest, ByteArrayEntity entity, String contentType, final GMApiHandler gmHttpResponseHandler){
        GMRequestModel gmRequestModel = getGMRequestModel();
        gmRequestModel.context = context;
        gmRequestModel.jsonCls = gmRequest.getJsonCls();
        gmRequestModel.entity = entity;
        gmRequestModel.url = gmRequest.getUrl();
        gmRequestModel.key = gmRequest.getKey();
        gmRequestModel.cacheMode = gmRequest.getCacheMode();
        gmRequestModel.contentType = contentType;

        gmHttpResponseHandler.gmRequestModel = gmRequestModel;

        gmRequestModel.asyncHttpResponseHandler = gmHttpResponseHandler;
        request(gmRequestModel);
    }

    private String getCacheKey(AbsGMRequest gmRequest){
        return Md5Util.strToMd5_32(gmRequest.getUrl() + gmRequest.getJsonObject().toString());
    }

    public void post(Context context,AbsGMRequest gmRequest, final GMApiHandler gmHttpResponseHandler) {
        ByteArrayEntity entity = null;
        try {
            switch (gmRequest.getCacheMode()){
                case NO_CACHE:
                    gmRequest.setKey(null);
                    break;
                case NO_NET_ONLY:
                    if(context == null){
                        context =  GlobalContext.getContext();
                    }

                    gmRequest.setKey(getCacheKey(gmRequest));
                    if(!NetUtil.checkNetwork(context)){
                        Object object = CacheApi.getInstance().readCache(gmRequest.getKey());
                        if(object != null){
                            GMToastUtil.showToast(R.string.error_no_net);
                            gmHttpResponseHandler.onGMSuccess(object);
                        }else{
                            gmHttpResponseHandler.onNetFail(new ResultModel(-1, ResUtil.getString(R.string.error_no_net)));
                        }
                        return;
                    }
                    break;
                case CACHE_FIRST:
                    if(context == null){
                        context =  GlobalContext.getContext();
                    }
                    gmRequest.setKey(getCacheKey(gmRequest));
                    final Object cacheData = CacheApi.getInstance().readCache(gmRequest.getKey());
                    if(cacheData != null){
                        LogUtil.d(gmRequest.getKey() + " load cache first");
                        gmHttpResponseHandler.onCacheData(cacheData);
                    }
                    break;
                default:
                    break;
            }
            GMRequestParams params = getGMRequestParams(gmRequest.getJsonObject());

            LogUtil.d("url = %s ",gmRequest.getUrl());
            LogUtil.d("params = %s",gmRequest.getJsonObject());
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
            LogUtil.d("url = %s ",gmRequest.getUrl());
            LogUtil.d("params = %s",gmRequest.getJsonObject());
            byte[] b = createByteData(params.toString(), SYTALIO_UPLOAD_BOUNDARY, getScaleFiles(fileStrs));
            entity = new ByteArrayEntity(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCommon(context, gmRequest, entity, "application/octet-stream", gmHttpResponseHandler);
    }

    /**
     * 用post 请求方式 将图片文件以 "application/octet-stream" 形式 进行上传
     */
    public void upload(Context context, AbsGMRequest gmRequest, String fileStrs, final GMApiHandler gmHttpResponseHandler) {
        ByteArrayEntity entity = null;
        GMRequestParams params = getGMRequestParams(gmRequest.getJsonObject());


        try {
            LogUtil.d("url = %s ",gmRequest.getUrl());
            LogUtil.d("params = %s",gmRequest.getJsonObject());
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

        String imgUploadFilePath = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "temp").getAbsolutePath();
        FileUtil.createNewFolder(imgUploadFilePath);
        for (String path : fileStrs) {
            if (FileUtil.isFileExists(path)) {
                // 如果是图片
                if ((path.endsWith(".jpg") || path.endsWith(".png"))) {

                    Bitmap scacleBitmap = BitmapUtil.getBitmapByPath(path, SCREEN_WIDTH, SCREEN_HEIGHT);

                    if (scacleBitmap != null) {
                        LogUtil.d("%s", "scacle img width " + scacleBitmap.getWidth() + " height " + scacleBitmap.getHeight());

                        path = getScaleImageFilePath(BitmapUtil.reviewPicRotate(scacleBitmap, path), imgUploadFilePath, path.hashCode() + ".jpg");
                        files.add(path);
                    } else {
                        LogUtil.e("%s", "impossible  file not exites  " + path);
                    }
                } else {//如果是非图片的普通文件
                    files.add(path);
                }
            } else {
                LogUtil.e("%s", "skip file not exites   " + path);
            }
        }
        return CollectionUtil.listToArray(files);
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


        LogUtil.d("%s", "scale path " + imgUploadFilePath + File.separator + fileName);
        File f = new File(imgUploadFilePath + File.separator + fileName);

        try {
            if (f.exists()) {
                if (!f.isDirectory()) {
                    LogUtil.d("%s", "has exites  " + fileName);
                    return f.getAbsolutePath();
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
            return "";
        } else {
            LogUtil.i("%s", "after img width " + mBitmap.getWidth() + " mBitmap " + mBitmap.getHeight());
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
        byte[] jsbyte = ("" + js).getBytes("utf-8");
        byte[] boundaryByte = ("" + TWO_HYPHENS).getBytes("utf-8");

        ByteArrayOutputStream dataBao = new ByteArrayOutputStream();
        dataBao.write(jsbyte);

        for (String path : nextfullfilename) {
            LogUtil.d("upload file path %s ", path);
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

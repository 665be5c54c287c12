package com.sytalio.tuan.views;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * 自动按图片等比缩放ImageView
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Scales from the top-left by the new frame's width over image width, e.g. 1080 / 540 = 2.0.
        Matrix matrix = getImageMatrix();
        // 获取等比例缩放比例
        float scaleFactor = (r - l) / (float) getDrawable().getIntrinsicWidth();
        matrix.setScale(scaleFactor, scaleFactor, 0, 0);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}

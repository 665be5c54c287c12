// Stand-in for the LinJ camera library (customised, never published to a registry). An
// ImageView of the album pager that reports single taps.
package com.linj.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnSingleTapListener(final OnSingleTapListener listener) {
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSingleTap();
            }
        });
    }
}

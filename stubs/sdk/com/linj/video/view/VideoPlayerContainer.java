// Stand-in for the LinJ camera library (customised, never published to a registry). Plays a
// video file in place with the platform VideoView.
package com.linj.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoPlayerContainer extends FrameLayout {

    private final VideoView videoView;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    /** Plays the file from its start; a missing file throws. */
    public void playVideo(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }
}

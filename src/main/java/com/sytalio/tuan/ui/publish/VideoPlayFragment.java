/*
 * Shows a paged preview of chosen photos, or plays a video, before they are published. A factory
 * method packs the paths, the thumbnail and the publish type into the arguments, `handleArguments`
 * reads them back under the same keys, and `onContentViewReady` binds the views and then builds
 * the pager. In PHOTO mode the bottom bar lets the user add or delete pages, and a "current/total"
 * counter follows the selected page. In any other mode the bar is hidden, the first path starts
 * playing at once, and pages can ask the embedded player to play another path.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.ToastUtil;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.tuan.R;
import com.linj.album.view.AlbumViewPager;
import com.linj.album.view.MatrixImageView;
import com.linj.video.view.VideoPlayerContainer;

import java.io.IOException;
import java.util.ArrayList;

public class VideoPlayFragment extends GMBaseFragment implements View.OnClickListener, AlbumViewPager.OnPlayVideoListener,
        MatrixImageView.OnSingleTapListener {
    /**
     * Paths shown by the pager; delete removes from this list by the selected index, and the add
     * screen receives it.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    /**
     * Index of the selected page, kept by the page listener and used by delete and the counter; it
     * starts at 0.
     */
    private int position;

    /**
     * Created in `setupPager` only when there is at least one path, so the delete handler depends
     * on that setup having run.
     */
    AlbumViewPager.ViewPagerAdapter adapter;
    // Views
    private AlbumViewPager albumPager;
    private VideoPlayerContainer videoView;
    TextView countText;
    Button addButton;
    ImageView deleteButton;
    RelativeLayout bottomBar;

    private String videoThumb;
    /**
     * Decides the mode: PHOTO shows the edit bar and counter, and every other value plays video.
     */
    private PublishType publishType;

    /**
     * Goes through `newSingle` to wrap the one path in a list with type VIDEO.
     */
    public static VideoPlayFragment newVideo(String videoPath, String videoThumb) {

        return newSingle(videoPath, videoThumb, PublishType.VIDEO);
    }
    /**
     * Passes an empty thumbnail, since several paths share no single video thumbnail.
     */
    public static VideoPlayFragment newPaths(ArrayList<String> paths, PublishType publishType){

        return newInstance(paths, "", publishType);
    }
    public static VideoPlayFragment newSingle(String path, String videoThumb, PublishType publishType){

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);

        return newInstance(paths, videoThumb, publishType);
    }

    /**
     * The keys written here must match those read in `handleArguments`; the thumbnail is stored as
     * a Serializable and read back with `getString`, which works because it is a String.
     */
    public static VideoPlayFragment newInstance(ArrayList<String> paths, String videoThumb, PublishType publishType) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("video_path", paths);
        bundle.putSerializable("key_type", publishType);
        bundle.putSerializable("key_video_thumb", videoThumb);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the three values packed by `newInstance`; `paths` is replaced by the list from the
     * bundle.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        paths = bundle.getStringArrayList("video_path");
        publishType = (PublishType) bundle.getSerializable("key_type");
        videoThumb = bundle.getString("key_video_thumb");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);

        // Views must be bound before `setupPager`, which touches the bar, counter, pager and
        // player.
        bindViews(view);

        setupPager();
    }

    private void bindViews(View view) {

        countText = (TextView) findView(view, R.id.tv_count);
        albumPager = (AlbumViewPager) findView(view, R.id.vp_album);
        videoView = (VideoPlayerContainer) findView(view, R.id.video_view);
        bottomBar = (RelativeLayout) findView(view, R.id.rl_bottom);
        addButton = (Button) findView(view, R.id.btn_add);
        deleteButton = (ImageView) findView(view, R.id.iv_del);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with this fragment's publish type, a limit of 9, and the
                // current paths.
                SelectedPhotoActivity.launch(activity, publishType, 9, paths);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused while only one page remains, so at least one path always
                // stays; for example, with 1 page the toast is shown and nothing changes.
                if (adapter.getCount() > 1) {
                    // Removes the path at the selected index, then refreshes the adapter and the
                    // counter so the total drops, for example "2/3" becomes "2/2".
                    paths.remove(position);
                    adapter.notifyDataSetChanged();
                    updateCounter();

                } else {
                    ToastUtil.show(R.string.prompt_del_no_more);
                }
            }
        });


        albumPager.setOnPageChangeListener(pageChangeListener);
        albumPager.setOnSingleTapListener(this);
        albumPager.setOnPlayVideoListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The parameter shadows the field, so the outer instance is named explicitly to store
            // the selected index.
            VideoPlayFragment.this.position = position;
            // Only photo mode shows a counter, so video pages skip the update.
            if (PublishType.PHOTO == publishType) {
                updateCounter();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setupPager() {

        // With no paths there is nothing to preview, so the else branch shows an error and closes
        // the host activity.
        if (CollectionUtil.isNotEmpty(paths)) {
            adapter = albumPager.new ViewPagerAdapter(paths, videoThumb);
            albumPager.setAdapter(adapter);

            if (PublishType.PHOTO == publishType) {

                bottomBar.setVisibility(View.VISIBLE);
                updateCounter();

            } else {

                bottomBar.setVisibility(View.GONE);
                try {

                    // Video mode starts playing the first path right away; an IOException is only
                    // printed, leaving the screen without playback.
                    videoView.playVideo(paths.get(0));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {

            ToastUtil.show(R.string.error_model_null);
            activity.finish();
        }

    }

    private void updateCounter() {

        // Converts the zero-based index to a one-based label over the adapter's count; index 2 of
        // 5 pages gives "3/5".
        String countString = (position + 1) + "/" + albumPager.getAdapter().getCount();
        countText.setText(countString);
    }

    @Override
    public void onSingleTap() {


    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops playback only while the player is visible, so a hidden player is left alone.
        if (videoView.getVisibility() == View.VISIBLE)
            videoView.stop();
        super.onStop();
    }

    @Override
    public void onPlayVideo(String path) {

        // Any exception from the player is printed and swallowed, so a failed play does not crash
        // the screen.
        try {
            videoView.playVideo(path);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}

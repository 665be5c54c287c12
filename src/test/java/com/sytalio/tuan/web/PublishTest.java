/*
 * Runs the share circle's publish flow against the test server. It goes from the feed's camera
 * button through the sound chooser, shutter and photo confirm to the publish screen, where one tag
 * is added, another is added and removed, and text is sent. It then checks the post the server
 * stored and waits for it in the feed. A second test records a clip on the video tab and checks
 * that the publish screen plays that file, and a third opens the publish screen logged out.
 */
package com.sytalio.tuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.bean.PublishType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.publish.CallDogsActivity;
import com.sytalio.tuan.ui.publish.PhotoConfirmActivity_;
import com.sytalio.tuan.ui.publish.PublishActivity_;
import com.sytalio.tuan.ui.publish.SearchTagActivity_;
import com.sytalio.tuan.ui.publish.ShootingActivity_;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleFragment;
import com.sytalio.tuan.ui.tab_share_circle.views.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.CircleEndpoints;
import stub.server.ShopServer;

/** Publishing a photo to the share circle, from its camera button to the feed. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private ShopServer server;
    private final Pages pages = new Pages();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        Device.withCamera();
    }

    @After
    public void tearDown() {
        pages.closeAll();
        server.stop();
    }

    /**
     * Finds the share circle among the home screen's fragments; an AssertionError here means the
     * tab click did not attach it.
     */
    private static Fragment circle(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareCircleFragment) {
                return f;
            }
        }
        throw new AssertionError("no share circle");
    }

    @Test
    public void aPhotoWithTagsAndTextIsPublishedAndShowsInTheFeed() {
        TestHost.login(server, "10001");
        MainActivity home = pages.open(MainActivity.class, new Intent());
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(2).performClick();
        View circle = circle(home).getView();
        // Waits for the feed to show a known post before working the title bar.
        TestHost.await(() -> TestHost.texts(circle).contains("新买的狗粮"));

        // the camera button, then the sound chooser
        ((AbTitleBar) circle.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        ShootingActivity_ shooting = pages.next(home, ShootingActivity_.class);
        shooting.findViewById(R.id.btn_sure).performClick();
        CallDogsActivity sounds = pages.next(shooting, CallDogsActivity.class);
        ListView soundList = sounds.findViewById(R.id.lv_call);
        // Position 2 is the sound the camera fragment must then hold as R.raw.rooster, read by
        // reflection from its private soundId field.
        soundList.performItemClick(null, 2, 2);
        sounds.findViewById(R.id.bt_commit).performClick();
        Fragment camera = shooting.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(R.raw.rooster, (int) ReflectionHelpers.getField(camera, "soundId"));

        // the shutter, then the photo confirm
        shooting.findViewById(R.id.btn_start).performClick();
        PhotoConfirmActivity_ confirm = pages.next(shooting, PhotoConfirmActivity_.class);
        confirm.findViewById(R.id.btn_use).performClick();
        PublishActivity_ publish = pages.next(confirm, PublishActivity_.class);
        // pages.last is the intent that started the screen pages.next just returned; one photo
        // gives one path under key_files.
        List<String> files = pages.last.getStringArrayListExtra("key_files");
        assertEquals(1, files.size());

        // a hot tag, then a tag found by a word
        publish.findViewById(R.id.ll_add_tag).performClick();
        SearchTagActivity_ tags = pages.next(publish, SearchTagActivity_.class);
        ViewGroup hot = tags.findViewById(R.id.tfl_tags);
        TestHost.await(() -> hot.getChildCount() > 0);
        // Tapping the first hot tag adds it and closes the search screen, so a second search
        // screen is opened for the word search.
        hot.getChildAt(0).performClick();
        assertTrue(tags.isFinishing());
        publish.findViewById(R.id.ll_add_tag).performClick();
        SearchTagActivity_ search = pages.next(publish, SearchTagActivity_.class);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("遛狗");
        ListView found = search.findViewById(R.id.lv_search_result);
        // Setting the text starts the search; the await waits for its single result, the tag the
        // next lines look for.
        TestHost.await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        String tagTexts = TestHost.texts(publish.findViewById(R.id.tagview));
        assertTrue(tagTexts, tagTexts.contains("遛狗攻略"));
        // a tapped tag is taken off after the confirm, and is not sent
        ViewGroup flow = ((TagView) publish.findViewById(R.id.tagview)).getTagsFlowLayout();
        // The last child of the flow layout is the tag just added, and its dialog's commit removes
        // it. Only the hot tag is left, which is why the stored post has one tag.
        flow.getChildAt(flow.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_commit).performClick();
        assertFalse(TestHost.texts(publish.findViewById(R.id.tagview)).contains("遛狗攻略"));

        // compose and send: /upload, then /shareimg
        ((EditText) publish.findViewById(R.id.et_publish)).setText("我家的狗狗第一次出门");
        ((AbTitleBar) publish.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        // Sending finishes the publish screen and the shooting screen behind it.
        TestHost.await(publish::isFinishing);
        assertTrue(shooting.isFinishing());
        // The newest post is taken to be the last in the server's list.
        CircleEndpoints.Post post = CircleEndpoints.of(server.store()).posts
                .get(CircleEndpoints.of(server.store()).posts.size() - 1);
        assertEquals("我家的狗狗第一次出门", post.content);
        assertEquals(1, post.images.size());
        assertEquals(1, post.tags.size());

        // the feed shows the new post after a pull
        PullToRefreshBase<?> feed = circle.findViewById(R.id.lvContent);
        // Each check starts a refresh when none is running, so the feed is pulled again until the
        // new text shows, not just once.
        TestHost.await(() -> {
            if (!feed.isRefreshing()) {
                feed.setRefreshing();
            }
            return TestHost.texts(circle).contains("我家的狗狗第一次出门");
        });
    }

    @Test
    public void aRecordedClipPlaysOnThePublishScreen() {
        TestHost.login(server, "10001");
        ShootingActivity_ shooting = pages.open(ShootingActivity_.class,
                ShootingActivity_.intentBuilder(Device.app()).publishType(PublishType.PHOTO).get());
        // The screen opens as a photo screen, and rb_video switches it to recording.
        shooting.findViewById(R.id.rb_video).performClick();
        shooting.findViewById(R.id.btn_start).performClick();
        // idleFor moves the main looper's clock, so the clip is about 1 second long, under the 3
        // second minimum the toast states; 3 more seconds make it about 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shooting.findViewById(R.id.btn_sure).performClick();
        assertEquals("视频需大于3秒", Pages.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shooting.findViewById(R.id.btn_sure).performClick();
        // Waits until the shooting screen has started the next screen, which can come after the
        // tap returns.
        TestHost.await(() -> shadowOf(shooting).peekNextStartedActivity() != null);
        PublishActivity_ publish = pages.next(shooting, PublishActivity_.class);
        String clip = pages.last.getStringArrayListExtra("key_files").get(0);
        assertTrue(clip, clip.endsWith(".mp4") && new File(clip).exists());

        // video_view is a container whose first child is the VideoView; START means playback was
        // started on the clip's path.
        VideoView player = (VideoView) ((ViewGroup) publish.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(clip, shadowOf(player).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    @Test
    public void publishingAsksALoggedOutUserToLogInAndSendsNothing() {
        ArrayList<String> shot = new ArrayList<>(Device.pictures("DCIM/Camera", 1));
        // Opened directly with one picture and no login, unlike the tests above.
        PublishActivity_ publish = pages.open(PublishActivity_.class, new Intent(Device.app(), PublishActivity_.class)
                .putExtra("key_files", shot).putExtra("key_type", PublishType.PHOTO));
        ((AbTitleBar) publish.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        // The login screen starts in place of an upload, and the server's request log holds no
        // /upload.
        assertTrue(shadowOf(publish).getNextStartedActivity().getComponent().getClassName().contains("UserLoginActivity"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/upload")));
    }
}

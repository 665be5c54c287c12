/*
 * Seeds the media store with ten pictures in two folders, opens the shooting screen for photos and
 * drives the photo chooser it starts: choosing past the cap, unchoosing, previewing and switching
 * folders. The finish is checked in two ways. HandedOn catches the ImageSelection posted on the
 * default EventBus, and the shooting screen, not the chooser, must start the publish screen. Each
 * test gets its own server, and tearDown closes every screen opened through pages.
 */
package com.sytalio.tuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ListAdapter;

import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedImagePreviewActivity;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.selection.ImageSelection;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.publish.PublishActivity_;
import com.sytalio.tuan.ui.publish.ShootingActivity_;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;

/** Choosing photos from the device's pictures, from the shooting screen's album button. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChooseTest {

    private ShopServer server;
    private final Pages pages = new Pages();

    /**
     * A subscriber for the default EventBus, which calls its public onEvent method for each
     * ImageSelection posted while it is registered.
     */
    public static class HandedOn {
        final List<String> chosen = new ArrayList<>();

        public void onEvent(ImageSelection selection) {
            // Copies the items as the event arrives, so the list keeps them after the chooser
            // clears selection.items, as the test's note describes.
            chosen.addAll(selection.items);
        }
    }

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
     * Builds a fresh item view for the position from the adapter and clicks its image; position 0
     * is the camera tile, so picture positions start at 1.
     */
    private static void tap(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(R.id.id_item_image).performClick();
    }

    @Test
    public void chosenPhotosGoBackToTheShootingScreenAndOnToPublish() {
        List<String> all = new ArrayList<>(Device.pictures("DCIM/Camera", 6));
        all.addAll(Device.pictures("Pictures/Pets", 4));
        Device.mediaStoreHolds(all);

        ShootingActivity_ shooting = pages.open(ShootingActivity_.class,
                ShootingActivity_.intentBuilder(Device.app()).publishType(PublishType.PHOTO).get());
        shooting.findViewById(R.id.btn_choose).performClick();
        SelectedPhotoActivity chooser = pages.next(shooting, SelectedPhotoActivity.class);
        GridView grid = chooser.findViewById(R.id.gv_content);
        TestHost.await(() -> grid.getAdapter() != null);
        assertEquals(11, grid.getAdapter().getCount()); // the camera tile and ten pictures

        // Ten taps on positions 1 to 10: nine are taken and the tenth is refused with the toast,
        // so the count stays at 9.
        for (int i = 1; i <= 10; i++) {
            tap(grid, i);
        }
        assertEquals("最多只能选择9张", Pages.toast());
        assertEquals("9", ((android.widget.TextView) chooser.findViewById(R.id.tv_nums)).getText().toString());
        tap(grid, 1); // unchoose the newest
        assertEquals("8", ((android.widget.TextView) chooser.findViewById(R.id.tv_nums)).getText().toString());

        chooser.findViewById(R.id.tv_preview).performClick();
        SelectedImagePreviewActivity preview = pages.next(chooser, SelectedImagePreviewActivity.class);
        assertTrue(TestHost.texts(preview.getWindow().getDecorView()).contains("1/8"));

        // the folder switch: the title opens the folders, a folder shows only its pictures
        ((com.gm.lib.views.titlebar.AbTitleBar) chooser.findViewById(R.id.title_bar)).getTitleTextButton().performClick();
        // Read by reflection from the private field dirPopup, so renaming that field breaks this
        // test.
        PopupWindow popup = ReflectionHelpers.getField(chooser, "dirPopup");
        assertTrue(popup.isShowing());
        ListView dirs = popup.getContentView().findViewById(R.id.id_list_dir);
        ListAdapter folders = dirs.getAdapter();
        assertEquals(3, folders.getCount());
        dirs.performItemClick(null, 2, 2);
        // Four is the Pets folder's picture count with no camera tile, where the full grid had
        // one.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(TestHost.texts(chooser.findViewById(R.id.title_bar)).contains("Pets"));

        // a device copies the intent's list as the screen starts; here the intent keeps the list
        // that the chooser then clears, so the selection is read as it is handed on
        HandedOn handedOn = new HandedOn();
        // Registered only around the finish tap, with priority 1, and unregistered after
        // pages.close, so it catches what the chooser posts while finishing and closing.
        EventBus.getDefault().register(handedOn, 1);
        chooser.findViewById(R.id.tv_finish).performClick();
        assertTrue(chooser.isFinishing());
        pages.close(chooser);
        EventBus.getDefault().unregister(handedOn);
        Intent publish = shadowOf(shooting).getNextStartedActivity();
        assertEquals(PublishActivity_.class.getName(), publish.getComponent().getClassName());
        // subList(1, 9) is all.get(1) to all.get(8), eight paths: the grid positions 2 to 9 still
        // chosen after position 1 was untapped, with position p showing all.get(p - 1).
        assertEquals(all.subList(1, 9), handedOn.chosen);
    }
}

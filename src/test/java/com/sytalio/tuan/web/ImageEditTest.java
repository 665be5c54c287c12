/*
 * Runs a camera shot through the image editor and back to the photo chooser. Device provides a
 * camera and one picture in MediaStore. The shooting screen opens the chooser, whose picker edit
 * flag the test turns on. A tap on the camera tile starts a capture intent, and the test writes
 * the 60x40 output file itself. The chooser then opens EditImageActivity, from which the rotate,
 * filter and crop screens open in turn; save() taps each one's save button and feeds the result
 * back to that hub. Last, the hub's own result goes back to the chooser, which must finish with
 * the edited path as the first selected photo.
 */
package com.sytalio.tuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.gm.image.ui.EditImageActivity;
import com.gm.image.ui.EditImageCropActivity;
import com.gm.image.ui.EditImageFilterActivity;
import com.gm.image.ui.EditImageRotateActivity;
import com.gm.image.utils.PhotoProcessing;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.bean.SelectedPhotos;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.publish.ShootingActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.ShopServer;

/** A new shot goes through the editor (rotate, filter, crop) and comes back edited. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    private ShopServer server;
    private final Pages pages = new Pages();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        pages.closeAll();
        server.stop();
    }

    /** Taps the editor's "save" and hands its result to the screen that opened it. */
    private static void save(Activity editor, Activity opener, Intent opened) {
        ((ViewGroup) ((AbTitleBar) editor.findViewById(R.id.title_bar)).getRightLayout()).getChildAt(0).performClick();
        // The result code is read only once the editor is finishing.
        TestHost.await(editor::isFinishing);
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Robolectric does not deliver results by itself; receiveResult hands the editor's result
        // to the opener along with the intent that started it.
        shadowOf(opener).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static Bitmap shown(Activity editor) {
        // The hub's current image is the file at its resultPath field.
        return BitmapFactory.decodeFile(ReflectionHelpers.<String>getField(editor, "resultPath"));
    }

    @Test
    public void aShotIsRotatedFilteredCroppedAndHandedBackToTheChooser() throws IOException {
        // One picture in DCIM/Camera, listed by MediaStore, plus a camera, so the chooser has
        // something to show.
        Device.mediaStoreHolds(Device.pictures("DCIM/Camera", 1));
        Device.withCamera();
        ShootingActivity_ shooting = pages.open(ShootingActivity_.class,
                ShootingActivity_.intentBuilder(Device.app()).publishType(PublishType.PHOTO).get());
        shooting.findViewById(R.id.btn_choose).performClick();
        SelectedPhotoActivity chooser = pages.next(shooting, SelectedPhotoActivity.class);
        GridView grid = chooser.findViewById(R.id.gv_content);
        // The grid's adapter is set after the screen opens, so the test waits for it before asking
        // for item 0.
        TestHost.await(() -> grid.getAdapter() != null);
        // the picker's switch to go through the editor (ChoosePictureDialog's FLAG_EDIT_IMAGE)
        ReflectionHelpers.setField(ReflectionHelpers.getField(chooser, "imagePicker"), "FLAG_EDIT_IMAGE", true);

        // the camera tile: the system camera writes a 60x40 shot where it was asked to
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        // The tap on the camera tile starts an image-capture intent, whose EXTRA_OUTPUT URI names
        // the file to write.
        Intent camera = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.rgb(40, 120, 200));
            shot.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // Null data, since the shot was already written to the EXTRA_OUTPUT file.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);

        EditImageActivity hub = pages.next(chooser, EditImageActivity.class);
        // Kept because pages.last is replaced as each editor screen opens; the hub's final result
        // needs it.
        Intent hubIntent = pages.last;
        // The hub shows the shot as taken, 60 wide.
        assertEquals(60, shown(hub).getWidth());

        hub.findViewById(R.id.edit_image_layout_rotate).performClick();
        EditImageRotateActivity rotate = pages.next(hub, EditImageRotateActivity.class);
        rotate.findViewById(R.id.edit_image_rotate_layout_right).performClick();
        // A right turn makes the 60x40 bitmap 40x60, so the wait ends once its height is 60.
        TestHost.await(() -> ReflectionHelpers.<Bitmap>getField(rotate, "bitmap").getHeight() == 60);
        save(rotate, hub, pages.last);
        // After saving, the hub's image is 40 wide and 60 high.
        assertEquals(40, shown(hub).getWidth());
        assertEquals(60, shown(hub).getHeight());

        hub.findViewById(R.id.edit_image_layout_filter).performClick();
        EditImageFilterActivity filter = pages.next(hub, EditImageFilterActivity.class);
        HorizontalScrollView strip = filter.findViewById(R.id.edit_image_gallery_filter);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(7).performClick(); // sepia
        // The filtered bitmap becomes a different object from the original once the filter has
        // run.
        TestHost.await(() -> ReflectionHelpers.getField(filter, "filteredBitmap")
                != ReflectionHelpers.getField(filter, "originalBitmap"));
        // sepia in plain Java on the pixels: a blue pixel turns brown
        Bitmap blue = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.rgb(40, 120, 200));
        // The filter index 7 matches child 7 tapped above. The input rgb(40, 120, 200) has more
        // blue than red, so red above blue afterwards shows the change.
        int sepia = PhotoProcessing.applyFilter(blue, 7).getPixel(1, 1);
        // On failure the message shows the pixel in hex.
        assertTrue(Integer.toHexString(sepia), Color.red(sepia) > Color.blue(sepia));
        save(filter, hub, pages.last);
        String filtered = ReflectionHelpers.getField(hub, "resultPath");
        // The filtered path is kept to tell it apart from the crop's result.
        assertTrue(filtered.endsWith(".jpg"));

        hub.findViewById(R.id.edit_image_layout_crop).performClick();
        EditImageCropActivity crop = pages.next(hub, EditImageCropActivity.class);
        // Saved without moving the crop area; the hub must still get a new path.
        save(crop, hub, pages.last);
        String edited = ReflectionHelpers.getField(hub, "resultPath");
        assertTrue(!edited.equals(filtered));

        // The hub's result goes to the chooser with the intent that started the hub.
        save(hub, chooser, hubIntent);
        assertTrue(chooser.isFinishing());
        // The chooser's first selected path is the crop's result, the last edit made.
        assertEquals(edited, SelectedPhotos.selectedPaths.get(0));
    }
}

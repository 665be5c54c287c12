/*
 * Walks a logged-in user from the mine tab through settings into the profile editor, changes
 * nickname, gender, avatar and area, then saves. The avatar comes from a gallery pick that the
 * test answers itself with a small JPEG it writes to the cache directory. After saving, the
 * server's records are checked, then the mine tab is checked for the new nickname.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.SettingActivity_;
import com.sytalio.tuan.ui.tab_mine.UserInfoActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.MineEndpoints;
import stub.server.ShopServer;
import stub.server.Store;

/** The user changes avatar, nickname, gender and area; the mine tab shows the change. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    private ShopServer server;
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        mine.closeAll();
        server.stop();
    }

    @Test
    public void editedUserInfoIsSavedAndShownOnTheMineTab() throws Exception {
        // The returned record is the server store's own user object, so the nickname and avatar
        // asserts below read what the save wrote to it.
        Store.User user = TestHost.login(server, "10001");
        MainActivity home = mine.home(4);
        // Waiting for the loaded nickname on the home screen makes sure the profile exists before
        // the edit begins.
        Mine.awaitText(home, "小美");
        Mine.tap(home, R.id.fl_setting);
        Activity settings = mine.next(home, SettingActivity_.class);
        Mine.tap(settings, R.id.ll_user_info);
        UserInfoActivity_ info = mine.next(settings, UserInfoActivity_.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        // The editor fills its fields asynchronously, so editing before this wait could be
        // overwritten by the loaded value.
        TestHost.await(() -> "小美".equals(nickname.getText().toString()));

        nickname.setText("小美喵");
        info.findViewById(R.id.rb_boy).performClick();
        Mine.tap(info, R.id.iv_avatar);
        // Tapping the avatar opens a choice dialog, and Robolectric's ShadowDialog hands back the
        // latest one.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(1); // gallery
        // Robolectric starts no real gallery, so the test takes the pick intent from the shadow
        // and answers it with receiveResult and a file URI.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(info))));

        Mine.tap(info, R.id.rl_city);
        // Confirming without turning the wheels keeps the picker's default area; the test doesn't
        // fix which province that is, only that one was set.
        Mine.popupView(R.id.btn_confirm).performClick();
        String province = ((TextView) info.findViewById(R.id.tv_province)).getText().toString();
        assertTrue(province.length() > 0);

        ((AbTitleBar) info.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        // The save runs asynchronously and the screen finishes once it succeeds, so the server
        // checks wait for that.
        TestHost.await(info::isFinishing);
        MineEndpoints.Profile profile = MineEndpoints.of(server.store()).profile("10001");
        assertEquals("小美喵", user.nickname);
        // A gender of 1 follows from checking rb_boy above.
        assertEquals(1, profile.gender);
        assertEquals(province, profile.province);
        // If the upload did not happen the message prints the avatar value, which must start with
        // the up- prefix.
        assertTrue(user.avatar, user.avatar.startsWith("up-"));
        // The mine tab must reload to show the new nickname, since the test itself never touches
        // home after saving.
        Mine.awaitText(home, "小美喵");
    }

    /**
     * Writes a 40 by 40 bitmap in one colour as a JPEG at quality 90 into the activity's cache
     * dir; try-with-resources closes the stream before the file is returned, so the file is fully
     * written when read.
     */
    private static File picture(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}

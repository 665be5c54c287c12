/*
 * Opens the jump page with a custom-scheme VIEW intent and checks three things: it shows the
 * intent's URI as text, it shows its title, and its back button finishes it.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sytalio.tuan.JumpActivity;
import com.sytalio.tuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jump page shows the link the app was opened with. */
@RunWith(RobolectricTestRunner.class)
public class JumpJobTest {

    @Test
    public void showsTheLinkAndGoesBack() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aichongtuan://goods?id=1001"));
        JumpActivity page = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        // The page shows the whole link string, query included, in its version text view.
        assertEquals("aichongtuan://goods?id=1001", ((TextView) page.findViewById(R.id.about_version)).getText().toString());
        assertEquals("关于", ((TextView) page.findViewById(R.id.title_name_tv)).getText().toString());
        page.findViewById(R.id.title_left_btn).performClick();
        // isFinishing is true right after the click, so the back button finishes the page
        // directly.
        assertTrue(page.isFinishing());
    }
}

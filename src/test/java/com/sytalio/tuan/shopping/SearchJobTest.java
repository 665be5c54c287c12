/*
 * Drives the search screen by typing a keyword and sending the IME search action, then tapping the
 * sales and price headers and checking requests and order. A goods tap opens its detail with the
 * expected id. A second search screen shows the earlier keyword in its history. A keyword of
 * spaces submitted through tv_cancel is answered with the empty-search toast.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** Search with sorts, the kept history, and the check of an empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private ShopServer server;
    private Ui ui;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        ui = new Ui(server);
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    @Test
    public void searchSortKeepHistoryAndCatchAnEmptyKeyword() {
        SearchActivity search = ui.start(SearchActivity.class, null);
        EditText input = search.findViewById(R.id.et_search_keyword);
        input.setText("萌喵");
        // The search is fired through the editor action, the path the keyboard's search key takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        Ui.see(screen, "萌喵工坊 金枪鱼猫罐头 85g×12");
        ui.awaitRequest("/search", "words", "萌喵", "price", "0", "sale", "0", "page", "1");
        search.findViewById(R.id.rl_sale).performClick();
        // Only the parameters a sort changes are checked after each header tap.
        ui.awaitRequest("/search", "words", "萌喵", "sale", "2");
        search.findViewById(R.id.rl_price).performClick();
        ui.awaitRequest("/search", "words", "萌喵", "price", "1");
        // With the price sort on, the cat strips must come before the canned food;
        // CategoryGoodsJobTest.before does the order check.
        CategoryGoodsJobTest.before(screen, "萌喵工坊 鸡肉猫条 15g×30", "萌喵工坊 金枪鱼猫罐头 85g×12");
        Ui.tapItem(screen, "萌喵工坊 鸡肉猫条 15g×30");
        assertEquals(1010, ui.next(search, GoodsDetailsActivity.class).getIntent().getIntExtra("KEY_GOODS_ID", 0));

        // A new screen that still lists 萌喵 in lv_history shows that the history outlives the
        // screen that searched.
        SearchActivity again = ui.start(SearchActivity.class, null);
        Ui.see(again.findViewById(R.id.lv_history), "萌喵");
        EditText blank = again.findViewById(R.id.et_search_keyword);
        blank.setText("   ");
        ((TextView) again.findViewById(R.id.tv_cancel)).performClick();
        // Three spaces count as an empty keyword: the toast text must equal error_search_empty.
        assertEquals(again.getString(R.string.error_search_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}

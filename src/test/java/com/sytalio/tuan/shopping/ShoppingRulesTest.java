package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gm.lib.utils.DateUtils;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.goods.GoodsPurchaseModel;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.ShopServer;
import stub.server.Store;

/** Rules the shopping jobs rest on: sort and page requests, coupon codes, money, countdown. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingRulesTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(Store.User user, String path, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.root() + "/v2" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"uid\":\"" + (user == null ? "-1" : user.uid) + "\",\"token\":\"" + (user == null ? "" : user.token)
                + "\",\"data\":" + data + "}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private String first(JsonObject reply) {
        return reply.getAsJsonArray("data").get(0).getAsJsonObject().get("goods_name").getAsString();
    }

    @Test
    public void goodsListsSortAndPageByTheRequest() throws Exception {
        String cat = "{\"cat_id\":112,\"type\":0,\"count\":20,";
        assertEquals("宠优选 成犬鸡肉配方粮 10kg", first(post(null, "/goods", cat + "\"price\":0,\"sale\":0,\"page\":1}")));
        assertEquals("宠优选 冻干鸡肉粒 1 号", first(post(null, "/goods", cat + "\"price\":1,\"sale\":0,\"page\":1}")));
        assertEquals("宠优选 成犬鸡肉配方粮 10kg", first(post(null, "/goods", cat + "\"price\":2,\"sale\":0,\"page\":1}")));
        JsonObject second = post(null, "/goods", cat + "\"price\":2,\"sale\":0,\"page\":2}");
        assertEquals(3, second.getAsJsonArray("data").size());
        assertEquals("宠优选 冻干鸡肉粒 1 号", second.getAsJsonArray("data").get(2).getAsJsonObject().get("goods_name").getAsString());
        assertEquals(11112, post(null, "/goods", cat + "\"price\":0,\"sale\":0,\"page\":3}").get("code").getAsInt());
        JsonObject bySales = post(null, "/search", "{\"words\":\"萌喵\",\"price\":0,\"sale\":2,\"count\":20,\"page\":1}");
        assertEquals("萌喵工坊 鸡肉猫条 15g×30", first(bySales));
    }

    @Test
    public void couponsNeedALoginAndAreTakenOnceWhileAnyAreLeft() throws Exception {
        assertEquals(11111, post(null, "/mycoupon", "{\"type\":0,\"page\":1}").get("code").getAsInt());
        Store.User user = TestHost.login(server, "10001");
        assertEquals(23502, post(user, "/receive-coupon", "{\"id\":2001,\"overall\":0}").get("code").getAsInt());
        assertEquals(23503, post(user, "/receive-coupon", "{\"id\":2032,\"overall\":0}").get("code").getAsInt());
        assertEquals(23503, post(user, "/receive-coupon", "{\"id\":2031,\"overall\":0}").get("code").getAsInt());
        assertEquals(10000, post(user, "/receive-coupon", "{\"id\":2022,\"overall\":0}").get("code").getAsInt());
        JsonObject counts = post(user, "/mycoupon-count", "{}").getAsJsonObject("data");
        assertEquals(22, counts.get("unused").getAsInt());
        assertEquals(2, post(user, "/mycoupon", "{\"type\":0,\"page\":2}").getAsJsonArray("data").size());
    }

    @Test
    public void moneyShowsTwoDecimalsAndAPurchasePriceKeepsItsCents() {
        assertEquals("229.00", MoneyFormatter.formatPrice("229"));
        assertEquals("19.90", MoneyFormatter.formatPrice("19.9"));
        assertEquals("", MoneyFormatter.formatPrice(""));
        assertEquals("¥45.00", MoneyFormatter.formatPriceWithSymbol("45"));
        GoodsPurchaseModel purchase = new GoodsPurchaseModel();
        purchase.purchase_price = "229.00";
        assertEquals("229.00", purchase.getPrice());
        purchase.purchase_price = "19.90";
        assertEquals("19.90", purchase.getPrice());
    }

    @Test
    public void countdownSplitsTheTimeLeftAndScenesFollowTheirClock() {
        long now = System.currentTimeMillis() / 1000;
        assertArrayEquals(new long[] {1, 2, 3, 4}, TimeUtils.getRemainingParts(now + 86400 + 2 * 3600 + 3 * 60 + 4 + 1));
        assertArrayEquals(new long[] {0, 0, 0, 0}, TimeUtils.getRemainingParts(now - 5));
        assertEquals("01天02时03分", TimeUtils.formatCountdown(now + 86400 + 2 * 3600 + 3 * 60 + 30, DateUtils.END_DATE_FORMAT));
        assertEquals("", TimeUtils.formatCountdown(now - 5, DateUtils.END_TIME_FORMAT));
        PurchaseSceneModel scene = new PurchaseSceneModel();
        scene.start_date = 100;
        scene.end_date = 200;
        scene.now_time = 199;
        assertTrue(scene.isCurrent());
        scene.now_time++;
        assertFalse(scene.isCurrent());
        assertTrue(scene.isFinish());
    }
}

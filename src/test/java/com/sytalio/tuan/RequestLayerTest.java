package com.sytalio.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.entity.boot.StartChartReq;
import com.sytalio.tuan.entity.boot.StartChartResp;
import com.sytalio.tuan.entity.push.DeviceTokenReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stub.server.ShopServer;

/** Job: a request through GMRequestClient + ResponseHandler, as the screens send them. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private ShopServer server;
    /**
     * Slot 0 holds the parsed result, slot 1 the result error and slot 2 the net error. JUnit
     * makes a new instance for each test, so every slot starts as null.
     */
    private final Object[] got = new Object[3]; // result, result error, net error

    @Before
    public void setUp() {
        server = TestHost.startServer();
        // With no stored user, the request envelope carries uid "-1", which the first test checks
        // on the server side.
        UserPrefs.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each callback writes into its own slot and none is ever reset. A test waits only on the slot
     * for the outcome it expects.
     */
    private ResponseHandler<Object> recorder() {
        return new ResponseHandler<Object>() {
            @Override
            public void onResult(Object result) {
                got[0] = result;
            }

            @Override
            public void showResultError(ResultModel result) {
                got[1] = result;
            }

            @Override
            public void showNetError(ResultModel result) {
                got[2] = result;
            }
        };
    }

    @Test
    public void replyIsParsedIntoTheRequestsClass() throws Exception {
        GMRequestClient.getInstance().request(RuntimeEnvironment.getApplication(), new StartChartReq(), recorder());
        TestHost.await(() -> got[0] != null);
        // The cast holds only if the reply was parsed into the class that StartChartReq names.
        assertEquals(server.img("boot-1.png"), ((StartChartResp) got[0]).image);
        // the envelope the server saw carries the logged-out uid
        assertEquals("-1", server.requests().get(0).uid);
    }

    @Test
    public void serverErrorCodeReachesShowResultErrorWithItsMessage() {
        DeviceTokenReq req = new DeviceTokenReq();
        req.devicetoken = "abc";
        GMRequestClient.getInstance().request(RuntimeEnvironment.getApplication(), req, recorder());
        TestHost.await(() -> got[1] != null);
        assertEquals(11111, ((ResultModel) got[1]).code);
        assertEquals("请先登录", ((ResultModel) got[1]).message);
    }

    @Test
    public void noServerReachesShowNetError() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening there, so the connect fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestHost.point("http://127.0.0.1:" + closedPort);
        GMRequestClient.getInstance().request(RuntimeEnvironment.getApplication(), new StartChartReq(), recorder());
        TestHost.await(() -> got[2] != null);
        // A network failure must not also report a result or a result error.
        assertTrue(got[0] == null && got[1] == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_net), ((ResultModel) got[2]).message);
    }
}

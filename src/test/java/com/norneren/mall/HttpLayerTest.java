/*
 * Robolectric tests of the request layer against a local MallServer, started before each test and
 * stopped after it. Requests go either through the static HttpUtils.subscribe or through the
 * instance method on HttpUtils.getInstance(). A Recorder subscriber captures the answer or error
 * text and its thread, while waitFor pumps the main looper. Other tests block on the Observable
 * directly to see how the login token changes the server's answer.
 */
package com.norneren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.UserPageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import stub.server.MallServer;

/** The request layer: answers and errors arrive on the main thread; the logged-in user's token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Subscribes through HttpUtils and records what arrives and on which thread. */
    private static class Recorder extends SimpleSubscriber<BaseResponse<UserPageBean>> {
        /**
         * This holds either the response or the error message string, so callers cast it to what
         * they expect.
         */
        Object result;
        Thread thread;

        @Override
        protected void _onNext(BaseResponse<UserPageBean> response) {
            result = response;
            thread = Thread.currentThread();
        }

        @Override
        protected void _onError(String message) {
            result = message;
            thread = Thread.currentThread();
        }
    }

    /**
     * instanceForm picks which of the two subscribe entry points is used. Both must deliver on the
     * main looper's thread, which assertSame checks.
     */
    private static Object request(boolean instanceForm) {
        Recorder recorder = new Recorder();
        if (instanceForm) {
            HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUserPage(), recorder);
        } else {
            HttpUtils.subscribe(Api.getInstance().getUserPage(), recorder);
        }
        // Answers come from network threads and are posted to the main looper, so the looper must
        // be pumped for _onNext or _onError to run.
        TestSupport.waitFor(() -> recorder.result != null);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        return recorder.result;
    }

    @Test
    public void answersArriveOnMainThreadAndUnreachableServerGivesReadableError() throws Exception {
        TestSupport.loginDemoUser();
        @SuppressWarnings("unchecked")
        BaseResponse<UserPageBean> page = (BaseResponse<UserPageBean>) request(false);
        assertEquals("1280", page.getData().getScore());
        assertEquals(0, ((BaseResponse<?>) request(true)).getRetCode());

        // Binding port 0 takes a free port, and closing the socket leaves it unused, so a
        // connection to it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The requests below expect the network error, so the new base address must take effect
        // for requests made after earlier ones succeeded.
        MyConfig.SERVER = "http://127.0.0.1:" + closedPort + "/";
        assertEquals("网络错误", request(false));
        assertEquals("网络错误", request(true));
    }

    @Test
    public void tokenReachesServerAfterLoginAndNotAfterExit() {
        // Without a login, the server answers with retCode 1 and an error text rather than an HTTP
        // failure, so blockingFirst returns normally.
        BaseResponse<UserPageBean> guest = Api.getInstance().getUserPage().blockingFirst();
        assertEquals(1, guest.getRetCode());
        assertEquals("请先登录", guest.getErrorMsg());

        TestSupport.loginDemoUser();
        BaseResponse<UserPageBean> user = Api.getInstance().getUserPage().blockingFirst();
        assertEquals(0, user.getRetCode());
        assertEquals("1280", user.getData().getScore());

        // onUserExit must drop the token, since the next request is refused again.
        UserInfoManager.getInstance().onUserExit();
        assertEquals("请先登录", Api.getInstance().getUserPage().blockingFirst().getErrorMsg());
    }

    /** The auction order payment builds its request: every parameter of the call is annotated. */
    @Test
    public void auctionOrderPaymentBuildsItsRequest() {
        // Building the Observable is enough here. Retrofit rejects an unannotated parameter when
        // the method is first used, which would throw at this call.
        assertNotNull(Api.getInstance().onOrderPayPaimai("1", "sn", "alipay"));
    }
}

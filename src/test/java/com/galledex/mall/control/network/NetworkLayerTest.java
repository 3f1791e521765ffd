/*
 * Runs each request through the whole network path against an HttpServer on a free loopback port.
 * The server records every raw query string and answers with whatever body the test last set.
 * setUp points Endpoint's base-URL system property at that server, then fetches the ApiClient and
 * clears the token; tearDown stops the server. Tests then assert on the recorded queries and on
 * the RecordingCallBack.
 */
package com.galledex.mall.control.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galledex.mall.AppHost;
import com.galledex.mall.Mall;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.network.core.Endpoint;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.MessageCount;
import com.galledex.mall.utils.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ApiClient → RequestManager → ApiRequest → BeanParser → ResponseHandler against a loopback
 * server that answers what each case needs.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile String body;
    /**
     * Appended by the handler under its own lock; tests read it after AppHost.settle().
     */
    private final List<String> queries = new ArrayList<>();
    private final RecordingCallBack callBack = new RecordingCallBack();

    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getRawQuery());
            }
            // Every test must set body before its first request; a null body would make this line
            // throw inside the handler.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set before the client is fetched, so requests go to this server's /api/ path.
        System.setProperty(Endpoint.PROPERTY_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        api = MallController.getInstance(Mall.getInstance()).getNetwork();
        ConfigPrefs.getInstance().setToken("");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void successParsesTheDataIntoTheBeanAndFinishes() {
        body = "{\"code\":0,\"data\":{\"msg_num\":\"3\"}}";
        // The token is 20 characters, enough for its first 16 to serve as the sign key checked in
        // the sign test.
        ConfigPrefs.getInstance().setToken("0123456789abcdef0123");
        api.requestMessageCount(callBack);
        AppHost.settle();
        assertEquals("3", ((MessageCount) callBack.result).getMsg_num());
        assertNull(callBack.error);
        assertTrue(callBack.finished);
    }

    @Test
    public void codeErrorsAreWordedByErrorMessagesAndParseErrorsAreReportedAsSuch() {
        body = "{\"code\":7,\"msg\":\"\"}";
        api.login("13800000000", "wrong", callBack);
        AppHost.settle();
        // Only the query string is recorded, so the password's absence there shows it is not sent
        // in the URL.
        assertFalse(queries.get(0), queries.get(0).contains("wrong")); // the password goes in the body
        assertNull(callBack.result);
        assertEquals(7, callBack.error.getCode());
        assertEquals("登录失败，用户名或密码错误", callBack.error.message);
        assertTrue(callBack.finished);

        // Only error is cleared; finished stays true from the first call, so the second call's
        // finish is not asserted.
        callBack.error = null;
        // A body that is not JSON gives the parse-error code 100002 instead of a server code.
        body = "<html>not json</html>";
        api.login("13800000000", "wrong", callBack);
        AppHost.settle();
        assertEquals(100002, callBack.error.getCode());
    }

    @Test
    public void useOperationsNeedATokenAndCarryTheSignOfTheServerTime() throws Exception {
        body = "{\"code\":0,\"data\":{\"msg_num\":\"0\"}}";
        // With no token, the request is never sent: no query is recorded and no result is
        // delivered.
        api.requestMessageCount(callBack);
        AppHost.settle();
        assertTrue(queries.isEmpty());
        assertNull(callBack.result);

        String token = "0123456789abcdef0123";
        ConfigPrefs.getInstance().setToken(token);
        // the server is an hour ahead of this device: the sign carries the server's time
        ConfigPrefs.getInstance().setServerTime(System.currentTimeMillis() + 3600000L);
        api.requestMessageCount(callBack);
        AppHost.settle();
        assertEquals(1, queries.size());
        String query = queries.get(0);
        // The query must be exactly the token followed by the sign, with the sign last, so
        // everything after "sign=" is the sign.
        assertTrue(query, query.startsWith("token=" + token + "&sign="));
        String sign = URLDecoder.decode(query.substring(query.indexOf("sign=") + 5), "utf-8");
        // The sign is decrypted with the token's first 16 characters, "0123456789abcdef", as the
        // AES key. The text is trimmed and parsed as seconds.
        long signed = Long.parseLong(CryptoUtils.decryptAes(sign, token.substring(0, 16)).trim());
        // With the server clock set 3600000 ms ahead, the signed seconds must be within 5 s of the
        // device's seconds plus 3600.
        assertTrue(Math.abs(signed - (System.currentTimeMillis() / 1000 + 3600)) <= 5);
        assertNotNull(callBack.result);
    }
}

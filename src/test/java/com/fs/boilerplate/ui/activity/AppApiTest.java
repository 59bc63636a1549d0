/*
 * Checks the app API against a local HttpServer that records every request URI and answers each
 * one with the same JSON credentials. The test points the routing repository at the server,
 * rebuilds the API and gives the FCM service a token. It then follows set_credentials and logout
 * to the push subscribe and unsubscribe requests, and finally calls refreshAccessToken directly to
 * check its path and the parsed answer.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fs.boilerplate.network.pojo.RefreshAccessTokenResponse;
import com.fs.boilerplate.service.FCMReceiver;
import com.fs.boilerplate.storage.Storage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 9: the app API on the API origin, here a local server. */
public class AppApiTest extends AppTest {
    @Test
    public void pushSubscriptionFollowsLoginAndTokenRefreshAnswers() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the single context serves every path, so the
        // assertions read only which URIs arrived.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"user_id\": \"7\", \"access_token\": \"new\", \"refresh_token\": \"ref2\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MainActivity main = start();
            // The API is rebuilt after the origin is changed, so later calls go to the local
            // server.
            main.routingRepository.setApiOrigin("http://127.0.0.1:" + server.getAddress().getPort());
            main.appApiManager.createApi();
            // Gives the service the token fcm-1, which the subscribe and unsubscribe queries then
            // carry together with user id 7 from CREDENTIALS.
            Robolectric.buildService(FCMReceiver.class).create().get().onNewToken("fcm-1");

            invoke(main, "set_credentials", CREDENTIALS);
            await("subscribe", () -> requests.contains("/api/push/subscribe/?user_id=7&token=fcm-1"));
            invoke(main, "logout", "{}");
            await("unsubscribe", () -> requests.contains("/api/push/unsubscribe/?user_id=7&token=fcm-1"));
            // Logout ends authorisation but keeps the stored FCM token.
            assertFalse(main.authRepository.isAuthorized());
            assertEquals("fcm-1", main.persistStorage.getString(Storage.KEY_FCM_TOKEN, null));

            // execute runs the call on the test thread, so by the next line this request is the
            // last one recorded and the body is parsed into the response fields.
            RefreshAccessTokenResponse answer = main.appApiManager.getApi().refreshAccessToken("pw").execute().body();
            assertEquals("/api/auth/restore/?regless_password=pw", requests.get(requests.size() - 1));
            assertEquals("7", answer.userId);
            assertEquals("new", answer.accessToken);
            assertEquals("ref2", answer.refreshToken);
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            server.stop(0);
        }
    }
}

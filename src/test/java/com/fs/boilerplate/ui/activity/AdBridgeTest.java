/*
 * Drives the page-side ad methods load_ad, present_ad and intent_ad through the bridge against a
 * local admediator HTTP server, and checks place 1's statuses and the JavaScript the activity
 * sends back. The server is started once for the class on port 0, and admediator.url is built from
 * the port it reports, then cleared after all tests.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;

import com.fs.advertising.FsAdPlace;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import admediator.AdmediatorStubServer;

/** Job 3, the ad methods: place 1 of the admediator stand-in is a Yandex interstitial. */
public class AdBridgeTest extends AppTest {
    private static HttpServer server;

    @BeforeClass
    public static void startAdmediator() throws Exception {
        server = AdmediatorStubServer.start(0);
        System.setProperty("admediator.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopAdmediator() {
        System.clearProperty("admediator.url");
        server.stop(0);
    }

    @Test
    public void loadPresentAndIntentAd() {
        MainActivity main = start();
        FsAdPlace place = main.adRepository.getAd().getPlace(1);

        invoke(main, "load_ad", "{place_id: 1}");
        // Each status change reaches the page as an ad_status_changed call carrying the place id
        // and a capitalised status name.
        await("loaded", () -> place.getStatus() == FsAdPlace.PlaceStatus.LOADED);
        await("page told", () -> js(main).contains("ad_status_changed', { place_id: 1, status: 'Loaded' }"));

        invoke(main, "present_ad", "{place_id: 1}");
        await("shown", () -> place.getStatus() == FsAdPlace.PlaceStatus.CLOSED);

        // intent_ad loads the closed place again and presents it once loaded
        List<FsAdPlace.PlaceStatus> statuses = new CopyOnWriteArrayList<>();
        // Registered only now, so the list holds just the intent_ad cycle, which must run in
        // exactly the order asserted below.
        main.adRepository.addPlaceStatusChangeListener((p, status) -> statuses.add(status));
        invoke(main, "intent_ad", "{place_id: 1}");
        await("loaded and shown", () -> statuses.contains(FsAdPlace.PlaceStatus.CLOSED));
        assertEquals("[LOADING, LOADED, OPENING, OPENED, CLOSED]", statuses.toString());
        // The last JavaScript the page receives is the Closed notice for place 1.
        assertEquals("window.webviewBridgeJs.invokeMethod('ad_status_changed', { place_id: 1, status: 'Closed' })", js(main));
    }
}

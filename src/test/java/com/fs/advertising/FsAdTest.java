/*
 * Robolectric tests for ad mediation: each test queues JSON unit lists on a MockWebServer that the
 * admediator.url property points to, loads a place through FsAd, and checks the statuses, the
 * chosen unit or provider, the shared log and the presented views. MockWebServer answers requests
 * in the order responses were queued, so each answer call has to come before the load that fetches
 * it. A FsAdRepository subclass records places whose units fail to parse and the threads that log
 * a provider time-over, and a listener collects every status change. Loading finishes
 * asynchronously and work is posted to the main looper, so tests poll with waitFor, which idles
 * that looper between checks.
 */
package com.fs.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.NativeAdActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FsAdTest {
    /**
     * A concrete class Robolectric can build and pass wherever an FsAdActivity is expected.
     */
    public static class AdActivity extends FsAdActivity {
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized lists, because the listener and the overridden hooks may run on loader threads
     * while the test thread reads them.
     */
    private final List<FsAdPlace.PlaceStatus> statuses = Collections.synchronizedList(new ArrayList<>());
    private final List<String> jsonErrors = Collections.synchronizedList(new ArrayList<>());
    private final List<Thread> timeOverThreads = Collections.synchronizedList(new ArrayList<>());
    private FsAdRepository repository;
    private FsAd ad;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the ad code at the mock server; tearDown clears the property so later tests start
        // without it.
        System.setProperty("admediator.url", server.url("/").toString());
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous subclass overrides two hooks: parse errors only record the place id, and
        // only the "Place Provider Time Over" event is kept, as the thread that logged it.
        repository = new FsAdRepository(context, new FsAdStorage(context)) {
            @Override
            protected void trackJsonError(String placeId, Throwable t) {
                jsonErrors.add(placeId);
            }

            @Override
            protected void logEvent(String eventName, HashMap<String, String> parameters) {
                if (eventName.equals("Place Provider Time Over")) {
                    timeOverThreads.add(Thread.currentThread());
                }
            }
        };
        // Every status change of every place is appended here in the order it arrives.
        repository.addPlaceStatusChangeListener((place, status) -> statuses.add(status));
        ad = repository.getAd();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("admediator.url");
        server.shutdown();
    }

    /**
     * Builds one unit's JSON, and children is inserted raw into the array so nested units come
     * from calling unit again; unit("1","interstitial","R-M-1","") gives
     * {"type":"interstitial","provider_id":"1","block_id":"R-M-1","placement_id":"1","children":[]}.
     */
    private static String unit(String providerId, String type, String blockId, String children) {
        return String.format("{\"type\":\"%s\",\"provider_id\":\"%s\",\"block_id\":\"%s\",\"placement_id\":\"1\",\"children\":[%s]}",
                type, providerId, blockId, children);
    }

    /**
     * Queues one response whose body is the given units joined into a JSON array; it is consumed
     * by the next request the server gets.
     */
    private void answer(String... units) {
        server.enqueue(new MockResponse().setBody("[" + String.join(",", units) + "]"));
    }

    /**
     * Checks the condition every 10 ms and idles the main looper before each sleep, so posted
     * callbacks can change it; fails with "timed out" after the deadline and idles once more on
     * success.
     */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts loading with the given activity, which may be null, and waits up to 3 s for a final
     * status, LOADED or FAILED, so callers assert only the outcome.
     */
    private FsAdPlace loadPlace(int placeId, FsAdActivity activity) throws InterruptedException {
        ad.load(placeId, activity);
        FsAdPlace place = ad.getPlace(placeId);
        waitFor(() -> place.getStatus() == FsAdPlace.PlaceStatus.LOADED || place.getStatus() == FsAdPlace.PlaceStatus.FAILED, 3000);
        return place;
    }

    @Test
    public void placeLoadsFromFetchedUnits() throws Exception {
        // The fetch goes to /api/places/<id>/units/, and the listener must see exactly LOADING
        // then LOADED, with nothing in between.
        answer(unit("1", "interstitial", "R-M-1", ""));
        FsAdPlace place = loadPlace(1, null);
        assertEquals(FsAdPlace.PlaceStatus.LOADED, place.getStatus());
        assertEquals("/api/places/1/units/", server.takeRequest().getPath());
        assertEquals(List.of(FsAdPlace.PlaceStatus.LOADING, FsAdPlace.PlaceStatus.LOADED), statuses);
    }

    @Test
    public void failedUnitPassesToNextAndEmptyQueueFails() throws Exception {
        // The test expects the first unit, with its empty block id, to fail, so loading moves on
        // to the second; when the only unit fails, the empty queue fails the place and logs it.
        answer(unit("23", "interstitial", "", ""), unit("2", "native", "202", ""));
        assertEquals(FsAdProvider.ProviderType.MyTargetNative, loadPlace(2, null).getCurrentProvider().getType());

        answer(unit("1", "interstitial", "", ""));
        FsAdPlace place = loadPlace(3, null);
        assertEquals(FsAdPlace.PlaceStatus.FAILED, place.getStatus());
        assertTrue(String.join("\n", ad.getLog()).contains("Units queue empty"));
    }

    @Test
    public void silentUnitTimesOutToNext() throws Exception {
        // The first unit is expected to stay silent until its provider timer gives up, and then
        // the second unit loads; 8 s leaves room for that timer plus the second load.
        answer(unit("20", "rewarded", "ca-app-pub-1", ""), unit("1", "interstitial", "R-M-4", ""));
        ad.load(4, null);
        FsAdPlace place = ad.getPlace(4);
        waitFor(() -> place.getStatus() == FsAdPlace.PlaceStatus.LOADED, 8000);
        assertEquals("R-M-4", place.getCurrentUnit().getBlockId());
        assertTrue(String.join("\n", ad.getLog()).contains("Provider Admob Timer Over"));
        // The timeout is handled on the main thread, where the providers' callbacks run
        assertEquals(List.of(Thread.currentThread()), timeOverThreads);
    }

    @Test
    public void cachedUnitsAreReusedOnlyWhenTheSwitchIsOn() throws Exception {
        // After the first load, CLOSED lets the place load again, and that second load reuses the
        // cached units, so only one request reaches the server.
        answer(unit("1", "interstitial", "R-M-5", ""));
        FsAdPlace place = loadPlace(5, null);
        place.setStatus(FsAdPlace.PlaceStatus.CLOSED, null, false);
        loadPlace(5, null);
        assertEquals(1, server.getRequestCount());

        // With the cache switch turned off in storage, the next load fetches again, which needs a
        // fresh queued answer and raises the count to 2.
        new FsAdStorage(RuntimeEnvironment.getApplication()).setIsUnitsCacheEnabled(false);
        place.setStatus(FsAdPlace.PlaceStatus.CLOSED, null, false);
        answer(unit("1", "interstitial", "R-M-5", ""));
        loadPlace(5, null);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void interstitialShowsFromTheActivity() throws Exception {
        answer(unit("1", "interstitial", "R-M-6", ""));
        // Presenting an interstitial needs a started activity; after one looper turn the place is
        // CLOSED, having passed through OPENING and OPENED.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        loadPlace(6, activity);
        ad.present(6, activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FsAdPlace.PlaceStatus.CLOSED, ad.getPlace(6).getStatus());
        assertTrue(statuses.containsAll(List.of(FsAdPlace.PlaceStatus.OPENING, FsAdPlace.PlaceStatus.OPENED)));
    }

    /**
     * Loads and presents a native place, checks that NativeAdActivity is started, and builds that
     * screen from the captured intent.
     */
    private ActivityController<NativeAdActivity> presentNative(int placeId, String unit) throws InterruptedException {
        answer(unit);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        loadPlace(placeId, activity);
        ad.present(placeId, activity, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NativeAdActivity.class, intent).setup();
    }

    @Test
    public void nativeUnitOpensNativeAdActivity() throws Exception {
        // The title carries the block id and the media view holds one child; clicking close and
        // destroying the screen must leave the place CLOSED.
        ActivityController<NativeAdActivity> screen = presentNative(7, unit("1", "native", "R-M-7", ""));
        TextView title = screen.get().findViewById(R.id.tvTitle);
        assertTrue(title.getText().toString().contains("R-M-7"));
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.mediaView)).getChildCount());
        screen.get().findViewById(R.id.btnClose).performClick();
        screen.destroy();
        assertEquals(FsAdPlace.PlaceStatus.CLOSED, ad.getPlace(7).getStatus());
    }

    @Test
    public void doubleProviderFillsBothBlocks() throws Exception {
        // A parent unit whose children are two native units; the screen must put one view in each
        // of its two blocks.
        NativeAdActivity screen = presentNative(9, unit("17", "native", "", unit("1", "native", "R-M-9", "") + "," + unit("2", "native", "909", ""))).get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.llBlock1)).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.llBlock2)).getChildCount());

        // A single child still loading when the queue runs out is waited for
        answer(unit("17", "native", "", unit("2", "native", "914", "")));
        assertEquals(FsAdPlace.PlaceStatus.LOADED, loadPlace(14, null).getStatus());
    }

    /**
     * Builds place 8 directly, passing true where everyNetworkProviderLoadsAndShows passes
     * isBanner, and sets the shared FsAd as delegate before loading without an activity.
     */
    private FsAdPlace loadBannerPlace(String unit) throws InterruptedException {
        answer(unit);
        FsAdPlace place = new FsAdPlace(RuntimeEnvironment.getApplication(), "Banner", 8, true, ad);
        place.setDelegate(ad);
        place.load(null);
        waitFor(() -> place.getStatus() == FsAdPlace.PlaceStatus.LOADED, 3000);
        return place;
    }

    @Test
    public void nativeBannerFillsAContainer() throws Exception {
        // Presenting into a plain container opens the place at once and adds the native view,
        // whose title carries the block id.
        FsAdPlace place = loadBannerPlace(unit("23", "native", "fb-8", ""));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        place.present(container, null);
        assertEquals(FsAdPlace.PlaceStatus.OPENED, place.getStatus());
        TextView title = container.findViewById(R.id.tvTitle);
        assertTrue(title.getText().toString().contains("fb-8"));
    }

    @Test
    public void everyNetworkProviderLoadsAndShows() throws Exception {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Pairs of provider id and unit type; each unit gets block id "20" + provider id, so
        // provider "1" gets "201".
        String[][] units = {{"1", "banner"}, {"1", "rewarded"}, {"2", "interstitial"}, {"2", "rewarded"}, {"2", "native"},
                {"20", "interstitial"}, {"20", "native"}, {"20", "banner"}, {"23", "interstitial"}, {"23", "native"},
                {"24", "interstitial"}, {"24", "native"}};
        for (String[] unit : units) {
            boolean isBanner = unit[1].equals("banner");
            answer(unit(unit[0], unit[1], "20" + unit[0], ""));
            // Every round builds a fresh FsAdPlace with id 20, and each load takes the answer
            // queued just before it.
            FsAdPlace place = new FsAdPlace(activity, "Network", 20, isBanner, ad);
            place.setDelegate(ad);
            place.load(activity);
            waitFor(() -> place.getStatus() == FsAdPlace.PlaceStatus.LOADED, 3000);
            // Banners present into a container and must add exactly one child; other types present
            // from the activity, where native units start a screen and the rest end CLOSED.
            if (isBanner) {
                FrameLayout container = new FrameLayout(activity);
                place.present(container, null);
                assertEquals(unit[0], 1, container.getChildCount());
            } else {
                place.present(activity, null);
                shadowOf(Looper.getMainLooper()).idle();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertTrue(unit[0] + unit[1], unit[1].equals("native") ? intent != null : place.getStatus() == FsAdPlace.PlaceStatus.CLOSED);
            }
        }
    }

    @Test
    public void debugScreenListsTheLog() throws Exception {
        // After the load, the debug screen must show the shared log, including the "Place 10:
        // Status LOADED" line.
        answer(unit("1", "interstitial", "R-M-10", ""));
        loadPlace(10, null);
        AdDebugActivity activity = Robolectric.buildActivity(AdDebugActivity.class).setup().get();
        TextView log = activity.findViewById(R.id.tvLog);
        assertTrue(log.getText().toString().contains("Place 10: Status LOADED"));
    }

    @Test
    public void unknownProviderOrTypeFailsThePlace() throws Exception {
        // An unknown provider id fails the place, and known providers fail on an unknown unit
        // type, leaving a log line that names the type.
        answer(unit("99", "interstitial", "x", ""));
        assertEquals(FsAdPlace.PlaceStatus.FAILED, loadPlace(11, null).getStatus());
        answer(unit("1", "video", "R-M-12", ""));
        assertEquals(FsAdPlace.PlaceStatus.FAILED, loadPlace(12, null).getStatus());
        assertTrue(String.join("\n", ad.getLog()).contains("Unknown yandex type video"));
        answer(unit("20", "video", "ca-app-pub-15", ""));
        assertEquals(FsAdPlace.PlaceStatus.FAILED, loadPlace(15, null).getStatus());
        assertTrue(String.join("\n", ad.getLog()).contains("Unknown admob type video"));
    }

    @Test
    public void unparsableUnitsAreTrackedAndFail() throws Exception {
        // A body that is not valid JSON fails the place, and trackJsonError receives its id as the
        // string "13".
        server.enqueue(new MockResponse().setBody("{\"units\": oops"));
        assertEquals(FsAdPlace.PlaceStatus.FAILED, loadPlace(13, null).getStatus());
        assertEquals(List.of("13"), jsonErrors);
    }
}

/*
 * Builds the library's object graph and the FsAd, then fans FsAd's listener calls out. Status
 * changes go to every registered place listener, events go to logEvent, and units parse errors go
 * to trackJsonError. The component sits in a static field, so a repository must be constructed
 * before the library's activities inject themselves. A later construction replaces the component
 * they get.
 */
package com.fs.advertising.repository;

import android.content.Context;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdStorage;
import com.fs.advertising.di.AppComponent;
import com.fs.advertising.di.DaggerAppComponent;
import com.fs.advertising.network.AdmediatorApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * The ad library's entry point: builds the library's component, which the library's activities
 * reach through getComponent(), and the FsAd that keeps the places.
 */
public class FsAdRepository {
    /**
     * Null until the first constructor runs.
     */
    private static AppComponent sComponent;

    @Inject
    AdmediatorApiManager admediatorApiManager;

    private FsAd mAd;
    /**
     * Copy-on-write, so a listener may add or remove listeners while statuses are being
     * dispatched. Adding one listener twice means it is called twice.
     */
    private final List<FsAdPlaceStatusChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public FsAdRepository(Context context, FsAdStorage storage) {
        // Order matters here. The component is built, this instance injected and the API created,
        // all before FsAd is made with the manager it uses to fetch units.
        sComponent = DaggerAppComponent.factory().create(this, storage);
        sComponent.inject(this);
        admediatorApiManager.createApi();

        mAd = new FsAd(context, storage, admediatorApiManager, new FsAd.Listener() {
            @Override
            public void onPlaceStatusChanged(FsAdPlace place, FsAdPlace.PlaceStatus status) {
                // Listeners run in registration order, on the thread that reported the change.
                for (FsAdPlaceStatusChangeListener listener : mListeners) {
                    listener.adPlaceStatusDidChange(place, status);
                }
            }

            @Override
            public void onEvent(String eventName, HashMap<String, String> parameters) {
                logEvent(eventName, parameters);
            }

            @Override
            public void onUnitsParseError(String placeId, Throwable t) {
                trackJsonError(placeId, t);
            }
        });
    }

    public static AppComponent getComponent() {
        return sComponent;
    }

    public FsAd getAd() {
        return mAd;
    }

    public void addPlaceStatusChangeListener(FsAdPlaceStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public void removePlaceStatusChangeListener(FsAdPlaceStatusChangeListener listener) {
        // Removes one registration of the listener; a listener that was never added is ignored.
        mListeners.remove(listener);
    }

    /**
     * Counts an ad event; the app overrides this with its analytics.
     */
    protected void logEvent(String eventName, HashMap<String, String> parameters) {
    }

    /**
     * A place's units answer did not parse; the app overrides this with its error reporting.
     */
    protected void trackJsonError(String placeId, Throwable t) {
    }

    public interface FsAdPlaceStatusChangeListener {
        void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status);
    }
}

/*
 * Keeps one ad place per numeric id and acts as the delegate of every place it creates. Loading
 * and presenting go straight to the place. A place asks fetchAdUnits for its unit list, which is
 * requested through the API manager and handed back on the main looper. Place callbacks come back
 * here and each becomes a countable event carrying the place, provider and block ids. Status
 * changes are also written to the in-memory log and passed to the listener. getPlace, writeLog and
 * getLog synchronize on this instance, which guards the place map and the log.
 */
package com.fs.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.fs.advertising.network.AdmediatorApiManager;
import com.google.gson.stream.MalformedJsonException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the ad places by id, fetches their units and keeps the ad log. As every place's delegate
 * it hands status changes and countable events on to its listener.
 */
public class FsAd implements FsAdPlace.PlaceDelegate {
    private Context mContext;
    private FsAdStorage mStorage;
    private AdmediatorApiManager mApiManager;
    private Listener mListener;
    /**
     * Maps place id to place. It is read and filled only inside synchronized getPlace, so two
     * threads asking for the same id get one place.
     */
    private final SparseArray<FsAdPlace> mPlaces = new SparseArray<>();
    /**
     * Holds lines in call order. writeLog adds to it and getLog copies it, and both are
     * synchronized.
     */
    private final List<String> mLog = new ArrayList<>();
    /**
     * Used to move fetch results onto the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FsAd(Context context, FsAdStorage storage, AdmediatorApiManager apiManager, Listener listener) {
        mContext = context;
        mStorage = storage;
        mApiManager = apiManager;
        mListener = listener;
    }

    /**
     * The place is made on its first load; a place that is loading or showing ignores the call.
     */
    public void load(int placeId, Activity activity) {
        getPlace(placeId).load(activity);
    }

    /**
     * Repeated calls with one id return the same instance. An id seen for the first time gets a
     * new place that reports back to this object.
     */
    public synchronized FsAdPlace getPlace(int placeId) {
        FsAdPlace place = mPlaces.get(placeId);
        if (place == null) {
            place = new FsAdPlace(mContext, "Place", placeId, false, this);
            place.setDelegate(this);
            mPlaces.put(placeId, place);
        }
        return place;
    }

    /**
     * An unknown place, or one that has not loaded, shows nothing.
     */
    public void present(int placeId, FsAdActivity activity, Bundle data) {
        getPlace(placeId).present(activity, data);
    }

    /**
     * The handler is called on the main looper.
     */
    public void fetchAdUnits(FsAdPlace place, AdUnitsFetchHandler handler) {
        mApiManager.getApi().getUnits(place.getId()).enqueue(new Callback<ArrayList<FsAdUnit>>() {
            @Override
            public void onResponse(Call<ArrayList<FsAdUnit>> call, Response<ArrayList<FsAdUnit>> response) {
                // body() is null when the response is not successful or has no body. A 404, for
                // example, reaches the handler as onError("HTTP 404").
                ArrayList<FsAdUnit> units = response.body();
                // The null check runs inside the posted task, so both outcomes reach the handler
                // on the main looper.
                mMainHandler.post(() -> {
                    if (units != null) {
                        handler.onSuccess(units);
                    } else {
                        handler.onError("HTTP " + response.code());
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<FsAdUnit>> call, Throwable t) {
                // Gson reports a body that is no units list as a runtime or a MalformedJsonException
                if (t instanceof RuntimeException || t instanceof MalformedJsonException) {
                    // The listener is called on the callback's own thread, outside the main-looper
                    // post. handler.onError still follows for every failure.
                    mListener.onUnitsParseError(String.valueOf(place.getId()), t);
                }
                // A null message arrives as the text "null".
                mMainHandler.post(() -> handler.onError(String.valueOf(t.getMessage())));
            }
        });
    }

    /**
     * Reads the stored switch on each call, so a change made on the debug screen applies to the
     * next read.
     */
    public boolean getIsUnitsCacheEnabled() {
        return mStorage.getIsUnitsCacheEnabled();
    }

    public synchronized void writeLog(String logName, String event, String details) {
        // For example, writeLog("P", "Status FAILED", "timeout") at 14:05:09 gives "14:05:09 P:
        // Status FAILED timeout". With null details the line ends after the event, with no
        // trailing space.
        String line = String.format("%s %s: %s%s", new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()),
                logName, event, details == null ? "" : " " + details);
        Log.d("FsAd", line);
        mLog.add(line);
    }

    public synchronized List<String> getLog() {
        // Returns a copy, so callers can iterate while other threads keep logging.
        return new ArrayList<>(mLog);
    }

    /**
     * Maps a provider id string to its display name; any other id is returned as given.
     * String.valueOf keeps a null id from breaking the switch: null becomes "null", falls to
     * default, and null is returned.
     */
    public static String getProviderNameById(String providerId) {
        switch (String.valueOf(providerId)) {
            case "1":
                return "Yandex";
            case "2":
                return "MyTarget";
            case "20":
                return "Admob";
            case "23":
                return "Facebook";
            case "24":
                return "MoPub";
            case "17":
                return "Double";
            default:
                return providerId;
        }
    }

    /**
     * Provider-level callbacks only count an event. They write no log line and do not reach
     * onPlaceStatusChanged.
     */
    @Override
    public void placeProviderStartLoading(FsAdPlace place, FsAdUnit unit, FsAdProvider provider) {
        countEvent("Place Provider Start Loading", place, unit);
    }

    @Override
    public void placeProviderDidFailed(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLastUnit) {
        countEvent("Place Provider Failed", place, unit);
    }

    @Override
    public void placeProviderTimeOver(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLastUnit) {
        countEvent("Place Provider Time Over", place, unit);
    }

    @Override
    public void placeStatusDidChanged(FsAdPlace place, FsAdPlace.PlaceStatus status, FsAdUnit unit, boolean isLastUnit, String errorDetails) {
        // The steps run log, then count, then notify, so the log line exists before listeners
        // react.
        writeLog(place.getLogName(), "Status " + status.name(), errorDetails);
        countEvent("Place Status " + status.name(), place, unit);
        mListener.onPlaceStatusChanged(place, status);
    }

    /**
     * Parameters always hold "Place Id". "Provider Id" and "Block Id" are added only when a unit
     * is known; a status change with no current unit sends only the place id.
     */
    private void countEvent(String event, FsAdPlace place, FsAdUnit unit) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Place Id", String.valueOf(place.getId()));
        if (unit != null) {
            parameters.put("Provider Id", unit.getProviderId());
            parameters.put("Block Id", unit.getBlockId());
        }
        mListener.onEvent(event, parameters);
    }

    /**
     * Receives a place's units from fetchAdUnits on the main looper. Exactly one of the two
     * methods runs per fetch.
     */
    public interface AdUnitsFetchHandler {
        void onSuccess(ArrayList<FsAdUnit> units);
        void onError(String description);
    }

    /**
     * What the owner of the places hears: their status changes, the events to count and units
     * answers that do not parse.
     */
    public interface Listener {
        void onPlaceStatusChanged(FsAdPlace place, FsAdPlace.PlaceStatus status);
        void onEvent(String eventName, HashMap<String, String> parameters);
        void onUnitsParseError(String placeId, Throwable t);
    }
}

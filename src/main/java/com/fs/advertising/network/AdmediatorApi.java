package com.fs.advertising.network;

import com.fs.advertising.FsAdUnit;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The ad units of a place, tried in the order given.
 */
public interface AdmediatorApi {
    @GET("/api/places/{placeId}/units/")
    Call<ArrayList<FsAdUnit>> getUnits(@Path("placeId") int placeId);
}

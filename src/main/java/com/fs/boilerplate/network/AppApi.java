/*
 * Retrofit interface for three GET calls: push subscribe and unsubscribe, which send a user id and
 * token and return the raw body, and token restore, whose JSON maps to RefreshAccessTokenResponse.
 */
package com.fs.boilerplate.network;

import com.fs.boilerplate.network.pojo.RefreshAccessTokenResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppApi
{

	@GET("/api/push/subscribe/")
	Call<ResponseBody> pushSubscribe(@Query("user_id") String userId, @Query("token") String token);

	@GET("/api/push/unsubscribe/")
	Call<ResponseBody> pushUnsubscribe(@Query("user_id") String userId, @Query("token") String token);

	@GET("api/auth/restore/")
	Call<RefreshAccessTokenResponse> refreshAccessToken(@Query("regless_password") String reglessPassword);

}

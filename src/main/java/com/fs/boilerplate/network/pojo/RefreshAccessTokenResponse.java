package com.fs.boilerplate.network.pojo;

import com.google.gson.annotations.SerializedName;

public class RefreshAccessTokenResponse
{

	@SerializedName("user_id")
	public String userId;

	@SerializedName("access_token")
	public String accessToken;

	@SerializedName("refresh_token")
	public String refreshToken;
}

/*
 * Retrofit calls to the vendor server, each returning the raw Gson JsonObject for the caller to
 * parse. Device authorisation and share permission each come as a plain path and a v2 path taking
 * the same parameters, so the caller picks one.
 */
package com.velvalix.frame.diandu.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Vendor server calls (base HttpClientFactory.getBaseUrl()).
 */
public interface ApiService {
    @GET("catalog?op_path=rj.catalog")
    Call<JsonObject> getCatalog(@Query("book_id") String bookId);

    @FormUrlEncoded
    @POST("device/authorize?op_path=rj.device.authorize")
    Call<JsonObject> authorizeDevice(@Query("app_key") String appKey, @Query("account") String account, @FieldMap Map<String, String> fields);

    /**
     * Takes the same query and form fields as authorizeDevice; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/device/authorize?op_path=rj.device.authorize")
    Call<JsonObject> authorizeDeviceAlt(@Query("app_key") String appKey, @Query("account") String account, @FieldMap Map<String, String> fields);

    /**
     * Here the app key is sent in a query named key, not app_key as in the device calls.
     */
    @GET("share/permission?op_path=rj.share.permission")
    Call<JsonObject> queryPermission(@Query("key") String appKey);

    @GET("v2/share/permission?op_path=rj.share.permission")
    Call<JsonObject> queryPermissionV2(@Query("key") String appKey);
}

/*
 * Retrofit calls that remove devices from an account: the app key and account go in the query and
 * the device fields in a form-encoded POST body.
 */
package com.velvalix.frame.diandu.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceApi {
    @FormUrlEncoded
    @POST("device/remove?op_path=rj.device.remove")
    Call<JsonObject> removeDevices(@Query("app_key") String appKey, @Query("account") String account, @FieldMap Map<String, String> fields);

    /**
     * The v2 path, taking the same parameters as removeDevices.
     */
    @FormUrlEncoded
    @POST("v2/device/remove?op_path=rj.device.remove")
    Call<JsonObject> removeDevicesAlt(@Query("app_key") String appKey, @Query("account") String account, @FieldMap Map<String, String> fields);
}

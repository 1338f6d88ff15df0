/*
 * Retrofit interface with two calls, each taking a full URL through @Url and returning an rx
 * Observable of the parsed JSONObject reply.
 */
package com.minonix.basic.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * SDK 的两种请求：JSON 的 POST，以及 json + 文件的 multipart 上传。url 都是完整地址。
 */
public interface ApiService {

    @POST
    Observable<JSONObject> post(@Url String url, @Body RequestBody json);

    /**
     * Multipart upload: one part holds the JSON request, the other holds the file.
     */
    @Multipart
    @POST
    Observable<JSONObject> update(@Url String url, @Part MultipartBody.Part json, @Part MultipartBody.Part file);
}

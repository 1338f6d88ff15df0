/*
 * Declares one multipart Retrofit POST to user_upload that sends userid, token and a file,
 * returning a Call for LoadBean that runs only when it is enqueued or executed.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.LoadBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {
    /**
     * The file part name embeds filename image.jpg, so the server sees that name on every upload.
     */
    @Multipart
    @POST("user_upload")
    Call<LoadBean> upload(@Part("userid") RequestBody userid,
                          @Part("token") RequestBody token,
                          @Part("file\"; filename=\"image.jpg\"") RequestBody file);

}

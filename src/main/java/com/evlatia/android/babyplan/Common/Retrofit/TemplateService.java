/*
 * Declares three calls that all map replies to TemplateBean. loadShareInfo and saveShareInfo
 * return Observables for a GET and a form-encoded POST. sendMessage returns a Call for a multipart
 * upload, and that upload runs only when the caller enqueues or executes it.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.TemplateBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface TemplateService {

    @GET("admin/loadShareInfo")
    Observable<TemplateBean> loadShareInfo();

    @FormUrlEncoded
    @POST("admin/saveShareInfo")
    Observable<TemplateBean> saveShareInfo(@Field("token") String token,
                                           @Field("content") String content);

    /**
     * The last part name embeds a filename attribute in its Content-Disposition, so the file is
     * always sent as image.png, while the fileName part carries a separate name as a text field.
     * Retrofit skips a null part, so the request can go out without a file.
     */
    @Multipart
    @POST("message/upload")
    Call<TemplateBean> sendMessage(@Part("token") RequestBody token,
                                                  @Part("content") RequestBody content,
                                                  @Part("address") RequestBody address,
                                                  @Part("s_id") RequestBody storiesId,
                                                  @Part("fileName") RequestBody fileName,
                                                  @Part("file\"; filename=\"image.png\"") RequestBody file);

}

/*
 * Calls TemplateService through the Retrofit instance held by AppSingleton in three ways. The
 * first is a multipart upload sent through an enqueued Call. The other two are a save and a load
 * through Observables that run on a new thread and report on the Android main thread. Each method
 * builds a fresh service proxy from that shared Retrofit instance, and every argument is a fixed
 * literal.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.TemplateBean;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemplateServiceImpl {

    public void test(){
        // Each text value is wrapped as a RequestBody whose media type, text/html, becomes the
        // Content-Type of that multipart part.
        RequestBody token = RequestBody.create(MediaType.parse("text/html"), "token");
        RequestBody content = RequestBody.create(MediaType.parse("text/html"), "content");
        RequestBody address = RequestBody.create(MediaType.parse("text/html"), "address");
        RequestBody storiesId = RequestBody.create(MediaType.parse("text/html"), "storiesId");
        String finalImagePath = "finalImagePath";
        // Timestamp name: if currentTimeMillis returns 1234, this gives 1234.png, which travels in
        // the fileName part.
        String fileName = System.currentTimeMillis() + ".png";
        RequestBody requestBodyFileName = RequestBody.create(MediaType.parse("text/html"), fileName);
        // Stays null unless the path names an existing regular file. Retrofit then skips the null
        // part and sends the rest.
        RequestBody pic = null;
        if(finalImagePath!=null && !"".equals(finalImagePath)){
            File file = new File(finalImagePath);
            // isFile is false for a missing path or a directory, so neither of them is attached.
            if(file.isFile()){
                pic = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            }
        }

        // create builds a proxy that implements TemplateService on the shared Retrofit instance,
        // so the base URL and converters come from that instance.
        TemplateService templateService = AppSingleton.getInstance().retrofit.create(TemplateService.class);
        Call<TemplateBean> call = templateService.sendMessage(token, content, address, storiesId, requestBodyFileName, pic);
        // enqueue sends the request off the calling thread, and on Android Retrofit delivers these
        // callbacks on the main thread by default.
        call.enqueue(new Callback<TemplateBean>() {
            @Override
            public void onResponse(Call<TemplateBean> call, Response<TemplateBean> response) {
                // body is null for a non-2xx response, and the error payload is then available
                // from errorBody instead.
                TemplateBean bean = response.body();
            }

            @Override
            public void onFailure(Call<TemplateBean> call, Throwable t) {

            }
        });
    }

    public void post() {
        // subscribe is what starts the request. subscribeOn puts the HTTP call on a newly created
        // thread for each subscription, and observeOn then hands onNext, onError and onCompleted
        // to the Android main thread, where UI work is allowed.
        AppSingleton.getInstance().retrofit
                .create(TemplateService.class)
                .saveShareInfo("token", "content")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TemplateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network failures arrive here, and with Retrofit's RxJava adapter a non-2xx
                    // reply arrives as an HttpException.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TemplateBean bean) {

                    }
                });
    }

    public void get() {
        TemplateService service = AppSingleton.getInstance().retrofit
                .create(TemplateService.class);
        // Uses the same threading as post: the GET runs on a new thread and the results come back
        // on the main thread.
        service.loadShareInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TemplateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TemplateBean bean) {

                    }
                });
    }

}

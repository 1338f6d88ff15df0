/*
 * Sends JSON posts and multipart uploads through Retrofit and RxJava and reports each outcome to a
 * ResultListener. init builds the OkHttp client, registers MyConverters ahead of Gson so
 * JSONObject and Bitmap responses are parsed here, and creates the ApiService; it must run before
 * any request. Each request first passes commonCheck. doSubscribe then runs the call and the
 * caller's ResultBuilder off the main thread and delivers onSuccess or onError on the main thread.
 * Live subscriptions are grouped by tag in mSubscriptionMap, so stopHttpRequest can cancel one
 * caller's requests and stopAllHttpRequest can cancel all of them.
 */
package com.minonix.basic.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.LogUtils;
import com.minonix.appcommon.util.NetUtils;
import com.minonix.basic.R;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.basic.error.HttpStatusError;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.NetworkError;
import com.minonix.basic.error.ParseError;
import com.minonix.basic.error.RequestError;
import com.minonix.basic.error.ServerError;
import com.minonix.basic.error.TimeoutError;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RetrofitRequest {

    public static final String TAG = "RetrofitRequest";

    private Context mContext;

    /**
     * Codes handed to ResultListener.onError: ERROR_NET for no network, HTTP status failures and
     * timeouts; ERROR_JSON for every other local failure and for a missing ResultSupport.
     */
    private static final int ERROR_NET = -5001;
    private static final int ERROR_JSON = -1;

    private ApiService mApi;

    /**
     * Keyed by the tag given to post or update; each CompositeSubscription holds that tag's
     * in-flight subscriptions. It is null until init runs.
     */
    private Map<Object, CompositeSubscription> mSubscriptionMap;

    /**
     * Created eagerly; the private constructor leaves every field unset until init is called.
     */
    private static RetrofitRequest ourInstance = new RetrofitRequest();

    public static RetrofitRequest getInstance() {
        return ourInstance;
    }

    public void init(Context context){
        mContext = context;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d(TAG, message, false);
            }
        });
        // BODY level logs headers and full request and response bodies through LogUtils.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect and read give up after 30 seconds and writes after 60; such a timeout reaches
        // doFailure as a SocketTimeoutException.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Converter order matters: Retrofit asks MyConverters first, and only types for which it
        // returns null fall through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.github.com/")
                .client(httpClient)
                .addConverterFactory(new MyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mApi = retrofit.create(ApiService.class);

        // Calling init again replaces this map, so subscriptions tracked in the old one can no
        // longer be stopped by tag.
        mSubscriptionMap = new HashMap<>();
    }

    private RetrofitRequest() {
    }

    public void post(Object tag ,String url, BaseHttp baseHttp,
            HttpRequest.ResultBuilder<JSONObject> resultBuilder, ResultListener listener){
        if (commonCheck(url, listener)) {
            // baseHttp becomes the entire request body with content type application/json; if
            // commonCheck failed, the listener has already been told and nothing is sent.
            String reqJson = JsonUtil.toJsonString(baseHttp);
            Log.d(TAG,  "reqJson = " + reqJson + "; url = " + url);
            Observable<JSONObject> observable = mApi.post(url, RequestBody.create(MediaType.parse("application/json"), reqJson));
            doSubscribe(tag, observable, false, resultBuilder, listener);
        }

    }

    /**
     * Returns true when a request may proceed. Network availability is tested before the URL, so
     * with no network the listener gets ERROR_NET (-5001) even for an empty URL. With a network
     * and an empty URL it gets ERROR_JSON (-1) and the RequestError message.
     */
    private boolean commonCheck(String url, ResultListener listener) {
        NetError error = null;
        int code = ERROR_JSON;

        if (!NetUtils.isNetworkAvailable(mContext)) {
            error = new NetworkError("当前网络不可用");
            code = ERROR_NET;
        } else if (TextUtils.isEmpty(url)) {
            error = new RequestError("请求连接为空!");
        }

        if (error != null) {
            deliverError(listener, code, error.getMessage());
            return false;
        }
        return true;
    }

    public void update(Object tag, String url, String filePath, String fileType,
            BaseHttp baseHttp, HttpRequest.ResultBuilder<JSONObject> resultBuilder, ResultListener listener) {
        // One multipart request: the serialized baseHttp goes in form field "json" and the file in
        // field "file". As in post, a failed commonCheck has already told the listener.
        if (commonCheck(url, listener)) {
            Observable<JSONObject> observable = mApi.update(url, createReqJsonBody(baseHttp), createFileBody(filePath, fileType));
            doSubscribe(tag, observable, false, resultBuilder, listener);
        }
    }

    private MultipartBody.Part createReqJsonBody(BaseHttp baseHttp) {
        String reqJson = JsonUtil.toJsonString(baseHttp);
        return MultipartBody.Part.createFormData("json", reqJson);
    }

    /**
     * Convert Java File to Retrofit multipart part
     */
    protected MultipartBody.Part createFileBody(String filePath, String fileType) {
        // The file is not read here; OkHttp reads it while writing the request, so a bad path
        // fails during the call and reaches doFailure rather than throwing out of update.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse(fileType), file);
        // Sent as form field "file", with the file's own name as the part's filename.
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    /**
     * 单次的Observable的订阅
     * @param tag 关联订阅的Tag
     * @param sync true:同步操作，false:异步操作，结果返回到主线程
     * @param resultBuilder 创建结果的根据apiResult创建对应的数据model
     */
    private <T> void doSubscribe(Object tag, Observable<T> observable, boolean sync, final HttpRequest.ResultBuilder<T> resultBuilder, final ResultListener listener) {
        // Scheduler type 1 makes the HTTP call and the mapping through buildResult run on an io
        // thread. Type 2 moves the subscriber callbacks to the main thread. With sync true both
        // become 0 and everything stays on the subscribing thread; this class only passes false.
        observable.compose(applyScheduler(sync ? 0 : 1))
                .map(new Func1<T, ResultSupport>() {
                    @Override
                    public ResultSupport call(T t) {
                        // An exception from buildResult, such as a ParseError, ends the stream and
                        // arrives in onError instead of onNext.
                        return resultBuilder.buildResult(t);
                    }
                })
                .compose(applyScheduler(sync ? 0 : 2))
                .subscribe(new Subscriber<ResultSupport>() {
                    @Override
                    public void onStart() {
                        // onStart runs inside subscribe, before the request starts, so the
                        // subscription is registered under tag in time for stopHttpRequest to
                        // cancel it.
                        addSubscription(tag, this);
                    }

                    @Override
                    public void onCompleted() {
                        // Removing on both completion and error keeps the tag's composite down to
                        // in-flight requests; if the tag was already stopped, the lookup finds
                        // nothing and this does nothing.
                        removeSubscription(tag, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A subscription cancelled through stopHttpRequest or stopAllHttpRequest
                        // does not report its failure to the listener.
                        if (!isUnsubscribed()) {
                            doFailure(e, listener);
                        }
                        removeSubscription(tag, this);

                    }

                    @Override
                    public void onNext(ResultSupport apiResultSupport) {
                        //如果还没有解绑，那么就返回，否则不回调
                        if (!isUnsubscribed() && listener != null) {
                            if (isError(apiResultSupport)) {
                                dealCommonError(apiResultSupport, listener);
                            } else {
                                listener.onSuccess(apiResultSupport);
                            }
                        }
                    }
                });
    }

    /**
     * Success means a non-null support whose result code is exactly 0; a result of 1 or -3, for
     * example, goes to dealCommonError instead of onSuccess.
     */
    private boolean isError(ResultSupport apiResultSupport) {
        return apiResultSupport == null
                || apiResultSupport.getResult() != 0;
    }

    private void dealCommonError(ResultSupport apiResultSupport, ResultListener listener) {
        // A message from ErrorCodeManager takes precedence. The server's msg is used only when
        // that lookup returns null. A null result counts as ERROR_JSON.
        int code = apiResultSupport == null ? ERROR_JSON : apiResultSupport.getResult();
        String errorMsg = ErrorCodeManager.getErrorMsg(code);
        if (errorMsg == null) {
            errorMsg = apiResultSupport.getMsg();
        }
        listener.onError(code, errorMsg);
    }

    /**
     * Maps a stream failure to a code and message for the listener. An HttpException from a
     * non-2xx status, or a timeout, gives ERROR_NET with the network_not_error string. A
     * JsonParseException, as thrown by JsonObjectConverter, or any other failure gives ERROR_JSON
     * with an empty message.
     */
    private void doFailure(Throwable e, ResultListener listener) {
        Log.d(TAG, "doFailure = " + e.getMessage());

        if (listener != null) {
            String msg = "";
            int code = ERROR_JSON;
            NetError netError;
            if (e == null) {
                netError = new ServerError("");
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                netError = new HttpStatusError(httpException.code(), mContext.getString(R.string.network_not_error));
                msg = mContext.getString(R.string.network_not_error);
                code = ERROR_NET;
            } else if (e instanceof JsonParseException) {
                netError = new ParseError(e);
            } else if (e instanceof SocketTimeoutException || isTimeout(e.getMessage())) {
                netError = new TimeoutError(mContext.getString(R.string.network_not_error));
                msg = mContext.getString(R.string.network_not_error);
                code = ERROR_NET;
            } else {
                if (e instanceof NetError) {
                    netError = (NetError) e;
                } else {
                    netError = new NetError(e);
                }
            }
            deliverError(listener, code, msg);
        }
    }

    /**
     * Case-sensitive substring test on three spellings: "connect timed out" matches, while
     * "TIMEOUT" does not.
     */
    private boolean isTimeout(String message) {
        return !TextUtils.isEmpty(message) &&
                (message.contains("timed out")
                        || message.contains("Timed Out")
                        || message.contains("Timeout"));
    }

    /**
     * Shared by commonCheck and doFailure; with a null listener it only logs.
     */
    private void deliverError(ResultListener listener, int code, String msg) {
        LogUtils.d(TAG, "deliverError code: " + code + "; message:" + msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    /**
     * 1: subscribeOn io线程，2: observeOn 主线程，其他值不切换线程
     */
    private <T> Observable.Transformer<T,T> applyScheduler(final int schedulerType) {
        return new Observable.Transformer<T,T>(){
            @Override
            public Observable<T> call(Observable<T> observable) {
                switch (schedulerType){
                    case 1:
                        observable = observable.subscribeOn(Schedulers.io());
                        break;
                    case 2:
                        observable = observable.observeOn(AndroidSchedulers.mainThread());
                        break;
                    default:
                        break;
                }
                return observable;
            }
        };
    }

    /**
     * 停止该tag上的所有HTTP请求.
     */
    public void stopHttpRequest(Object tag){
        // Removing the composite before unsubscribing means later onCompleted or onError calls
        // from these subscribers find no entry. Unsubscribing also silences their listener
        // callbacks through the isUnsubscribed checks.
        CompositeSubscription compoSub = mSubscriptionMap.remove(tag);
        if(compoSub != null && !compoSub.isUnsubscribed()){
            compoSub.unsubscribe();
        }
    }

    public void stopAllHttpRequest(){
        // The values are copied first because clearing the map would otherwise empty the live
        // values view before the loop ran.
        List<CompositeSubscription> allSub = new ArrayList<CompositeSubscription>(mSubscriptionMap.values());
        mSubscriptionMap.clear();
        for(CompositeSubscription compo : allSub){
            if (compo != null && !compo.isUnsubscribed()) {
                compo.unsubscribe();
            }
        }
    }

    private void removeSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(tag);
        if(compositeSubscription!=null){
            compositeSubscription.remove(subscription);
        }
    }

    /**
     * Lazily creates one composite per tag, so several requests sharing a tag are stopped
     * together.
     */
    private void addSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(tag);
        if(compositeSubscription == null){
            compositeSubscription = new CompositeSubscription();
            mSubscriptionMap.put(tag, compositeSubscription);
        }
        compositeSubscription.add(subscription);
    }

    /**
     * Returning null for any type other than JSONObject or Bitmap makes Retrofit try the next
     * registered factory, GsonConverterFactory.
     */
    private static final class MyConverters extends Converter.Factory{

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                Annotation[] annotations, Retrofit retrofit) {

            if(type == JSONObject.class){
                return JsonObjectConverter.INSTANCE;
            }
            else if(type == Bitmap.class){
                return BitmapConverter.INSTANCE;
            }
            return null;
        }

        static final class  JsonObjectConverter implements Converter<ResponseBody, JSONObject>{

            static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    // Rethrown as Gson's JsonParseException so that doFailure classifies malformed
                    // bodies as parse failures.
                    throw new JsonParseException(e.getMessage());
                }
            }
        }

        static final class  BitmapConverter implements Converter<ResponseBody, Bitmap>{

            static final BitmapConverter INSTANCE = new BitmapConverter();

            @Override
            public Bitmap convert(ResponseBody value) throws IOException {
                byte[] data = value.bytes();
                if(data != null){
                    // decodeByteArray yields null for bytes that are not a decodable image, which
                    // becomes an IOException and reaches doFailure as a generic failure.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0 , data.length);
                    if(bitmap != null){
                        return bitmap;
                    }
                    else{
                        throw new IOException("fail to decode response");
                    }
                }
                else{
                    throw new IOException("response is null");
                }
            }
        }
    }

}

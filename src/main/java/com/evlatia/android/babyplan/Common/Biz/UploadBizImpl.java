/*
 * Uploads a file together with a user id and token, sent as separate RequestBody parts through a
 * Retrofit-built UploadService. The listener is called asynchronously with the parsed LoadBean on
 * success or with a Throwable on failure.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Bean.LoadBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUploadBiz;
import com.evlatia.android.babyplan.Common.Retrofit.UploadService;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UploadBizImpl implements IUploadBiz {

    private UploadService mService = AppSingleton.getInstance().retrofit.create(UploadService.class);

    @Override
    public void uploadFIle(String userId, String token, String path, final OnCallBackListener listener) {
        //可以设置上传文件类型，中文名称为 MIME 类型，如果传入null，为二进制流类型
        RequestBody fileUserId = RequestBody.create(
                MediaType.parse("text/html"), userId);
        // The token is sent as a text part in the same way as the user id.
        RequestBody fileToken = RequestBody.create(
                MediaType.parse("text/html"), token);

        // file stays null when path is null, empty, a directory or a missing file, and upload is
        // still called with a null file part.
        RequestBody file = null;
        if (path != null && !"".equals(path)) {
            File file1 = new File(path);
            if (file1.isFile()) {
                file = RequestBody.create(
                        MediaType.parse("multipart/form-data"), file1);
            }
        }

        Call<LoadBean> upload = mService.upload(fileUserId, fileToken, file);
        // enqueue returns at once; Retrofit runs the call in the background and, on Android,
        // delivers the callback on the main thread by default.
        upload.enqueue(
                new Callback<LoadBean>() {
                    @Override
                    public void onResponse(Call<LoadBean> call, Response<LoadBean> response) {
                        // body() is read before the status check but used only on the success
                        // branch.
                        LoadBean obj =
                                response.body();
                        // A non-success HTTP status such as 401 or 500 has no body and is a
                        // failed upload.
                        if (response.isSuccessful()) {
                            listener.onSuccess(obj);
                        } else {
                            listener.onFailed(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoadBean> call, Throwable t) {
                        // Reached when the request cannot complete, such as on a network error.
                        listener.onFailed(t);
                    }
                });

    }
}

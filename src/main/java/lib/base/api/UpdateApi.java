/*
 * Sends GET /api/app_versions/check with the given query map through a Retrofit service made by
 * ApiClient. The request runs on the io scheduler, and the parsed UpdateP or the error message
 * reaches the callback on the main thread.
 */
package lib.base.api;

import android.annotation.SuppressLint;

import com.app.model.protocol.UpdateP;

import java.util.Map;

import app.net.ApiClient;
import app.net.ResultCallback;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app's update check.
 */
public class UpdateApi {

    public interface UpdateService {
        @GET("/api/app_versions/check")
        Flowable<UpdateP> checkUpdate(@QueryMap Map<String, String> params);
    }

    /**
     * The lint suppression covers the unused Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    public static void checkUpdate(final ResultCallback<UpdateP> callback, Map<String, String> params) {
        ApiClient.create(UpdateService.class).checkUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(e.getMessage()));
    }
}

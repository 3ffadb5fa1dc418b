/*
 * Sends GET /api/users/info with the given query parameters and passes the parsed GeneralResultP,
 * or the error's message, to the callback.
 */
package app.net;

import android.annotation.SuppressLint;

import com.app.model.protocol.GeneralResultP;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Asks the server for the user's profile, which carries the session id.
 */
public class UserInfoRequest {

    interface Service {
        @GET("/api/users/info")
        Flowable<GeneralResultP> fetch(@QueryMap Map<String, String> params);
    }

    @SuppressLint("CheckResult")
    public static void fetch(final ResultCallback<GeneralResultP> callback, Map<String, String> params) {
        // The request runs on the io scheduler and the callback on the main thread. Errors reach
        // onFailure with the exception's message, which may be null.
        ApiClient.create(Service.class).fetch(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(e.getMessage()));
    }
}

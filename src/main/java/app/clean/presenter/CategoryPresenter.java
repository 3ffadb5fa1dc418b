/*
 * Fetches countdown data, a per-article reward and the category list for a CategoryView, each as
 * an independent one-shot request on the io scheduler with results handled on the main thread. The
 * three methods share no state and can be called in any order. Only loadDetail tells the view that
 * its request finished; the other two push results to the view and stay silent on a thrown error.
 */
package app.clean.presenter;

import android.annotation.SuppressLint;

import app.api.AdApi;
import app.base.mvp.BasePresenter2;
import app.base.mvp.ContextSource;
import app.clean.view.CategoryView;

import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.CountDownB;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CategoryPresenter extends BasePresenter2 {
    public CategoryView view;
    @Override
    public ContextSource getIView() {
        return view;
    }

    public CategoryPresenter(CategoryView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    public void loadCountDown() {
        AdApi.getCountDown("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<CountDownP>() {

                    @Override
                    public void accept(CountDownP countDown) throws Exception {
                        // A response rejected by checkResponse, or one carrying an error code,
                        // leaves the view untouched.
                        if (!checkResponse(countDown, false)) {
                            return;
                        }
                        if (countDown.isErrorNone()) {
                            view.showCountDownInfo(countDown);
                        }
                    }


                }, new Consumer<Throwable>() {
                    // Thrown errors are dropped, so the view gets no callback at all for a failed
                    // countdown request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadDetail(String id) {
        // doOnError runs before the error consumer passed to subscribe. That consumer still calls
        // requestDataFinish, so a failure still ends the request for the view.
        AdApi.getArticleReward(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored here
                    }
                })
                .subscribe(new Consumer<CountDownB>() {

                    @Override
                    public void accept(CountDownB response) {
                        // Both checks must pass for the countdown to be shown; requestDataFinish
                        // runs whatever the outcome.
                        if (checkResponse(response, false) && response.isErrorNone()) {
                            view.showCountDown(response);
                        }
                        view.requestDataFinish();
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.requestDataFinish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadCategories() {
        AdApi.getCategories().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<CategoriesP>() {

                    @Override
                    public void accept(CategoriesP categories) {
                        // Unlike loadCountDown, an error code here is passed to requestDataFail,
                        // but no path in this method calls requestDataFinish.
                        if (!checkResponse(categories, false)) {
                            return;
                        }
                        if (categories.isErrorNone()) {
                            view.showCategories(categories);
                        } else {
                            view.requestDataFail(categories.getError_reason());
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

}

/*
 * Loads a paged article list for an optional keyword and pushes each page to an ArticleView.
 * loadFirstPage fetches page 1 and stores the response in articles. loadNextPage reads that stored
 * response to pick the following page, so it has nothing to continue from until a first page has
 * loaded. Requests run on the io scheduler and deliver on the main thread, and every outcome ends
 * with requestDataFinish on the view.
 */
package app.clean.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.api.AdApi;
import app.api.DataCallback;
import app.base.mvp.BasePresenter2;
import app.base.mvp.ContextSource;
import app.clean.view.ArticleView;

import com.app.model.protocol.ArticlesP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ArticlesPresenter extends BasePresenter2 {
    public ArticleView view;
    /**
     * Holds the most recent successful page response. Each page replaces it rather than merging
     * with it, and its current and total page numbers drive loadNextPage.
     */
    public ArticlesP articles;
    /**
     * Search term sent with every request; set it with setKeyword before loading.
     */
    public String keyword;

    public ArticlesPresenter(ArticleView view) {
        this.view = view;
    }

    @Override
    public ContextSource getIView() {
        return view;
    }

    @SuppressLint("CheckResult")
    public void loadFirstPage() {
        AdApi.getArticles(1, 15, keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArticlesP>() {

                    @Override
                    public void accept(ArticlesP response) {
                        // The response is shown or its error reason reported only when
                        // checkResponse accepts it; requestDataFinish below runs in either case.
                        if (checkResponse(response, false)) {
                            if (response.isErrorNone()) {
                                view.showArticles(response);
                                articles = response;
                            } else {
                                view.requestDataFail(response.getError_reason());
                            }
                        }
                        view.requestDataFinish();
                    }


                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown failure is not reported to the view; only the end of the
                        // request is.
                        view.requestDataFinish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadNextPage() {
        // Example: current page 2 of 5 requests page 3, while page 5 of 5, or no first page yet,
        // goes to emptyHandler instead.
        if (articles == null || articles.getCurrent_page() >= articles.getTotal_page()) {
            // Posting through the main-looper handler makes the view callbacks run on the main
            // thread after this method returns, as they do on the network path.
            emptyHandler.sendEmptyMessage(0);
            return;
        }
        AdApi.getArticles(articles.getCurrent_page() + 1, 15, keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArticlesP>() {

                    @Override
                    public void accept(ArticlesP response) {
                        if (checkResponse(response, false)) {
                            if (response.isErrorNone()) {
                                view.showArticles(response);
                                articles = response;
                            } else {
                                view.requestDataFail(response.getError_reason());
                            }
                        }
                        view.requestDataFinish();
                    }


                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        view.requestDataFinish();
                    }
                });

    }

    {
        new DataCallback<ArticlesP>() {
            @Override
            public void dataCallback(ArticlesP obj) {
                if (checkResponse(obj, false)) {
                    if (obj.isErrorNone()) {
                        articles = obj;
                        view.showArticles(obj);
                    } else {
                        view.requestDataFail(obj.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        };
    }
    public Handler emptyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reports the fixed message as a failure and then ends the request, so the view sees
            // the same two calls as for a failed page load.
            view.requestDataFail("没有更多了");
            view.requestDataFinish();
        }
    };

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

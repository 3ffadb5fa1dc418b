/*
 * Retrofit description of the content and ad endpoints that AdApi calls; each method is a GET
 * whose arguments become query parameters and whose JSON reply maps to the named protocol type.
 */
package app.api;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.AdReportP;
import com.app.model.protocol.ArticlesP;
import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.AdControlP;
import com.app.model.protocol.bean.CountDownB;

import retrofit2.http.Query;

public interface ContentService {
    @retrofit2.http.GET("/eapi/report/finish")
    io.reactivex.Flowable<AdReportP> reportFinish(@Query("currency") String currency, @Query("type") String callback_type);

    @retrofit2.http.GET("/eapi/get_categories/index")
    io.reactivex.Flowable<CategoriesP> listCategories();

    /**
     * The id argument is sent under the query name "type", as is receiveArticle's parameter.
     */
    @retrofit2.http.GET("/eapi/get_articles/count_down")
    io.reactivex.Flowable<CountDownP> fetchCountDown(@Query("type") String id);

    /**
     * Sent as position_index; AdApi.getAdModel passes its channel_key here.
     */
    @retrofit2.http.GET("/api/product_channels/get_ad_id")
    io.reactivex.Flowable<AdModelP>getAdId(@Query("position_index") String key);

    @retrofit2.http.GET("/api/product_channels/config")
    io.reactivex.Flowable<AdControlP> getChannelConfig();

    @retrofit2.http.GET("/eapi/get_articles/index")
    io.reactivex.Flowable<ArticlesP>listArticles(@Query("page")int page,@Query("per_page") int per_page, @Query("category_id")String category_id);

    @retrofit2.http.GET("/eapi/get_articles/receive")
    io.reactivex.Flowable<CountDownB> receiveArticle(@Query("type")String type);
}

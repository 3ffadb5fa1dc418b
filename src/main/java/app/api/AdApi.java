/*
 * Static entry points for content, reward and ad-config requests, each returning a Flowable from a
 * ContentService proxy built by ApiClient; the request runs only when subscribed. Calls made
 * through createWithBaseUrl use the mutable baseUrl below, while getAdControl and getAdModel use
 * ApiClient.create and its default host.
 */
package app.api;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.AdReportP;
import com.app.model.protocol.ArticlesP;
import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.AdControlP;
import com.app.model.protocol.bean.CountDownB;

import app.net.ApiClient;

public class AdApi {

    /**
     * Read on each call, so a new value applies to requests built afterwards;
     * AppFacadeImpl.initApp replaces it when the app.server.url system property is set.
     */
    public static String baseUrl = "http://dev.api.example";

    /**
     * callback_type is sent as the "type" query parameter; the video ad flow passes
     * "reward_video_ad".
     */
    public static io.reactivex.Flowable<AdReportP> getAdReport(String currency, String callback_type) {
        return ApiClient.createWithBaseUrl(ContentService.class, baseUrl).reportFinish(currency, callback_type);
    }

    public static io.reactivex.Flowable<CategoriesP> getCategories(){
        return ApiClient.createWithBaseUrl(ContentService.class,baseUrl).listCategories();
    }

    public static io.reactivex.Flowable<AdControlP> getAdControl(){
        return ApiClient.create(ContentService.class).getChannelConfig();
    }

    public static io.reactivex.Flowable<AdModelP> getAdModel(String channel_key){
        return ApiClient.create(ContentService.class).getAdId(channel_key);
    }
    public static io.reactivex.Flowable<CountDownP> getCountDown(String id){
        return ApiClient.createWithBaseUrl(ContentService.class,baseUrl).fetchCountDown(id);
    }
    public static io.reactivex.Flowable<ArticlesP> getArticles(int page,int per_page,String category_id){
        return ApiClient.createWithBaseUrl(ContentService.class,baseUrl).listArticles(page,per_page,category_id);
    }
    public static io.reactivex.Flowable<CountDownB> getArticleReward(String id){
        return ApiClient.createWithBaseUrl(ContentService.class,baseUrl).receiveArticle(id);
    }
}

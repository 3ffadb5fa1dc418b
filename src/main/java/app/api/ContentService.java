package app.api;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.AdReportP;
import com.app.model.protocol.ArticlesP;
import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.AdControlP;
import com.app.model.protocol.bean.CountDownB;

import n.b0.q;

public interface ContentService {
    @n.b0.e_2("/eapi/report/finish")
    f.b.d_2<AdReportP> reportFinish(@q("currency") String currency, @q("type") String callback_type);

    @n.b0.e_2("/eapi/get_categories/index")
    f.b.d_2<CategoriesP> listCategories();

    @n.b0.e_2("/eapi/get_articles/count_down")
    f.b.d_2<CountDownP> fetchCountDown(@q("type") String id);

    @n.b0.e_2("/api/product_channels/get_ad_id")
    f.b.d_2<AdModelP>getAdId(@q("position_index") String key);

    @n.b0.e_2("/api/product_channels/config")
    f.b.d_2<AdControlP> getChannelConfig();

    @n.b0.e_2("/eapi/get_articles/index")
    f.b.d_2<ArticlesP>listArticles(@q("page")int page,@q("per_page") int per_page, @q("category_id")String category_id);

    @n.b0.e_2("/eapi/get_articles/receive")
    f.b.d_2<CountDownB> receiveArticle(@q("type")String type);
}

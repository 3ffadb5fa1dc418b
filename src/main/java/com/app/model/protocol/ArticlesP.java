/*
 * One page of articles: inherits the page counters and isLastPaged from BaseListProtocol, and adds
 * the article list and one ad id.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ArticleB;

import java.util.List;

/**
 * 文章列表
 */

public class ArticlesP extends BaseListProtocol {

    public List<ArticleB> articles;

    /**
     * 广告ID
     */
    public String ad_id;

    public String getAd_id() {
        return ad_id;
    }

    public List<ArticleB> getArticles() {
        return articles;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setArticles(List<ArticleB> articles) {
        this.articles = articles;
    }
}

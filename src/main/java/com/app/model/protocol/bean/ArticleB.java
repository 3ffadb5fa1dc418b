/*
 * Article item from a reply: title, creation time as text, small cover url and article page url,
 * each exposed through a plain getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 文章
 */
public class ArticleB extends BaseProtocol {

    public String title;

    public String created_at_text;

    public String cover_small_url;

    public String article_url;

    public String getTitle() {
        return title;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public String getCover_small_url() {
        return cover_small_url;
    }

    public String getArticle_url() {
        return article_url;
    }
}

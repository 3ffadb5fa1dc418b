/*
 * Contract on a ContextSource that receives an ArticlesP result.
 */
package app.clean.view;

import com.app.model.protocol.ArticlesP;

public interface ArticleView extends app.base.mvp.ContextSource {
    void showArticles(ArticlesP articlesP);
}

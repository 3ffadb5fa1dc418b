/*
 * Response wrapper for the article category list, a List of CategorieB that is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CategorieB;

import java.util.List;

/**
 * 文章类目接口返回参数
 */

public class CategoriesP extends BaseProtocol {

    public List<CategorieB> categories;

    public List<CategorieB> getCategories() {
        return categories;
    }

    public void setCategories(List<CategorieB> categories) {
        this.categories = categories;
    }
}

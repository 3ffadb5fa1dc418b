/*
 * Contract on a ContextSource with three callbacks: one for a CategoriesP result, one for a
 * CountDownP result and one for a single CountDownB item.
 */
package app.clean.view;

import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.bean.CountDownB;

public interface CategoryView extends app.base.mvp.ContextSource {
    void showCategories(CategoriesP categoriesP);

    void showCountDown(CountDownB countDownB);

    void showCountDownInfo(CountDownP countDownP);
}

/*
 * Loads the menu list for a MenuView and shows it when the response passes checkResponse and has
 * no error code. The request is bound to the presenter's resolved context through
 * RxLifecycleUtils, and LogErrorConsumer only logs failures.
 */
package app.clean.presenter;

import android.annotation.SuppressLint;

import app.api.UserApi;
import app.ad.AdPresenter;
import app.util.RxLifecycleUtils;
import app.clean.view.MenuView;

import com.app.model.protocol.MenuModelB;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

@SuppressLint("CheckResult")
public final class MenuPresenter extends AdPresenter {

    public final MenuView view6;

    public MenuPresenter(MenuView view) {
        super(view);
        // Kept as a MenuView so getView can call showMenu without a cast; the same object is also
        // handed to AdPresenter.
        this.view6 = view;
    }

    public final MenuView getView() {
        return this.view6;
    }

    public final void loadMenuList() {
        Flowable<MenuModelB> flowable = UserApi.getMenus();
        RxLifecycleUtils.bindLifecycle(flowable, resolveContext()).subscribe(new Consumer<MenuModelB>() {
            @Override
            public final void accept(MenuModelB it) {
                if (MenuPresenter.this.checkResponse(it, false)) {
                    if (it.isErrorNone()) {
                        MenuPresenter.this.getView().showMenu(it);
                    }
                }
            }
        }, LogErrorConsumer.INSTANCE);
    }
}

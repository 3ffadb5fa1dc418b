package app.ad;

import com.app.model.protocol.AdModelP;

import app.base.mvp.BaseView;

/**
 * A screen that shows ads: AdPresenter hands it the ad model from the server.
 */
public interface CleanView extends BaseView {

    void onAdModelLoaded(AdModelP adModel);
}

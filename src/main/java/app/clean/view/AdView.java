/*
 * View contract that either receives an AdModelP to show or is told to hide it.
 */
package app.clean.view;

import com.app.model.protocol.AdModelP;

public interface AdView extends app.base.mvp.BaseView {
    void hideAd();

    void showAd(AdModelP adModelP);
}

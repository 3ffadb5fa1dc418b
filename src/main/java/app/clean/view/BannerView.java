/*
 * View contract that receives banner items, a position to move to and a long timer value.
 */
package app.clean.view;

import com.app.model.protocol.bean.BannerB;

import java.util.List;

public interface BannerView extends app.base.mvp.BaseView {
    void setBannerPosition(int position);

    void showBannerTimer(long timer);

    void showBanners(List<? extends BannerB> banners);
}

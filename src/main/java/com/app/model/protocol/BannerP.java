/*
 * One page of banner entries; paging state and isLastPaged come from BaseListProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BannerB;

import java.util.List;

/**
 * banner位
 */

public class BannerP extends BaseListProtocol {

    public List<BannerB> banners;

    public List<BannerB> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerB> banners) {
        this.banners = banners;
    }
}

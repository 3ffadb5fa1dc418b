/*
 * Static wrappers over a UserService proxy from ApiClient.create for login, SMS codes, banners,
 * menus and messages, each returning a Flowable that performs the request when subscribed.
 */
package app.api;

import com.app.model.protocol.BannerP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuModelB;
import com.app.model.protocol.NotificationCountDetailP;
import com.app.model.protocol.NotificationDetailP;
import com.app.model.protocol.SmsP;
import com.app.model.protocol.UserDetailP;

import app.net.ApiClient;

import java.util.HashMap;

public class UserApi {
    /**
     * The three values go into one form map for login: code is sent as auth_code and tokenId as
     * sms_token.
     */
    public static io.reactivex.Flowable<UserDetailP> loginByCode(String mobile, String code, String tokenId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_token", tokenId);
        params.put("auth_code", code);
        return ApiClient.create(UserService.class).login(params);
    }

    public static io.reactivex.Flowable<BannerP> getBanners() {
        return ApiClient.create(UserService.class).fetchBanners();
    }

    public static io.reactivex.Flowable<MenuModelB> getMenus() {
        return ApiClient.create(UserService.class).getMyMenus();
    }

    /**
     * Message type is fixed at 5; pages is the page number and page_numbers the page size, sent as
     * page and per_page.
     */
    public static io.reactivex.Flowable<NotificationDetailP> getNotifications(int pages, int page_numbers) {
        return ApiClient.create(UserService.class).fetchMessages(5, pages, page_numbers);
    }

    public static io.reactivex.Flowable<SmsP> sendSms(String mobile) {
        return ApiClient.create(UserService.class).sendAuthCode(mobile);
    }

    public static io.reactivex.Flowable<NotificationCountDetailP> getUnreadCount() {
        // Counts with the same fixed type 5 that getNotifications lists.
        return ApiClient.create(UserService.class).getUnreadMessageCount(5);
    }

    public static io.reactivex.Flowable<GeneralResultP> markBannerClicked(String id){
        return ApiClient.create(UserService.class).clickBanner(id);
    }
}

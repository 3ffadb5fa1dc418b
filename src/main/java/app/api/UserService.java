/*
 * Retrofit description of the user endpoints: POST calls send form-encoded fields, GET calls send
 * query parameters, and each JSON reply maps to the named protocol type.
 */
package app.api;

import com.app.model.protocol.BannerP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuModelB;
import com.app.model.protocol.NotificationCountDetailP;
import com.app.model.protocol.NotificationDetailP;
import com.app.model.protocol.SmsP;
import com.app.model.protocol.UserDetailP;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sendAuthCode, login and clickBanner need FormUrlEncoded because they use Field or FieldMap; the
 * map given to login supplies every form field by its key.
 */
public interface UserService {

    /**
     * 发送验证码
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/api/users/send_auth")
    io.reactivex.Flowable<SmsP> sendAuthCode(@retrofit2.http.Field("mobile") String mobile);


    /**
     * 用户登录
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/api/users/login")
    io.reactivex.Flowable<UserDetailP> login(@retrofit2.http.FieldMap Map<String, String> map);

    /**
     * type selects the message category, and UserApi always passes 5.
     */
    @retrofit2.http.GET("/api/messages/index")
    io.reactivex.Flowable<NotificationDetailP> fetchMessages(@Query("type") int type, @Query("page") int pages, @Query("per_page") int page_numbers);


    /**
     * Unread count for one message type, the same code that fetchMessages takes.
     */
    @retrofit2.http.GET("/api/messages/unread_num")
    io.reactivex.Flowable<NotificationCountDetailP> getUnreadMessageCount(@Query("type") int type);

    @retrofit2.http.GET("/api/banners")
    io.reactivex.Flowable<BannerP> fetchBanners();

    /**
     * banner点击
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/api/banners/click")
    io.reactivex.Flowable<GeneralResultP> clickBanner(@retrofit2.http.Field("id") String id);

    /**
     * 获取菜单列表
     */
    @retrofit2.http.GET("/api/product_channels/my_menus")
    io.reactivex.Flowable<MenuModelB> getMyMenus();

}

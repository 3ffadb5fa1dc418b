package app.api;

import com.app.model.protocol.BannerP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuModelB;
import com.app.model.protocol.NotificationCountDetailP;
import com.app.model.protocol.NotificationDetailP;
import com.app.model.protocol.SmsP;
import com.app.model.protocol.UserDetailP;

import java.util.Map;

import n.b0.l_2;
import n.b0.q;

public interface UserService {

    /**
     * 发送验证码
     */
    @n.b0.d_2
    @l_2("/api/users/send_auth")
    f.b.d_2<SmsP> sendAuthCode(@n.b0.b_2("mobile") String mobile);


    /**
     * 用户登录
     */
    @n.b0.d_2
    @l_2("/api/users/login")
    f.b.d_2<UserDetailP> login(@n.b0.c_2 Map<String, String> map);

    @n.b0.e_2("/api/messages/index")
    f.b.d_2<NotificationDetailP> fetchMessages(@q("type") int type, @q("page") int pages, @q("per_page") int page_numbers);


    @n.b0.e_2("/api/messages/unread_num")
    f.b.d_2<NotificationCountDetailP> getUnreadMessageCount(@q("type") int type);

    @n.b0.e_2("/api/banners")
    f.b.d_2<BannerP> fetchBanners();

    /**
     * banner点击
     */
    @n.b0.d_2
    @l_2("/api/banners/click")
    f.b.d_2<GeneralResultP> clickBanner(@n.b0.b_2("id") String id);

    /**
     * 获取菜单列表
     */
    @n.b0.e_2("/api/product_channels/my_menus")
    f.b.d_2<MenuModelB> getMyMenus();

}

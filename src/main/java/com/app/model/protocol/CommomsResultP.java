/*
 * Holds the shared status response: flags for new items, unread and request counters, agreement
 * title and text, several image URLs, the website and a list of menu entries. Every field is
 * public and also has a getter and a setter, so callers may read it either way. hasNewMsg and
 * hasConversationMsg derive badge decisions from the counters, and MenuConfig describes one menu
 * entry. Apart from those two methods, the class stores values without checking them.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 公共接口返回数据
 */
public class CommomsResultP extends BaseProtocol {
    /**
     * has_new_car, has_new_ornament and clearMsg are set to false explicitly and need_update_tag
     * is false by default, so an object whose flags are never set reports nothing new and asks for
     * no clearing.
     */
    public boolean has_new_car = false;
    public int id;
    public boolean has_new_ornament = false;
    public int feed_message_num;
    public int unread_num;
    public int default_tab_index;
    /**
     * Neither new_followed_num nor play_with_send_order_unread_num counts toward hasNewMsg or
     * hasConversationMsg.
     */
    public int new_followed_num;
    public int play_with_send_order_unread_num;
    public boolean clearMsg = false;
    public String agreement_title;
    public String seat_background_image_small_url;
    public String agreement_content;
    public String title_background_image_url;
    public String theme_image_url;
    public int new_friend_num;
    public String avatar_background_image_url;
    public String qr_code_image_url;
    public String official_website;
    /**
     * Null until set; getMenu_config returns the stored list itself, so changes made through it
     * show up in this object.
     */
    public List<MenuConfig> menu_config;
    public int apply_add_group_chat_user_num;
    public boolean need_update_tag;

    public int getApply_add_group_chat_user_num() {
        return apply_add_group_chat_user_num;
    }

    /**
     * True if any of four counters is above zero: unread_num, apply_add_group_chat_user_num,
     * new_friend_num or feed_message_num. For example, with unread 0, feed 0 and new_friend_num 2
     * the result is true. Zero and negative counts both count as none, so all four at -1 gives
     * false.
     */
    public boolean hasNewMsg() {
        return unread_num > 0 || apply_add_group_chat_user_num > 0 || new_friend_num > 0 || feed_message_num > 0;
    }

    /**
     * Uses only unread_num and feed_message_num. In the example above (new_friend_num 2, the other
     * two at 0) this gives false while hasNewMsg gives true, so friend and group-chat requests
     * raise only the general badge.
     */
    public boolean hasConversationMsg() {
        return unread_num > 0 || feed_message_num > 0;
    }

    public String getAvatar_background_image_url() {
        return avatar_background_image_url;
    }

    public String getQr_code_image_url() {
        return qr_code_image_url;
    }

    public String getOfficial_website() {
        return official_website;
    }

    public List<MenuConfig> getMenu_config() {
        return menu_config;
    }

    public int getPlay_with_send_order_unread_num() {
        return play_with_send_order_unread_num;
    }

    public boolean isHas_new_car() {
        return has_new_car;
    }

    public void setHas_new_car(boolean has_new_car) {
        this.has_new_car = has_new_car;
    }

    public boolean isHas_new_ornament() {
        return has_new_ornament;
    }

    public void setHas_new_ornament(boolean has_new_ornament) {
        this.has_new_ornament = has_new_ornament;
    }

    public int getFeed_message_num() {
        return feed_message_num;
    }

    public int getNew_followed_num() {
        return new_followed_num;
    }

    public int getId() {
        return id;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public int getDefault_tab_index() {
        return default_tab_index;
    }

    public boolean isNeed_update_tag() {
        return need_update_tag;
    }

    public void setNeed_update_tag(boolean need_update_tag) {
        this.need_update_tag = need_update_tag;
    }

    public int getNew_friend_num() {
        return new_friend_num;
    }

    public boolean isClearMsg() {
        return clearMsg;
    }

    public void setClearMsg(boolean clearMsg) {
        this.clearMsg = clearMsg;
    }

    public String getSeat_background_image_small_url() {
        return seat_background_image_small_url;
    }

    public String getTheme_image_url() {
        return theme_image_url;
    }

    public String getTitle_background_image_url() {
        return title_background_image_url;
    }

    public String getAgreement_content() {
        return agreement_content;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public void setAgreement_content(String agreement_content) {
        this.agreement_content = agreement_content;
    }

    public void setAgreement_title(String agreement_title) {
        this.agreement_title = agreement_title;
    }

    public void setApply_add_group_chat_user_num(int apply_add_group_chat_user_num) {
        this.apply_add_group_chat_user_num = apply_add_group_chat_user_num;
    }

    public void setAvatar_background_image_url(String avatar_background_image_url) {
        this.avatar_background_image_url = avatar_background_image_url;
    }

    public void setDefault_tab_index(int default_tab_index) {
        this.default_tab_index = default_tab_index;
    }

    public void setFeed_message_num(int feed_message_num) {
        this.feed_message_num = feed_message_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenu_config(List<MenuConfig> menu_config) {
        this.menu_config = menu_config;
    }

    public void setNew_followed_num(int new_followed_num) {
        this.new_followed_num = new_followed_num;
    }

    public void setNew_friend_num(int new_friend_num) {
        this.new_friend_num = new_friend_num;
    }

    public void setOfficial_website(String official_website) {
        this.official_website = official_website;
    }

    public void setPlay_with_send_order_unread_num(int play_with_send_order_unread_num) {
        this.play_with_send_order_unread_num = play_with_send_order_unread_num;
    }

    public void setQr_code_image_url(String qr_code_image_url) {
        this.qr_code_image_url = qr_code_image_url;
    }

    public void setSeat_background_image_small_url(String seat_background_image_small_url) {
        this.seat_background_image_small_url = seat_background_image_small_url;
    }

    public void setTheme_image_url(String theme_image_url) {
        this.theme_image_url = theme_image_url;
    }

    public void setTitle_background_image_url(String title_background_image_url) {
        this.title_background_image_url = title_background_image_url;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    /**
     * One menu entry: an icon, a title, a target url and a show flag. show is false unless set,
     * and icon, title and url are null until set.
     */
    public static class MenuConfig {

        public String icon;
        public String title;
        public boolean show;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

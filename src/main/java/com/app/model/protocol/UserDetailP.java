/*
 * Holds one user's profile as a response object: identity, avatar URLs in several sizes, location,
 * relationship flags, membership state, tracking identifiers and an album list. Every field is
 * public and each accessor only reads or writes its own field, so callers may use either path and
 * see the same state. Nothing here validates or derives a value; sex is the only field that starts
 * at a non-zero default.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumB;

import java.util.List;

public class UserDetailP extends BaseProtocol {
    
    /**
     * Stored as a plain int; no constant or check in this class limits which values it takes.
     */
    public int id_card_auth;
    public String nickname;
    /**
     * Kept as a float, unlike int counters such as diamond, so fractional values are kept.
     */
    public float experience;
    /**
     * Starts at -1, so an object whose sex was never assigned reads -1 from getSex rather than the
     * int default 0.
     */
    public int sex = -1;
    public int age;
    /**
     * birthday is a String and age is a separate int; nothing here computes one from the other, so
     * they can disagree if only one is set.
     */
    public String birthday;
    /**
     * avatar_file and the three avatar URL fields are independent strings; none is built from
     * another.
     */
    public String avatar_file;
    public String avatar_url;
    public String avatar_big_url;
    public String avatar_small_url;
    public String address;
    /**
     * device_batter is held as text, while hide_device_model below is an int.
     */
    public String device_batter;
    public int hide_device_model;
    public String province_name;
    public String city_name;
    public String mobile;
    public String union_name;
    public String login_token;
    public String web_key;
    /**
     * uid and id are two separate ints; no code here copies one into the other.
     */
    public int uid;
    public int id;
    public String friend_note;
    /**
     * is_friend and is_follow are independent flags, both false until set.
     */
    public boolean is_friend;
    public boolean is_follow;
    public String agora_rtm_token;
    public String last_at_text;
    /**
     * Two int values that are read and written only through the plain accessors below.
     */
    public int pdd_pay_amount_callback;
    public int pdd_register_callback;
    /**
     * is_vip, show_vip_info and vip_expire_at are stored separately; this class never derives one
     * from another.
     */
    public boolean is_vip;
    public int diamond;
    /**
     * Null until set; getAlbums returns this same list and setAlbums stores the given reference,
     * with no copy either way.
     */
    public List<AlbumB> albums;
    
    public boolean show_vip_info;//是否显示vip信息
    
    public boolean isShow_vip_info() {
        return show_vip_info;
    }
    
    public void setShow_vip_info(boolean show_vip_info) {
        this.show_vip_info = show_vip_info;
    }
    
    public int vip_expire_at;// vip过期时间
    
    /**
     * The tracking ids mix types: the service and terminal ids are longs, while the trid and
     * terminal name are Strings.
     */
    public long track_service_id;
    public String track_trid;
    public String track_terminal_name;
    public long track_terminal_id;
    
    /**
     * Latitude and longitude as doubles, both 0.0 until set.
     */
    public double lat;
    public double lon;
    
    public long getTrack_service_id() {
        return track_service_id;
    }
    
    public int getDiamond() {
        return diamond;
    }
    
    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
    
    public void setTrack_service_id(long track_service_id) {
        this.track_service_id = track_service_id;
    }
    
    public String getTrack_trid() {
        return track_trid;
    }
    
    public void setTrack_trid(String track_trid) {
        this.track_trid = track_trid;
    }
    
    public String getTrack_terminal_name() {
        return track_terminal_name;
    }
    
    public void setTrack_terminal_name(String track_terminal_name) {
        this.track_terminal_name = track_terminal_name;
    }
    
    public long getTrack_terminal_id() {
        return track_terminal_id;
    }
    
    public void setTrack_terminal_id(long track_terminal_id) {
        this.track_terminal_id = track_terminal_id;
    }
    
    public double getLat() {
        return lat;
    }
    
    public void setLat(double lat) {
        this.lat = lat;
    }
    
    public double getLon() {
        return lon;
    }
    
    public void setLon(double lon) {
        this.lon = lon;
    }
    
    /**
     * Returns the stored int as is, with no unit conversion.
     */
    public int getVip_expire_at() {
        return vip_expire_at;
    }
    
    public void setVip_expire_at(int vip_expire_at) {
        this.vip_expire_at = vip_expire_at;
    }
    
    public String getLast_at_text() {
        return last_at_text;
    }
    
    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }
    
    public int getId_card_auth() {
        return id_card_auth;
    }
    
    public void setId_card_auth(int id_card_auth) {
        this.id_card_auth = id_card_auth;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public float getExperience() {
        return experience;
    }
    
    public void setExperience(float experience) {
        this.experience = experience;
    }
    
    /**
     * Returns -1 until setSex runs.
     */
    public int getSex() {
        return sex;
    }
    
    public void setSex(int sex) {
        this.sex = sex;
    }
    
    public int getAge() {
        return age;
    }
    
    public void setAge(int age) {
        this.age = age;
    }
    
    public String getBirthday() {
        return birthday;
    }
    
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    
    public String getAvatar_file() {
        return avatar_file;
    }
    
    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }
    
    public String getAvatar_url() {
        return avatar_url;
    }
    
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
    
    public String getAvatar_big_url() {
        return avatar_big_url;
    }
    
    public void setAvatar_big_url(String avatar_big_url) {
        this.avatar_big_url = avatar_big_url;
    }
    
    public String getAvatar_small_url() {
        return avatar_small_url;
    }
    
    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public String getDevice_batter() {
        return device_batter;
    }
    
    public void setDevice_batter(String device_batter) {
        this.device_batter = device_batter;
    }
    
    public int getHide_device_model() {
        return hide_device_model;
    }
    
    public void setHide_device_model(int hide_device_model) {
        this.hide_device_model = hide_device_model;
    }
    
    public String getProvince_name() {
        return province_name;
    }
    
    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
    
    public String getCity_name() {
        return city_name;
    }
    
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getUnion_name() {
        return union_name;
    }
    
    public void setUnion_name(String union_name) {
        this.union_name = union_name;
    }
    
    public String getLogin_token() {
        return login_token;
    }
    
    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }
    
    public String getWeb_key() {
        return web_key;
    }
    
    public void setWeb_key(String web_key) {
        this.web_key = web_key;
    }
    
    public int getUid() {
        return uid;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getFriend_note() {
        return friend_note;
    }
    
    public void setFriend_note(String friend_note) {
        this.friend_note = friend_note;
    }
    
    /**
     * The accessor names keep each field's underscore and is_ prefix, which gives names like
     * isIs_friend and setIs_friend.
     */
    public boolean isIs_friend() {
        return is_friend;
    }
    
    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }
    
    public boolean isIs_follow() {
        return is_follow;
    }
    
    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
    
    public String getAgora_rtm_token() {
        return agora_rtm_token;
    }
    
    public void setAgora_rtm_token(String agora_rtm_token) {
        this.agora_rtm_token = agora_rtm_token;
    }
    
    public int getPdd_pay_amount_callback() {
        return pdd_pay_amount_callback;
    }
    
    public void setPdd_pay_amount_callback(int pdd_pay_amount_callback) {
        this.pdd_pay_amount_callback = pdd_pay_amount_callback;
    }
    
    public int getPdd_register_callback() {
        return pdd_register_callback;
    }
    
    public void setPdd_register_callback(int pdd_register_callback) {
        this.pdd_register_callback = pdd_register_callback;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public List<AlbumB> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumB> albums) {
        this.albums = albums;
    }

}

package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.app.model.protocol.BaseProtocol;

/**
 * Represents a member identified by a String id, with location, avatar, role, online status and a
 * broadcast flag. equals and hashCode depend only on id, toString renders the object as JSON
 * through Gson, and update copies a chosen subset of fields from another Member.
 */
public class Member extends BaseProtocol {
    
    public String address;
    public String avatar_small_url;
    public String image_url;
    public long service_time;
    public double lat;
    public double lon;
    public boolean need_brodcast = false;
    public String nickname;
    
    public int getUser_role() {
        return user_role;
    }
    
    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }
    
    public int user_role;
    /**
     * A newly built Member starts at 1 here rather than 0.
     */
    public int online_status = 1;
    
    public int getOnline_status() {
        return online_status;
    }
    
    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }
    
    public boolean isNeed_brodcast() {
        return need_brodcast;
    }
    
    public void setNeed_brodcast(boolean need_brodcast) {
        this.need_brodcast = need_brodcast;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public long getService_time() {
        return service_time;
    }
    
    public void setService_time(long service_time) {
        this.service_time = service_time;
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
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public String getAvatar_small_url() {
        return avatar_small_url;
    }
    
    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }
    
    public String id;
    
    public Member(String id) {
        this.id = id;
    }
    
    /**
     * Two Members are equal when TextUtils.equals matches their ids, and it also counts two null
     * ids as equal. Any other kind of object goes to the inherited equals.
     */
    public boolean equals(Object object) {
        if (object instanceof Member) {
            return TextUtils.equals(this.id, ((Member) object).id);
        } else {
            return super.equals(object);
        }
    }
    
    public int hashCode() {
        // Hashes only the id, with null mapping to 0, which stays consistent with equals for
        // Member arguments.
        return id == null ? 0 : id.hashCode();
    }
    
    public Member() {
    }
    
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getImage_url() {
        return image_url;
    }
    
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    
    
    public String toString() {
        // Creates a new Gson on every call and serializes this object's fields; with default Gson
        // settings, null fields are left out.
        return new Gson().toJson(this);
    }
    
    
    /**
     * Copies nickname, avatar_small_url, id, user_role, online_status, lat, lon and address, but
     * not image_url, service_time or need_brodcast. Because id is copied, this object equals the
     * argument afterwards. A null argument throws a NullPointerException at the first field read.
     */
    public void update(com.app.model.protocol.bean.Member member) {
        this.nickname = member.nickname;
        this.avatar_small_url = member.avatar_small_url;
        this.id = member.id;
        this.user_role = member.user_role;
        this.online_status = member.online_status;
        this.lat = member.getLat();
        this.lon = member.getLon();
        this.address = member.address;
    }
}

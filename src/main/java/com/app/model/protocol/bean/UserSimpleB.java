/*
 * Holds a short user profile: id, nickname, remark fields, mobile, avatars, friend status,
 * tracking ids, address, sex, and the flags checked and delete. Identity rests on id alone, since
 * equals and hashCode use nothing else. So the one-argument constructor, which sets only id,
 * builds an object that matches others in lookups such as List.contains. getShowName picks a label
 * from friend_note, nickname and mobile. Every other member is a plain getter or setter over a
 * public field.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.Objects;

public class UserSimpleB extends BaseProtocol {

	public String id;

	public String avatar_small_url;//用户小头像


	public String nickname;       //昵称

	public String mobile;          //手机号

	public String friend_note;     //备注

	public String avatar_url;     //用户头像

	/**
	 * Starts at -1 rather than Java's default 0, so 0 can be told apart from a value that was
	 * never set.
	 */
	public int defaultType = -1;

	public String remind_user_id;

	public String last_at_text;

	public boolean delete;

	public String friend_status_text;

	public String web_key;

	public int friend_status;

	public int emergency_contact_status;

	public String friend_remark;


	public int is_no_dominate;
	public int is_on_line_remind;
	public String address;

	public long track_terminal_id;

	public long track_service_id;

	public String track_trid;

	public int sex;

	public UserSimpleB(String id) {
		this.id = id;
	}
	public UserSimpleB() {

	}

	public int getIs_no_dominate() {
		return is_no_dominate;
	}

	public String getAddress() {
		return address;
	}

	public long getTrack_terminal_id() {
		return track_terminal_id;
	}

	public String getFriend_remark() {
		return friend_remark;
	}

	public void setFriend_remark(String friend_remark) {
		this.friend_remark = friend_remark;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIs_no_dominate(int is_no_dominate) {
		this.is_no_dominate = is_no_dominate;
	}

	public String getWeb_key() {
		return web_key;
	}

	public void setWeb_key(String web_key) {
		this.web_key = web_key;
	}

	public long getTrack_service_id() {
		return track_service_id;
	}

	public void setTrack_service_id(long track_service_id) {
		this.track_service_id = track_service_id;
	}

	public String getTrack_trid() {
		return track_trid;
	}

	public int getEmergency_contact_status() {
		return emergency_contact_status;
	}

	public void setEmergency_contact_status(int emergency_contact_status) {
		this.emergency_contact_status = emergency_contact_status;
	}

	public void setTrack_trid(String track_trid) {
		this.track_trid = track_trid;
	}

	public void setRemind_user_id(String remind_user_id) {
		this.remind_user_id = remind_user_id;
	}

	public String getRemind_user_id() {
		return remind_user_id;
	}

	public String getLast_at_text() {
		return last_at_text;
	}

	public void setLast_at_text(String last_at_text) {
		this.last_at_text = last_at_text;
	}

	public String getFriend_status_text() {
		return friend_status_text;
	}

	public void setFriend_status_text(String friend_status_text) {
		this.friend_status_text = friend_status_text;
	}

	public int getFriend_status() {
		return friend_status;
	}

	public void setFriend_status(int friend_status) {
		this.friend_status = friend_status;
	}

	public String getAvatar_small_url() {
		return avatar_small_url;
	}

	public void setAvatar_small_url(String avatar_small_url) {
		this.avatar_small_url = avatar_small_url;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	/**
	 * checked is not part of equals or hashCode, so toggling it never changes whether two
	 * instances match.
	 */
	public boolean checked = false;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getIs_on_line_remind() {
		return is_on_line_remind;
	}

	public void setIs_on_line_remind(int is_on_line_remind) {
		this.is_on_line_remind = is_on_line_remind;
	}

	public void setDefaultType(int defaultType) {
		this.defaultType = defaultType;
	}

	public int getDefaultType() {
		return defaultType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getFriend_note() {
		return friend_note;
	}

	public void setFriend_note(String friend_note) {
		this.friend_note = friend_note;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	// Prefers the remark, then the nickname, then the mobile number
	public String getShowName() {
		// TextUtils.isEmpty treats null and "" alike. With friend_note "" and nickname "Ann" the
		// result is "Ann". With both empty and mobile "555" the result is "555". mobile is
		// returned without a check, so the result can be null or empty.
		String name = friend_note;
		if (TextUtils.isEmpty(name)) {
			if (!TextUtils.isEmpty(nickname)) {
				name = nickname;
			} else {
				name = mobile;
			}
		}
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Same id means equal even when every other field differs. instanceof also lets subclass
		// instances match, and Objects.equals makes two null ids equal.
		if(this == obj) {
			return true;
		}
		if(!(obj instanceof  UserSimpleB)){
			return false;
		}
		UserSimpleB object = (UserSimpleB)obj;
		return Objects.equals(id,object.id);
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for a null id. This matches equals treating two null ids as
		// equal.
		return Objects.hashCode(id);
	}
}

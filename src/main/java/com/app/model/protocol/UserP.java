/*
 * A list response holding a user id and nickname, a status and click_from string, three lists of
 * UserSimpleB entries, friend counters and a membership flag. The accessors only pass values
 * through to the public fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public class UserP extends BaseListProtocol {



        /**
         * user_id is a String here, not an int.
         */
        public String user_id;
        public String nickname;
        public int status;
        public String click_from;
        public List<UserSimpleB> users;
        public List<UserSimpleB> emergency_contacts;
        /**
         * friend_num and new_friend_num are stored counts; nothing here derives them from the size
         * of users or of any other list.
         */
        public int friend_num;
        public boolean is_vip;
        public int new_friend_num;
         /**
          * This field has no accessor pair, so it is read and written only through the public
          * field, and it is null until set.
          */
         public List<UserSimpleB>timed_reminder_friends;

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(int friend_num) {
        this.friend_num = friend_num;
    }

    public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getClick_from() {
            return click_from;
        }

        public void setClick_from(String click_from) {
            this.click_from = click_from;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it changes this object's
         * state.
         */
        public List<UserSimpleB> getUsers() {
            return users;
        }

        public void setUsers(List<UserSimpleB> users) {
            this.users = users;
        }

        public List<UserSimpleB> getEmergency_contacts() {
            return emergency_contacts;
        }

        public void setEmergency_contacts(List<UserSimpleB> emergency_contacts) {
            this.emergency_contacts = emergency_contacts;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getNew_friend_num() {
            return new_friend_num;
        }

        public void setNew_friend_num(int new_friend_num) {
            this.new_friend_num = new_friend_num;
        }

    }

/*
 * One album image record: its id, the owning user's int id, and the image as three URL variants,
 * each with a plain accessor.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class AlbumB extends BaseProtocol {

    public int id;
    public int user_id;
    /**
     * The three URL fields are separate strings; none is derived from another, and any of them may
     * stay null on its own.
     */
    public String image_url;
    public String image_big_url;
    public String image_small_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_big_url() {
        return image_big_url;
    }

    public void setImage_big_url(String image_big_url) {
        this.image_big_url = image_big_url;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }
}

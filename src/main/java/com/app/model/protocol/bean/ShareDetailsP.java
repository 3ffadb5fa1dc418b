/*
 * Carries the content of one share: title, description, large and small images, link url, type,
 * icon, xcx_id and share_history_id, plus the target platform as a string. It extends
 * BaseProtocol. The nested Platform enum maps each constant to the exact string that
 * share_platform holds, and share_platform starts as the QQ_FRIEND string.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ShareDetailsP extends BaseProtocol {
    public ShareDetailsP(){

    }
    public String title;
    public String image_url;
    public String type;
    public String icon;
    public String xcx_id;
    public String url;
    public String image_small_url;
    public String description;
    public int share_history_id;

    public String getTitle ( ) {
        return title;
    }

    public String getImage_url ( ) {
        return image_url;
    }

    public void setImage_url ( String image_url ) {
        this.image_url = image_url;
    }

    public String getType ( ) {
        return type;
    }

    public void setType ( String type ) {
        this.type = type;
    }

    public String getIcon ( ) {
        return icon;
    }

    public void setIcon ( String icon ) {
        this.icon = icon;
    }

    public String getXcx_id ( ) {
        return xcx_id;
    }

    public void setXcx_id ( String xcx_id ) {
        this.xcx_id = xcx_id;
    }

    public String getUrl ( ) {
        return url;
    }

    public void setUrl ( String url ) {
        this.url = url;
    }

    public String getDescription ( ) {
        return description;
    }

    public void setDescription ( String description ) {
        this.description = description;
    }

    public String getImage_small_url ( ) {
        return image_small_url;
    }

    public void setImage_small_url ( String image_small_url ) {
        this.image_small_url = image_small_url;
    }

    public void setTitle ( String title ) {
        this.title = title;
    }


    public String getShare_platform ( ) {
        return share_platform;
    }

    public void setShare_platform ( String share_platform ) {
        this.share_platform = share_platform;
    }

    public int getShare_history_id ( ) {
        return share_history_id;
    }

    public void setShare_history_id ( int share_history_id ) {
        this.share_history_id = share_history_id;
    }


    /**
     * Each constant stores the literal string used as a share_platform value. Compare constants
     * against that string, not against the constant name.
     */
    public enum Platform {
        JOKESHARECONTENT("JokeshareContent"),
        ROOMSHARECONTENT("RoomshareContent"),
        QQ_FRIEND("qq_friend"),
        QQ_ZONE("qq_zone"),
        WX_FRIEND("wx_friend"),
        WX_MOMENTS("wx_moments"),
        SINAWEIBO("sinaweibo");

        public String shareType;

        Platform(String shareType) {
            this.shareType = shareType;
        }

        /**
         * Returns the stored string. For example, WX_MOMENTS gives "wx_moments".
         */
        public String getVelue(){
            return  shareType;
        }

        /**
         * Returns false when s is null. Otherwise it returns true only on an exact, case-sensitive
         * match, so "QQ_FRIEND" or "QQ_friend" does not match the constant whose value is
         * "qq_friend".
         */
        public boolean equeal(String s){
            if(shareType != null && s != null){
                return shareType.equals(s);
            }
            return false;
        }

    }

    /**
     * A new instance targets "qq_friend" until setShare_platform changes it. The setter accepts
     * any string, not only Platform values.
     */
    public String share_platform = Platform.QQ_FRIEND.getVelue();


}

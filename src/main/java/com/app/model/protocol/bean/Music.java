/*
 * Maps one music track to the ORMLite table "music", with its id, owner, type, singer and track
 * name, remote and local file paths, size, duration, download state and download time. Most fields
 * are stored as columns, and the column-name constants are shared between the annotations and any
 * query code. A few fields have no annotation, so they hold runtime values only. Two tracks are
 * equal when their ids are equal, and sorting orders tracks by down_at.
 */
package com.app.model.protocol.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "music")
public class Music implements Comparable<Music>{

    // =========================================数据表字段名=================================================
    public static final String COLUMNNAME_USERID = "user_id";
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_TYPE = "type";
    public static final String COLUMNNAME_SINGER = "singer_name";
    public static final String COLUMNNAME_MUSICNAME = "music_name";
    public static final String COLUMNNAME_URL = "file_url";
    public static final String COLUMNNAME_LOCAL_URL = "file_local_url";
    public static final String COLUMNNAME_SIZE = "file_size";
    public static final String COLUMNNAME_USERNAME = "user_name";
    public static final String COLUMNNAME_DURATION = "duration";
    // =========================================  END  =====================================================
    public static int STATE_DOWNLOAD_IDLE = 0;
    public static int STATE_DOWNLOAD_PROGRESS = 1;
    public static int STATE_DOWNLOAD_PAUSE = 2;
    public static int STATE_DOWNLOAD_COMPLETE = 3;

    /**
     * Codes stored in the type column: LOCAL is 0, ONLINE is 1 and LOCAL_ADD is 2.
     */
    public interface Type {
        int LOCAL = 0;
        int ONLINE = 1;
        int LOCAL_ADD = 2;
    }

    /**
     * Primary key. useGetSet makes ORMLite read and write it through getId and setId instead of
     * the field itself.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true, useGetSet = true)
    public int id;

    @DatabaseField(columnName = COLUMNNAME_USERID)
    public int user_id;

    @DatabaseField(columnName = COLUMNNAME_TYPE)
    public int type;

    @DatabaseField(columnName = COLUMNNAME_SINGER)
    public String singer_name;

    @DatabaseField(columnName = COLUMNNAME_MUSICNAME)
    public String name;

    @DatabaseField(columnName = COLUMNNAME_URL)
    public String file_url;

    @DatabaseField(columnName = COLUMNNAME_LOCAL_URL)
    public String file_local_url;

    /**
     * No columnName is given, so ORMLite uses the field name state as the column name.
     */
    @DatabaseField
    public int state;

    @DatabaseField(columnName = COLUMNNAME_SIZE)
    public String file_size;

    @DatabaseField(columnName = COLUMNNAME_USERNAME)
    public String user_name;

    @DatabaseField(columnName = COLUMNNAME_DURATION)
    public long duration;

    /**
     * Stored under its own field name. It is also the only key compareTo sorts by.
     */
    @DatabaseField
    public long down_at;

    public long download_position;

    public long albumId;

    public long needRefreshProgress = 0;

    public boolean add;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public long getDown_at() {
        return down_at;
    }

    public void setDown_at(long down_at) {
        this.down_at = down_at;
    }

    public long getDownload_position() {
        return download_position;
    }

    public void setDownload_position(long download_position) {
        this.download_position = download_position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getAlbumId(){
        return albumId;
    }

    public void setAlbumId(long albumId){
        this.albumId = albumId;
    }

    public long getNeedRefreshProgress() {
        return needRefreshProgress;
    }

    public void setNeedRefreshProgress(long needRefreshProgress) {
        this.needRefreshProgress = needRefreshProgress;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    /**
     * Equality is by id alone, so two objects with different names but the same id are equal.
     * hashCode returns that same id, which keeps equal objects in the same hash bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        Music music = (Music) obj;
        return getId() == music.getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Sorts ascending by down_at. With this.down_at 100 and another.down_at 200 it returns -1, so
     * this track comes first. Equal down_at returns 0 even when the ids differ, so a sorted set
     * using this order would keep only one of two tracks with the same download time.
     */
    @Override
    public int compareTo(Music another) {
        if(another.down_at > getDown_at()){
            return -1;
        }
        if(another.down_at < getDown_at()){
            return 1;
        }
        return 0;
    }
}

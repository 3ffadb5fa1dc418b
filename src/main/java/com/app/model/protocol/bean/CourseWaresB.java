/*
 * Describes one course item with text, media URLs, counters, dates and playback state, and it
 * defines identity by id alone. The time getters turn stored seconds into milliseconds while the
 * setters take seconds, so a value read and then written back grows by a factor of 1000. equals
 * and hashCode both use only id, so hash-based collections treat items with the same id as one.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class CourseWaresB extends BaseProtocol {
    
    /**
     * Defaults to "0", so two items created without an id compare equal.
     */
    public String id = "0";
    public String name;
    public String description;
    public String image_url;
    public String audio_url;
    public String video_url;
    public int rank;
    public int is_liked;
    public String read_number;
    public String play_num;
    public String created_at;
    public String created_at_date;
    /**
     * Starts as an empty string rather than null.
     */
    public String type = "";
    public String surface_image_200x200_url;
    public String surface_image_100x100_url;
    public String surface_image_small_url;
    public String updated_at;
    /**
     * Starts at -1, which getAudio_time reports as -1000.
     */
    public int audio_time = -1;
    /**
     * The two-argument constructor does not set this field, despite its parameter name.
     */
    public String imagePath;
    public int position;
    public int current_play_time = -1;
    
    public CourseWaresB() {
        
    }
    
    /**
     * The first argument goes into image_url, not imagePath, and imagePath stays null.
     */
    public CourseWaresB(String imagePath, String audio_url) {
        this.image_url = imagePath;
        this.audio_url = audio_url;
    }
    
    // stored in seconds, returned in milliseconds
    public int getAudio_time() {
        // The multiplication is done in int arithmetic: 90 seconds gives 90000, and values above
        // 2147483 seconds overflow int.
        return audio_time * 1000;
    }
    
    public void setAudio_time(int audio_time) {
        this.audio_time = audio_time;
    }
    
    // stored in seconds, returned in milliseconds
    public int getCurrent_play_time() {
        // Uses the same conversion: 45 seconds reads as 45000, and the -1 default reads as -1000.
        return current_play_time * 1000;
    }
    
    public void setCurrent_play_time(int current_play_time) {
        this.current_play_time = current_play_time;
    }
    
    public String getImagePath() {
        return imagePath;
    }
    
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    
    public String getId() {
        return id;
    }
    
    public int getPosition() {
        return position;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    /**
     * Equality rests only on id, and fields such as name or position are ignored. An item whose id
     * is null is never equal to anything, not even to itself or to another item whose id is also
     * null.
     */
    public boolean equals(Object object) {
        if (!(object instanceof CourseWaresB)) {
            return false;
        } else {
            CourseWaresB courseWaresB = (CourseWaresB) object;
            if (courseWaresB.getId() != null && courseWaresB.getId().equals(this.getId())) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public int hashCode() {
        // Matches equals by hashing only the id; a null id maps to 0.
        return id == null ? 0 : id.hashCode();
    }
    
    /**
     * Changing the id after the object is in a HashSet, or is used as a HashMap key, changes its
     * hash, so the collection will no longer find it.
     */
    public void setId(String id) {
        this.id = id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getImage_url() {
        return image_url;
    }
    
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    
    public String getAudio_url() {
        return audio_url;
    }
    
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
    
    public String getVideo_url() {
        return video_url;
    }
    
    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
    
    public int getRank() {
        return rank;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public int getIs_liked() {
        return is_liked;
    }
    
    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }
    
    public String getRead_number() {
        return read_number;
    }
    
    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }
    
    public String getPlay_num() {
        return play_num;
    }
    
    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }
    
    public String getCreated_at() {
        return created_at;
    }
    
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    
    public String getCreated_at_date() {
        return created_at_date;
    }
    
    public void setCreated_at_date(String created_at_date) {
        this.created_at_date = created_at_date;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getSurface_image_200x200_url() {
        return surface_image_200x200_url;
    }
    
    public void setSurface_image_200x200_url(String surface_image_200x200_url) {
        this.surface_image_200x200_url = surface_image_200x200_url;
    }
    
    public String getSurface_image_100x100_url() {
        return surface_image_100x100_url;
    }
    
    public void setSurface_image_100x100_url(String surface_image_100x100_url) {
        this.surface_image_100x100_url = surface_image_100x100_url;
    }
    
    public String getSurface_image_small_url() {
        return surface_image_small_url;
    }
    
    public void setSurface_image_small_url(String surface_image_small_url) {
        this.surface_image_small_url = surface_image_small_url;
    }
    
    public String getUpdated_at() {
        return updated_at;
    }
    
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}

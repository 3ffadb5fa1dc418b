/*
 * A plain holder for a playback record: a boxed Long id, audio, course and courseware ids, a long
 * progress value, uid, an isLast string, an image path and a type. The nine-argument constructor
 * assigns each parameter to the field of the same name in declaration order. The empty constructor
 * leaves every field at its default.
 */
package com.app.model.protocol.bean;

public class CoursesBen {
    
    /**
     * A boxed Long, so it can be null, unlike the primitive progress, which defaults to 0.
     */
    public Long id;
    
    public String playAudioID;
    public String playCourseID;
    public String courseWaresId;
    public long progress;
    public String uid;
    /**
     * isLast is a String, not a boolean, and this class imposes no format on it.
     */
    public String isLast;
    public String surface_image;  // 图片路径
    public String type;
    
    /**
     * Arguments must follow the field order; most of them are Strings, so swapping two of them
     * still compiles with no error.
     */
    public CoursesBen(Long id, String playAudioID, String playCourseID,
            String courseWaresId, long progress, String uid,
            String isLast, String surface_image,String type) {
        this.id = id;
        this.playAudioID = playAudioID;
        this.playCourseID = playCourseID;
        this.courseWaresId = courseWaresId;
        this.progress = progress;
        this.uid = uid;
        this.isLast = isLast;
        this.surface_image = surface_image;
        this.type = type;
    }
    
    public CoursesBen() {
    }
    
    
    
    public String getCourseWaresId() {
        return this.courseWaresId;
    }
    public void setCourseWaresId(String courseWaresId) {
        this.courseWaresId = courseWaresId;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getIsLast() {
        return this.isLast;
    }
    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }
    public String getPlayAudioID() {
        return this.playAudioID;
    }
    public void setPlayAudioID(String playAudioID) {
        this.playAudioID = playAudioID;
    }
    public String getPlayCourseID() {
        return this.playCourseID;
    }
    public void setPlayCourseID(String playCourseID) {
        this.playCourseID = playCourseID;
    }
    public long getProgress() {
        return this.progress;
    }
    public void setProgress(long progress) {
        this.progress = progress;
    }
    public String getUid() {
        return this.uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getSurface_image() {
        return this.surface_image;
    }
    public void setSurface_image(String surface_image) {
        this.surface_image = surface_image;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
}

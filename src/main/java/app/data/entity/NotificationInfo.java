/*
 * Holds the details of one posted notification (id, title, text, package name, post time, tag and
 * key), plus an icon that is set afterwards. Every field is public and non-final. equals, hashCode
 * and toString cover the seven constructor fields and leave out the icon, so two records that
 * differ only in their icons are equal.
 */
package app.data.entity;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationInfo {

    public long id;

    public String title;

    public String text;

    public String pkgName;

    public Drawable icon;

    public long postTime;

    public String tag;

    public String key;

    /**
     * There is no default constructor, so all seven values must be supplied; any of the strings
     * may be null.
     */
    public NotificationInfo(long id, String title, String text, String pkgName, long postTime, String tag, String key) {
        super();
        this.id = id;
        this.title = title;
        this.text = text;
        this.pkgName = pkgName;
        this.postTime = postTime;
        this.tag = tag;
        this.key = key;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public long getPostTime() {
        return this.postTime;
    }

    public String getTag() {
        return this.tag;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int hashCode() {
        // Two locals are reused along the way, but the result is the usual chain. It starts with
        // hash(id), then for title, text, pkgName, postTime, tag and key in that order multiplies
        // the running value by 31 and adds the field's hash, using 0 for a null string. With id 0,
        // postTime 0 and every string null, the result is 0.
        int result = Long.hashCode(this.id) * 31;
        String field = this.title;
        int keyHash = 0;
        int value;
        if (field != null) {
            value = field.hashCode();
        } else {
            value = 0;
        }

        byte multiplier = 31;
        result = (result + value) * multiplier;
        field = this.text;
        if (field != null) {
            value = field.hashCode();
        } else {
            value = 0;
        }

        value = (result + value) * multiplier;
        field = this.pkgName;
        if (field != null) {
            result = field.hashCode();
        } else {
            result = 0;
        }

        // postTime is hashed with Long.hashCode, which XORs the upper 32 bits into the lower ones
        // before truncating to int.
        result = (value + result) * multiplier + Long.hashCode(this.postTime);
        field = this.tag;
        if (field != null) {
            value = field.hashCode();
        } else {
            value = 0;
        }

        value = (result * multiplier + value) * multiplier;
        field = this.key;
        if (field != null) {
            keyHash = field.hashCode();
        }

        return value + keyHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NotificationInfo) {
                NotificationInfo that = (NotificationInfo)other;
                if (this.id == that.id && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.pkgName, that.pkgName) && this.postTime == that.postTime && Intrinsics.areEqual(this.tag, that.tag) && Intrinsics.areEqual(this.key, that.key)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "NotificationInfo(id=" + this.id + ", title=" + this.title + ", text=" + this.text + ", pkgName=" + this.pkgName + ", postTime=" + this.postTime + ", tag=" + this.tag + ", key=" + this.key + ")";
    }
}

/*
 * Holds an app's id, package name and display name, with a drawable icon and a category that are
 * attached later through setters. Gson maps the JSON keys pkg_name and app_name onto the two name
 * fields. Equality, hashing and toString use only id, pkgName and appName, so two instances that
 * differ only in icon or category are equal.
 */
package app.data.entity;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppAccelerateInfo {

    public long id;

    @SerializedName("pkg_name")
    public String pkgName;

    @SerializedName("app_name")
    public String appName;

    public Drawable icon;

    public int category;


    /**
     * Mask 7 sets bits 1, 2 and 4, so all three arguments are replaced: the result has id 0 and
     * empty package and app names.
     */
    public AppAccelerateInfo() {
        this(0L, null, null, 7, null);
    }

    /**
     * icon stays null and category stays 0 until their setters are called.
     */
    public AppAccelerateInfo(long id, String pkgName, String appName) {
        super();
        this.id = id;
        this.pkgName = pkgName;
        this.appName = appName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getAppName() {
        return this.appName;
    }

    public long getId() {
        return this.id;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public int getCategory() {
        return this.category;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    // Substitutes the default value for every argument whose bit is set in mask.
    public AppAccelerateInfo(long id, String pkgName, String appName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : pkgName, (mask & 4) != 0 ? "" : appName);
    }

    public String toString() {
        return "AppAccelerateInfo(id=" + this.id + ", pkgName=" + this.pkgName + ", appName=" + this.appName + ")";
    }

    public int hashCode() {
        // Combines the fields as ((hash(id) * 31 + hash(pkgName)) * 31 + hash(appName)), using 0
        // for a null string. For example, id 1 with both names null gives (1 * 31 + 0) * 31 + 0 =
        // 961.
        byte nullHash = 0;
        int idHash = Long.hashCode(this.id) * 31;
        String field = this.pkgName;
        int fieldHash;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = (idHash + fieldHash) * 31;
        field = this.appName;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = nullHash;
        }

        return result + fieldHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppAccelerateInfo) {
                AppAccelerateInfo that = (AppAccelerateInfo)other;
                if (this.id == that.id && Intrinsics.areEqual(this.pkgName, that.pkgName) && Intrinsics.areEqual(this.appName, that.appName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

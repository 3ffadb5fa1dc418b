/*
 * Holds one stored private photo: an id, an integer type and a file path. equals, hashCode and
 * toString all cover these three fields.
 */
package app.data.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivatePhoto {
    public long id;
    public int type;
    public String path;

    public PrivatePhoto(long id, int type, String path) {
        super();
        this.id = id;
        this.type = type;
        this.path = path;
    }

    public long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public int getType() {
        return this.type;
    }

    // Substitutes the default value for every argument whose bit is set in mask.
    public PrivatePhoto(long id, int type, String path, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the id with 0 and bit 2 replaces the type with 0. The path is always kept
        // as passed.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? 0 : type, path);
    }

    public String toString() {
        return "PrivatePhoto(id=" + this.id + ", type=" + this.type + ", path=" + this.path + ")";
    }

    public int hashCode() {
        // For id 1, type 2 and a null path, (1 * 31 + 2) * 31 = 1023, and adding 0 for the path
        // gives 1023.
        int result = (Long.hashCode(this.id) * 31 + this.type) * 31;
        String pathValue = this.path;
        int nullHash = 0;
        int pathHash = nullHash;
        if (pathValue != null) {
            pathHash = pathValue.hashCode();
        }

        return result + pathHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PrivatePhoto) {
                PrivatePhoto that = (PrivatePhoto)other;
                if (this.id == that.id && this.type == that.type && Intrinsics.areEqual(this.path, that.path)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

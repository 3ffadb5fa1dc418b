/*
 * Holds what is known about one photo: a fixed id, a fingerprint string, its URI as text, a
 * resolution, an optional latitude and longitude, and a city name. Every field except id can be
 * changed through a setter. equals and hashCode compare every field, so the hash changes whenever
 * a setter changes a value. The no-argument constructor builds an all-default instance through the
 * mask constructor.
 */
package app.data.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * lat纬度  数值范围-90～+90 其中负值表示南纬 正值表示北纬
 * lon经度  数值范围-180~+180 其中负值表示西经 正值表示东经
 */
public final class PhotoInfo {

    public final long id;

    public String photoFinger;

    public String fileUriStr;

    public int photoResolution;

    /**
     * The coordinates are boxed so that null can mean no position is known, which is distinct from
     * a real coordinate of 0.0.
     */
    public Double lat;

    public Double lon;

    public String city;

    public PhotoInfo(long id, String photoFinger, String fileUriStr, int photoResolution, Double lat, Double lon, String city) {
        super();
        this.id = id;
        this.photoFinger = photoFinger;
        this.fileUriStr = fileUriStr;
        this.photoResolution = photoResolution;
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public String getFileUriStr() {
        return this.fileUriStr;
    }

    public long getId() {
        return this.id;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLon() {
        return this.lon;
    }

    public String getPhotoFinger() {
        return this.photoFinger;
    }

    public int getPhotoResolution() {
        return this.photoResolution;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFileUriStr(String fileUriStr) {
        this.fileUriStr = fileUriStr;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setPhotoFinger(String photoFinger) {
        this.photoFinger = photoFinger;
    }

    public void setPhotoResolution(int photoResolution) {
        this.photoResolution = photoResolution;
    }

    // Substitutes the default value for every argument whose bit is set in mask.
    public PhotoInfo(long id, String photoFinger, String fileUriStr, int photoResolution, Double lat, Double lon, String city, int mask, DefaultConstructorMarker marker) {
        // Each of the seven bits stands for one argument in declaration order: 1 id, 2
        // photoFinger, 4 fileUriStr, 8 photoResolution, 16 lat, 32 lon, 64 city. Mask 24 (8 + 16),
        // for example, keeps the given id, strings, lon and city but forces the resolution to 0
        // and lat to null.
        this((mask & 1) != 0 ? 0L : id,
                (mask & 2) != 0 ? "" : photoFinger,
                (mask & 4) != 0 ? "" : fileUriStr,
                (mask & 8) != 0 ? 0 : photoResolution,
                (mask & 16) != 0 ? null : lat,
                (mask & 32) != 0 ? null : lon,
                (mask & 64) != 0 ? null : city);
    }

    public PhotoInfo() {
        // 127 sets all seven bits, so every argument passed in is ignored. The instance gets id 0,
        // empty fingerprint and URI strings, resolution 0, and null lat, lon and city.
        this(0L, null, null, 0, null, null, null, 127, null);
    }

    public String toString() {
        return "PhotoInfo(id=" + this.id + ", photoFinger=" + this.photoFinger + ", fileUriStr=" + this.fileUriStr + ", photoResolution=" + this.photoResolution + ", lat=" + this.lat + ", lon=" + this.lon + ", city=" + this.city + ")";
    }

    public int hashCode() {
        // Chains the fields in declaration order, multiplying the running value by 31 before
        // adding each next hash. Null strings and null coordinates add 0, and photoResolution adds
        // its raw int value.
        int result = Long.hashCode(this.id) * 31;
        String field = this.photoFinger;
        int cityHash = 0;
        int partial;
        if (field != null) {
            partial = field.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        field = this.fileUriStr;
        if (field != null) {
            result = field.hashCode();
        } else {
            result = 0;
        }

        result = ((partial + result) * 31 + this.photoResolution) * 31;
        Double latValue = this.lat;
        int latHash;
        if (latValue != null) {
            latHash = latValue.hashCode();
        } else {
            latHash = 0;
        }

        int hash = (result + latHash) * 31;
        Double lonValue = this.lon;
        if (lonValue != null) {
            result = lonValue.hashCode();
        } else {
            result = 0;
        }

        hash = (hash + result) * 31;
        field = this.city;
        if (field != null) {
            cityHash = field.hashCode();
        }

        return hash + cityHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhotoInfo) {
                PhotoInfo that = (PhotoInfo)other;
                // Coordinates are compared with Double.equals, so NaN equals NaN while 0.0 and
                // -0.0 are different, which is not how == behaves.
                if (this.id == that.id && Intrinsics.areEqual(this.photoFinger, that.photoFinger) && Intrinsics.areEqual(this.fileUriStr, that.fileUriStr) && this.photoResolution == that.photoResolution && Intrinsics.areEqual(this.lat, that.lat) && Intrinsics.areEqual(this.lon, that.lon) && Intrinsics.areEqual(this.city, that.city)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

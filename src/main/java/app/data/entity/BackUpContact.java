/*
 * Describes one contact backup by its id, file path, number of contacts, file size and date. Only
 * the id can be assigned after construction; the other four fields are final. equals, hashCode and
 * toString cover all five fields.
 */
package app.data.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class BackUpContact {
    public long id;
    public final String path;
    public final int count;
    public final long fileSize;
    public final Date date;


    /**
     * path and date may be null. equals treats two nulls as equal, and hashCode hashes a null as
     * 0.
     */
    public BackUpContact(long id, String path, int count, long fileSize, Date date) {
        super();
        this.id = id;
        this.path = path;
        this.count = count;
        this.fileSize = fileSize;
        this.date = date;
    }

    public int getCount() {
        return this.count;
    }

    public Date getDate() {
        return this.date;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    // Substitutes the default id when bit 1 of mask is set.
    public BackUpContact(long id, String path, int count, long fileSize, Date date, int mask, DefaultConstructorMarker marker) {
        // Only the id has a default: with mask 1, any id passed in is replaced by 0, while path,
        // count, fileSize and date are always taken as given.
        this((mask & 1) != 0 ? 0L : id, path, count, fileSize, date);
    }

    public String toString() {
        return "BackUpContact(id=" + this.id + ", path=" + this.path + ", count=" + this.count + ", fileSize=" + this.fileSize + ", date=" + this.date + ")";
    }

    public int hashCode() {
        // Folds the fields in order as ((((hash(id) * 31 + hash(path)) * 31 + count) * 31 +
        // hash(fileSize)) * 31 + hash(date)). Date equality and hashing depend on its millisecond
        // value, so two separate Date objects for the same instant match.
        int result = Long.hashCode(this.id) * 31;
        String pathValue = this.path;
        int dateHash = 0;
        int fieldHash;
        if (pathValue != null) {
            fieldHash = pathValue.hashCode();
        } else {
            fieldHash = 0;
        }

        byte multiplier = 31;
        result = (result + fieldHash) * multiplier;
        fieldHash = this.count;
        result = (result + fieldHash) * multiplier + Long.hashCode(this.fileSize);
        Date dateValue = this.date;
        if (dateValue != null) {
            dateHash = dateValue.hashCode();
        }

        return result * multiplier + dateHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackUpContact) {
                BackUpContact that = (BackUpContact)other;
                if (this.id == that.id && Intrinsics.areEqual(this.path, that.path) && this.count == that.count && this.fileSize == that.fileSize && Intrinsics.areEqual(this.date, that.date)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}

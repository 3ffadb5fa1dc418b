/*
 * Wraps a PrivatePhoto as a multi-type adapter entry. The layout type is chosen from the photo's
 * type, and each item keeps its own selection flag.
 */
package com.pelnotia.master.model;

import app.data.entity.PrivatePhoto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivateAlbumMultiItem implements MultiItemEntity {
    public static final Companion Companion = new Companion(null);
    public static final int IMAGE_ITEM = 2;
    public static final int VIDEO_ITEM = 1;
    public final PrivatePhoto model;
    public boolean isSelect;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * A PrivatePhoto type of 0 maps to 2, the IMAGE_ITEM value. Any other type, such as 1, maps to
     * 1, the VIDEO_ITEM value. The method returns these as literals rather than the constants.
     */
    @Override
    public int getItemType() {
        return this.model.getType() == 0 ? 2 : 1;
    }

    /**
     * A null photo is rejected here, so model is never null when getItemType reads it.
     */
    public PrivateAlbumMultiItem(PrivatePhoto privatePhoto) {
        Intrinsics.checkParameterIsNotNull(privatePhoto, "model");
        this.model = privatePhoto;
    }

    public final PrivatePhoto getModel() {
        return this.model;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean z) {
        this.isSelect = z;
    }
}

/*
 * File categories, each with a fixed int code: 1 to 10, and -1 for OTHER. getValue returns that
 * code, not the ordinal; for example, ZIP has ordinal 9 but value 10.
 */
package com.pelnotia.master.model;

public enum FileType {
    IMG(1),
    VIDEO(2),
    AUDIO(3),
    APK(4),
    DOC(5),
    PDF(6),
    PPT(7),
    XLS(8),
    TXT(9),
    ZIP(10),
    OTHER(-1);
    
    public final int value;

    private FileType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}

/*
 * Event carrying one result code in event, to be compared with the three static success codes.
 * Kotlin callers reach those codes through the Companion getters.
 */
package com.pelnotia.master.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CleanEvent {
    public static final Companion Companion = new Companion(null);
    /**
     * The Companion getters read these static fields on every call rather than copying them, so
     * any reassignment is seen by every getter.
     */
    public static int PHONE_ACCELERATE_SUCCESS = 1;
    public static int PHONE_CLEAN_GARBAGE_SUCCESS = 3;
    public static int PHONE_KILL_ANIVIRUS_SUCCESS = 2;
    /**
     * Nullable; it stays null until setEvent is called.
     */
    public Integer event;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getPHONE_ACCELERATE_SUCCESS() {
            return CleanEvent.PHONE_ACCELERATE_SUCCESS;
        }

        public final int getPHONE_KILL_ANIVIRUS_SUCCESS() {
            return CleanEvent.PHONE_KILL_ANIVIRUS_SUCCESS;
        }

        public final int getPHONE_CLEAN_GARBAGE_SUCCESS() {
            return CleanEvent.PHONE_CLEAN_GARBAGE_SUCCESS;
        }
    }

    public final Integer getEvent() {
        return this.event;
    }

    public final void setEvent(Integer num) {
        this.event = num;
    }
}

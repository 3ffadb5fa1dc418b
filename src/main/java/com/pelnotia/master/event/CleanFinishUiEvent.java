package com.pelnotia.master.event;

/**
 * Posted by CleanFinishActivity when its result shows; the screens that led there close on it.
 */
public final class CleanFinishUiEvent {
}

package app.core;

/**
 * What a page asks to share.
 */
public class ShareData {
}

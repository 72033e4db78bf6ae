package com.dalredor.equal;

/**
 * Build constants.
 */
public final class BuildConfig {
    /** whether this is a debug build */
    public static final boolean DEBUG = false;
}

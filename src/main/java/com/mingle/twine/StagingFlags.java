package com.mingle.twine;

/**
 * Provides Flags for Staging vs Production switching
 */
public final class StagingFlags {
    public final static Boolean FLAG_ON = true;
    public final static Boolean FLAG_OFF = false;
	
    public static final Boolean IS_STAGING_FLAG = FLAG_OFF;
	/**
	 * Always the opposite of IS_STAGING_FLAG; switch environments by changing only that flag.
	 */
	public final static Boolean IS_PRODUCTION_FLAG = !IS_STAGING_FLAG;
}

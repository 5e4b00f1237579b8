package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

public interface ProfanityCheckConstants
{
	/**
	 * The import file name is built from this prefix and the extension below.
	 */
	public static final String IMPORT_FILENAME_PREFIX = "global_badwords-";
	
	public static final String IMPORT_FILENAME_EXTENSION = ".properties";

	public static final int   typeCode20 = 20;
	
	public static final int   typeCode30 = 30;
	
	public static final int   typeCode52 = 52;

	/**
	 * public name of the default id
	 */
	public final static String DEFAULT_ID = "Default";
		
    /**
     * the character set name used by the profanity check
     */
    public final static String   PROFANITY_CHECK_CHAR_SET_NAME = "UTF-8";
}

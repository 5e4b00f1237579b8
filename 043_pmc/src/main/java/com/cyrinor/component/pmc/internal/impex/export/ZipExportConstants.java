package com.cyrinor.component.pmc.internal.impex.export;

/**
 * Utility class with constants related to ZIP
 */
public class ZipExportConstants
{

    /**
     * Manifest zip entry name and location in zip file.
     */
    public static final String MANIFEST_ENTRY_NAME = "META-INF/MANIFEST.MF";

    /**
     * Enfinity Header zip entry name and location in zip file.
     */
    public static final String ENFINITY_ENTRY_NAME = "enfinity/enfinity.xml";

    /**
     * ZIP Entry multi-level separator.
     */
    public static final String ZIP_ENTRY_SEPARATOR = "/";

    /**
     * ZIP entry root element tag name.
     */
    public static final String ENFINITY_TAG_NAME = "enfinity";

    /**
     * Enfinity processing instruction for extraction of Enfinity zip entry.
     */
    public static final String IMPEX_PROCESSING_INSTRUCTION = "enfinity-impex";

    /**
     * Enfinity manifest encoding key
     */
    public static final String MANIFEST_ENCODING_ENTRY_NAME = "ComponentEncoding";
}

package com.cyrinor.component.gdpr.capi.io;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * Defines methods needed to create an export file out of the serialized parts.
 */
public interface ExportFileManager
{
    /**
     * Creates the export file from the serialized parts.
     * 
     * @param exportFile
     *            The resulting export file.
     * @param serializedParts
     *            Map of labels and resulting stream of data as {@link InputStream}.
     */
    void createFile(File exportFile, Map<String, InputStream> serializedParts);

    /**
     * Returns the file extension including the dot - for example, ".zip".
     *
     * @return File extension.
     */
    String getFileExtension();
}

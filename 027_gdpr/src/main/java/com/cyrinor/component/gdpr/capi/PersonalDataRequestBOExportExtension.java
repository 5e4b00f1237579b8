package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.io.File;

/**
 * Extension for exporting the personal data of a request, registered under EXTENSION_ID. File
 * name, directory path and locale path describe where the export is or will be stored, so they can
 * be asked before exportPersonalData runs; getExportFile returns null until an export file exists
 * and is accessible.
 */
public interface PersonalDataRequestBOExportExtension extends BusinessObjectExtension<PersonalDataRequestBO>
{
    /**
     * Extension ID of the export personal data request extension.
     */
    String EXTENSION_ID = "PersonalDataRequestBOExportExtension";

    /**
     * Indicates whether the personal data of this request can be exported.
     *
     * @return true if the personal data can be exported, otherwise false.
     */
    boolean isExportable();

    /**
     * Starts the export of personal data for the PersonalDataRequest business object.
     *
     * @return {@code true}, if the export personal data process is started, otherwise {@code false}
     */
    boolean exportPersonalData();

    /**
     * Indicates whether the personal data the export process is successfully completed for this object.
     *
     * @return {@code true}, if the export process is successfully completed for this object, otherwise {@code false}.
     */
    boolean isExported();

    /**
     * Deletes the exported file.
     *
     */
    void deleteExportedPersonalData();

    /**
     * Return the domain of this extension.
     *
     * @return The domain as {@link Domain}.
     */
    Domain getDomain();

    /**
     * Returns the file name of the exported file.
     *
     * @return the file name
     */
    String getExportFileName();

    /**
     * Returns the directory path where exported files are or will be stored.
     *
     * @return the directory path
     */
    String getExportFileDirectoryPath();

    /**
     * Returns the {@link File} of the exported file.
     * <p>Returns null if no file was exported yet.</p>
     *
     * @return the file or null if file does not exist or is not accessible
     */
    File getExportFile();

    /**
     * Returns the root directory of the export files of the domain.
     *
     * @return the directory name
     */
    String getExportRootDirectoryName();

    /**
     * Returns the path where the export file or the directory can be accessed.
     * <p>This path is relative to the root export directory.</p>
     *
     * @return the local path
     */
    String getLocalePath();
}

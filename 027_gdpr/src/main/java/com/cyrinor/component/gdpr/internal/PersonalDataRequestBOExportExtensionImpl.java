/*
 * Exports a request's personal data into a file and remembers the file's name on the persistent
 * request. exportPersonalData collects the data from the provider, serializes each family into a
 * stream, writes the streams into one file through the export file manager, and stores only the
 * bare file name. The directory is not stored; it is recomputed from the domain's unit base
 * directory, the fixed "gdpr" root, the US locale segment and the request ID. isExported,
 * getExportFile and deleteExportedPersonalData depend on that stored name and on recomputing the
 * same directory.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBOExportExtension;
import com.cyrinor.component.gdpr.capi.PersonalInformationRO;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.gdpr.capi.io.ExportFileManager;
import com.cyrinor.component.gdpr.capi.io.PersonalDataSerializer;
import com.cyrinor.component.gdpr.capi.provider.PersonalDataProvider;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Stream;

import javax.inject.Inject;

/**
 * Implementation for an extension interface of the type {@link PersonalDataRequestBOExportExtension}
 */
public class PersonalDataRequestBOExportExtensionImpl extends AbstractBusinessObjectExtension<PersonalDataRequestBO>
                implements PersonalDataRequestBOExportExtension
{
    /**
     * Name of the attribute which stores the exported file name in the ODS.
     */
    static final String EXPORT_FILE_ATTRIBUTE = "FileName";

    /**
     * Export is possible only for REQUEST_DATA requests in one of these statuses.
     */
    private static final List<RequestStatus> ALLOWED_STATUSES = Arrays.asList(RequestStatus.OPEN,
                    RequestStatus.IN_PROGRESS);

    private static final String GDPR_EXPORT_DIRECTORY_NAME = "gdpr";

    /**
     * Locale.US renders as "en_US"; it is used as a fixed directory segment whatever the
     * requester's locale is.
     */
    private static final String GDPR_LOCALE_PATH = Locale.US.toString();

    /**
     * Joins the site name, the underscored requester name and the request ID in the file name.
     */
    private static final String DELIMITER = "_";

    @Inject
    private ExportFileManager exportFileManager;

    @Inject
    private PersonalDataProvider personalDataProvider;

    @Inject
    private PersonalDataSerializer personalDataSerializer;

    /**
     * Constructor
     *
     * @param extensionID The ID of the extension
     * @param extendedObject The object which has been extended
     */
    public PersonalDataRequestBOExportExtensionImpl(String extensionID, PersonalDataRequestBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean isExportable()
    {
        PersonalDataRequestBO personalDataRequestBO = getExtendedObject();

        return RequestType.REQUEST_DATA.equals(personalDataRequestBO.getRequestType())
                        && ALLOWED_STATUSES.contains(personalDataRequestBO.getRequestStatus());
    }

    @Override
    public boolean exportPersonalData()
    {
        // An invalid state throws, while the return value false is kept for the case where there
        // is nothing to write.
        if (!isExportable())
        {
            throw new IllegalStateException(
                            "This PersonalDataRequestBO has not valid state for export of personal data");
        }

        // Gets data to be exported from Personal Data Providers
        Map<String, List<PersonalInformationRO>> personalData = personalDataProvider
                        .getPersonalData(getExtendedObject());

        // Use serializers for each Personal Information Family to transform the data in input streams
        Map<String, InputStream> serializedPersonalData = personalDataSerializer.serialize(personalData);
        // When the serializer yields no streams, no file is created and no attribute is stored, so
        // isExported stays false.
        if (serializedPersonalData.isEmpty())
        {
            return false;
        }

        // Write data into the export file
        String exportFilePath = constructExportFilePath();
        String exportFileName = constructExportFileName();

        File exportFile = new File(exportFilePath, exportFileName);
        exportFileManager.createFile(exportFile, serializedPersonalData);

        // Only File.getName is persisted, so getExportFile must rebuild the directory from the
        // current domain and request ID.
        markRequestAsExported(exportFile);

        return true;
    }

    @Override
    public boolean isExported()
    {
        // Only checks that the attribute is set; it does not check that the file exists on disk.
        return getPersistentObject().getString(EXPORT_FILE_ATTRIBUTE) != null;
    }

    @Override
    public String getExportFileName()
    {
        return getPersistentObject().getString(EXPORT_FILE_ATTRIBUTE);
    }

    @Override
    public File getExportFile()
    {
        String exportFileName = getExportFileName();
        // Null means the request was never exported, so no path is built.
        if (exportFileName == null)
        {
            return null;
        }
        String exportFilePath = constructExportFilePath();

        return new File(exportFilePath, exportFileName);
    }

    @Override
    public Domain getDomain()
    {
        return getPersistentObject().getDomain();
    }

    @Override
    public void deleteExportedPersonalData()
    {
        // Nothing happens if the request was never exported.
        if (isExported())
        {
            String exportFilePath = constructExportFilePath();

            Path pathToBeDeleted = Paths.get(exportFilePath);

            File exportDirectory = pathToBeDeleted.toFile();
            // A missing directory is logged and the method returns without throwing.
            if (!(exportDirectory.exists() && exportDirectory.isDirectory()))
            {
                Logger.error(this, "Could not find personal data request export directory: " + exportDirectory.getPath());

                return;
            }

            try (Stream<Path> nestedPaths = Files.walk(pathToBeDeleted))
            {
                // Reverse path order visits children before their parents, so files are deleted
                // before the directories that contain them. This removes the whole per-request
                // directory, not just the file.
                nestedPaths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            catch (IOException e)
            {
                // An IOException from walking the tree is rethrown unchecked, with the directory
                // path in the message.
                throw new IllegalArgumentException("Could not delete export directory: " + exportDirectory.getPath(),
                                e);
            }
        }
    }

    @Override
    public String getLocalePath()
    {
        return GDPR_LOCALE_PATH;
    }

    @Override
    public String getExportRootDirectoryName()
    {
        return GDPR_EXPORT_DIRECTORY_NAME;
    }

    @Override
    public String getExportFileDirectoryPath()
    {
        // The request ID is the last directory segment, so each request gets its own directory.
        // For example, the path is base/gdpr/en_US/<request ID>.
        return getExtendedObject().getRequestID();
    }

    /**
     * Constructs the base export directory path with the request ID.
     *
     * @return String
     */
    private String constructExportFilePath()
    {
        String domainName = getDomain().getDomainName();

        // requireNonNull throws NullPointerException before the base directory is looked up when
        // the domain has no name.
        String unitBaseDirectory = FileUtils.getActiveUnitBaseDirectory(Objects.requireNonNull(domainName));

        StringJoiner exportFilePathJoiner = new StringJoiner(File.separator);
        String exportFilePath = exportFilePathJoiner.add(unitBaseDirectory).add(getExportRootDirectoryName())
                        .add(getLocalePath()).add(getExportFileDirectoryPath()).toString();

        return exportFilePath;
    }

    private String constructExportFileName()
    {
        PersonalDataRequestBO personalDataRequestBO = getExtendedObject();
        Domain requesterDomain = getDomain();

        String domainName = getDomain().getDomainName();
        // Fails fast on a nameless domain even though the name itself is not used below.
        Objects.requireNonNull(domainName);

        String requestId = personalDataRequestBO.getRequestID();
        String sitePrefix = requesterDomain.getSite().getDomainName() + DELIMITER;

        // Every single space becomes an underscore. For example, "First Last" becomes
        // "First_Last", and two spaces in a row become two underscores.
        String personName = personalDataRequestBO.getRequesterName().replaceAll(" ", DELIMITER);
        String fileExtension = "." + exportFileManager.getFileExtension();

        // The site prefix already ends with the delimiter. For example, site "siteA", name
        // "First_Last", ID "R1" and extension "zip" give "siteA_First_Last_R1.zip".
        StringJoiner exportFileNameJoiner = new StringJoiner(DELIMITER, sitePrefix, fileExtension);
        String exportFileName = exportFileNameJoiner.add(personName).add(requestId).toString();

        return exportFileName;
    }

    @SuppressWarnings("deprecation")
    private PersonalDataRequestPO getPersistentObject()
    {
        ORMPersonalDataRequestBOImpl personalDataRequest = (ORMPersonalDataRequestBOImpl) getExtendedObject();
        return personalDataRequest.getPersistentObject();
    }

    @SuppressWarnings("deprecation")
    private void markRequestAsExported(File exportFile)
    {
        // Stores only the last path element; the directory part is dropped.
        getPersistentObject().putString(EXPORT_FILE_ATTRIBUTE, exportFile.getName());
    }
}

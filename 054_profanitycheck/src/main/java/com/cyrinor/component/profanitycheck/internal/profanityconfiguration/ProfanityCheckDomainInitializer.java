/*
 * Loads per-locale bad-word files from one directory into a domain's profanity-check data. For
 * each locale, initializeDomainWithProfranityCheckData builds the file path and hands it to
 * readBadwordsFileFillProfanityCheckTables. That method first parses the file through
 * createBadWordsList and only then touches stored data: it finds or creates the "Default"
 * configuration for the domain and locale, replaces its entries, and adds a domain assignment if
 * none exists. The three file-handling methods are static synchronized, so concurrent
 * initializations run one after another on the class lock. All persistence goes through the one
 * service instance held in a static field.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckEntry;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Initialization of a domain with profanity check data.
 */
public class ProfanityCheckDomainInitializer {

    /**
     * Resolved once during class initialization and shared by every method below; all reads and
     * writes of configurations, entries and assignments go through it.
     */
    public static final ProfanityCheckService profanityCheckService = NamingMgr.getService(ProfanityCheckService.class);

    /**
     * Field separator handed to StringUtil.string2Iterator when each file line is split; how it is
     * matched is decided by that utility.
     */
    public static final String STRING_DELIMITER = "\\\\t";

    /**
     * Every method is static, so an instance carries no state.
     */
    public ProfanityCheckDomainInitializer() {

    }

    /**
     * Initializes a Domain with ProfanityCheck content from given directory for all given locales.
     * 
     * @param domain
     * @param profanityWordsFilesPath
     * @param domainLocalesIterator
     */
    public static synchronized void initializeDomainWithProfranityCheckData(Domain domain,
                                                                            String profanityWordsFilesPath,
                                                                            Iterator<LocaleInformation> domainLocalesIterator) {

        // The iterator is consumed here; if it is empty, nothing is read or written. A locale
        // whose file is missing is only logged, and the loop moves on to the next locale.
        while (domainLocalesIterator.hasNext()) {
            LocaleInformation oneLocaleInformation = domainLocalesIterator.next();
            String localeID = oneLocaleInformation.getLocaleID();
            String profanityWordsFilePrefix = "global_badwords-";
            String profanityWordsFileExtension = ".properties";
            // For localeID "en_US" this yields "global_badwords-en_US.properties", so with path
            // "/data" and a "/" separator the file is "/data/global_badwords-en_US.properties".
            String filename = profanityWordsFilePrefix + localeID + profanityWordsFileExtension;

            File badwordsFile = new File(profanityWordsFilesPath + File.separator + filename);

            // Each locale is loaded into the configuration with the fixed ID "Default".
            readBadwordsFileFillProfanityCheckTables(badwordsFile, localeID, domain, "Default");
        }
    }

    /**
     * Read the content of the given Badwords file and fill the ProfanityCheckConfiguration and
     * ProfanityCheckConfigurationAssignment tables for the given Domain, locale and profanity check
     * configuration ID. Existing entries of the configuration are replaced.
     * 
     * @param badwordsFile
     * @param localeID
     * @param domain
     * @param profanityCheckConfigurationID
     */
    private static synchronized void readBadwordsFileFillProfanityCheckTables(File badwordsFile,
                                                                              String localeID,
                                                                              Domain domain,
                                                                              String profanityCheckConfigurationID) {
        Logger.debug(ProfanityCheckDomainInitializer.class, "start reading profanitycheck file '{}' for domain '{}' for locale '{}'", badwordsFile.getName(), domain.getDomainName(),
                        localeID); //$NON-NLS-1$
        // The file is parsed before any stored data is looked up or changed, so a missing or
        // unreadable file leaves the existing configuration and its entries untouched.
        List<ProfanityCheckConfigurationFileEntry> badwordFileEntries = createBadWordsList(badwordsFile);
        // An empty list covers three cases alike: no file, an I/O failure before any valid line,
        // and a file whose lines all lack a bad word.
        if (badwordFileEntries.isEmpty()) {
            Logger.warn(ProfanityCheckDomainInitializer.class, "profanitycheck file '{}' for domain '{}' for locale '{}' does not exist or has no valid entries", badwordsFile.getName(),
                            domain.getDomainName(), localeID); //$NON-NLS-1$
            return;
        }

        // Set only when a configuration was found, so the entry removal below runs just for
        // configurations that may already hold entries.
        boolean configExisted = false;

        // for the current Domain,locale and profanityCheckConfigurationID a single ProfanityCheckConfiguration may exist
        ProfanityCheckConfiguration profanityCheckConfiguration = getProfanityCheckConfiguration(domain, localeID, profanityCheckConfigurationID);
        if (profanityCheckConfiguration == null) {
            profanityCheckConfiguration = createProfanityCheckConfiguration(domain, localeID, profanityCheckConfigurationID);
            if (profanityCheckConfiguration == null) {
                Logger.debug(ProfanityCheckDomainInitializer.class, "could not create or get ProfanityCheckConfiguration for domain = '{}' and localID = '{}' and " //$NON-NLS-1$
                                + "profanityCheckConfigurationID = '{}'", domain.getDomainName(), localeID, profanityCheckConfigurationID); //$NON-NLS-1$

                // Without a configuration no entries or assignment can be created, so the locale
                // is abandoned here.
                return;
            }
        }
        else {
            configExisted = true;
        }

        // remove all existing entries
        if (configExisted && profanityCheckConfiguration.getProfanityCheckEntryCount() > 0) {
            // Clearing before inserting makes a rerun with the same file replace the entry set
            // instead of adding duplicates.
            profanityCheckService.removeProfanityCheckEntries(profanityCheckConfiguration);
        }

        // create new entries
        Iterator<ProfanityCheckConfigurationFileEntry> badwordFileEntryIterator = badwordFileEntries.iterator();
        // A failed entry creation is only logged and the loop continues, so the configuration can
        // end up with fewer entries than the file had lines.
        while (badwordFileEntryIterator.hasNext()) {
            ProfanityCheckConfigurationFileEntry badwordFileEntry = badwordFileEntryIterator.next();
            Logger.debug(ProfanityCheckDomainInitializer.class, "create ProfanityCheckEntry: domain = '{}', profanityCheckConfigurationID = '{}', entry = '{}'", //$NON-NLS-1$
                            domain.getDomainName(), profanityCheckConfigurationID, badwordFileEntry.getBadWord());
            ProfanityCheckEntry entryObject = profanityCheckService.createProfanityCheckEntry(profanityCheckConfiguration, badwordFileEntry.getBadWord());
            if (entryObject == null) {
                Logger.debug(ProfanityCheckDomainInitializer.class, "could not create ProfanityCheckEntry: domain = '{}', profanityCheckConfigurationID = '{}', entry = " //$NON-NLS-1$
                                + "'{}'", domain.getDomainName(), profanityCheckConfigurationID, badwordFileEntry.getBadWord());
            }
            else {
                // Case sensitivity and type code are set after creation because
                // createProfanityCheckEntry takes only the configuration and the word.
                entryObject.setCaseSensitive(badwordFileEntry.isCaseSensitive());
                entryObject.setTypeCode(badwordFileEntry.getTypeCode());
                Logger.debug(ProfanityCheckDomainInitializer.class, "created ProfanityCheckEntry: domain = '{}', profanityCheckConfigurationID = '{}', entry = '{}'"//$NON-NLS-1$
                                + ", typecode = '{}', caseSensitive = '{}'", domain.getDomainName(), //$NON-NLS-1$
                                profanityCheckConfigurationID, badwordFileEntry.getBadWord(), badwordFileEntry.getTypeCode(), badwordFileEntry.isCaseSensitive());
            }
        }

        // handle ProfanityCheckConfigurationAssignment
        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = profanityCheckService.getProfanityCheckConfigurationAssignment(domain, localeID,
                        profanityCheckConfigurationID);
        // An existing assignment is left as it is; the configuration's entries were still replaced
        // above.
        if (profanityCheckConfigurationAssignment != null) {
            Logger.debug(ProfanityCheckDomainInitializer.class, "ProfanityCheckConfigurationAssignment is also existing  for domain = '{}' and localeID = '{}' and " //$NON-NLS-1$
                            + "profanityCheckConfigurationID = '{}'", domain.getDomainName(), localeID, profanityCheckConfigurationID); //$NON-NLS-1$
        }
        else {
            Logger.debug(ProfanityCheckDomainInitializer.class, "create ProfanityCheckConfigurationAssignment for domain = '{}', profanityConfigID = '{}', localeID = '{}' and " //$NON-NLS-1$
                            + "profanityCheckConfigurationID = '{}'", domain.getDomainName(), profanityCheckConfigurationID, localeID); //$NON-NLS-1$
            // The new assignment links the domain and locale to the configuration by both its UUID
            // and its ID.
            profanityCheckConfigurationAssignment = profanityCheckService.assignProfanityCheckConfigurationToDomain(domain, profanityCheckConfiguration.getUUID(), localeID,
                            profanityCheckConfiguration.getId());
            if (profanityCheckConfigurationAssignment == null) {
                Logger.debug(ProfanityCheckDomainInitializer.class, "could not create ProfanityCheckConfigurationAssignment for domain = '{}', profanityConfigID = '{}', localeID " //$NON-NLS-1$
                                + "= '{}'and profanityCheckConfigurationID = '{}'", domain.getDomainName(), profanityCheckConfigurationID, localeID); //$NON-NLS-1$
            }
            else {
                Logger.debug(ProfanityCheckDomainInitializer.class, "created ProfanityCheckConfigurationAssignment for domain = '{}', profanityConfigID = '{}', localeID = '{}' " //$NON-NLS-1$
                                + "and profanityCheckConfigurationID = '{}'", domain.getDomainName(), profanityCheckConfigurationID, localeID); //$NON-NLS-1$
            }
        }
    }

    /**
     * Create a list of <code>ProfanityCheckConfigurationFileEntry</code> of the
     * <code>ProfanityCheckConfigurationFile</code>.
     * 
     * @param badwordFile
     * @return the entries read from the file, empty if the file is missing or unreadable
     */
    public static synchronized List<ProfanityCheckConfigurationFileEntry> createBadWordsList(File badwordFile) {
        // A LinkedList keeps entries in file order, and that is the order in which entries are
        // later created.
        List<ProfanityCheckConfigurationFileEntry> badwordFileEntries = new LinkedList<ProfanityCheckConfigurationFileEntry>();
        String oneLine = ""; //$NON-NLS-1$
        String typeCode = ""; //$NON-NLS-1$
        String caseSensitiveFlag = ""; //$NON-NLS-1$
        String badWord = ""; //$NON-NLS-1$

        // A missing path or a directory yields an empty list after a warning.
        if (badwordFile.exists() && badwordFile.isFile()) {
            // The file is decoded as UTF-8, and try-with-resources closes the reader on both
            // normal exit and exception.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(badwordFile), Charset.forName("UTF-8")))) {
                while ((oneLine = reader.readLine()) != null) {
                    // Empty lines are skipped before splitting, so they never produce an entry.
                    if (oneLine.isEmpty()) {
                        continue;
                    }

                    // Reset on every line so that a line without a third field cannot reuse the
                    // previous line's bad word.
                    badWord = ""; //$NON-NLS-1$
                    // Fields are read by position: type code, case-sensitivity flag, then the
                    // word. For a line split into "1", "true" and "foo", the entry gets type code
                    // "1", flag "true" and word "foo".
                    Iterator<String> stringIterator = StringUtil.string2Iterator(oneLine, STRING_DELIMITER, true, true);
                    if (stringIterator.hasNext()) {
                        typeCode = stringIterator.next();
                    }

                    if (stringIterator.hasNext()) {
                        caseSensitiveFlag = stringIterator.next();
                    }

                    if (stringIterator.hasNext()) {
                        badWord = stringIterator.next();
                    }

                    // A line with fewer than three fields keeps badWord blank and is dropped.
                    // Because of this, a typeCode or caseSensitiveFlag left over from an earlier
                    // line never reaches an added entry.
                    if (!StringUtils.isBlank(badWord)) {
                        // The raw strings are stored as they are; the entry object supplies the
                        // int type code and boolean flag that are used later.
                        badwordFileEntries.add(new ProfanityCheckConfigurationFileEntry(typeCode, caseSensitiveFlag, badWord));
                    }
                }
            }
            catch (IOException ex) {
                // An I/O error part-way through is logged, and the entries read up to that point
                // are still returned.
                Logger.error(ProfanityCheckDomainInitializer.class, "Cannot process file {}", badwordFile.getAbsolutePath(), ex);
            }
        }
        else {
            Logger.warn(ProfanityCheckDomainInitializer.class, "The following file with profanity words does not exist or is not a file {}", badwordFile.getAbsolutePath());
        }

        return badwordFileEntries;
    }

    /**
     * Returns null when the domain, locale and ID have no configuration; the caller treats that as
     * the signal to create one.
     */
    protected static ProfanityCheckConfiguration getProfanityCheckConfiguration(Domain domain,
                                                                                String localeID,
                                                                                String profanityCheckConfigurationID) {

        ProfanityCheckConfiguration profanityCheckConfiguration = profanityCheckService.getProfanityCheckConfigurationByDomainLocaleIDAndID(domain, localeID,
                        profanityCheckConfigurationID);

        if (profanityCheckConfiguration == null) {
            Logger.debug(ProfanityCheckDomainInitializer.class, "NO ProfanityCheckConfiguration found for domain = '{}', localID = '{}' and profanityCheckConfigurationID = '{}'", //$NON-NLS-1$
                            domain.getDomainName(), localeID, profanityCheckConfigurationID);
        }
        else {
            Logger.debug(ProfanityCheckDomainInitializer.class, "ProfanityCheckConfiguration found for domain = '{}' and localID = '{}' and profanityCheckConfigurationID = " //$NON-NLS-1$
                            + "'{}'", domain.getDomainName(), localeID, profanityCheckConfigurationID); //$NON-NLS-1$
        }
        return profanityCheckConfiguration;
    }

    /**
     * Returns null if the service cannot create the configuration. The two trailing arguments are
     * passed as null.
     */
    protected static ProfanityCheckConfiguration createProfanityCheckConfiguration(Domain domain,
                                                                                   String localeID,
                                                                                   String profanityCheckConfigurationID) {
        Logger.debug(ProfanityCheckDomainInitializer.class, "create ProfanityCheckConfiguration for domain = '{}' and localID = '{}' and profanityCheckConfigurationID = '{}'", //$NON-NLS-1$
                        domain.getDomainName(), localeID, profanityCheckConfigurationID);
        ProfanityCheckConfiguration profanityCheckConfiguration = profanityCheckService.createProfanityCheckConfiguration(domain, localeID, profanityCheckConfigurationID,
                        null, null);
        if (profanityCheckConfiguration == null) {
            Logger.debug(ProfanityCheckDomainInitializer.class, "could not create ProfanityCheckConfiguration for domain = '{}' and localID = '{}' and profanityCheckConfigurationID = " //$NON-NLS-1$
                            + "'{}'", domain.getDomainName(), localeID, profanityCheckConfigurationID); //$NON-NLS-1$
        }
        else {
            Logger.debug(ProfanityCheckDomainInitializer.class, "created ProfanityCheckConfiguration for domain = '{}' and localID = '{}' and profanityCheckConfigurationID = '{}'", //$NON-NLS-1$
                            domain.getDomainName(), localeID, profanityCheckConfigurationID);
        }
        return profanityCheckConfiguration;
    }
}

/*
 * Loads profanity-check data from properties files into one domain during database initialization.
 * checkParameters searches the cartridge's class path directories for the directory named by
 * parameter 0 and requires at least one global_badwords-*.properties file in it. It then looks up
 * the domain named by parameter 1 and stores the path and the domain in fields. prepare reads
 * those fields, decides from the domain's repository or organization type code whether to import,
 * and passes the directory and a locale iterator to ProfanityCheckDomainInitializer. prepare
 * therefore relies on a successful checkParameters having run first, because only that method sets
 * the fields.
 */
package com.cyrinor.component.profanitycheck.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckConstants;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckDomainInitializer;
import com.cyrinor.platform.cartridge.capi.Cartridge;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Path;
import java.util.Iterator;

import javax.inject.Inject;

public class ProfanityCheckPreparer extends Preparer {

    /**
     * Absolute path of the import directory, set by checkParameters and read by prepare; it is
     * null until checkParameters runs.
     */
    private String directoryPath;
    /**
     * Target domain resolved by name in checkParameters; prepare dereferences it without a null
     * check.
     */
    private Domain domain;

    @Inject
    private CartridgeEngine cartridgeEngine;

    @Override
    public boolean checkParameters() {

        // Parameters available ?
        final int numberOfParaneters = getNumberOfParameters();
        // Parameter 0 is a directory name relative to a class path directory and parameter 1 is a
        // domain name; any further parameters are not read.
        if (numberOfParaneters < 2) {
            Logger.error(this, "Invalid count of parameters, found: " + numberOfParaneters
                            + ", at least 2 are required.");
            return false;
        }

        File fileDirectory = null;
        final Cartridge cartridge = cartridgeEngine.getCartridge(getCartridge().getName());
        // The first match wins: with class path directories /a/classes and /b/classes and
        // parameter 0 'badwords', /a/classes/badwords is tried before /b/classes/badwords, and the
        // loop stops at the first one that exists and is a directory.
        for (final Path path : cartridge.getLayout().getClassPathDirectories()) {

            directoryPath = path.toAbsolutePath().toString() + File.separator + getParameter(0);
            fileDirectory = new File(directoryPath);
            if (fileDirectory.exists() && fileDirectory.isDirectory()) {
                break;
            }
            // Resetting to null marks the candidate as not found, so the check below fails when no
            // candidate matched.
            fileDirectory = null;
        }

        if (fileDirectory == null) {
            Logger.error(this, "Directory with name '{}' does not exist in class path or is not a directory.",
                            getParameter(0));
            return false;
        }
        // File.listFiles returns null when the path is not a directory or cannot be read; this
        // check keeps the filtered listing below from being dereferenced as null.
        if (fileDirectory.listFiles() == null) {
            Logger.error(this, "directoryPath '{}' does not denote a directory, stopping the preparer...",
                            directoryPath);
            return false;
        }

        final File[] possibleImportFiles = fileDirectory.listFiles(new FileFilter() {

            @Override
            public boolean accept(File file) {
                // Only regular files such as global_badwords-de.properties match;
                // global_badwords.properties, which has no hyphen, and directories are skipped.
                return file.isFile() && file.getName().startsWith("global_badwords-")
                                && file.getName().endsWith(".properties");
            }
        });

        // A directory without matching files is logged only at debug level, yet it still fails the
        // check.
        if (possibleImportFiles.length < 1) {
            Logger.debug(this, "directoryPath '{}' denotes a directory, which doesn't contain possible import files, "
                            + "stopping the preparer...", directoryPath);
            return false;
        }

        final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
        if (domainMgr == null) {
            Logger.error(this, "could not get the DomainMgr, stopping the preparer...");
            return false;
        }
        final String domainName = getParameter(1);
        domain = domainMgr.getDomainByName(domainName);
        if (domain == null) {
            Logger.error(this, "could not determine a domain with name {}, stopping the preparer...",
                         domainName);
            return false;
        }

        return true;
    }

    /**
     * A repository domain is imported only when its type code equals
     * ProfanityCheckConstants.typeCode52, and that branch returns true either way. Any other
     * domain must be an organization with typeCode20 or typeCode30, and every other outcome of
     * that branch returns false.
     */
    @Override
    public boolean prepare() throws SystemException {

        final LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);
        if (localeMgr == null) {
            Logger.error(this, "could not get the LocaleMgr, stopping the preparer...");
            return false;
        }
        // One locale iterator is created up front, and each run makes at most one initializer
        // call, so the iterator is consumed at most once.
        final Iterator<LocaleInformation> localesIterator = localeMgr.createLocaleIterator();

        final MVCatalogMgr mVCatalogMgr = NamingMgr.getManager(MVCatalogMgr.class);
        if (mVCatalogMgr == null) {
            Logger.error(this, "could not get the MVCatalogMgr, stopping the preparer...");
            return false;
        }
        final Repository repository = mVCatalogMgr.getRepositoryByRepositoryDomain(domain);
        if (repository != null) {
            Logger.debug(this, "domain with domainName {} is a repository", domain.getDomainName());
            if (repository.getTypeCode() == ProfanityCheckConstants.typeCode52) {
                Logger.debug(this, "domain with domainName {} is a repository with typecode {}, start preparing....",
                             domain.getDomainName(), domain.getTypeCode());
                // Exceptions from this call propagate out of prepare, whereas the organization
                // branch below catches them.
                ProfanityCheckDomainInitializer.initializeDomainWithProfranityCheckData(domain, directoryPath,
                                                                                        localesIterator);
            }
            else {
                Logger.debug(this, "domain with domainName {} is a repository with typecode {}, abort preparing....",
                             domain.getDomainName(), repository.getTypeCode());
            }
        }
        else {
            Logger.debug(this, "domain with domainName {} is NOT a repository", domain.getDomainName());
            final OrganizationStructureMgr organizationStructureMgr = NamingMgr
                            .getManager(OrganizationStructureMgr.class);
            if (organizationStructureMgr == null) {
                Logger.error(this, "could not get the OrganizationStructureMgr, stopping the preparer...");
                return false;
            }
            final Organization organization = organizationStructureMgr.getOrganizationByOrganizationDomain(domain);
            // A domain that is neither a repository nor an organization ends the run with false.
            if (organization == null) {
                Logger.debug(this,
                    "could not determine an organization by the provided domainname {}, abort preparing....",
                    domain.getDomainName());
                return false;
            }
            else {
                Logger.debug(this, "domain with domainName {} is an organization", domain.getDomainName());
                if (organization.getTypeCode() == ProfanityCheckConstants.typeCode20
                    || organization.getTypeCode() == ProfanityCheckConstants.typeCode30) {
                    Logger.debug(this, "domain with domainName {} is an organization with typecode {}, "
                                    + "start preparing....", domain.getDomainName(), organization.getTypeCode());
                    // Any exception during the import is logged by its message only and turned
                    // into a false result.
                    try {
                        ProfanityCheckDomainInitializer.initializeDomainWithProfranityCheckData(domain, directoryPath,
                                                                                                localesIterator);
                    } catch (final Exception e) {
                        Logger.error(this, e.getMessage());
                        return false;
                    }

                }
                else {
                    Logger.debug(this, "domain with domainName {} is an organization with typecode {}, "
                                    + "abort preparing....",
                                 domain.getDomainName(), organization.getTypeCode());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false, so this preparer does not ask for the framework's implicit transaction.
     */
    @Override
    public boolean useImplicitTransaction() {
        return false;
    }

}

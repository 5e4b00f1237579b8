/*
 * Base class for database migration preparers that apply a properties file of definition changes
 * to CMS domains. checkParameters must run first: it loads the changes file named by the first
 * command-line parameter. It also builds the domain iterator from the optional second parameter,
 * or from every domain in the system when that parameter is absent. Subclasses implement migrate()
 * by calling migrate(DefinitionType, boolean), which walks those domains and applies each
 * Operation in turn, calling storeTransaction after each step. For localizable types it also
 * applies per-locale texts, which getLocalizations loads lazily. prepare() just delegates to
 * migrate().
 */
package com.cyrinor.component.pmc.dbmigrate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;
import com.cyrinor.component.pmc.internal.migration.cms.enums.Operation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public abstract class CMSPreparer extends Preparer
{
    /**
     * Loaded in checkParameters and null until then; getDefinitionChanges returns it as is.
     */
    private Properties definitionsChanges;
    /**
     * Maps a locale ID to its localization properties. It is built on the first getLocalizations
     * call and reused afterwards, and locales without a readable file get no entry.
     */
    private Map<String, Properties> localizations;
    /**
     * Set by checkParameters. Because it is a single iterator, each migrate(DefinitionType,
     * boolean) call consumes it, and a second call on the same instance finds no domains left
     * unless checkParameters runs again.
     */
    private Iterator<Domain> domains;

    private static final String FILE_EXTENSION = ".properties";

    /**
     * Positional command-line parameters. index is the position passed to getParameter, and
     * required decides whether a missing or empty value makes checkParameters fail.
     */
    protected enum Parameter
    {
        DEFINITION_CHANGES_FILE(0, true), DOMAINS_NAMES(1, false);

        private int index; // this is the position starting from 0 in the command line given parameters
        private boolean required;

        private Parameter(int index, boolean required)
        {
            this.index = index;
            this.required = required;
        }

        int getIndex()
        {
            return index;
        }

        boolean isRequired()
        {
            return required;
        }
    }

    @Override
    public boolean checkParameters()
    {
        // Parameters are handled in declaration order, so the changes file is loaded before
        // domains are resolved. The first failure returns false and stops the loop.
        for (Parameter parameter : Parameter.values())
        {
            String parameterValue = getParameter(parameter.getIndex());

            if (parameter.isRequired() && (parameterValue == null || parameterValue.isEmpty()))
            {
                // The name is logged in readable form; for example, DEFINITION_CHANGES_FILE
                // becomes "definition changes file".
                Logger.error(this, "Required parameter {} is not present. Aborting preparer ...", parameter.name().replace("_", " ").toLowerCase());
                return false;
            }

            switch (parameter)
            {
                case DEFINITION_CHANGES_FILE:
                    // The file is looked up on the system class path. If it is not found, the
                    // stream is null, load throws, and the catch turns that into a false result.
                    InputStream inputStream = ClassLoader.getSystemResourceAsStream(parameterValue);
                    definitionsChanges = new Properties();
                    try
                    {
                        definitionsChanges.load(inputStream);
                    }
                    catch (Exception e)
                    {
                        Logger.error(this, "Can't load definition changes file {}", parameterValue);
                        return false;
                    }
                    finally
                    {
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                // do nothing
                            }
                        }
                    }
                    Logger.debug(this, "Definition changes loaded from file {}", parameterValue);
                    break;

                case DOMAINS_NAMES:
                    DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
                    Collection<Domain> domainsParameters = new ArrayList<Domain>();

                    if (parameterValue != null)
                    {
                        // Names are split on commas and used without trimming, so "a, b" looks up
                        // " b". Any name that does not resolve aborts with false.
                        String[] domainsNames = parameterValue.split(",");

                        for (String domainName : domainsNames)
                        {
                            Domain domain = domainMgr.getDomainByName(domainName);
                            if (domain == null)
                            {
                                Logger.error(this, "The domain with name {} can't be resolved.", domainName);
                                return false;
                            }
                            domainsParameters.add(domain);
                        }
                    }

                    // An absent parameter leaves the list empty, which selects every domain
                    // through createDomainsIterator.
                    if (domainsParameters.isEmpty())
                    {
                        Logger.debug(this, "{} will run over all domains in the system.", getClass().getSimpleName());
                        domains = domainMgr.createDomainsIterator();
                    }
                    else
                    {
                        Logger.debug(this, "Domains that will be affected by {} are {}.", getClass().getSimpleName(), parameterValue);
                        domains = domainsParameters.iterator();
                    }
                    break;

                default:
            }
        }

        return true;
    }

    @Override
    public boolean prepare()
    {
        // prepare() is used for migration too
        return migrate();
    }

    /**
     * Returns the definition changes properties.
     *
     * @return the definition changes properties
     */
    public Properties getDefinitionChanges()
    {
        return definitionsChanges;
    }

    /**
     * Returns an iterator over the domains that should be affected during the migration.
     *
     * @return the domains iterator
     */
    public Iterator<Domain> getDomains()
    {
        return domains;
    }

    /**
     * Returns all localization properties.
     *
     * @return the localization properties by locale ID
     */
    public Map<String, Properties> getLocalizations()
    {
        if (localizations == null)
        {
            localizations = new HashMap<String, Properties>();

            LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);

            Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
            while (locales.hasNext())
            {
                LocaleInformation locale = locales.next();

                // The localization file name is derived from the changes file name; for example,
                // cms/changes.properties with locale ID L becomes
                // cms/changes_Localization_L.properties.
                String definitionChangesFileName = getParameter(Parameter.DEFINITION_CHANGES_FILE.getIndex());
                String[] parts = definitionChangesFileName.split(FILE_EXTENSION);
                String localizationFileName = parts[0] + "_Localization_" + locale.getLocaleID() + FILE_EXTENSION;

                InputStream inputStream = ClassLoader.getSystemResourceAsStream(localizationFileName);
                // A missing file is not an error; that locale just gets no entry. A file that
                // fails to load is logged and also left out, and the map is still returned with
                // the other locales.
                if (inputStream != null)
                {

                    Logger.debug(this, "Initializing localization from file {}", localizationFileName);

                    Properties localizationProperties = new Properties();
                    try
                    {
                        localizationProperties.load(inputStream);
                        localizations.put(locale.getLocaleID(), localizationProperties);
                    }
                    catch (Exception e)
                    {
                        Logger.error(this, "Failed to load localization properties {}", localizationFileName);
                    }
                    finally
                    {
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }

        return localizations;
    }

    /**
     * Performs the migration logic for different {@link DefinitionType}s. This is a reusable piece of code that can be
     * used by other preparers.
     *
     * @param definitionType the type of the definitions to migrate.
     * @param localizable whether the objects that are migrated are possibly localizable.
     */
    protected boolean migrate(DefinitionType definitionType, boolean localizable)
    {
        Logger.debug(this, "Starting migration for {}.", definitionType.getReadableName());

        boolean result = true;
        // checkParameters must have succeeded first, because this iterator is null until then.
        Iterator<Domain> domains = getDomains();

        while (domains.hasNext())
        {
            Domain domain = domains.next();

            // For each domain, operations run in their enum order, and storeTransaction is called
            // after each one before the next starts.
            for (Operation operation : Operation.values())
            {
                // Adds are only applied when domain names were given explicitly; a run over all
                // domains performs only the other operations and logs this warning once per
                // domain.
                if (operation.equals(Operation.ADD) && (getParameter(Parameter.DOMAINS_NAMES.getIndex()) == null || getParameter(Parameter.DOMAINS_NAMES.getIndex()).isEmpty()))
                {
                    Logger.warn(this, "Skipping add operation because of missing domain(s) parameter.");
                }
                else
                {

                    // The result stays false once any operation reports failure.
                    result = result && operation.perform(definitionType, getDefinitionChanges(), domain);
                    storeTransaction();

                    // Localization follows every applied operation except REMOVE and uses that
                    // operation's property prefix for this type. Localization files are read on
                    // the first use of getLocalizations.
                    if (localizable && !operation.equals(Operation.REMOVE))
                    {
                        definitionType.localize(getDefinitionChanges(), getLocalizations(), operation.getPropertyPrefix(definitionType), domain);
                        storeTransaction();
                    }
                }
            }
        }

        Logger.debug(this, "Finished migrating {} with {} result.", definitionType.getReadableName(), result ? "sucessfull" : "unsucessfull");

        return result;
    }
}

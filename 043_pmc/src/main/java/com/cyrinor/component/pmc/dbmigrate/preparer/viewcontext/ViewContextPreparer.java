/*
 * Migrates content repository domains to view contexts, following an XML configuration that names
 * view-context definitions, relation renames, entry point moves and context-object-relation
 * replacements. checkParameters has to run first: it reads the single preparer parameter as a
 * classpath resource and unmarshals it with JAXB into the shared configuration field, which
 * migrate then reads for every domain. prepare simply delegates to migrate. migrate obtains its
 * domains from getDomains, which maps applications that use this cartridge to their content
 * repository domains. For each domain it runs five stages in a fixed order, calling
 * storeTransaction after each one so that later stages can find what earlier ones created or
 * renamed.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.viewcontext;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppEngine;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.beehive.core.internal.domain.ApplicationPOFactory;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;
import com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint.PageEntryPointUpdater;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.Configuration;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.ConfigurationParameter;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.CorReplacement;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.Description;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.DisplayName;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.NonSystemManagedPEP;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.PageletEntryPointRelation;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.SystemManagedPEP;
import com.cyrinor.component.pmc.internal.migration.viewcontext.configuration.ViewContextDefinition;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * A database preparer whose work is split between parameter checking, which loads the
 * configuration, and migration, which applies it domain by domain.
 */
public class ViewContextPreparer extends Preparer
{
    /**
     * Null until checkParameters unmarshals the configuration file; migrate reads it without a
     * null check, so checkParameters must have succeeded before migrate runs.
     */
    private Configuration configuration;
    /**
     * These managers and factories are looked up once, when the preparer is constructed, and are
     * shared by all domains that migrate processes.
     */
    private ViewContextMgr viewContextMgr = (ViewContextMgr) NamingMgr.getManager(ViewContextMgr.class);
    private LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

    private PageletEntryPointPOFactory pepFactory = (PageletEntryPointPOFactory) NamingMgr.getInstance()
                    .lookupFactory(PageletEntryPointPO.class);
    private ConfigurationParameterPOFactory configParamFactory = (ConfigurationParameterPOFactory) NamingMgr.getInstance()
                    .lookupFactory(ConfigurationParameterPO.class);

    private AbstractPageletEntryPointViewContextObjectAssignmentPOFactory pepVcObjAssignmentFactory = 
                    (AbstractPageletEntryPointViewContextObjectAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
                                    AbstractPageletEntryPointViewContextObjectAssignmentPO.class);

    /**
     * Used only by getDomains to find the application objects that belong to a given app id.
     */
    private ApplicationPOFactory applicationFactory = (ApplicationPOFactory)(Object)NamingMgr.getInstance().lookupFactory(ApplicationPO.class);
    /**
     * Used only by getDomains to map each application object to its content repository domain.
     */
    private ContentSharingProvider csprovider = (ContentSharingProvider)NamingMgr.getProvider(ContentSharingProvider.class);


    /**
     *  Since the migrator is a preparer, the method prepare should call the migrate method and return the result
     */
    public boolean prepare()
    {
        // The preparer's success or failure is exactly the boolean returned by migrate.
        return migrate();
    }

    @Override
    public boolean migrate()
    {
        /**
         *  The migration migrates all repository domains set up in the environment.
         *  It looks of each valid domain and adds the view-contexts to the domain to be processed.
         */
        Collection<Domain> domains = getDomains();
        // An empty collection is not treated as an error: the loop below then does nothing and
        // migrate returns true.
        if (domains == null)
        {
            Logger.error(this, "Error retrieving domains!");
            return false;
        }

        /**
         * Iterate over all the domains for which the migration should be performed.
         * If a view-context has already been created for a domain, its definition
         * is skipped.
         */
        for (Domain domain : domains)
        {
            // ensure that a site is not specified as selected domain
            Domain site = domain.isSite() ? domain : domain.getSite();
            // start a domain context, i.e. a session, to access domain specific objects
            site.getDefaultApplication().createAppContext();
            // Looked up inside the loop, after the application context for this domain's site has
            // been created.
            PageletEntryPointMgr pepMgr = (PageletEntryPointMgr) NamingMgr.getManager(PageletEntryPointMgr.class);
            
            Logger.info(this, "Performing migration of view contexts for domain {}", domain.getDomainName());

            /**
             * create view-contexts
             */
            for (ViewContextDefinition vcd : configuration.getViewContextDefinitions())
            {
                // get view context id
                String rSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(vcd.getDefinition());
                // The lookup uses both the view-context id and the resource-set id of its
                // definition. An existing match is skipped, so running the migration again does
                // not create duplicate view contexts.
                ViewContext viewContext = viewContextMgr.getViewContextByID(vcd.getId(), rSet, domain);

                if (viewContext != null)
                {
                    Logger.warn(this, "Skipping view-context-definition, id '{}' already exists for domain '{}'.",
                                    vcd.getId(), domain.getDomainName());
                    continue;
                }

                // get context object relation for definition
                ContextObjectRelation<? extends ContentEntryPointDefinition> cor = PageletLoader.INSTANCE
                                .getContextObjectRelation(vcd.getDefinition());

                // create view context
                viewContext = viewContextMgr.createViewContext(vcd.getId(), cor, domain);
                // Stores the new view context before configuration parameters are looked up or
                // created with it as their container.
                storeTransaction();
                
                // create configuration parameter for view context, if there is any
                if (vcd.getConfigurationParameter() != null)
                {
                    // For every configured parameter, the first existing parameter with the same
                    // definition name in the domain is reused. A new one is created, owned by this
                    // view context, only when none exists.
                    for (ConfigurationParameter cp : vcd.getConfigurationParameter())
                    {
                        // get config params (if they exist)
                        Iterator<? extends com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter> configParamsIterator = configParamFactory
                                .getObjectsByDefinitionQualifiedName(cp.getDefinitionName(), domain).iterator();
    
                        // if one already exists, reuse it otherwise create it
                        ConfigurationParameterPO configurationParameterPO = (ConfigurationParameterPO) (configParamsIterator
                                        .hasNext() ? configParamsIterator.next() : configParamFactory.create( domain, cp.getDefinitionName(),
                                                        ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(cp.getDefinitionName()),
                                                        (ConfigurationParameterCtnrPO)viewContext ));
    
                        // The configured name serves both as the parameter's name and as the key
                        // of its string value.
                        configurationParameterPO.setName(cp.getName());
                        // The stored value carries the domain as a suffix. For example, value
                        // "Category" in domain "Shop" becomes "Category@Shop".
                        configurationParameterPO.putString(cp.getName(), cp.getValue() + "@" + domain.getDomainName());
                    }
                }

                // handle localized attributes
                // display name
                for (DisplayName dn : vcd.getDisplayName())
                {
                    String displayName = dn.getContent();
                    String localeID = dn.getLocale();
                    // A locale id that the locale manager does not know yields null. That entry is
                    // logged and skipped, and the migration carries on.
                    LocaleInformation localeInfo = localeMgr.getLocaleBy(localeID);
                    if (localeInfo != null)
                    {
                        viewContext.setDisplayName(displayName, localeInfo);
                    }
                    else
                    {
                        Logger.warn(this, "Skipping to set display name '{}' for view context '{}' as locale '{} doesn't seem to exist'", displayName, viewContext.getId(), localeID);
                    }
                }

                // description
                for (Description d : vcd.getDescription())
                {
                    String description = d.getContent();
                    String localeID = d.getLocale();
                    // Descriptions follow the same rule as display names: only entries whose
                    // locale resolves are set, and the rest are only logged.
                    LocaleInformation localeInfo = localeMgr.getLocaleBy(localeID);
                    if (localeInfo != null)
                    {
                        viewContext.setDescription(description, localeInfo);
                    }
                    else
                    {
                        Logger.warn(this, "Skipping to set description '{}' for view context '{}' as locale '{} doesn't seem to exist'", description, viewContext.getId(), localeID);
                    }
                }

            }
            // Commits all view contexts of this domain before the relation stage below, which
            // looks them up by id alone.
            storeTransaction();
            /*
             * Migrate Pagelet entry points
             */


            // move the pep-bo-relation assignments to the new definition and view context
            for (PageletEntryPointRelation pepr : configuration.getPepBoRelationDefinitions())
            {
                // Selects, by raw SQL, the assignments of this domain that still use the old
                // relation definition name.
                Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> pepVcObjAssignments = 
                                (Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>>) pepVcObjAssignmentFactory
                                        .getObjectsBySQLWhere("domainid = ? and definitionqualifiedname = ?", new Object[] { domain.getUUID(), pepr.getOldPageletEntryPointBusinessObjectRelationDefinitionName() } );

                for (AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> pepVcObjAssignment : pepVcObjAssignments)
                {
                    // The definition name is rewritten before the view context is resolved. If the
                    // view context is missing, migrate returns false immediately, and the stages
                    // and domains already committed stay committed.
                    pepVcObjAssignment.setAttributeValue(
                            AbstractPageletEntryPointViewContextObjectAssignmentPO.definitionQualifiedNameAttribute, pepr.getNewPageletEntryPointBusinessObjectRelationDefinitionName());
                    ViewContext viewContext = viewContextMgr.getViewContextByID(pepr.getViewContextId(), domain);
                    if (viewContext == null)
                    {
                        Logger.error(this,
                                        "For pep-bo-relation-definition '{}' the specified viewcontext with id '{}' could not be found in domain '{}'",
                                                        pepr.getNewPageletEntryPointBusinessObjectRelationDefinitionName(), pepr.getViewContextId(), domain.getDomainName());
                        return false;
                    }
                    // Links the assignment to the view context by storing that context's UUID.
                    pepVcObjAssignment.setAttributeValue(AbstractPageletEntryPointViewContextObjectAssignmentPO.viewContextIDAttribute, viewContext.getUUID());
                }
            }
            // Commits the relation rewrites before entry points are changed.
            storeTransaction();

            // Each system-managed entry point is handled in one of three ways. If the old one is
            // missing, nothing happens. If both old and new exist, the old one's pagelet
            // assignments are copied to the new one and the old one is removed. If only the old
            // one exists, it is renamed in place.
            for (SystemManagedPEP smpep : configuration.getSystemManagedPEPs())
            {
                // get the rset for new and old pep
                String oldRSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(smpep.getOldDefinition());
                String newRSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(smpep.getNewDefinition());
                // get the peps with the rset
                PageletEntryPoint systemManagedPEP = pepMgr.getPageletEntryPointByID(domain, smpep.getOldDefinition(), oldRSet);
                PageletEntryPoint viewContextFallbackPEP = pepMgr.getPageletEntryPointByID(domain, smpep.getNewID(), newRSet);

                if (systemManagedPEP != null)
                {
                    if (viewContextFallbackPEP != null)
                    {
                        // get the pagelet assignments of the old pep to copy them to the view context fallback pep
                        Collection<PageletPageletEntryPointAssignment> assignments = (Collection<PageletPageletEntryPointAssignment>) (Collection) systemManagedPEP
                                        .getPageletAssignments(domain);
                        // Each copy is a fresh assignment of the same pagelet to the fallback
                        // entry point, created in the current domain.
                        for (PageletPageletEntryPointAssignment assignment : assignments)
                        {
                            // create new assignment for the pagelet and the view context fall back pep
                            PageletPageletEntryPointAssignmentFactory ppepaFactory = new PageletPageletEntryPointAssignmentFactory(
                                            assignment.getPagelet(), viewContextFallbackPEP);

                            // create the pagelet-pep-assignment
                            PageletPageletEntryPointAssignment ppepa = ppepaFactory.create(domain);

                            // set values from the old assignment to the new
                            ppepa.setActive(assignment.isActive());
                            // Active flag, validity window and position are carried over, so the
                            // pagelet shows up under the same conditions and order as before.
                            ppepa.setValidFrom(assignment.getValidFrom());
                            ppepa.setValidTo(assignment.getValidTo());
                            ppepa.setPosition(assignment.getPosition());
                            Logger.debug(this,
                                            "Created new Pagelet-PEP-Assignment '{}' for PEP '{}' and Pagelet '{}' in domain '{}' ",
                                            ppepa, assignment.getPagelet().getId(), viewContextFallbackPEP.getId(),
                                            domain.getDomainName());

                        }
                        // remove the old pep with the rset

                        pepMgr.removePageletEntryPoint(systemManagedPEP);
                    }
                    else
                    {
                        // With no fallback entry point in this domain, the existing entry point is
                        // kept and receives the new definition name and id, so its assignments
                        // stay attached.
                        PageEntryPointUpdater.setDefinitionQualifiedName((PageletEntryPointPO) systemManagedPEP,
                                        smpep.getNewDefinition());
                        PageEntryPointUpdater.setID((PageletEntryPointPO) systemManagedPEP, smpep.getNewID());
                    }
                }
            }
            // Commits the system-managed entry point changes before the non-system-managed ones
            // are renamed.
            storeTransaction();
            // Non-system-managed entry points are never removed or merged. Every instance with the
            // old definition name only gets the new definition name, and its id is kept.
            for (NonSystemManagedPEP nsmpep : configuration.getNonSystemManagedPEPs())
            {
                // get all instances of old definition name
                for (PageletEntryPoint pep : pepFactory.getObjectsByDefinitionQualifiedName(
                                nsmpep.getOldDefinition(), domain))
                {
                    Logger.debug(this, "Update " + pep.getUUID());
                    PageEntryPointUpdater.setDefinitionQualifiedName((PageletEntryPointPO) pep,
                                    nsmpep.getNewDefinition());
                }
            }
            // Commits the renames before the configuration-parameter replacement stage.
            storeTransaction();

            // The query sits inside the replacement loop, so each replacement scans all
            // configuration parameters of the domain whose name starts with
            // "contextObjectRelation".
            for (CorReplacement corReplacement : configuration.getCorReplacements())
            {

                Collection<ConfigurationParameterPO> configurationParameters = configParamFactory
                                .getObjectsBySQLWhere("domainid = ? and name LIKE ?",
                                                new Object[] { domain.getUUID(), "contextObjectRelation%" });

                for (ConfigurationParameterPO configurationParameter : configurationParameters)
                {
                    // The parameter's own name is also the key under which its value is read and
                    // written.
                    String configurationParameterName = configurationParameter.getName();
                    Logger.debug(this, "Trying to get value for configParam {} with name {}", configurationParameter
                                    .getDefinitionQualifiedName(), configurationParameterName);
                    // get value for value
                    if (corReplacement.getCor().equals(
                                    configurationParameter.getString(configurationParameterName)))
                    {
                        configurationParameter.putString(configurationParameterName, corReplacement
                                        .getViewContext() + "@" + domain.getDomainName());
                    }
                    // Localized values are checked separately for every locale the locale manager
                    // reports, and only the locales whose value matches are rewritten.
                    for (LocaleInformation localeInfo : localeMgr.getLocales())
                    {
                        // get value defined for locale.
                        if (corReplacement.getCor().equals(
                                        configurationParameter.getLocalizedString(configurationParameterName,
                                                        localeInfo)))
                        {
                            configurationParameter.putLocalizedString(configurationParameterName, corReplacement
                                            .getViewContext()
                                            + "@" + domain.getDomainName(), localeInfo);
                        }
                    }
                }
            }
            // Commits the replacements for this domain before the loop moves on to the next one.
            storeTransaction();
        }

        // Reached only when every domain has completed all stages without a missing view context.
        return true;
    }

    /**
     * Must succeed before migrate runs, because it is the only place that fills the configuration
     * field.
     */
    public boolean checkParameters()
    {
        /*
         *  Check that the number of parameters passed is exactly one.
         */
        if (getNumberOfParameters() != 1)
        {
            // Any count other than one, including zero, fails before the JAXB setup is attempted.
            Logger.error(this, "There should be exactly one parameter but {} were found.", getNumberOfParameters());
            return false;
        }

        // The unmarshaller is created for the Configuration root type. Failing to create it ends
        // the check with false, and the configuration stays unset.
        Unmarshaller unmarshaller = null;
        try
        {
            // set a JAXBContext to the specified class
            JAXBContext ctx = JAXBContext.newInstance(Configuration.class);
            // and an unmarshaller for that context
            unmarshaller = ctx.createUnmarshaller();
        }
        catch (JAXBException e)
        {
            Logger.error(this, "The JAXBContext or Unmarshaller could not be created.", e);
            return false;
        }

        // extract the first parameter
        String configurationFileLocation = getParameter(0); // THIS IS MANDATORY
        
        /*
         * Load the configuration from the classpath and parse the data into the configuration object 
         */
        try
        {
            // The parameter is resolved as a resource of the system class loader, not as a
            // file-system path.
            InputStream is = ClassLoader.getSystemResourceAsStream(configurationFileLocation);
            // read without DTDs and external entities
            XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            // External entities and DTD processing are switched off, so the reader does not
            // resolve references declared in the document.
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // un-marshal data from xml file
            configuration = (Configuration) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(is));
        }
        catch (JAXBException e)
        {
            // On a JAXB or stream error the location is logged and false is returned. The
            // configuration field is only assigned after a successful unmarshal.
            Logger.error(this, "Configuration could not be loaded for Parameter " + configurationFileLocation + ".", e);
            return false;
        }
        catch (XMLStreamException e)
        {
            Logger.error(this, "Configuration could not be loaded for Parameter " + configurationFileLocation + ".", e);
            return false;
        }

        /*
         * Parameters are valid if we made it till here
         */
        return true;
    }

    /**
     * Builds the domain list by walking every app of the application engine and keeping the
     * content repository domains of the apps whose pagelet engine context includes this preparer's
     * cartridge.
     */
    private Collection<Domain> getDomains()
    {
        // The cartridge this preparer belongs to decides which apps are relevant.
        String cartridgeName = getCartridge().getName();
        List<Domain> domains = new ArrayList<Domain>();        
        Logger.debug(this, "Looking for usage of cartridge " + cartridgeName);
        AppEngine appEngine = (AppEngine) ((ComponentMgr) NamingMgr
                .getManager(ComponentMgr.class)).getComponent("AppEngine");
        Collection<App> apps = appEngine.getApps();
        for (App app : apps) 
        {
            EMFEngineContext ctx = PageletEMFEngineContextFactory.INSTANCE
                    .createContext(app);
            // Apps whose pagelet EMF context does not list this cartridge contribute no domains.
            if (ctx.getCartridgeNames().contains(cartridgeName))
            {
                Logger.debug(this, "Usage found " + app.getName(localeMgr.getLeadLocale().getJavaLocale()));
                // Fetches every application object whose appid column matches the app's id. An app
                // can have several.
                Collection applicationPOs = applicationFactory.getObjectsBySQLWhere("appid=?", new Object[] { app.getID() });
                
                for (Object po : applicationPOs)
                {
                    ApplicationPO application = (ApplicationPO) po;
                    // Applications without a content repository domain give null and are ignored.
                    Domain domain = (Domain)csprovider.getContentRepositoryDomainByApplication(application);
                    if (domain != null)
                    {
                        // Several applications can map to the same domain, so a domain is added
                        // only once, and the list keeps the order in which domains are first
                        // found.
                        if (!domains.contains(domain))
                        {
                            Logger.debug(this, "Adding domain to migrate  " + domain.getDomainName());
                            domains.add(domain);
                        }
                    }
                }
            }
        }
        // Never null. The list is empty when no app uses the cartridge or no application maps to a
        // domain.
        return domains;
    }

}

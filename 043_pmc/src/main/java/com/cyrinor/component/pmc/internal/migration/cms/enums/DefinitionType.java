/*
 * Applies CMS definition migrations to the stored objects of one domain, with one enum constant
 * for each kind of definition handled here: configuration parameters, pagelets, slots, slot
 * inclusions, content entry point extensions and page entry points. Each constant implements add,
 * change, remove and localize. These read numbered entries from a Properties object under keys
 * built as prefix + index + "." + attribute, and they stop at the first index whose required key
 * is missing. Matching objects are found by definition qualified name and domain UUID through
 * persistent-object factories looked up from NamingMgr, then passed to the creator, updater and
 * remover helpers. Operations a constant does not support throw UnsupportedOperationException, and
 * localize also reads a map of per-locale Properties keyed by locale ID.
 */
package com.cyrinor.component.pmc.internal.migration.cms.enums;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterCreator;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterRemover;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterUpdater;
import com.cyrinor.component.pmc.internal.migration.cms.pagelet.PageletRemover;
import com.cyrinor.component.pmc.internal.migration.cms.pagelet.PageletUpdater;
import com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint.PageEntryPointCreator;
import com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint.PageEntryPointRemover;
import com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint.PageEntryPointUpdater;
import com.cyrinor.component.pmc.internal.migration.cms.parameters.ConfigurationParameterType;
import com.cyrinor.component.pmc.internal.migration.cms.parameters.Localizable;
import com.cyrinor.component.pmc.internal.migration.cms.slot.SlotCreator;
import com.cyrinor.component.pmc.internal.migration.cms.slot.SlotRemover;
import com.cyrinor.component.pmc.internal.migration.cms.slot.SlotUpdater;
import com.cyrinor.component.pmc.internal.migration.cms.slotpageletassignment.SlotPageletAssignmentRemover;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public enum DefinitionType
{
    /**
     * Works on configuration parameters, whose definition qualified name is built from the
     * container's qualified name (.pagelet) and the parameter name. Every entry therefore needs
     * both keys before anything can be looked up. The constant supports add, change and remove;
     * localize throws.
     */
    CONFIGURATION_PARAMETER("configparameter")
    {
        // Looked up once, when this constant is created during enum class initialization, together
        // with the three factories shared by all constants. NamingMgr must therefore already
        // answer lookups for ConfigurationParameterPO by the time DefinitionType is first used.
        private final ConfigurationParameterPOFactory configurationParameterFactory =
                        (ConfigurationParameterPOFactory)NamingMgr.getInstance()
                                        .lookupFactory(ConfigurationParameterPO.class);

        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            // Entries are read by consecutive index starting at 0. The first index that lacks
            // .pagelet or .parameter ends the loop, so with entries 0, 1 and 3 only 0 and 1 are
            // processed and entry 3 is never reached.
            int i = 0;
            while (true)
            {
                String configurationParameterCtnrDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");
                String configurationParameterName =
                                properties.getProperty(propertyKeyPrefix + i + ".parameter");

                if (configurationParameterCtnrDefinitionQualifiedName != null
                                && configurationParameterName != null)
                {
                    Collection<ConfigurationParameterPO> parameters =
                                    getConfigurationParametersByDefinitionQualifiedName(
                                                    getDefinitionQualifiedName(configurationParameterCtnrDefinitionQualifiedName,
                                                                    configurationParameterName),
                                                    domain);

                    // No match is only logged as a warning, not treated as a failure; the index
                    // still advances and the next entry is processed.
                    if (parameters.isEmpty())
                    {
                        Logger.warn(DefinitionType.class,
                                        "Can't find any configuration parameter with definition qualified name {} in domain {}",
                                        getDefinitionQualifiedName(
                                                        configurationParameterCtnrDefinitionQualifiedName,
                                                        configurationParameterName),
                                        domain.getDomainName());
                    }
                    else
                    {
                        // Every parameter matching the qualified name in this domain is removed,
                        // and there may be more than one.
                        for (ConfigurationParameterPO parameter : parameters)
                        {
                            ConfigurationParameterRemover.remove(parameter);
                        }
                    }

                    ++i;
                }
                else
                {
                    break;
                }
            }
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            // Only .pagelet and .oldParameter keep the loop going. The keys .newParameter,
            // .cartridge, .type and .localizable are optional, and each one that is present is
            // applied on its own to every matching parameter.
            int i = 0;
            while (true)
            {
                String configurationParameterCtnrDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");
                String configurationParameterOldName =
                                properties.getProperty(propertyKeyPrefix + i + ".oldParameter");
                String configurationParameterNewName =
                                properties.getProperty(propertyKeyPrefix + i + ".newParameter");
                String configurationParameterCartridge =
                                properties.getProperty(propertyKeyPrefix + i + ".cartridge");
                String type = properties.getProperty(propertyKeyPrefix + i + ".type");
                String localizable = properties.getProperty(propertyKeyPrefix + i + ".localizable");

                if (configurationParameterCtnrDefinitionQualifiedName != null
                                && configurationParameterOldName != null)
                {
                    // The lookup uses the old name. An entry whose parameters were already renamed
                    // by an earlier run therefore finds nothing and only logs a warning.
                    Collection<ConfigurationParameterPO> parameters =
                                    getConfigurationParametersByDefinitionQualifiedName(
                                                    getDefinitionQualifiedName(configurationParameterCtnrDefinitionQualifiedName,
                                                                    configurationParameterOldName),
                                                    domain);

                    if (parameters.isEmpty())
                    {
                        Logger.warn(DefinitionType.class,
                                        "Can't find any configuration parameter with definition qualified name {} in domain {}",
                                        getDefinitionQualifiedName(
                                                        configurationParameterCtnrDefinitionQualifiedName,
                                                        configurationParameterOldName),
                                        domain.getDomainName());
                    }
                    else
                    {
                        for (ConfigurationParameterPO parameter : parameters)
                        {
                            // The definition qualified name and the plain name are both updated so
                            // that they stay consistent. For container "pg" and new name "title",
                            // the new qualified name is "pg-title".
                            if (configurationParameterNewName != null)
                            {
                                ConfigurationParameterUpdater.setDefinitionQualifiedName(parameter,
                                                getDefinitionQualifiedName(
                                                                configurationParameterCtnrDefinitionQualifiedName,
                                                                configurationParameterNewName));

                                ConfigurationParameterUpdater.setName(parameter,
                                                configurationParameterNewName);
                            }

                            if (type != null)
                            {
                                // The type string is checked before fromParameterValue is called.
                                // An unknown type is only logged, and the other attributes of the
                                // same parameter are still updated in this pass.
                                if (ConfigurationParameterType.isParameterValueAllowed(type))
                                {
                                    ConfigurationParameterUpdater.setType(parameter,
                                                    ConfigurationParameterType
                                                                    .fromParameterValue(type)
                                                                    .toAttributeType());
                                }
                                else
                                {
                                    Logger.error(this, "Unknown value \"{}\" fed for configuration parameter {} type. "
                                                    + "Please, check the supported values of this parameter.",
                                                    type,
                                                    getDefinitionQualifiedName(
                                                                    configurationParameterCtnrDefinitionQualifiedName,
                                                                    configurationParameterOldName));
                                }
                            }

                            if (localizable != null)
                            {
                                // The localizable flag is checked and then converted in the same
                                // way as the type. An invalid value skips only this attribute; the
                                // name, type and cartridge updates are unaffected.
                                if (Localizable.isParameterValueAllowed(localizable))
                                {
                                    ConfigurationParameterUpdater.setLocalized(parameter,
                                                    Localizable.fromParameterValue(localizable)
                                                                    .toFlag());
                                }
                                else
                                {
                                    Logger.error(this, "Unknown value \"{}\" fed for localizable status of configuration parameter {}. "
                                                    + "Localizable status update skipped.",
                                                    localizable,
                                                    getDefinitionQualifiedName(
                                                                    configurationParameterCtnrDefinitionQualifiedName,
                                                                    configurationParameterNewName));
                                }
                            }

                            // The .cartridge value is stored as the parameter's resource set id.
                            if (configurationParameterCartridge != null)
                            {
                                ConfigurationParameterUpdater.setResourceSetId(parameter,
                                                configurationParameterCartridge);
                            }
                        }
                    }

                    // The index advances whether or not anything matched, so an entry that finds
                    // nothing does not stop the later entries.
                    ++i;
                }
                else
                {
                    break;
                }
            }
        }

        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            // Unlike change, add requires .pagelet, .parameter, .type and .localizable, and the
            // first index missing any of them ends the loop. The .cartridge key may be absent, in
            // which case null is passed to the creator.
            int i = 0;
            while (true)
            {
                String configurationParameterCtnrDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");
                String configurationParameterName =
                                properties.getProperty(propertyKeyPrefix + i + ".parameter");
                String configurationParameterCartridge =
                                properties.getProperty(propertyKeyPrefix + i + ".cartridge");
                String type = properties.getProperty(propertyKeyPrefix + i + ".type");
                String localizable = properties.getProperty(propertyKeyPrefix + i + ".localizable");

                if (configurationParameterCtnrDefinitionQualifiedName != null
                                && configurationParameterName != null && type != null
                                && localizable != null)
                {
                    // Both values must be allowed before anything is created. With a valid type
                    // and an unknown localizable value, nothing is created; the summary error and
                    // one detail line for localizable are logged, and the index still advances.
                    if (Localizable.isParameterValueAllowed(localizable)
                                    && ConfigurationParameterType
                                                    .isParameterValueAllowed(type))
                    {
                        // The creator receives the container name, the derived qualified name, the
                        // plain name, the cartridge, the converted attribute type and the
                        // localized flag, all scoped to this domain.
                        ConfigurationParameterCreator.create(
                                        configurationParameterCtnrDefinitionQualifiedName,
                                        getDefinitionQualifiedName(
                                                        configurationParameterCtnrDefinitionQualifiedName,
                                                        configurationParameterName),
                                        configurationParameterName,
                                        configurationParameterCartridge,
                                        ConfigurationParameterType.fromParameterValue(type)
                                                        .toAttributeType(),
                                        Localizable.fromParameterValue(localizable).toFlag(),
                                        domain);
                    }
                    else
                    {
                        Logger.error(this, "Can't create configuration parameter {}; see details below.",
                                        getDefinitionQualifiedName(
                                                        configurationParameterCtnrDefinitionQualifiedName,
                                                        configurationParameterName));

                        if (!Localizable.isParameterValueAllowed(localizable))
                        {
                            Logger.error(this, "Unknown value \"{}\" fed for localizable status.",
                                            localizable);
                        }

                        if (!ConfigurationParameterType.isParameterValueAllowed(type))
                        {
                            Logger.error(this, "Unknown value \"{}\" fed for configuration parameter type.", type);
                        }
                    }

                    ++i;
                }
                else
                {
                    break;
                }
            }
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            // Localization is not available for this type. Any call fails with an unchecked
            // exception before any key is read.
            throw new UnsupportedOperationException("Not implemented");
        }

        private Collection<ConfigurationParameterPO> getConfigurationParametersByDefinitionQualifiedName(
                        String definitionQualifiedName, Domain domain)
        {
            // The query values are bound in order, the qualified name first and then the domain
            // UUID, so only parameters of the given domain match. An empty collection means no
            // match.
            return this.configurationParameterFactory.getObjectsBySQLWhere(
                            "DEFINITIONQUALIFIEDNAME = ? AND DOMAINID = ?",
                            new Object[] {definitionQualifiedName, domain.getUUID()});
        }

        private String getDefinitionQualifiedName(String configurationParameterCtnrName,
                        String configurationParameterName)
        {
            // Joins the two names with a single hyphen, so container "a" and parameter "b" give
            // "a-b". Add, change and remove all use this same join, which keeps the names they
            // store and the names they look up in agreement.
            return configurationParameterCtnrName + "-" + configurationParameterName;
        }
    },

    /**
     * Works on pagelet instances, found by the definition qualified name in the .pagelet key.
     * Remove, change and localize are supported; add throws.
     */
    PAGELET("pageletdefinition")
    {
        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");

                // Only .pagelet is required here; when it is absent, the loop ends.
                if (definitionQualifiedName == null)
                    break;

                Collection<PageletPO> pagelets = getPagelets(definitionQualifiedName, domain);

                if (pagelets.isEmpty())
                {
                    Logger.warn(this,
                            "Can't find any pagelets instances created with definition with qualified name {} in domain {}",
                            definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (PageletPO pagelet : pagelets)
                    {
                        // Each pagelet instance created from the definition in this domain is
                        // removed, one call per instance.
                        PageletRemover.remove(pagelet);
                    }
                }

                ++i;
            }
        }

        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");
                // The four flag keys are optional. Each one is applied only when present, so an
                // absent key leaves that attribute unchanged.
                String online = properties.getProperty(propertyKeyPrefix + i + ".online");
                String authorID = properties.getProperty(propertyKeyPrefix + i + ".authorID");
                String pageflag = properties.getProperty(propertyKeyPrefix + i + ".pageflag");
                String templateflag =
                                properties.getProperty(propertyKeyPrefix + i + ".templateflag");

                if (definitionQualifiedName == null)
                    break;

                Collection<PageletPO> pagelets = getPagelets(definitionQualifiedName, domain);

                if (pagelets.isEmpty())
                {
                    Logger.warn(this,
                            "Can't find any pagelets instances created with definition with qualified name {} in domain {}",
                            definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (PageletPO pagelet : pagelets)
                    {
                        if (online != null)
                        {
                            // Boolean.parseBoolean gives true only for "true" in any letter case.
                            // Any other value that is present, such as "yes" or "1", sets the flag
                            // to false instead of leaving it unchanged.
                            PageletUpdater.setOnline(pagelet, Boolean.parseBoolean(online));
                        }

                        if (authorID != null)
                        {
                            PageletUpdater.setAuthorID(pagelet, authorID);
                        }

                        if (pageflag != null)
                        {
                            PageletUpdater.setPage(pagelet, Boolean.parseBoolean(pageflag));
                        }

                        if (templateflag != null)
                        {
                            PageletUpdater.setTemplate(pagelet,
                                            Boolean.parseBoolean(templateflag));
                        }
                    }
                }

                ++i;
            }
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            // For each entry, walks every locale that LocaleMgr lists and picks that locale's
            // Properties by locale ID. Locales with no entry in the map are skipped.
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");

                if (definitionQualifiedName == null)
                    break;

                Iterator<LocaleInformation> locales = ((LocaleMgr)NamingMgr
                                .getManager(LocaleMgr.class)).createLocaleIterator();

                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();

                    Properties localization = localizations.get(locale.getLocaleID());

                    if (localization == null)
                        continue;

                    // Pagelets are queried again for each locale that has Properties. With three
                    // such locales, the same query runs three times for one entry.
                    for (PageletPO pagelet : getPagelets(definitionQualifiedName, domain))
                    {
                        // The localized Properties use the same prefix and index as the main ones.
                        // For example, entry cms.0.pagelet reads cms.0.displayName and
                        // cms.0.description from each locale's Properties.
                        String displayName = localization
                                        .getProperty(propertyKeyPrefix + i + ".displayName");

                        if (displayName != null)
                        {
                            pagelet.setDisplayName(displayName, locale);
                        }

                        String description = localization
                                        .getProperty(propertyKeyPrefix + i + ".description");

                        if (description != null)
                        {
                            pagelet.setDescription(description, locale);
                        }
                    }
                }

                ++i;
            }
        }
    },

    /**
     * Works on slot instances. Remove finds them by the .pagelet key, while change and localize
     * use .slot and .newSlotName; add throws.
     */
    SLOT("slotdefinition")
    {
        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");

                if (definitionQualifiedName == null)
                    break;

                // An empty result is only logged, and processing continues with the next index.
                Collection<SlotPO> slots = getSlots(definitionQualifiedName, domain);

                if (slots.isEmpty())
                {
                    Logger.warn(this,
                            "Can't find any slots instances created with definition with qualified name {} in domain {}",
                            definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (SlotPO slot : slots)
                    {
                        SlotRemover.remove(slot);
                    }
                }

                ++i;
            }
        }

        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                // Only .slot is required; the first index without it ends the loop. The six other
                // keys are optional, and each is applied only when present.
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".slot");
                String newdefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".newSlotName");
                String readOnly = properties.getProperty(propertyKeyPrefix + i + ".readOnly");
                String hideable = properties.getProperty(propertyKeyPrefix + i + ".hideable");
                String parentID = properties.getProperty(propertyKeyPrefix + i + ".parentID");
                String optional = properties.getProperty(propertyKeyPrefix + i + ".optional");
                String sorting = properties.getProperty(propertyKeyPrefix + i + ".sorting");

                if (definitionQualifiedName == null)
                    break;

                Collection<SlotPO> slots = getSlots(definitionQualifiedName, domain);

                if (slots.isEmpty())
                {
                    Logger.warn(this,
                            "Can't find any slots instances created with definition with qualified name {} in domain {}",
                            definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (SlotPO slot : slots)
                    {
                        // The rename changes the stored definition qualified name. After it, the
                        // slot is found only under the new name, which is why localize looks up
                        // .newSlotName first.
                        if (newdefinitionQualifiedName != null)
                        {
                            SlotUpdater.setDefinitionQualifiedName(slot,
                                            newdefinitionQualifiedName);
                        }

                        // These flags use Boolean.parseBoolean, so any present value other than
                        // "true" (in any case) sets the flag to false.
                        if (readOnly != null)
                        {
                            SlotUpdater.setReadOnly(slot, Boolean.parseBoolean(readOnly));
                        }

                        if (hideable != null)
                        {
                            SlotUpdater.setHideable(slot, Boolean.parseBoolean(hideable));
                        }

                        if (parentID != null)
                        {
                            SlotUpdater.setParentID(slot, parentID);
                        }

                        if (optional != null)
                        {
                            SlotUpdater.setOptional(slot, Boolean.parseBoolean(optional));
                        }

                        // The .sorting key sets the slot's sortable flag.
                        if (sorting != null)
                        {
                            SlotUpdater.setSortable(slot, Boolean.parseBoolean(sorting));
                        }
                    }
                }

                ++i;
            }
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                // Prefers .newSlotName and falls back to .slot, so it finds slots that change has
                // already renamed. If localize runs before change for a renamed entry, the query
                // by the new name finds nothing and no text is set.
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".newSlotName");

                if (definitionQualifiedName == null)
                    definitionQualifiedName =
                                    properties.getProperty(propertyKeyPrefix + i + ".slot");

                if (definitionQualifiedName == null)
                    break;

                Iterator<LocaleInformation> locales = ((LocaleMgr)NamingMgr
                                .getManager(LocaleMgr.class)).createLocaleIterator();

                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();

                    Properties localization = localizations.get(locale.getLocaleID());

                    if (localization == null)
                        continue;

                    String displayName = localization
                                    .getProperty(propertyKeyPrefix + i + ".displayName");

                    // Slots are queried only when this locale supplies a display name. Slots get
                    // no description here, unlike pagelets and page entry points.
                    if (displayName != null)
                    {
                        for (SlotPO slot : getSlots(definitionQualifiedName, domain))
                        {
                            slot.setDisplayName(displayName, locale);
                        }
                    }
                }

                ++i;
            }
        }
    },

    /**
     * Only change is supported. It moves slots from an old referenced name to a new one by
     * creating new slots, copying their configuration parameters and removing the old slots.
     */
    SLOT_INCLUSION("slotInclusion")
    {
        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String oldSlotInclusionReferencedName = properties
                                .getProperty(propertyKeyPrefix + i + ".oldReferencedName");
                String newSlotInclusionReferencedName = properties
                                .getProperty(propertyKeyPrefix + i + ".newReferencedName");
                String resourceSetId = properties
                                .getProperty(propertyKeyPrefix + i + ".cartridge");

                // Both names are required, and if either is missing the loop ends, even when later
                // indices are complete. The .cartridge key is optional and may be passed on as
                // null.
                if (oldSlotInclusionReferencedName == null
                                || newSlotInclusionReferencedName == null)
                    break;

                Collection<SlotPO> slots =
                                getSlots(oldSlotInclusionReferencedName, domain);

                if (slots.isEmpty())
                {
                    Logger.warn(this,
                                    "Can't find any slots instances created with definition with qualified name {} in domain {}",
                                    oldSlotInclusionReferencedName, domain.getDomainName());
                }
                else
                {
                    for (SlotPO slot : slots)
                    {
                        // The new slot is created under the same parent pagelet as the old one,
                        // before any parameter is copied.
                        PageletPO parentPagelet = slot.getParentPageletPO();

                        SlotCreator.create(newSlotInclusionReferencedName, parentPagelet, domain);

                        // Parameters are read from the old slot, so this copy must finish before
                        // the old slot is removed below. Each copy keeps the source's definition
                        // qualified name, name, type and localized flag, but takes the container
                        // name and the .cartridge resource set id from this entry.
                        Iterator<ConfigurationParameterPO> configurationParameters =
                                        slot.createConfigurationParameterPOsIterator();

                        while (configurationParameters.hasNext())
                        {
                            ConfigurationParameterPO configurationParameter =
                                            configurationParameters.next();

                            ConfigurationParameterCreator
                                            .create(newSlotInclusionReferencedName,
                                                            configurationParameter
                                                                            .getDefinitionQualifiedName(),
                                                            configurationParameter.getName(),
                                                            resourceSetId,
                                                            configurationParameter.getType(),
                                                            configurationParameter
                                                                            .isLocalized(),
                                                            domain);
                        }

                        // Removal comes last. Each old slot gives exactly one new slot under the
                        // new name in this pass.
                        SlotRemover.remove(slot);
                    }
                }

                ++i;
            }
        }

        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }
    },

    /**
     * Only remove is supported: it removes assignments between matching slots and pagelets.
     */
    CONTENT_ENTRY_POINT_EXTENSION("contentEntryPointExtension")
    {
        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }

        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String pageletDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".pagelet");

                String slotDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".slot");

                // An entry needs both .pagelet and .slot; if either is missing, the loop ends.
                if (pageletDefinitionQualifiedName != null
                                && slotDefinitionQualifiedName != null)
                {
                    Collection<SlotPO> slots =
                                    getSlots(slotDefinitionQualifiedName, domain);

                    if (slots.isEmpty())
                    {
                        Logger.warn(this,
                                        "Can't find any slots instances created with definition with qualified name {} in domain {}",
                                        slotDefinitionQualifiedName, domain.getDomainName());
                    }
                    else
                    {
                        for (SlotPO slot : slots)
                        {
                            // Pagelets are queried once for each slot, and every slot-pagelet pair
                            // is passed to the remover, so two slots and three pagelets give six
                            // calls. Nothing is logged when no pagelets match.
                            for (PageletPO pagelet : getPagelets(
                                            pageletDefinitionQualifiedName, domain))
                            {
                                SlotPageletAssignmentRemover.remove(slot, pagelet);
                            }
                        }
                    }

                    ++i;
                }
                else
                {
                    break;
                }
            }
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            throw new UnsupportedOperationException("Not implemented.");
        }
    },

    /**
     * Works on page entry points, using .name as the definition qualified name. Add, change,
     * remove and localize are all supported.
     */
    PAGE_ENTRY_POINT("pageentrypoint")
    {
        @Override
        public void add(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".name");

                // A missing .systemManaged key parses to false, so such entries are treated as not
                // system managed and need a .pageEntryPointID.
                boolean systemManaged =
                                Boolean.parseBoolean(properties.getProperty(
                                                propertyKeyPrefix + i + ".systemManaged"));

                String ID = properties
                                .getProperty(propertyKeyPrefix + i + ".pageEntryPointID");

                // Only a missing .name ends the loop, even though the other keys were read first.
                if (definitionQualifiedName == null)
                {
                    break;
                }

                // A non-system entry without an ID is skipped with a warning, and the index still
                // advances. System-managed entries are created without using any ID that is given.
                if (!systemManaged && ID == null)
                {
                    Logger.warn(this,
                                    "Skipping page entry point {} creation because of missing entry point ID.",
                                    definitionQualifiedName);
                }
                else
                {
                    if (systemManaged)
                    {
                        PageEntryPointCreator.createSystemPageEntryPoint(domain,
                                        definitionQualifiedName);
                    }
                    else
                    {
                        PageEntryPointCreator.createPageEntryPoint(domain,
                                        definitionQualifiedName, ID);
                    }
                }

                ++i;
            }
        }

        @Override
        public void change(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".name");

                if (definitionQualifiedName == null)
                    break;

                String newDefinitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".newName");

                // Kept as a string so that an absent key leaves the flag unchanged. In add, by
                // contrast, an absent key means false.
                String systemManaged = properties
                                .getProperty(propertyKeyPrefix + i + ".systemManaged");

                String ID = properties
                                .getProperty(propertyKeyPrefix + i + ".pageEntryPointID");

                Collection<PageletEntryPointPO> pageletEntryPoints =
                                getPageletEntryPoints(definitionQualifiedName, domain);

                if (pageletEntryPoints.isEmpty())
                {
                    Logger.warn(this,
                                    "Can't find any pagelet entry points created with definition with qualified name {} in domain {}",
                                    definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (PageletEntryPointPO pageletEntryPoint : pageletEntryPoints)
                    {
                        // Only entry points whose isPage is true are changed. Others with the same
                        // qualified name are skipped without a log line.
                        if (pageletEntryPoint.isPage())
                        {
                            if (newDefinitionQualifiedName != null)
                            {
                                PageEntryPointUpdater.setDefinitionQualifiedName(
                                                pageletEntryPoint, newDefinitionQualifiedName);
                            }

                            if (systemManaged != null)
                            {
                                PageEntryPointUpdater.setSystemManaged(pageletEntryPoint,
                                                Boolean.parseBoolean(systemManaged));
                            }

                            if (ID != null)
                            {
                                PageEntryPointUpdater.setID(pageletEntryPoint, ID);
                            }
                        }
                    }
                }

                ++i;
            }
        }

        @Override
        public void remove(Properties properties, String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".name");

                if (definitionQualifiedName == null)
                    break;

                Collection<PageletEntryPointPO> pageletEntryPoints =
                                getPageletEntryPoints(definitionQualifiedName, domain);

                if (pageletEntryPoints.isEmpty())
                {
                    Logger.warn(this,
                                    "Can't find any pagelet entry points created with definition with qualified name {} in domain {}",
                                    definitionQualifiedName, domain.getDomainName());
                }
                else
                {
                    for (PageletEntryPointPO pageletEntryPoint : pageletEntryPoints)
                    {
                        // The same isPage filter as in change: only page entry points are removed.
                        if (pageletEntryPoint.isPage())
                        {
                            PageEntryPointRemover.remove(pageletEntryPoint);
                        }
                    }
                }

                ++i;
            }
        }

        @Override
        public void localize(Properties properties, Map<String, Properties> localizations,
                        String propertyKeyPrefix, Domain domain)
        {
            int i = 0;
            while (true)
            {
                // Prefers .newName and falls back to .name, so entry points renamed by change are
                // found. Unlike change and remove, there is no isPage check here, so every
                // matching entry point receives the texts.
                String definitionQualifiedName =
                                properties.getProperty(propertyKeyPrefix + i + ".newName");

                if (definitionQualifiedName == null)
                {
                    definitionQualifiedName =
                                    properties.getProperty(propertyKeyPrefix + i + ".name");
                }

                if (definitionQualifiedName == null)
                    break;

                Iterator<LocaleInformation> locales = ((LocaleMgr)NamingMgr
                                .getManager(LocaleMgr.class)).createLocaleIterator();

                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();

                    Properties localization = localizations.get(locale.getLocaleID());

                    if (localization == null)
                        continue;

                    for (PageletEntryPointPO pageletEntryPoint : getPageletEntryPoints(
                                    definitionQualifiedName, domain))
                    {
                        String displayName = localization
                                        .getProperty(propertyKeyPrefix + i + ".displayName");

                        if (displayName != null)
                        {
                            pageletEntryPoint.setDisplayName(displayName, locale);
                        }

                        String description = localization
                                        .getProperty(propertyKeyPrefix + i + ".description");

                        if (description != null)
                        {
                            pageletEntryPoint.setDescription(description, locale);
                        }
                    }
                }

                ++i;
            }
        }
    };

    /**
     * The three factories below are shared by all constants. They are looked up for each constant
     * at enum class initialization and are used by getSlots, getPagelets and
     * getPageletEntryPoints.
     */
    private final SlotPOFactory slotFactory =
                    (SlotPOFactory)NamingMgr.getInstance().lookupFactory(SlotPO.class);

    private final PageletPOFactory pageletFactory =
                    (PageletPOFactory)NamingMgr.getInstance().lookupFactory(PageletPO.class);

    private final PageletEntryPointPOFactory pageletEntryPointFactory =
                    (PageletEntryPointPOFactory)NamingMgr.getInstance()
                                    .lookupFactory(PageletEntryPointPO.class);

    /**
     * Per-constant key passed to the constructor, for example "configparameter" for
     * CONFIGURATION_PARAMETER. It is returned by getName and is separate from the constant's
     * name().
     */
    private String name;

    private DefinitionType(String name)
    {
        this.name = name;
    }

    /**
     * Matches slots by definition qualified name within the domain's UUID. The result may be
     * empty, and callers then log a warning and move on.
     */
    protected Collection<SlotPO> getSlots(String definitionQualifiedName, Domain domain)
    {
        return this.slotFactory.getObjectsBySQLWhere("DEFINITIONQUALIFIEDNAME = ? AND DOMAINID = ?", new Object[] {definitionQualifiedName, domain.getUUID() });
    }

    /**
     * Same query as getSlots, run against pagelets. PAGELET and CONTENT_ENTRY_POINT_EXTENSION both
     * rely on it.
     */
    protected Collection<PageletPO> getPagelets(String definitionQualifiedName, Domain domain)
    {
        return this.pageletFactory.getObjectsBySQLWhere("DEFINITIONQUALIFIEDNAME = ? AND DOMAINID = ?", new Object[] {definitionQualifiedName, domain.getUUID() });
    }

    /**
     * Same query, run against pagelet entry points. Results may include entry points that are not
     * pages, which change and remove filter out with isPage.
     */
    protected Collection<PageletEntryPointPO> getPageletEntryPoints(
                    String definitionQualifiedName, Domain domain)
    {
        return this.pageletEntryPointFactory
                        .getObjectsBySQLWhere(
                        "DEFINITIONQUALIFIEDNAME = ? AND DOMAINID = ?",
                        new Object[] { definitionQualifiedName, domain.getUUID() });
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Built from the constant name by lowering case and replacing underscores, so
     * CONTENT_ENTRY_POINT_EXTENSION becomes "content entry point extension".
     */
    public String getReadableName()
    {
        return name().toLowerCase().replace("_", " ");
    }

    /**
     * Every constant overrides all four operations, and the unsupported ones throw
     * UnsupportedOperationException. Keys are built as prefix plus index, so the prefix "cms."
     * gives cms.0.pagelet, cms.1.pagelet and so on.
     */
    public abstract void add(Properties properties, String propertyKeyPrefix, Domain domain);

    public abstract void change(Properties properties, String propertyKeyPrefix, Domain domain);

    public abstract void remove(Properties properties, String propertyKeyPrefix, Domain domain);

    /**
     * The localizations map goes from a locale ID to a Properties object that uses the same prefix
     * and index as the main properties.
     */
    public abstract void localize(Properties properties,
                    Map<String, Properties> localizations, String propertyKeyPrefix, Domain domain);
}

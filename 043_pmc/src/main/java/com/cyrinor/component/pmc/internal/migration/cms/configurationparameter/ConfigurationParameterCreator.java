/*
 * Adds one configuration parameter to every pagelet, slot and pagelet entry point persistent
 * object in a domain whose definition qualified name matches a given container name. Containers
 * are collected first, by one SQL where-clause query per container class. Each container is then
 * checked for an existing parameter with the same definition qualified name, so rerunning create
 * with the same input adds nothing a second time. New parameters get a fresh UUID key, their
 * attributes, a link to the container and the type. A warning is logged when no container matched
 * at all.
 */
package com.cyrinor.component.pmc.internal.migration.cms.configurationparameter;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurationParameterCreator
{
    /**
     * Lists the persistent classes that can own configuration parameters; adding a class here
     * makes getConfigurationParameterContainers query its table too.
     */
    private static enum ContainerTypes
    {
        PAGELET(PageletPO.class),
        SLOT(SlotPO.class),
        PAGELETENTRYPOINT(PageletEntryPointPO.class);

        private Class<? extends ConfigurationParameterCtnrPO> POClass;

        ContainerTypes(Class<? extends ConfigurationParameterCtnrPO> POClass)
        {
            this.POClass = POClass;
        }
    }

    /**
     * Resolved once at class loading; create uses its engine's persistence manager and class
     * description to make new parameter objects.
     */
    private static ConfigurationParameterPOFactory configurationParameterFactory = (ConfigurationParameterPOFactory)NamingMgr.getInstance().
                                                                                   lookupFactory(ConfigurationParameterPO.class);

    public static void create(String configurationParameterCtnrName,
                              String definitionQualifiedName,
                              String name,
                              String resourceSetId,
                              int type,
                              boolean localizable,
                              Domain domain)
    {
        // Containers from all three classes come back in one list, in enum order: pagelets first,
        // then slots, then entry points.
        Collection<ConfigurationParameterCtnrPO> containers = getConfigurationParameterContainers(configurationParameterCtnrName, domain);
        for (ConfigurationParameterCtnrPO configurationParameterContainerPO : containers)
        {
            // Duplicate guard: a container that already holds a parameter with this definition
            // qualified name is left unchanged, whatever its name, type or localization.
            if (configurationParameterContainerPO.getConfigurationParameter(definitionQualifiedName) == null)
            {
                Logger.debug(ConfigurationParameterCreator.class,
                                                            "Creating configuration parameter {} which is {} to container {}/{} of type {}.",
                                                            name,
                                                            localizable ? "localized" : "non-localized",
                                                            configurationParameterContainerPO.getDefinitionQualifiedName(),
                                                            configurationParameterContainerPO.getUUID(),
                                                            configurationParameterContainerPO.getClass().getName());

                // Each new parameter gets its own UUID string as primary key, so two containers
                // never share one parameter object.
                ConfigurationParameterPOKey key = new ConfigurationParameterPOKey(UUIDMgr.getInstance().createUUIDString());

                ConfigurationParameterPO instance = (ConfigurationParameterPO)configurationParameterFactory.getEngine().getPersistenceManager().
                                                    createObject(key,
                                                                 configurationParameterFactory.getClassDescription());


                // The domain stored on the parameter is the same domain used to find the
                // containers, which keeps parameter and container in one domain.
                instance.setAttributeValue(ConfigurationParameterPO.domainIDAttribute, domain.getUUID());
                instance.setAttributeValue(ConfigurationParameterPO.definitionQualifiedNameAttribute, definitionQualifiedName);
                instance.setAttributeValue(ConfigurationParameterPO.localizedFlagAttribute, localizable);
                instance.setAttributeValue(ConfigurationParameterPO.nameAttribute, name);
                instance.setAttributeValue(ConfigurationParameterPO.resourceSetIdAttribute, resourceSetId);

                // The relation is set after the attributes, and the type is set last through its
                // own setter rather than as a plain attribute.
                instance.setRelatedObject(ConfigurationParameterPO.configurationParameterCtnrPORelation, configurationParameterContainerPO);

                instance.setType(type);
            }
            else
            {
                Logger.debug(ConfigurationParameterCreator.class,
                             "Skip creating configuration parameter {} which is {} to container {}/{} of type {}.",
                             name,
                             localizable ? "localized" : "non-localized",
                             configurationParameterContainerPO.getDefinitionQualifiedName(),
                             configurationParameterContainerPO.getUUID(),
                             configurationParameterContainerPO.getClass().getName());
            }
        }

        // Checked after the loop, so the warning appears only when the query found no containers,
        // not when every container already had the parameter.
        if (containers.isEmpty())
        {
            Logger.warn(ConfigurationParameterCreator.class,
                        "Can't find any containers by definition qualified name {} to place parameter {} into.",
                        configurationParameterCtnrName,
                        name);
        }

    }

    private static Collection<ConfigurationParameterCtnrPO> getConfigurationParameterContainers(String configurationParameterCtnr,
                                                                                                Domain domain)
    {
        @SuppressWarnings("unchecked")
        List<ConfigurationParameterCtnrPO> containers = new ArrayList<ConfigurationParameterCtnrPO>();
        for (ContainerTypes containerType : ContainerTypes.values())
        {
            Factory factory = NamingMgr.getInstance().lookupFactory(containerType.POClass);
            // The container name and domain UUID go in as bind parameters; a name that matches no
            // row in a table simply adds nothing for that class.
            containers.addAll(factory.getObjectsBySQLWhere("DEFINITIONQUALIFIEDNAME = ? AND DOMAINID = ?",
                                                           new Object[]{configurationParameterCtnr, domain.getUUID()}));
        }
        return containers;

    }
}

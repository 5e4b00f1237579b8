package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.SiteAppProvider;
import com.cyrinor.beehive.core.capi.configuration.AppConfigurationContext;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationContextFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.platform.cartridge.capi.Cartridge;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * The {@code ShippingRuleConfigurationLoader} is responsible for
 * loading the {@link ShippingRuleConfiguration} of each cartridge selected
 * by the apps of a site.
 * <p>The selected cartridges of the site's apps will be analyzed for the artifact
 * shippingruleconfiguration.xml</p>
 */
public class ShippingRuleConfigurationLoader
{

    /**
     * Site whose apps decide which cartridges are scanned; it is also the key under which
     * ShippingRuleMapperImpl caches this loader.
     */
    private Domain site;

    private SiteAppProvider siteAppProvider;

    @Inject
    private CartridgeEngine cartridgeEngine;

    /**
     * The five maps below start empty, so a kind that no loaded file declared, or a loader that
     * was never loaded, gives no names and null entries.
     */
    private Map<String, ConditionType> conditionTypes = new HashMap<>();

    private Map<String, ActionType> actionTypes = new HashMap<>();

    private Map<String, FunctionCondition> functionConditions = new HashMap<>();

    private Map<String, AttributeNameClass> attributeNameClassMap = new HashMap<>();

    private Map<String, NameOperatorMap> nameOperatorMap = new HashMap<>();

    /**
     * @param site
     * @param siteAppProvider
     */
    public ShippingRuleConfigurationLoader(Domain site, SiteAppProvider siteAppProvider)
    {
        // The constructor only stores its inputs; nothing is read from disk until
        // loadShippingRuleConfiguration runs.
        this.site = site;
        this.siteAppProvider = siteAppProvider;
        // Looked up directly because instances are created with new, so the @Inject on the field
        // is not applied by a container.
        this.cartridgeEngine = NamingMgr.getObjectGraph().getInstance(CartridgeEngine.class);
    }

    /**
     * Returns the mapping information for the given condition name.
     *
     * @param name
     * @return
     */
    public ConditionType getConditionType(String name)
    {
        return conditionTypes.get(name);
    }

    /**
     * Returns a collection of all condition names.
     *
     * @return Collection of names
     */
    public Set<String> getConditionNames()
    {
        // Returns the live key set, so removing from it changes this loader's condition mappings.
        return conditionTypes.keySet();
    }

    /**
     * Returns the mapping information for the given action name.
     *
     * @param name
     * @return
     */
    public ActionType getActionType(String name)
    {
        return actionTypes.get(name);
    }

    /**
     * Returns a collection of all action names.
     *
     * @return Collection of names
     */
    public Set<String> getActionTypeNames()
    {
        return actionTypes.keySet();
    }

    /**
     * Returns the functionCondition packages for the given condition name
     *
     * @param name
     * @return
     */
    public FunctionCondition getFunctionCondition(String name)
    {
        return functionConditions.get(name);
    }

    /**
     * Returns a collection of all functionCondition names.
     *
     * @return Collection of names
     */
    public Set<String> getFunctionConditionsNames()
    {
        return functionConditions.keySet();
    }

    /**
     * Returns a collection of all attributeNameClassMap names.
     *
     * @return Collection of names
     */
    public Set<String> getAttributeNameClassMap()
    {
        return attributeNameClassMap.keySet();
    }

    /**
     * Returns the AttributeNameClass for the given name
     *
     * @param name
     * @return
     */
    public AttributeNameClass getAttributeNameClass(String name)
    {
        return attributeNameClassMap.get(name);
    }

    /**
     * Returns a collection of all nameOperatorMap names.
     *
     * @return Collection of names
     */
    public Set<String> getNameOperatorMap()
    {
        return nameOperatorMap.keySet();
    }

    /**
     * Returns the NameOperatorMap for the given name
     *
     * @param name
     * @return
     */
    public NameOperatorMap getNameOperator(String name)
    {
        return nameOperatorMap.get(name);
    }

    /**
     * Loads the ShippingRuleConfiguration from the shippingruleconfiguration.xml inside
     * the cartridges artifact directories. When no cartridge list is found, bc_shipping
     * is used as fallback and a warning is logged.
     *
     * @throws RuntimeException When a configuration file could not be loaded.
     */
    public void loadShippingRuleConfiguration()
    {
        ShippingRuleConfiguration configuration;
        // Insertion-ordered and duplicate-free: a cartridge selected by several apps is scanned
        // once, in the order the apps first select it, and that order decides which file wins a
        // name clash.
        Set<String> cartridges = new LinkedHashSet<>();

        // retrieve all apps, or return null
        Collection<App> apps = siteAppProvider.getApps(site);

        // A single factory serves every app of the site.
        ConfigurationContextFactory configurationContextFactory = new ConfigurationContextFactory();

        if (apps != null && !apps.isEmpty())
        {
            for (App app : apps)
            {
                // The cast assumes the factory returns an AppConfigurationContext for an App; any
                // other context type fails with ClassCastException.
                AppConfigurationContext appContext =
                        (AppConfigurationContext) configurationContextFactory.createContext(app);

                if (appContext != null)
                {
                    cartridges.addAll(appContext.getSelectedCartridges());
                }
            }
        }
        // Always true because the set is created above; the block runs on every call.
        if (cartridges != null)
        {
            // fall back to bc_shipping if no cartridges are selected
            if (cartridges.isEmpty())
            {
                // With no apps, or with apps that select nothing, only bc_shipping is scanned.
                cartridges.add("bc_shipping");
                Logger.warn(this, "no cartridgelist found, fallback to bc_shipping");
            }

            for (String cartridgeName : cartridges)
            {
                // A selected cartridge that the engine does not know is skipped with a warning
                // instead of aborting the whole load.
                Cartridge cartridge = cartridgeEngine.getCartridge(cartridgeName);
                if (cartridge == null)
                {
                    Logger.warn(this, "Cartridge [{}] not found.", cartridgeName);
                    continue;
                }

                Path basePath = cartridge.getLayout().getArtifactDirectory();
                // the configuration file is expected directly under the artifact directory
                File file = basePath.resolve("shippingruleconfiguration.xml").toAbsolutePath().toFile();
                // A cartridge without this file is passed over silently, so a site can end up with
                // empty maps and no error.
                Logger.debug(this, "Search configuration file at {}", file);
                // check if available
                if (file.exists())
                {
                    // Reset per file so the value from an earlier cartridge can never be applied
                    // again when parsing fails.
                    configuration = null;

                    // load configuration from file
                    try
                    {
                        configuration = loadShippingRuleConfiguration(file);
                    }
                    catch (JAXBException e)
                    {
                        // One malformed file stops the load; entries already put from earlier
                        // cartridges remain in the maps.
                        throw new RuntimeException("Could not load configuration file " + file, e);
                    }

                    // Merges into the maps shared by all cartridges; see the put methods for which
                    // entry wins on a duplicate name.
                    putParams(configuration);
                }
            }
        }
    }

    /**
     * Putting all parameter of the loaded configuration into objects.
     *
     * @param configuration ShippingRuleConfiguration loaded from a cartridge
     */
    private void putParams(ShippingRuleConfiguration configuration)
    {
        // Each section is optional in the XML, so a null list simply contributes nothing.
        if (configuration.getConditionTypes() != null)
        {
            for (ConditionType conditionType : configuration.getConditionTypes())
            {
                putConditionType(conditionType.getConditionName(), conditionType);
            }
        }

        if (configuration.getActionTypes() != null)
        {
            for (ActionType actionType : configuration.getActionTypes())
            {
                putActionType(actionType.getActionType(), actionType);
            }
        }

        if (configuration.getFunctionCondition() != null)
        {
            for (FunctionCondition functionCondition : configuration.getFunctionCondition())
            {
                // Read from the field directly, unlike the other sections, which use getters.
                putFunctionCondition(functionCondition.functionName, functionCondition);
            }
        }

        if (configuration.getAttributeNameClassMap() != null)
        {
            for (AttributeNameClass anc : configuration.getAttributeNameClassMap())
            {
                putAttributeNameClass(anc.getAttributeName(), anc);
            }
        }

        if (configuration.getNameOperatorMap() != null)
        {
            for (NameOperatorMap nopm : configuration.getNameOperatorMap())
            {
                putNameOperatorMap(nopm.getOperatorName(), nopm);
            }
        }
    }

    /**
     * Adding the given mapping information for the given conditionType with given name.
     *
     * @param name          name of conditionType
     * @param conditionType object to the given condition Type
     */
    protected void putConditionType(String name, ConditionType conditionType)
    {
        // First one wins: a name already present, typically from an earlier cartridge in selection
        // order, is never overwritten. Example: if cartridges A and B both define condition "X",
        // A's definition is kept.
        if (conditionTypes == null)
        {
            conditionTypes = new HashMap<>();
        }
        // A null name is accepted as a normal HashMap key and also follows the first-one-wins
        // rule.
        if (!conditionTypes.containsKey(name))
        {
            conditionTypes.put(name, conditionType);
        }
    }

    /**
     * Adding the given mapping information for the given actionType with given name.
     *
     * @param name       name of the action type
     * @param actionType object to the given action type
     */
    protected void putActionType(String name, ActionType actionType)
    {
        if (actionTypes == null)
        {
            actionTypes = new HashMap<>();
        }
        if (!actionTypes.containsKey(name))
        {
            actionTypes.put(name, actionType);
        }
    }

    /**
     * Adding the given mapping information for the given functionCondition with given name.
     *
     * @param name              name of the functionCondition
     * @param functionCondition object to the given functionCondition
     */
    protected void putFunctionCondition(String name, FunctionCondition functionCondition)
    {
        if (functionConditions == null)
        {
            functionConditions = new HashMap<>();
        }
        if (!functionConditions.containsKey(name))
        {
            functionConditions.put(name, functionCondition);
        }
    }

    /**
     * Adding the given mapping information for the given AttributeNameClass with given name.
     *
     * @param name               name of the attributeNameClass
     * @param attributeNameClass object to the given attributeNameClass
     */
    protected void putAttributeNameClass(String name, AttributeNameClass attributeNameClass)
    {
        if (attributeNameClassMap == null)
        {
            attributeNameClassMap = new HashMap<>();
        }
        if (!attributeNameClassMap.containsKey(name))
        {
            attributeNameClassMap.put(name, attributeNameClass);
        }
    }

    /**
     * Adding the given mapping information for the given NameOperatorMap with given name.
     *
     * @param name name of the operator
     * @param nopm object to the given NameOperatorMap
     */
    protected void putNameOperatorMap(String name, NameOperatorMap nopm)
    {
        if (nameOperatorMap == null)
        {
            nameOperatorMap = new HashMap<>();
        }
        if (!nameOperatorMap.containsKey(name))
        {
            nameOperatorMap.put(name, nopm);
        }
    }

    /**
     * Load the ShippingRuleConfiguration inside the xml out of a cartridge artifact directory.
     *
     * @param file
     * @return
     * @throws JAXBException
     */
    private ShippingRuleConfiguration loadShippingRuleConfiguration(File file) throws JAXBException
    {
        // A new JAXB context is built for each file; unmarshal throws JAXBException on unreadable
        // or invalid XML.
        JAXBContext jc = JAXBContext.newInstance(ShippingRuleConfiguration.class);
        Unmarshaller u = jc.createUnmarshaller();
        ShippingRuleConfiguration configuration = (ShippingRuleConfiguration) u.unmarshal(file);
        return configuration;
    }
}

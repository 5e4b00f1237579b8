package com.cyrinor.component.marketing.internal.emailmarketing;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProviderDefinition;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implementation of the {@link EmailMarketingMgr}. Implements all API methods to change and get {@link EmailMarketingProvider}s. A certain implementation of
 * an {@link EmailMarketingProvider} is defined by a {@link EmailMarketingProviderDefinition} that is set for calls to {@link EmailMarketingMgr}'s methods.
 * If a provider is defined in a given domain with {@link #setProvider(String, Domain)}, the name of that provider is stored in the preferences of
 * the domain and a providerinstance is created and a reference to the instance is stored by the manager. The manager takes care of keeping a running instance
 * of a provider in the context of a specific domain instance and thus there is no implementation of the {@link EmailMarketingProvider} that is used on more
 * than one domain. If you get a provider instance through getProvider, you can be sure that the instance matches the domain passed to getProvider().
 * 
 */
public class EmailMarketingMgrImpl implements EmailMarketingMgr {

    /**
     * The domain preference management service
     */
    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    /**
     * The Object Graph service
     */
    @Inject
    private ObjectGraph objectGraph;

    /**
     * Stores the classes that implement the defined {@link EmailMarketingProvider}.
     */
    private final Map<String, Class<?>> providerClasses = new HashMap<>();

    /**
     * Stores references to instances of the managed {@link EmailMarketingProvider}s. As a domain can be only configured to use one {@link EmailMarketingProvider}
     * at a time, there can be only one instance of a provider implementation for a specific domain.
     */
    private final Map<Domain, EmailMarketingProvider> providers = new HashMap<>();

    /**
     * Stores references to instances of the registered {@link EmailMarketingProviderDefinition}s.
     */
    private final Map<String, EmailMarketingProviderDefinition> providerDefinitions = new HashMap<>();

    /**
     * This Methods registers all instances of EmailMarketingProviderDefinition which can be DI injected by the component framework by registering components
     * which implement this interface
     * 
     * @param definitions
     *            Set of EmailMarketingProviderDefinitions to register
     * @throws EmailMarketingException
     *             in case of class definitions cannot be loaded.
     * 
     */
    @Inject
    protected void registerProviderDefinitions(Set<EmailMarketingProviderDefinition> definitions) throws EmailMarketingException {
        for (EmailMarketingProviderDefinition def : definitions) {
            registerProviderDefinition(def);
        }
    }

    /**
     * Registers all necessary stuff to make the {@link EmailMarketingProvider} implementation available. To be called from component life cycle.
     * 
     * @param def
     *            providerdefinition
     * @throws EmailMarketingException if providers can't be registered
     */
    @Override
    public void registerProviderDefinition(EmailMarketingProviderDefinition def) throws EmailMarketingException {
        try {
            // The class is resolved before the definition is stored, so a name that cannot be
            // loaded leaves neither map changed for that provider.
            providerClasses.put(def.getProviderName(), Class.forName(def.getProviderClassName()));
            // A second definition with the same provider name replaces the earlier class and
            // definition.
            providerDefinitions.put(def.getProviderName(), def);
        } catch (ClassNotFoundException e) {
            throw new EmailMarketingException("Unable to register provider class." + e);
        }
    }

    /**
     * Gives the {@link EmailMarketingProviderDefinition} defined in the specified domain.
     * 
     * @return The whole definition of the provider currently used (or null if no provider defined in that domain).
     */
    @Override
    public EmailMarketingProviderDefinition getProviderDefinition(Domain domain) {
        EmailMarketingProviderDefinition result = null;
        // A running instance for the domain takes priority over the configured name, so a provider
        // set through setProvider is reported even before the configuration shows it.
        EmailMarketingProvider prov = providers.get(domain);
        if (prov != null) {
            return prov.getDefinition();
        } else {
            ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
            String providerName = null;

            Configuration configuration = configurationMgr.getConfiguration(domain);
            // An unset configuration value gives the empty string, which yields a null result
            // below.
            providerName = configuration.getString("EmailMarketingProvider", "");
            if (providerName != null && providerName.length() > 0) {
                // A configured name that was never registered also gives null.
                result = providerDefinitions.get(providerName);
            }
        }
        return result;

    }

    /**
     * Method to get a provider for a domain. Returns null if no provider for the domain is defined.
     * 
     * @param domain
     *            the domain
     * @return the provider for the domain
     * @throws EmailMarketingException
     *             in case of the provider cannot be instantiated.
     */
    @Override
    public EmailMarketingProvider getProvider(Domain domain) throws EmailMarketingException {
        // Instances are created lazily once per domain and cached; later calls return the same
        // object until removeProvider is called for that domain.
        EmailMarketingProvider result = providers.get(domain);
        if (result == null) {
            ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
            String providerName = null;

            Configuration configuration = configurationMgr.getConfiguration(domain);
            providerName = configuration.getString("EmailMarketingProvider", "");
            // With no provider name configured, nothing is cached, so each call reads the
            // configuration again and returns null.
            if (providerName != null && providerName.length() > 0) {

                result = getProviderInstance(providerName);
                // Initialization happens before caching, so a provider that throws here is never
                // stored in the map.
                result.initializeForDomain(domain);
                providers.put(domain, result);
            }
        }
        return result;
    }

    /**
     * Method to get a provider definition by its provider name. Returns null if no such provider definition is registered
     * 
     * @param providerName
     *            the provider name
     * @return the provider definition
     */
    @Override
    public EmailMarketingProviderDefinition getProviderDefinition(String providerName) {
        return providerDefinitions.get(providerName);
    }

    /**
     * {@inheritDoc}
     * 
     * @return a collection containing all provider definitions that have been definied.
     */
    @Override
    public Collection<EmailMarketingProviderDefinition> getAllProviderDefinitions() {
        // A copy is returned so callers cannot change the registered definitions through it.
        List<EmailMarketingProviderDefinition> result = new ArrayList<>();
        for (EmailMarketingProviderDefinition e : providerDefinitions.values()) {
            result.add(e);
        }
        return result;
    }

    /**
     * Removes the EmailMarketingProvider for Domain specified from the domain preferences and stored instances
     * 
     * @param domain
     *            The domain which gets the provider for a given domain
     */
    @Override
    public void removeProvider(Domain domain) {
        // The preference and the cached instance are both removed, so the next getProvider call
        // depends only on the configuration.
        domainPreferenceMgr.removePreference("EmailMarketingProvider", domain);
        providers.remove(domain);

    }

    /**
     * Sets a provider for a domain.
     * 
     * @param providerName
     *            the provider name
     * @param domain
     *            the domain
     * @throws EmailMarketingException
     *             if the provider definition cannot be found, if the provider cannot be instantiated, or if the provider name cannot be stored in the domain
     *             preferences
     */
    @Override
    public void setProvider(String providerName, Domain domain) throws EmailMarketingException {

        try {
            // The name is stored first; if creating the instance below fails, the preference keeps
            // the new name while the cache still holds the old provider.
            domainPreferenceMgr.setStringPreference("EmailMarketingProvider", providerName, domain);
        } catch (ValueTypeViolationException e) {
            throw new EmailMarketingException(e);
        }
        // An empty name gives a null instance here, and the next line then fails with a
        // NullPointerException.
        EmailMarketingProvider provider = getProviderInstance(providerName);
        provider.initializeForDomain(domain);
        providers.put(domain, provider);
    }

    /**
     * Retrieves a provider instance for a specific provider name.
     * 
     * @param providerName
     *            provider name
     * @return provider instance
     * @throws EmailMarketingException
     *             <p>
     *             if a provider can't be instantiated
     *             </p>
     */
    private EmailMarketingProvider getProviderInstance(String providerName) throws EmailMarketingException {
        EmailMarketingProvider result = null;
        // A null or empty name returns null without trying to create anything.
        if (providerName != null && providerName.length() > 0) {
            try {
                // An unregistered name gives a null class, and the NullPointerException is wrapped
                // below as an EmailMarketingException.
                Class<?> c = providerClasses.get(providerName);
                EmailMarketingProviderDefinition def = providerDefinitions.get(providerName);

                // Provider classes must have a public constructor that takes the definition.
                Constructor<?> ctor = c.getConstructor(EmailMarketingProviderDefinition.class);
                result = (EmailMarketingProvider) ctor.newInstance(def);
                // Members are injected after construction, so the provider constructor must not
                // use injected fields.
                objectGraph.injectMembers(result);

            } catch (Exception e) {
                throw new EmailMarketingException("Unable to create provider instance.", e);
            }
        }
        return result;
    }

}

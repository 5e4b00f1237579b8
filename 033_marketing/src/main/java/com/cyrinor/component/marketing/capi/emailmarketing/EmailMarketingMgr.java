package com.cyrinor.component.marketing.capi.emailmarketing;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * The email marketing manager. Allows emailmarketing providers to be registered at startup time, and allows providers to
 * be assigned to a domain and retrieved as required within transactions.
 *
 */
public interface EmailMarketingMgr extends Manager
{

    /** Identifier for this manager in the manager container registry. */
    String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr";

    /** Domain Preference name for the id of the emailmarketing provider. */
    String PROVIDER_PREF_NAME = "EmailMarketingProvider";

    /**
     * Register the specified provider.
     * 
     * @param definition
     *            The provider definition to register.
     * @exception EmailMarketingException
     *                Thrown if the name is already in use.
     */
    void registerProviderDefinition(EmailMarketingProviderDefinition definition) throws EmailMarketingException;

    /**
     * Returns the <code>EmailMarketingProvider</code> for the specified domain.
     * 
     * @param domain
     *            The domain to retrieve the provider for.
     * @return the provider for the domain.
     * @exception EmailMarketingException
     *                Thrown if an error occurs in retrieving the provider (eg. invalid id.)
     */
    EmailMarketingProvider getProvider(Domain domain) throws EmailMarketingException;

    /**
     * Returns the <code>EmailMarketingProviderDefinition</code> for the specified providername.
     * 
     * @param providerName
     *            The providername.
     * @return The provider definition.
     */
    EmailMarketingProviderDefinition getProviderDefinition(String providerName);

    /**
     * Returns the <code>EmailMarketingProviderDefinition</code> for the specified domain.
     * 
     * @param domain
     *            The domain.
     * @return The provider definition.
     */
    EmailMarketingProviderDefinition getProviderDefinition(Domain domain);

    /**
     * Return all provider definitions.
     * 
     * @return An unmodifiable collection of the provider definitions.
     */
    Collection getAllProviderDefinitions();

    /**
     * Remove the provider for the specified domain. Any providers that have been initialized for the domain will be
     * destroyed.
     * 
     * @param domain
     *            The domain.
     */
    void removeProvider(Domain domain);

    /**
     * Set the email marketing provider for the specified domain.
     * 
     * @param providername
     *            The name of the email marketing provider.
     * @param domain
     *            The domain for which the provider is set.
     * @throws EmailMarketingException
     */
    void setProvider(String providername, Domain domain) throws EmailMarketingException;

}

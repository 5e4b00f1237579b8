package com.cyrinor.component.organization.internal.manager;

import com.cyrinor.beehive.core.capi.cache.BeanLRUCache;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.organization.internal.organization.OrganizationPO;

/**
 * The Class is a beanCache dedicated to the OrganizationPO It maps each
 * OrganizationPO to the UUID of it's domainID. So the lookup of the
 * organization can be done with the domainID of the organization.
 */
public class OrganizationLRUCache extends BeanLRUCache
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one cache.
     */
    private static OrganizationLRUCache instance = null;
    static
    {
        instance = new OrganizationLRUCache();
    }

    /**
     * Retrieve singleton instance of this cache.
     * 
     * @return Instance
     */
    public static OrganizationLRUCache getInstance()
    {
        return instance;
    }

    /**
     * Add organization to lru cache
     * 
     * @param organization
     *            the Organization to be added
     * @exception SystemException
     */
    public void putOrganization(OrganizationPO organization) throws SystemException
    {
        if (organization == null)
        {
            return;
        }

        // map organization to its domainID
        put(organization.getDomainID(), organization);
    }

    /**
     * Get organization from lru cache
     * 
     * @param domain
     *            the domain for the searched organization
     * @return the organization object
     * @exception SystemException
     */
    public OrganizationPO getOrganization(Domain domain) throws SystemException
    {
        if (domain == null)
        {
            return null;
        }
        return (OrganizationPO) get(domain.getUUID());
    }

}

/*
 * Removes the organization taken from the pipeline dictionary through the OrganizationStructureMgr
 * found via NamingMgr, and hands the organization's domain back under Domain. execute checks its
 * input first, then stores the domain, then looks up the managers, and only then removes the
 * organization. A missing input or manager throws PipeletExecutionException.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet is intended to remove an organization.
 */
public class RemoveOrganization extends Pipelet 
{
    /**
     * Name of the dictionary input parameter that has to contain the organization to be removed.
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";
    
    /**
     * Name of the dictionary output parameter for the domain of the removed organization.
     */
    public static final String IO_DOMAIN_NAME = "Domain";
    
    public RemoveOrganization()
    {
    }

    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {    
        // A missing entry gives null here, and the cast fails only if the entry holds some other
        // type.
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary."
            );
        }
        
        // The domain is stored before the manager lookups, so Domain stays in the dictionary even
        // when a later lookup throws.
        dict.put(IO_DOMAIN_NAME, organization.getOrganizationDomain());
        
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            throw new PipeletExecutionException("NamingMgr not found.");
        }
        
        // The manager is registered under the fully qualified interface name, not a short name.
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)naming.lookupManager(
            com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName()
        );
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }
        
        // try to remove the organization
        mgr.removeOrganization(organization);
        
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "Organization successfully removed!");
        
        // This is reached only when removeOrganization returns normally; any failure there
        // propagates as an exception.
        return PIPELET_NEXT;
    }
}

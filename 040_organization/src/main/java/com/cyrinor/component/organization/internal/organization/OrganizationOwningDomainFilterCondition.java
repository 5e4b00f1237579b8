package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.component.organization.capi.Organization;

/**
 * Keeps organizations whose owning domain equals the filter domain, or the opposite when
 * configured with "negate".
 */
public class OrganizationOwningDomainFilterCondition extends FilterCondition
{
    private Boolean include = Boolean.TRUE;
    private Domain filterDomain = null;

    /**
     * Create object with owning domain
     * @param inParams array of filter parameters
     * @exception SystemException
     */
    public OrganizationOwningDomainFilterCondition(Object[] inParams, String[] configParams) throws SystemException {
        super();

        // If no domain is given, filterDomain stays null and isValid will fail on every
        // Organization.
        if (inParams != null && inParams.length > 0 && inParams[0] != null)
            filterDomain = (Domain) inParams[0];

        // Only the first config parameter is read; any value other than "negate" keeps the default
        // include mode.
        if (configParams != null && configParams.length > 0 && configParams[0] != null) {
            if (configParams[0].equalsIgnoreCase("negate"))
                include = Boolean.FALSE;
        }
    }

    /**
     * Checks whether the owning domain of the given organization is the filter domain,
     * negated if configured so.
     *
     * @param obj organization whose owning domain is used for comparison
     * @return boolean
     */
    public boolean isValid(Object obj) {
        // Objects that are not organizations are treated as a mismatch, so they pass only in
        // negate mode.
        if (!(obj instanceof Organization))
            return (!include);

        Organization org = (Organization) obj;

        try {
            // Domains are compared by domain ID.
            if (org.getOwningDomain().getDomainID().equals(filterDomain.getDomainID())) {
                return include;
            }

            return (!include);
        }
        catch (SystemException rx) {
            // A lookup failure is logged at debug level and counts as a mismatch.
            Logger.log(LogScope.DEBUG, "foundation", this, "bc_foundation.Exception",  rx);
        }

        return (!include);
    }
}

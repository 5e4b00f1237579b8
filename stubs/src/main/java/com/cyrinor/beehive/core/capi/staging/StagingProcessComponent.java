/* Stand-in of the host server's staging process component: one staging group of one domain that a staging
   process publishes. */
package com.cyrinor.beehive.core.capi.staging;

import com.cyrinor.beehive.core.capi.domain.Domain;

public class StagingProcessComponent
{
    private final String stagingGroupID;
    private final Domain stagingDomain;
    private final String stagingDomainID;

    public StagingProcessComponent(String stagingGroupID, Domain stagingDomain, String stagingDomainID)
    {
        this.stagingGroupID = stagingGroupID;
        this.stagingDomain = stagingDomain;
        this.stagingDomainID = stagingDomainID;
    }

    public String getStagingGroupID()
    {
        return stagingGroupID;
    }

    public Domain getStagingDomain()
    {
        return stagingDomain;
    }

    public String getStagingDomainID()
    {
        return stagingDomainID;
    }

    @Override
    public String toString()
    {
        return "StagingProcessComponent(" + stagingGroupID + ", " + (stagingDomain != null ? stagingDomain.getDomainName() : stagingDomainID) + ")";
    }
}

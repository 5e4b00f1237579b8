/* Stand-in of the host's business object repository; its name is its ID unless it says otherwise, or the name of
   the domain whose UUID its ID is (the repository of a domain). */
package com.cyrinor.beehive.businessobject.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public interface BusinessObjectRepository
{
    String getRepositoryID();

    default String getRepositoryName()
    {
        Domain domain = NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getRepositoryID());
        return domain == null ? getRepositoryID() : domain.getDomainName();
    }

    BusinessObjectContext getContext();
}

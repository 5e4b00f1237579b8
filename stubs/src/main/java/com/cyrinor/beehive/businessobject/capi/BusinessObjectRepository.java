/* Stand-in of the host's business object repository. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectRepository
{
    String getRepositoryID();

    BusinessObjectContext getContext();
}

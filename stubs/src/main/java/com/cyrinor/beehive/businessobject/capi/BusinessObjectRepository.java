/* Stand-in of the host's business object repository; its name is its ID unless it says otherwise. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectRepository
{
    String getRepositoryID();

    default String getRepositoryName()
    {
        return getRepositoryID();
    }

    BusinessObjectContext getContext();
}

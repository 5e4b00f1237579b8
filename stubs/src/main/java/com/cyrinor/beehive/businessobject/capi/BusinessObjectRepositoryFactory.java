/* Stand-in of the host's business object repository factory. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectRepositoryFactory<T extends BusinessObjectRepository>
{
    T createRepository(BusinessObjectContext context);

    Class<T> getRepositoryType();
}

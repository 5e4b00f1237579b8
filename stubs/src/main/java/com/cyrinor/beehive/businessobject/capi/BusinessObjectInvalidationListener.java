/* Stand-in of the host's listener of a business object's invalidation (its data changed). */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectInvalidationListener
{
    void objectInvalid(BusinessObject source);
}

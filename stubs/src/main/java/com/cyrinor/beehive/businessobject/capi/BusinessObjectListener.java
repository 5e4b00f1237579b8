/* Stand-in of the host's business object listener: told when a business object is created, changed or about
   to be deleted. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectListener<T extends BusinessObject>
{
    void objectCreated(T object);

    void objectChanged(T object);

    void objectDeleting(T object);
}

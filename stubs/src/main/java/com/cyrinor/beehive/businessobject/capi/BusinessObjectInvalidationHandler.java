/* Stand-in of the host's invalidation handler of a business object: tells its listeners when the object is
   invalidated. */
package com.cyrinor.beehive.businessobject.capi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessObjectInvalidationHandler
{
    private final List<BusinessObjectInvalidationListener> listeners = new CopyOnWriteArrayList<>();

    public void addInvalidationListener(BusinessObjectInvalidationListener listener)
    {
        listeners.add(listener);
    }

    /** Tells the listeners that the data of the business object changed. */
    public void invalidate(BusinessObject source)
    {
        listeners.forEach(l -> l.objectInvalid(source));
    }
}

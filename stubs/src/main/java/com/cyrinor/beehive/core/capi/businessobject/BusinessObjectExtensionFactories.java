/* Stand-in of the host server's set of business object extension factories of an application type: the
   stand-in server gives every application type the factories that the parts' modules bind. */
package com.cyrinor.beehive.core.capi.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BusinessObjectExtensionFactories
{
    private final List<BusinessObjectExtensionFactory<?>> factories;

    public BusinessObjectExtensionFactories(Collection<? extends BusinessObjectExtensionFactory<?>> factories)
    {
        this.factories = new ArrayList<>(factories);
    }

    public List<BusinessObjectExtensionFactory<?>> getFactories()
    {
        return factories;
    }
}

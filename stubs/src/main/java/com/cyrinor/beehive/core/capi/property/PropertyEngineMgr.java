/* Stand-in of the host's manager of the property engine. */
package com.cyrinor.beehive.core.capi.property;

import com.cyrinor.platform.property.capi.PropertyEngine;

import javax.inject.Inject;

public class PropertyEngineMgr
{
    @Inject
    private PropertyEngine propertyEngine;

    public PropertyEngine getPropertyEngine()
    {
        return propertyEngine;
    }
}

/* Stand-in of the host server's business object manager. */
package com.cyrinor.beehive.core.capi.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectEngine;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BusinessObjectMgr
{
    @Inject
    private BusinessObjectEngine engine;

    public BusinessObjectEngine getBusinessObjectEngine()
    {
        return engine;
    }
}

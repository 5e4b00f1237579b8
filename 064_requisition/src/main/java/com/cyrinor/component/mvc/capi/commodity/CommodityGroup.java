/* A commodity group of a domain: a class of goods, known by its ID, with a priority (a lower number ranks
   higher). Products belong to the groups that their multiple-string attribute "CommodityGroupIDs" names. */
package com.cyrinor.component.mvc.capi.commodity;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface CommodityGroup extends ExtensibleObject
{
    String getID();

    /**
     * Lower ranks higher: priority 1 outranks priority 5.
     */
    int getPriority();
}

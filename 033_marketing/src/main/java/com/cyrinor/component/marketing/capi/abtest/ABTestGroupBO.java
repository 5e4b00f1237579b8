package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The business object provides access to the data of an A/B test group.
 */
public interface ABTestGroupBO extends BusinessObject
{
    /**
     * @return the repository of this business object
     */
    public BusinessObjectRepository getRepository();

    /**
     * Returs the AB Test this group belongs to.
     */
    public ABTestBO getABTestBO();
}

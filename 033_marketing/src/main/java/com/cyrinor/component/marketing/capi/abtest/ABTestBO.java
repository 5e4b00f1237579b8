package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Date;

/**
 * The business object provides access to the data of an A/B test.
 */
public interface ABTestBO extends BusinessObject
{
    /**
     * @return the repository of this business object
     */
    public BusinessObjectRepository getRepository();

    /**
     * Returns the if the current user can see the AbTest.
     *
     * @return is accessible
     */
    public boolean isAccessible();

    /**
     * Getter for property startDate.
     */
    public Date getStartDate();

    /**
     * Getter for property endDate.
     */
    public Date getEndDate();

    /**
     * Getter for property enabled.
     */
    public boolean isEnabled();
}

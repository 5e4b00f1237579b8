package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.region.capi.region.Region;

import java.util.Date;

/**
 * Interface defining a desired delivery date validator
 *
 */
public interface DesiredDeliveryDateValidator extends Provider {

    /**
     * Validates a desired delivery date for a product line item
     *
     * @return      true in case of a valid desired delivery date, false otherwise
     */
    boolean validate(Date desiredDeliveryDate, ApplicationBO application, ProductLineItem productLineItem);

     /**
     * Validates a desired delivery date without a product line item
     *
     * @return      true in case of a valid desired delivery date, false otherwise
     */
    boolean validate(Date desiredDeliveryDate, ApplicationBO application);

    /**
     * Validates a desired delivery date for a region
     * @param desiredDeliveryDate   The date to validate
     * @param application   ApplicationBO
     * @param region    Region
     * @return  true in case of a valid desired delivery date, false otherwise
     */
    boolean validateDate(Date desiredDeliveryDate, ApplicationBO application, Region region);

    /**
     * Get the next possible valid date (today as minimum) following the desired delivery date
     * @param date	Desired delivery date
     * @return Next possible valid delivery date
     */
    Date getNextValidDate(Date date, ApplicationBO application);

    /**
     * Get the next possible valid date for the passed product line item (today as minimum)
     * following the desired delivery date
     *
     * @param desiredDeliveryDate Desired delivery date
     * @param productLineItem ProductLineItem the date is determined for
     * @return Next possible valid delivery date
     */
    Date getNextValidDate(Date desiredDeliveryDate, ApplicationBO application, ProductLineItem productLineItem);

}

package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;

/**
 * Represents a shipping method. This information object stores type, start and end date as well as the delivery
 * information (time minimum, time maximum). This information is useful to inform the customer about the delivery time
 * for his order. The shipping method is assigned to a
 * {@link OrderShippingBucketBO} instance and to order summary instances.
 */
public interface OrderShippingMethodBO extends BusinessObject
{
    /**
     * Return unique ID of the shipping method.
     *
     * @return ID of the shipping method.
     */
    String getId();

    /**
     * Return <code>true</code> if this is a digital delivery (e.g. download), else <code>false</code>. This
     * value is copied from D:shippingMethod#isDigitalDelivery.
     * <p>
     * This attribute is used to simplify the search for D:shipmentRequests that represent downloads in
     * D:FulfillmentSystem because they follow a different workflow compared to other shipment line items (no warehourse
     * selection and limited number of states).
     * </p>
     *
     * @return The delivery indicator
     */
    boolean isDigitalDelivery();

    /**
     * Return display name of the shipping method.
     *
     * @return Display name of the shipping method.
     */
    String getDisplayName();

    /**
     * Return description of the shipping method.
     *
     * @return Description of the shipping method.
     */
    String getDescription();

    /**
     * Return sequence number of the shipping method.
     *
     * @return Sequence number of the shipping method.
     */
    int getSequenceNumber();

    /**
     * Return creation date of the shipping method.
     *
     * @return Creation date of the shipping method.
     */
    Date getStartDate();

    /**
     * Return minimum delivery time in days.
     *
     * @return Minimum delivery time in days.
     */
    int getShippingTimeMin();

    /**
     * Return maximum delivery time in days.
     *
     * @return Maximum delivery time in days.
     */
    int getShippingTimeMax();

    /**
     * Return last modification date of the shipping method.
     *
     * @return Last modification date of the shipping method.
     */
    Date getEndDate();

}

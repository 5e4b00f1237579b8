package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.region.capi.region.Region;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * Shipping bucket contains product LineItems and is associated with shipping address,
 * shipping method, shipping instructions.
 *
 */
public interface BasketShippingBucketBO extends BusinessObject
{
    /**
     * Returns the basket owning this shipping bucket.
     *
     * @return the owning basket
     */
    BasketBO getBasket();

    /**
     * Returns the product LineItems of this shipping bucket. The result may take
     * the status of a BasketProductLineItemBO into cosideration.
     *
     * @return the product LineItems
     */
    Collection<BasketProductLineItemBO> getProductLineItems();

    /**
     * Returns the product LineItems of this shipping bucket without restrictions regarding
     * the status of a certain BasketProductLineItemBO.
     *
     * @return the product LineItems
     */
    Collection<BasketProductLineItemBO> getAllProductLineItems();

    /**
     * Returns the shipping instructions of this shipping bucket.
     *
     * @return the shipping instructions
     */
    String getShippingInstructions();

    /**
     * Returns the minimum delivery time in working days.
     *
     * @return the minimum delivery time in working days
     */
    Integer getDeliveryTimeMin();

    /**
     * Returns the maximum delivery time in working days.
     *
     * @return the maximum delivery time in working days
     */
    Integer getDeliveryTimeMax();

    /**
     * Returns the requested delivery date.
     *
     * @return the requested delivery date
     */
    Date getRequestedDeliveryDate();

    /**
     * Returns the unique regions of this shipping bucket.
     *
     * @return the unique regions of this shipping bucket
     */
    Set<Region> getRegions();

    /**
     * Returns <code>true</code> if no digital product is contained and more than one
     * physical product is in this shipping bucket.<br>
     * In case one of the newly getting added shipping buckets already contains a physical
     * product one basket product is going to be added and the destination shipping bucket
     * also a digital product it will be moved to a newly created shipping bucket.
     *
     * @return <code>true</code> if more than one physical LineItem is in this shipping bucket
     */
    boolean isShipAlone();

    /**
     * Returns the associated shipping method.
     *
     * @return the associated shipping method
     */
    BasketShippingMethodBO getShippingMethod();

    /**
     * Returns the shipping address for this shipping bucket.
     *
     * @return shipping address
     */
    AddressBO getShipToAddress();

    /**
     * Returns the price surcharges which apply to the bucket itself, i.e. to all product line items in the bucket.
     *
     * @return collection of bucket surcharges
     */
    Collection<? extends SurchargeBO> getBucketSurcharges();

    /**
     * Returns the total surcharge amount (NET) for the bucket to be distributed to each product line item.
     *
     * @return the total amount of all surcharges applied to the bucket (transient attribute, will be calculated
     * when the bucket is persisted)
     */
    Money getSurchargeTotalNet();

    /**
     * Returns the total surcharge amount (GROSS) for the bucket to be distributed to each product line item.
     *
     * @return the total amount of all surcharges applied to the bucket (transient attribute, will be calculated
     * when the bucket is persisted)
     */
    Money getSurchargeTotalGross();

    /**
     * Returns <code>true</code> or <code>false</code> depending on whether
     * this shipping bucket is eligible for a packing slip message.
     *
     * @return <code>true</code> if eligible, <code>false</code> otherwise
     */
    boolean isEligibleForPackSlipMessaging();

    /**
     * Returns <code>true</code> or <code>false</code> depending on whether
     * this shipping bucket can have a packing slip assigned.
     *
     * @return <code>true</code> if able to have a packing slip assigned, <code>false</code> otherwise
     */
    boolean isPackSlipMessagingEnabled();

    /**
     * Returns <code>true</code> or <code>false</code> depending on whether
     * this shipping bucket has a packing slip message assigned.
     *
     * @return <code>true</code> if a packing slip message is assigned, <code>false</code> otherwise
     */
    boolean hasPackSlipMessage();

    /**
     * Assigns a packing slip message to this shipping bucket.
     *
     * @param message an object containing the text of thepacking slip.
     * @return The new packing slip.
     */
    BasketPackSlipMessageLineItemBO assignPackSlipMessage(BasketLineItemMessage message);

    /**
     * Returns the packaging slip message for this shipping bucket.
     *
     * @return the packing slip
     */
    BasketPackSlipMessageLineItemBO getPackSlipMessage();

    /**
     * Removes any associated packing slip.
     */
    void removePackSlipMessage();

    /**
     * Returns the bucket price as sum of all LineItem.
     *
     * @return the Money object
     */
    Money getBucketPrice();

    /**
     * Returns the bucket price as sum of all LineItem (NET and before taxation).
     *
     * @return the Money object
     */
    Money getBucketPriceNet();

    /**
     * Returns the bucket price as sum of all LineItem (GROSS after taxation).
     *
     * @return the Money object
     */
    Money getBucketPriceGross();
}

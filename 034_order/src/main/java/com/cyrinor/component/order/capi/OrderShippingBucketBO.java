package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.region.capi.region.Region;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * Represents the order shipping bucket. A shipping bucket represents a group of order product line items that need to
 * be shipped together. When an order is created, each product line item within the order is assigned to a shipping
 * bucket based on its availability, the ship-to address, and the shipping method. At least one shipping bucket is
 * defined for each order. Thus, if all products in the order are shipped using the same method to the same address, the
 * order does have only one shipping bucket. Otherwise there are multiple shipping buckets which can be retrieved from
 * the order. By default, the fulfillment system ships each bucket separately (i.e. it creates one shipment for each
 * bucket).
 * <p>
 * Bucket information can be used to display shipping information for a group of line items, however the line items
 * themselves should be shown without any reference to the bucket on the OSGate.
 */
public interface OrderShippingBucketBO extends BusinessObject
{
    /**
     * Returns all (nested) <code>OrderProductLineItemBO</code>s assigned to this <code>OrderShippingBucketBO</code>.
     *
     * @return collection of assigned <code>OrderProductLineItemBO</code>s
     */
    Collection<OrderProductLineItemBO> getAllOrderProductLineItemBOs();

    /**
     * Returns the <code>OrderProductLineItemBO</code>s assigned to this <code>OrderShippingBucketBO</code>. This can
     * either be product line item business objects (if a product was added to the basket) or gift wrap line item
     * business objects (if the order shipping bucket bo was used to carry basket wide gift or packslip message
     * information). If the bucket was used for basket wide gift or pack slip messages the result is empty.
     *
     * @return collection of product line item objects
     */
    Collection<OrderProductLineItemBO> getOrderProductLineItemBOs();

    /**
     * Returns the date on which the system checked availability for this bucket.
     *
     * @return Date of availability check; if multiple items are assigned to the bucket, the result is equivalent to the
     *         minimum of all request dates; <code>null</code> if none of the line items has a requested delivery date
     */
    Date getRequestedDeliveryDate();

    /**
     * Return the minimum delivery in days.
     *
     * @return Minimum delivery time in days; <code>null</code> if this information is not available.
     */
    Integer getDeliveryTimeMin();

    /**
     * Return the maximum delivery in days.
     *
     * @return Maxium delivery time in days; <code>null</code> if this information is not available.
     */
    Integer getDeliveryTimeMax();

    /**
     * Returns the set of regions from which the ordered products in this bucket shall be delivered. It is not
     * mandatory that we have more than zero regions. E.g. if there is only one inventory record, no regions are
     * available for this product.
     *
     * @return collection of region ids
     */
    Set<Region> getRegions();

    /**
     * True if the fulfillment system should ship this bucket alone. False otherwise.
     *
     * @return The ship alone value.
     */
    boolean isShipAlone();

    /**
     * Gets the shipping method for this shipping bucket as an order shipping method business object.
     *
     * @return Shipping method for this bucket.
     */
    OrderShippingMethodBO getOrderShippingMethodBO();

    /**
     * Returns the ship to address for all the items within this bucket. On basket import for megacarts, where several
     * ship to addresses occur, this method returns <code>null</code> because it is not possible to
     * aggregate the addresses to a single shipment bucket.
     *
     * @return The ship to address on item level for all the items in this bucket, or <code>null</code> on basket import.
     *         <code>null</code>.
     */
    AddressBO getShipToAddressBO();

    /**
     * Returns shipping instructions assigned for this bucket.
     *
     * @return The shipping instructions.
     */
    String getShippingInstructions();

    /**
     * Returns a collection of surcharges assigned to this bucket.
     *
     * @return collection of bucket surcharges.
     */
    Collection<? extends SurchargeBO> getBucketSurchargeBOs();

    /**
     * Returns the total sum of bucket surcharge.
     *
     * @return total gross bucket surcharge.
     * @deprecated method will be replaces with getSurchargeTotalNet to be compatible with
     *             {@link com.cyrinor.component.calculation.capi.orderprocess.OrderCostingResult#getSurchargeTotalNet()}
     */
    @Deprecated
    Money getSurchargeTotal();

    /**
     * Returns the total sum of bucket surcharge, net value.
     *
     * @return total net bucket surcharge.
     * @see com.cyrinor.component.calculation.capi.orderprocess.OrderCostingResult#getSurchargeTotalNet()
     */
    Money getSurchargeTotalNet();

    /**
     * Returns the total sum of bucket surcharge, gross value.
     *
     * @return total gross bucket surcharge.
     */
    Money getSurchargeTotalGross();

    /**
     * Returns true if a pack slip message is assigned. The message has the same restrictions and checks as for ordinary
     * product line items.
     *
     * @return <code>true</code> if a gift message is assigned.
     */
    boolean hasPackSlipMessage();

    /**
     * Returns the shipping bucket related OrderPackSlipMessageLineItem. Creates a new base order line item if none
     * exists
     * so far. The returned order line item will be of type GiftMessageLineItem.
     * <p>
     * @return OrderGiftMessageLineItem that is assigned to the shipping bucket in the base order.
     */
    OrderPackSlipMessageLineItemBO getOrderPackSlipMessageLineItemBO();

    /**
     * Returns the order to which the order shipping bucket business object belongs.
     *
     * @return parent order
     */
    OrderBO getOrderBO();

    /**
     * Returns the shipping bucket price. In most cases this will be equal to the surcharge value but won't be in case
     * the = bucket surcharge price is positive.
     *
     * @return the price of the bucket
     */
    Money getPrice();

    /**
     * Returns the shipping bucket price net. This is always equal to the surcharge value.
     *
     * @return the price net of the bucket
     */
    Money getPriceNet();

    /**
     * Returns the shipping bucket price. This is always equal to the surcharge value.
     *
     * @return the price gross of the bucket
     */
    Money getPriceGross();
}

package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;

import java.util.Collection;

/**
 * Simple extension for order business objects which provides methods that deal with one or multiple shipping buckets.
 *
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderBOShippingBucketExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * Extension ID constant
     */
    static final String EXTENSION_ID = "ShippingBucket";

    /**
     * Returns true, if there are product line items with multiple shipments, otherwise false.
     *
     * @return boolean
     */
    boolean hasMultipleShippments();

    /**
     * Returns true, if the product line items have multiple ship to addresses, otherwise false.
     *
     * @return boolean
     */
    boolean hasMultipleShipToAddresses();

    /**
     * Returns a ShipToAddress, when all product line items have the same one. It creates a list with all ship to
     * addresses. If it's one, this is returned.
     *
     * @return AddressBO
     */
    AddressBO getSoleShipToAddressBO();

    /**
     * Returns a list of AddressBO, that can be used as ShipToAddress.
     *
     * @return the list of address BO as ship to
     */
    Collection<? extends AddressBO> getShipToAddresses();

    /**
     * Returns true, if there are PLIs with restricted items.
     *
     * @return boolean
     */
    boolean hasRestrictedItems();

    /**
     * Returns the shipping buckets for this order.
     *
     * @return the collection of OrderShippingBucketBO
     */
    Collection<? extends OrderShippingBucketBO> getShippingBucketBOs();

    /**
     * Returns the shipping bucket uniquely identified by the ship to address and the selected shipping method.
     *
     * @param shipToAddress
     *            the address to the shipment is sent
     * @param shippingMethod
     *            the shipping method to use
     * @return the requested shipping bucket
     */
    OrderShippingBucketBO getShippingBucketBO(AddressBO shipToAddress, OrderShippingMethodBO shippingMethod);

    /**
     * Returns the overall shipping total without adjustments.
     *
     * @return Money - the Money object containing the shipping total
     */
    Money getShippingTotalWithoutSurcharges();

    /**
     * Returns surcharge tax totals grouped by their tax rate.
     *
     * @return collection of applied tax objects
     */
    Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate();
}

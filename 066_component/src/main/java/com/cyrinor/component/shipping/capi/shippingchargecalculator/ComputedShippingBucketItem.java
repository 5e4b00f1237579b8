package com.cyrinor.component.shipping.capi.shippingchargecalculator;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Date;
import java.util.Set;

/**
 * interface providing shipping bucket item with all its attributes .
 */
public interface ComputedShippingBucketItem extends ComputedItem {
    /**
     * Get all the {@link ComputedProductLineItem}
     * @return the {@link ComputedProductLineItem}
     */
    Set<ComputedProductLineItem> getComputedProductLineItems();

    /**
     * Get the regionIDs
     *
     * @return regionIDStore set of IDs
     */
    Set<String> getRegionID();

    /**
     * Get the shippingMethodIDs
     *
     * @return the shippingMethodID
     */
    String getShippingMethodID();

    /**
     * is a single ShippingCharge exists for this shipping bucket item?
     *
     * @return isShipAlone true/false
     */
    boolean isShipAlone();

    /**
     * Get the ServiceLineItem
     *
     * @return the ServiceLineItem
     */
    ServiceLineItem getServiceLineItem();

    /**
     * Get the selected shipping method
     *
     * @return the selected shippingMethod
     */
    ShippingMethod getSelectedShippingMethod();
    
    /**
     * Returns ship to address of first product line item if available.
     *
     * @return The ship to address
     */
    Address getShipToAddress();

    /**
     * Get the shipping instructions
     *
     * @return the shipping instructions
     */
    String getShippingInstructions();

    /**
     * Get requested delivery date
     *
     * @return requestedDeliveryDate requested date for delivery
     */
    Date getRequestedDeliveryDate();

    /**
     * Get the currency associated with the product prices for all the product line items in this bucket.
     * <p>
     * Currently all prices are stored using the same currency as that of the line item container.
     * Therefore this method actually returns the currency of the line item container.
     * <p>
     * In the future (if ever) currency conversion may occur producing ProductLineItem which have been
     * converted to the purchase currency. In this case this may differ from the value of
     * {@link LineItemCtnr#getPurchaseCurrencyCode()} and any costs associated with the items shown here
     * should be converted before being used in any way by the calling program.
     *
     * @return currency code.
     */
    String getPurchaseCurrencyCode();

    /**
     * Return {@link Set} of regions on wich the bucket is valid
     *
     * @return set of regions.
     */
    Set<Region> getRegions();

    /**
     * Returns the products line items assosiated with this bucket.
     *
     * @return list of PLIs, ist empty if none found.
     */
    Set<ProductLineItem> getProductLineItems();
}

package com.cyrinor.component.shipping.capi.shippingbucket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Date;
import java.util.Set;

/**
 * An {@link ShippingBucket} represents a group of "shippables" such as product line items that share a common shipping
 * method and delivery date. Multiple shipping buckets are used to support scenarios, where different shipping methods
 * are to be used to delivery a product (line item) or a set of products (line items).
 */
public interface ShippingBucket
{
    /**
     * The name of the service line item that holds the shipping data of the shipping bucket.
     */
    static final String SHIPPING_SERVICE_LINE_ITEM = "ShippingServiceLineItem";

    /**
     * The id String of the AttributeValue that stores the shipping notes for the shipping bucket in the service order
     * line item of the order.
     */
    static final String SHIPPING_INSTRUCTIONS_AV = "ShippingInstructions";

    /**
     * Get method to retrieve a object identifier for a shipping bucket.
     * 
     * @return the shipping bucket id
     */
    String getId();

    /**
     * Gets the ship-to address of the shipping bucket.
     * 
     * @return the ship-to address of the shipping bucket
     */
    Address getShipToAddress();

    /**
     * Sets the ship-to address for Shipping Bucket.
     * 
     * @param shipToAddress
     *            the ship to address
     */
    void setShipToAddress(Address shipToAddress);

    /**
     * Get method to retrieve all product line items that have to be shipped with the configured shipping method.
     * 
     * @return the product line items for shipping
     */
    Set<ProductLineItem> getProductLineItems();

    /**
     * Set method for an overall collection of product line items.
     * 
     * @param productLineItems
     *            the product line items of the order
     */
    void setProductLineItems(Set<ProductLineItem> productLineItems);

    /**
     * Set method for for one further product line item to the overall collection of product line item.
     * 
     * @param productLineItem
     *            the additional product line items
     */
    void addProductLineItem(ProductLineItem productLineItem);

    /**
     * Set method for removing one product line item.
     * 
     * @param productLineItem
     *            the product line items of a product that is going to be removed
     */
    void removeProductLineItem(ProductLineItem productLineItem);

    /**
     * Get method to retrieve the service line item, which contains the shipping method, delivery date and
     * purchase prices for the shipping.
     * 
     * @return the service line item of the shipping bucket
     */
    ServiceLineItem getServiceLineItem();

    /**
     * Set method to set the service line item of the shipping bucket.
     * 
     * @param serviceLineItem
     *            the service line item of the shipping bucket.
     */
    void setServiceLineItem(ServiceLineItem serviceLineItem);

    /**
     * Get method to retrieve the shipping notes of the shipping bucket.
     * 
     * @return the shipping notes
     */
    String getShippingInstructions();

    /**
     * Set method for the shipping notes of the shipping bucket.
     * 
     * @param shippingInstructions
     *            shipping notes
     */
    void setShippingInstructions(String shippingInstructions);
    
    /**
     * Get method to retrieve the date, when delivery should take place.
     * 
     * @return the requested delivery date
     */
    Date getRequestedDeliveryDate();

    /**
     * Set method for the date, when delivery should take place.
     * 
     * @param requestedDeliveryDate
     *            requested delivery date
     */
    void setRequestedDeliveryDate(Date requestedDeliveryDate);

    /**
     * Get method to retrieve the currency code of the shipping bucket.
     * 
     * @return the purchase currency
     */
    String getPurchaseCurrencyCode();

    /**
     * Get method to retrieve the regions, the shipping bucket has been created from.
     * 
     * @return the regions
     */
    Set<Region> getRegions();

    /**
     * Set method for the regions, the shipping bucket has been created from.
     * 
     * @param regions
     *            the set of regions
     */
    void setRegions(Set<Region> regions);

    /**
     * Method to clone shipping bucket.
     * 
     * @return cloned shipping bucket
     */
    ShippingBucket clone();

    /**
     * Set method to mark shipping bucket as only consisting of one line item, so that this line can only be shipped
     * alone.
     * 
     * @param shipAlone true if only the product line item can be shipped alone
     */
    void setShipAlone(boolean shipAlone);

    /**
     * @return true if product line item can shipped alone. This an indicator when the splitting of shipping buckets is
     *         not possible.
     */
    boolean isShipAlone();

    /**
     * Get method for the selected shipping method.
     * @return the selected {@link ShippingMethod}
     */
    ShippingMethod getSelectedShippingMethod();

    /**
     * Set method for {@link ShippingMethod}
     * @param selectedShippingMethod the selected shipping method
     */
    void setSelectedShippingMethod(ShippingMethod selectedShippingMethod);

    /**
     * Getter method for the linked {@link LineItemCtnr}.
     * 
     * @return The referenced {@link LineItemCtnr}.
     */
    LineItemCtnr getLineItemCtnr();

    /**
     * Setter method for the {@link LineItemCtnr}, which is linked by the {@link ShippingBucket}.
     * 
     * @param lineItemCtnr The referenced {@link LineItemCtnr}.
     */
    void setLineItemCtnr(LineItemCtnr lineItemCtnr);

}

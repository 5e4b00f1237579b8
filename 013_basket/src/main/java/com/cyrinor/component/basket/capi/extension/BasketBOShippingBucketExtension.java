package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketShippingBucketBO;
import com.cyrinor.component.basket.capi.BasketShippingMethodBO;

import java.util.Collection;

/**
 * A basket can contain one or more shipping buckets. By default, a basket always has at least one shipping bucket.
 * The Basket shippingMode attribute decides which is the fixed shipping bucket.
 * 
 * The BasketShippingBucketBO is a container for the BasketProductLineItemBOs and
 * shipping related information.
 */
public interface BasketBOShippingBucketExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "ShippingBucket";

    /**
     * Returns the collection of all BasketShippingBucketBOs of this BasketBO.
     * 
     * @return shipping buckets
     */
    Collection<? extends BasketShippingBucketBO> getShippingBucketBOs();

    /**
     * Returns the collection of all BasketShippingBucketBOs of this BasketBO with the given shipToAddress.
     * 
     * @param shipToAddress the address to restrict the shipping buckets to
     * @return shipping buckets
     */
    Collection<BasketShippingBucketBO> getShippingBucketBOs( AddressBO shipToAddress );

    /**
     * Returns the BasketShippingBucketBO which fulfills the given shipping method and ship to address. If the 
     * shipping method is null and the basket contains only one shipping bucket this bucket is returned. If BasketBO
     * contains multiple shipping buckets, the variable create determines the behavior if no suitable bucket was found.
     * If create is true a new shipping bucket is added and returned. If create is false null is returned. For a new 
     * bucket methods like BasketBO.getCommonShipToAddressBO() are used to set the needed attributes.
     * 
     * @param shipToAddress the address.
     * @param shippingMethodBO the shipping method bo.
     * @param create for creating a new one, if not found
     * @return the shipping bucket
     */
    BasketShippingBucketBO getShippingBucketBO( AddressBO shipToAddress, BasketShippingMethodBO shippingMethodBO, boolean create );

    /**
     * Returns the number of shipping buckets.
     * 
     * @return the count of shipping buckets
     */
    int getShippingBucketsCount();
    
    /**
     * This method can be used to find out if the current basket will be split into several orders when it is submitted.
     * Orders will get split by combination of shipping method and ship-to-address. One order per unique ship-to-address
     * and shipping method tuple will get generated. 
     * 
     * @return true if the basket has more than one shipping bucket with different ship-to-addresses, false otherwise.
     */
    boolean hasMultipleShipToAddresses();

    /**
     * Returns the AddressBO used to ship the items to. If <code>hasMultipleShipToAddresses</code> was
     * <code>true</code>, an exception will be thrown. In case there are no shipping buckets, the result will probably
     * be <code>null</code>.
     * 
     * @return the address to which this whole basket is to be delivered to, only if the basket has only one ship to address.
     */
    AddressBO getSoleShipToAddressBO();
    
    /**
     * Returns the shipping method used to ship all the items of this basket when they are shipped to the same address.
     * 
     * If multiple shipping method settings exist for different ship-to-addresses, <code>null</code> will be returned.
     * In case there are no shipping buckets, the result will also be <code>null</code>.
     * 
     * @return the shipping method which will be used for the whole basket.
     */
    default BasketShippingMethodBO getSoleShippingMethodBO()
    {
        // The sole method is derived from getShippingMethodBOs(), which is documented to hold each
        // different method once. That collection must not be null, because isEmpty() below would
        // then throw a NullPointerException.
        Collection<? extends BasketShippingMethodBO> shippingMethodBOs = getShippingMethodBOs();
        
        // Zero methods (no buckets) and two or more different methods both mean "no sole method".
        // Example: three buckets using methods A, A and B give the collection {A, B}; its size is
        // 2, so the result is null.
        if (shippingMethodBOs.isEmpty() || shippingMethodBOs.size() > 1)
        {
            // Null is an expected result, not an error; callers must check for it before using the
            // method.
            return null;
        }
        
        // The collection has exactly one element here, so iteration order cannot affect which
        // method is returned.
        return shippingMethodBOs.iterator().next();
    }

    /**
     * Returns a unique list containing all ship to addresses which are used by this basket.
     * 
     * @return the addresses
     */
    Collection<? extends AddressBO> getShipToAddresses();
    
    /**
     * Returns all different shipping methods of this basket.
     * 
     * @return the shipping methods contained in any bucket of this basket.
     */
    Collection<BasketShippingMethodBO> getShippingMethodBOs();
}

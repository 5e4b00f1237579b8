package com.cyrinor.component.shipping.capi.shippingbucketcomposer;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.Provider;

/**
 *  Interface for getting information on gift products.
 */
public interface GiftInfoProvider extends Provider {
    /**
     * Registry key under which a GiftInfoProvider implementation is looked up; implementations and
     * lookups must use this exact name or the provider will not be found.
     */
    public static final String REGISTRY_NAME = "GiftInfoProvider";

    /**
     *is it gift product?
     *@param productLineItem  ProductLineItem
     *@return boolean
     */
    boolean isFreeGift(ProductLineItem productLineItem);

    /**
     *is it hidden gift product?
     *@param productLineItem  ProductLineItem
     *@return boolean
     */
    boolean isHiddenGift(ProductLineItem productLineItem);

	/**
	 *is it free or hidden gift product?
	 *@param productLineItem  ProductLineItem
	 *@return boolean
	 */
	boolean isFreeOrHiddenGift (ProductLineItem productLineItem);

}

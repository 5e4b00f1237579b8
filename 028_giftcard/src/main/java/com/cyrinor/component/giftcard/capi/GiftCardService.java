package com.cyrinor.component.giftcard.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;
import java.util.Map;

/**
 * The GiftCardService denotes an external gift card creation service for a given
 * gift card service type defined in product catalog. 
 * None of the service methods includes the service id as a parameter; the service
 * instance itself provides it via {@link #getServiceID()}.
 */

public interface GiftCardService {
	
	/**
	 * Name of the attribute that holds the gift card service id for a product.
	 */
	public static final String SERVICE_ATTRIBUTE_NAME = "GC_ORDER_REQUIRED_GiftCardService";

	/**
	 * Service ID of the gift card service instance
	 */
	String getServiceID();

	/**
	 * Call remote service to create gift cards according to the product line item.
	 */
	GiftCardCreationResult createGiftCards(ProductLineItem pli);
	
	void voidGiftCards(ProductLineItem pli);

	/**
	 * Determines the state of the gift card credential identified by the given attributes.
	 * The result object indicates the state of the credential and the remaining balance.
	 */
	GiftCardTenderBalanceResult determineTenderBalance(Map<String, Object> attrs);
	
	/**
	 * Returns the gift card credentials associated with the given product line item.
	 */
	Collection<?> getAssociatedGiftCardCredentials(ProductLineItem gcPLI);
	
	GiftCardServiceCapabilities getCapabilities();
	
	/**
	 * Prepares the data for the order receipt view.
	 */
	Map<String,Object> prepareOrderReceiptView(ProductLineItem pli, Domain domain);
	
	/**
	 * Prepares the data for basket & checkout.
	 */
	Map<String,Object> prepareBasketView(ProductLineItem pli, Domain domain);
	
	/**
	 * Prepares the data for the user account area.
	 */
	Map<String,Object> prepareUserAccountView(Domain domain);

	Collection<?> prepareBackOfficeListView(Map<String, Object> filterAttributes, Domain site);

	/**
	 * Takes a collection of gift card ids, not product line items.
	 */
	void deleteGiftCards(Collection<String> collection);

	/**
	 * Prepares a view for gift card details in the back-office.
	 */
	Object prepareBackOfficeDetailsView(String giftcardId, Domain unit);

	Object updateGiftCard(String giftcardId, Domain unit, Map<String, Object> propertiesAsMap);

	/**
	 * Callers can check this before voiding or deleting a gift card.
	 */
	boolean isGiftCardCancellable(String giftcardId);

	/**
	 * Sets the mobile phone on the given gift card of the product line item.
	 */
	void updateGiftCardProperties(ProductLineItem pli, String giftCardId, String mobilePhone);

}

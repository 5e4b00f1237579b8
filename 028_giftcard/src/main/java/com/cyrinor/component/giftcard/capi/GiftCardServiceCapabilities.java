package com.cyrinor.component.giftcard.capi;

/**
 * The GiftCardServiceCapabilities object defines the capabilities of a given 
 * gift card service.
 */
public interface GiftCardServiceCapabilities {
	
	
	/**
	 * The basket PLI template is used to render itemized gift card 
	 * transactions at the basket view.
	 */
	String getBasketPliTemplate();
	
	/**
	 * The receipt PLI template is used to render itemized gift card 
	 * transactions at the order receipt view.
	 */
	String getOrderReceiptPliTemplate();
	
	/**
	 * The myAccountTemplate contains display of gift card transactions in the
	 * users account space.
	 */
	String getMyAccountTemplate();
	
	
	
	/*
	 * Backoffice section.
	 */
	
	
	
	/**
	 * The backOfficeListTemplate enables the display of a list of gift cards.
	 */
	String getBOGiftCardListTemplate();
	
	/**
	 * The backOfficeSearchTemplate identifies the template to render
	 * the forms belonging to gift card search and result views.
	 */
	String getBOGiftCardSearchFormTemplate();
	
	/**
	 * The backOffice details template will be used to display details of gift cards.
	 */
	String getBOGiftCardDetailsTemplate();
	
	
	/**
	 * Names the back-office template that lists the transactions of one gift card.
	 */
	String getBOGiftCardTransactionsTemplate();
	
}

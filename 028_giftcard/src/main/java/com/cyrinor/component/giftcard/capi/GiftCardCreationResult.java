package com.cyrinor.component.giftcard.capi;

import java.util.Map;

/**
 * Instances of this class will be returned as a result of a gift card creation request
 * at an external gift card service. Besides a status code describing the creation
 * result this result contains a service response map.
 */
public class GiftCardCreationResult {
	
	/**
	 * Status codes share the same numbers as GiftCardTenderBalanceResult, but -2 means a business
	 * error here and an unknown card there.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_TECHNICAL_ERROR = -1;
	public static final int STATUS_BUSINESS_ERROR = -2;
	
	/**
	 * Defaults to STATUS_OK, so a result whose status is never set reads as a success.
	 */
	private int creationStatus = STATUS_OK;
	
	/**
	 * Stays null until setServiceResult is called; the map is kept as passed, not copied.
	 */
	private Map<String,Object> serviceResult;
	
	public int getStatus(){
		return creationStatus;
	}
	
	public void setStatus(int status){
		this.creationStatus = status;
	}
	
	public void setServiceResult(Map<String,Object> serviceResult){
		this.serviceResult = serviceResult;
	}

	public Map<String,Object> getServiceResult(){
		return this.serviceResult;
	}

}

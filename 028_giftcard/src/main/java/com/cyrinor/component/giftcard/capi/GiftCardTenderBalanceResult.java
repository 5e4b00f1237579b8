/*
 * Carries the outcome of a tender balance lookup as a status code, a balance and an enabled flag,
 * each filled in through plain setters by whichever service performs the lookup.
 */
package com.cyrinor.component.giftcard.capi;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * The result will be returned from the call of the determineTenderBalance method. 
 */
public class GiftCardTenderBalanceResult {
	
	public static final int STATUS_OK = 0;
	public static final int STATUS_TECHNICAL_ERROR = -1;
	public static final int STATUS_UNKNOWN_CARD_ERROR = -2;
	
	private Money tenderBalance;
	private boolean enabled;
	private int responseStatus;
	
	/**
	 * A new result reports STATUS_OK with balance Money.NOT_AVAILABLE, and enabled stays false, so
	 * a caller that sets only the status still returns a defined balance.
	 */
	public GiftCardTenderBalanceResult() {
		tenderBalance = Money.NOT_AVAILABLE;
		responseStatus = STATUS_OK;
	}
	
	public Money getTenderBalance() {
		return tenderBalance;
	}
	public void setTenderBalance(Money tenderBalance) {
		this.tenderBalance = tenderBalance;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getStatus(){
		return responseStatus;
	}
	public void setStatus(int status){
		this.responseStatus = status;
	}

}

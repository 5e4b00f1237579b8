package com.cyrinor.component.pricing.capi.shipping;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.io.Serializable;

/**
 * Container object for fixed amounts used while calculating shipping amounts.
 */
public class ShippingAmountFixed implements Serializable {

    /**
     * The amount and threshold are kept as given; nothing here checks that they share the currency
     * held in currencyMnemonic, so callers must keep the three consistent.
     */
    protected Money amount = null;
    protected Money thresholdAmount = null;
    protected String currencyMnemonic = null;
    
    /**
     * c'tor
     * 
     * @param anAmount the fixed amount
     * @param thAmount the threshold amount
     * @param mmc the currency mnemonic
     */
    public ShippingAmountFixed(Money anAmount, Money thAmount, String mmc){
        // No argument is checked, so any field may stay null.
        amount = anAmount;
        thresholdAmount = thAmount;
        currencyMnemonic = mmc;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amnt) {
        this.amount = amnt;
    }

    public Money getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(Money thAmount) {
        this.thresholdAmount = thAmount;
    }

    public String getCurrencyMnemonic() {
        return currencyMnemonic;
    }

    public void setCurrencyMnemonic(String mmc) {
        this.currencyMnemonic = mmc;
    }
    
    
}

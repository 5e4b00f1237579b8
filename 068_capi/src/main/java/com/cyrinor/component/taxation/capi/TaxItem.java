package com.cyrinor.component.taxation.capi;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.BigDecimal;

/**
 * Defines common properties all tax items shall have.
 */
public interface TaxItem {
    /**
     * The taxation situs as a String. Possible values are defined as
     * *_SITUS static constants in the *TaxItem or *TaxRecord component interface where appropriate.
     * @return the situs of the TaxItem, e.g. waybill, payment, delivery to destination, etc.
     * @see #SITUS_DESTINATION
     */
    String getSitus();

    /**
     * The jurisdiction that can be associated with this TaxItem
     * @return the {@link Jurisdiction} instance
     */
    Jurisdiction getJurisdiction();

    /**
     * Gets the calculated tax, considering the taxable amount, effective tax rate, and the taxation situs
     * @return the amount of tax calculated for the item
     */
    Money getCalculatedTax();

    /**
     * Gets the effective tax rate that was applied to the taxable amount. Usually, this can be viewed as "percentage"
     * such as "0.05" for 5%.
     * @return the effective tax rate that was applied to the taxable amount
     */
    BigDecimal getEffectiveTaxRate();

    /**
     * Gets the taxable amount, i.e. the amount to which the tax was finally applied
     * @return the taxable amount
     */
    Money getTaxableAmount();

    /**
     * Gets the non-taxable amount, i.e. the amount to which the tax was not applied
     * @return the non-taxable amount
     */
    Money getNonTaxableAmount();

    /**
     * Static constant for "destination" Situs.
     */
    String SITUS_DESTINATION = "DESTINATION";
}

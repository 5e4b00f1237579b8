/*
 * Single record type that serves both product and basket taxation, as a success, an exemption or a
 * failure. Success records carry amounts, an effective rate and tax items; failures carry a code
 * and null amounts. Instances are immutable apart from the tax item list they are given, which the
 * getter returns as is. The static factories and the public constructor fix which fields are set
 * in each case.
 */
package com.cyrinor.component.taxation.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.taxation.capi.Jurisdiction;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxItem;
import com.cyrinor.component.taxation.capi.basket.BasketTaxRecord;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The taxes of a subject at its destination: of a product price (no tax items) or of a basket (the tax records of
 * its product line items as tax items). A failed taxation holds its failure code and no amounts.
 */
public class TaxRecordImpl implements SingleItemTaxRecord, BasketTaxRecord
{
    /**
     * Null for every record except failures, which is what isFailure checks.
     */
    private final String failureCode;
    private final Jurisdiction jurisdiction;
    private final Money calculatedTax;
    private final BigDecimal effectiveTaxRate;
    private final Money taxableAmount;
    private final Money nonTaxableAmount;
    /**
     * The factories and both taxation services pass a non-null list, which hasMultipleTaxes and
     * toString rely on.
     */
    private final List<? extends TaxItem> taxItems;

    /**
     * Success constructor; its failure code is always null.
     */
    public TaxRecordImpl(Jurisdiction jurisdiction, Money calculatedTax, BigDecimal effectiveTaxRate,
                    Money taxableAmount, Money nonTaxableAmount, List<? extends TaxItem> taxItems)
    {
        this(null, jurisdiction, calculatedTax, effectiveTaxRate, taxableAmount, nonTaxableAmount, taxItems);
    }

    private TaxRecordImpl(String failureCode, Jurisdiction jurisdiction, Money calculatedTax,
                    BigDecimal effectiveTaxRate, Money taxableAmount, Money nonTaxableAmount,
                    List<? extends TaxItem> taxItems)
    {
        this.failureCode = failureCode;
        this.jurisdiction = jurisdiction;
        this.calculatedTax = calculatedTax;
        this.effectiveTaxRate = effectiveTaxRate;
        this.taxableAmount = taxableAmount;
        this.nonTaxableAmount = nonTaxableAmount;
        this.taxItems = taxItems;
    }

    /** A failed taxation. */
    public static TaxRecordImpl failure(String failureCode, Jurisdiction jurisdiction)
    {
        return new TaxRecordImpl(failureCode, jurisdiction, null, null, null, null, Collections.emptyList());
    }

    /** The taxation of a tax-exempt customer: the whole amount is not taxable. */
    public static TaxRecordImpl exempt(Money amount, Jurisdiction jurisdiction)
    {
        Money zero = Money.getZeroMoney(amount.getCurrencyMnemonic());
        return new TaxRecordImpl(jurisdiction, zero, BigDecimal.ZERO, zero, amount, Collections.emptyList());
    }

    @Override
    public Boolean isFailure()
    {
        // Boxed Boolean, as the interface requires.
        return failureCode != null;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }

    @Override
    public String getSitus()
    {
        // Taxation is always at the destination, matching the ship-to-based jurisdiction.
        return SITUS_DESTINATION;
    }

    @Override
    public Jurisdiction getJurisdiction()
    {
        return jurisdiction;
    }

    @Override
    public Money getCalculatedTax()
    {
        return calculatedTax;
    }

    @Override
    public BigDecimal getEffectiveTaxRate()
    {
        return effectiveTaxRate;
    }

    @Override
    public Money getTaxableAmount()
    {
        return taxableAmount;
    }

    @Override
    public Money getNonTaxableAmount()
    {
        return nonTaxableAmount;
    }

    @Override
    public Boolean hasMultipleTaxes()
    {
        // True for a basket record with at least one line item record, even when there is only
        // one.
        return !taxItems.isEmpty();
    }

    @Override
    public Collection<? extends TaxItem> getTaxItems()
    {
        // Returns the list given to the constructor itself; callers share it.
        return taxItems;
    }

    @Override
    public String toString()
    {
        // Failures print only their code, so the null amounts are never formatted.
        return isFailure() ? "TaxRecord(failed: " + failureCode + ")"
                        : "TaxRecord(" + calculatedTax + " on " + taxableAmount + " at " + effectiveTaxRate + ", "
                                        + jurisdiction + ", " + taxItems.size() + " items)";
    }
}

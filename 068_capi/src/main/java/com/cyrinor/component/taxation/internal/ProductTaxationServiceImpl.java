/*
 * Taxes one product amount at its ship-to destination using the rate of a tax class of the current
 * application's site. An exempt context or a missing address returns before any lookup. The tax
 * class ID comes from the product, else from its context product. It is then searched among the
 * site's tax classes by tax code, and the first match supplies the rate. The static
 * getJurisdiction is shared with the basket service, so both derive the jurisdiction the same way.
 */
package com.cyrinor.component.taxation.internal;

import com.cyrinor.beehive.bts.capi.tax.TaxClass;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.taxation.capi.Jurisdiction;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxationContext;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.capi.product.ProductTaxationSubject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Taxes a product price at its destination by the rate of the product's tax class among the tax classes of the
 * current application's site (its tax rate provider's). A product without a tax class takes its context product's
 * (a variation its master's).
 */
public class ProductTaxationServiceImpl implements ProductTaxationService
{
    /**
     * Returned when the context has no ship-to address and so no jurisdiction.
     */
    public static final String NO_SHIP_TO_ADDRESS = "NoShipToAddress";
    /**
     * Returned when neither the product nor its context product has a tax class ID.
     */
    public static final String NO_TAX_CLASS = "NoTaxClass";
    /**
     * Returned when the site has no tax class whose code equals the ID.
     */
    public static final String UNKNOWN_TAX_CLASS = "UnknownTaxClass";

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    private TaxMgr taxMgr;

    /** The jurisdiction of a destination address, none without an address. */
    static Jurisdiction getJurisdiction(AddressBO address)
    {
        return address == null ? null : new JurisdictionImpl(address.getCountryCode(), JurisdictionImpl.LEVEL_COUNTRY);
    }

    @Override
    public SingleItemTaxRecord getTaxRecord(ProductTaxationSubject taxationSubject, Money amountToBeTaxed,
                    TaxationContext taxationContext)
    {
        Jurisdiction jurisdiction = getJurisdiction(taxationContext.getShipToAddress());
        // Exemption is checked before the address, so an exempt context succeeds even without a
        // ship-to address.
        if (taxationContext.isTaxExempt())
        {
            return TaxRecordImpl.exempt(amountToBeTaxed, jurisdiction);
        }
        if (jurisdiction == null)
        {
            return TaxRecordImpl.failure(NO_SHIP_TO_ADDRESS, null);
        }
        // The product's own class wins; the context product is consulted only when that class is
        // missing or empty.
        String taxClassID = getTaxClassID(taxationSubject.getProduct());
        if (taxClassID == null && taxationSubject.getContextProduct() != null)
        {
            taxClassID = getTaxClassID(taxationSubject.getContextProduct());
        }
        if (taxClassID == null)
        {
            return TaxRecordImpl.failure(NO_TAX_CLASS, jurisdiction);
        }
        // The tax classes come from the current application's site, not from the product's domain.
        Domain site = currentApplicationBOProvider.get().getSite();
        // Linear scan, so the first class with a matching code decides the rate.
        for (Iterator<TaxClass> taxClasses = taxMgr.getTaxRateProvider(site).createTaxClassIterator(site); taxClasses.hasNext();)
        {
            TaxClass taxClass = taxClasses.next();
            // Exact, case-sensitive comparison of the tax code with the ID.
            if (taxClass.getTaxCode().equals(taxClassID))
            {
                // The class rate is a percentage: 19 becomes 0.19 and 7.5 becomes 0.075.
                BigDecimal rate = taxClass.getRate().movePointLeft(2);
                // E.g. 100.00 × 0.19 = 19.00; the record keeps the fraction 0.19 as its rate, not
                // the percentage.
                Money tax = MoneyCalculator.createLowPrecisionCalculator().multiply(amountToBeTaxed, rate);
                return new TaxRecordImpl(jurisdiction, tax, rate, amountToBeTaxed,
                                Money.getZeroMoney(amountToBeTaxed.getCurrencyMnemonic()), Collections.emptyList());
            }
        }
        // Reached when the iterator had no class with that code, including when it was empty.
        return TaxRecordImpl.failure(UNKNOWN_TAX_CLASS, jurisdiction);
    }

    /**
     * An empty ID is treated like none, so the context product's class can still apply.
     */
    private static String getTaxClassID(ProductBO product)
    {
        String taxClassID = product.getTaxClassID();
        return taxClassID == null || taxClassID.isEmpty() ? null : taxClassID;
    }
}

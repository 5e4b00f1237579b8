/*
 * Computes the tax of an amount for a whole basket by splitting it over the product line items and
 * delegating each share to the product taxation service. Line items without an available, positive
 * net price take no share. Each share is proportional to its item's net price, and the last item
 * takes the remainder so the shares sum exactly to the amount. The per-item taxes are summed into
 * the basket tax, and the effective rate is that sum divided by the amount.
 */
package com.cyrinor.component.taxation.internal;

import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.taxation.capi.Jurisdiction;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxationContext;
import com.cyrinor.component.taxation.capi.basket.BasketTaxRecord;
import com.cyrinor.component.taxation.capi.basket.BasketTaxationService;
import com.cyrinor.component.taxation.capi.impl.DefaultTaxationContextImpl;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.capi.product.impl.ProductTaxationSubjectImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Taxes an amount of a basket: the amount is shared among the basket's product line items by their net prices, and
 * each share is taxed by the product taxation service at the line item's destination (its own ship-to address, else
 * the context's). The tax records of the line items are the basket record's tax items; the first failure of a line
 * item fails the basket.
 */
public class BasketTaxationServiceImpl implements BasketTaxationService
{
    /**
     * Failure code returned when no line item has an available net price above zero.
     */
    public static final String NO_TAXABLE_LINE_ITEMS = "NoTaxableLineItems";

    /**
     * Taxes each share; its failure codes are passed on unchanged.
     */
    @Inject
    private ProductTaxationService productTaxationService;

    @Override
    public BasketTaxRecord getTaxRecord(BasketBO taxationSubject, Money amountToBeTaxed,
                    TaxationContext taxationContext)
    {
        // Based on the context's ship-to address; null when there is none, which the basket record
        // then carries as is.
        Jurisdiction jurisdiction = ProductTaxationServiceImpl.getJurisdiction(taxationContext.getShipToAddress());
        // Exempt baskets skip the split entirely: the whole amount becomes non-taxable.
        if (taxationContext.isTaxExempt())
        {
            return TaxRecordImpl.exempt(amountToBeTaxed, jurisdiction);
        }
        // The low-precision calculator is used for every sum and product here.
        MoneyCalculator calculator = MoneyCalculator.createLowPrecisionCalculator();
        Money zero = Money.getZeroMoney(amountToBeTaxed.getCurrencyMnemonic());
        List<BasketProductLineItemBO> lineItems = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        // Collects the items that take a share and sums their net prices, so each share is a ratio
        // of that sum.
        for (BasketProductLineItemBO lineItem : taxationSubject.getProductLineItemBOs())
        {
            Money price = lineItem.getPriceNet();
            if (price != null && price.isAvailable() && price.getValue().signum() > 0)
            {
                lineItems.add(lineItem);
                total = total.add(price.getValue());
            }
        }
        // An empty basket, or one whose items are all priced at zero or have no price, has nothing
        // to spread the amount over.
        if (lineItems.isEmpty())
        {
            return TaxRecordImpl.failure(NO_TAXABLE_LINE_ITEMS, jurisdiction);
        }
        List<SingleItemTaxRecord> records = new ArrayList<>();
        // Tracks what is still unassigned; the last line item receives whatever rest remains.
        Money rest = amountToBeTaxed;
        Money tax = zero;
        try
        {
            // Example: an amount of 10.00 over items priced 30 and 70 gives a total of 100. The
            // first share is 10.00 × 0.3000000000 = 3.00 and leaves a rest of 7.00, which the last
            // item takes whole. The last item is detected because records grows by one per item.
            for (BasketProductLineItemBO lineItem : lineItems)
            {
                // the last line item takes what the others left, so that the shares add up to the amount
                Money share = records.size() == lineItems.size() - 1 ? rest : calculator.multiply(amountToBeTaxed,
                                lineItem.getPriceNet().getValue().divide(total, 10, RoundingMode.HALF_UP));
                // Rest goes to zero after the last item, because that item's share is the rest
                // itself.
                rest = calculator.subtract(rest, share);
                // Builds a fresh context per item that copies only the three addresses. The
                // tax-exempt case has already returned above.
                DefaultTaxationContextImpl context = new DefaultTaxationContextImpl();
                context.setInvoiceToAddress(taxationContext.getInvoiceToAddress());
                context.setShipFromAddress(taxationContext.getShipFromAddress());
                // An item's own ship-to address overrides the basket's, so items can be taxed in
                // different jurisdictions.
                context.setShipToAddress(lineItem.getShipToAddressBO() != null ? lineItem.getShipToAddressBO()
                                : taxationContext.getShipToAddress());
                ProductBO product = lineItem.getProductBO();
                // A mastered product passes its master as the context product, letting a variation
                // without a tax class use its master's.
                SingleItemTaxRecord record = productTaxationService.getTaxRecord(new ProductTaxationSubjectImpl(product,
                                product.isMastered() ? product.getProductBOMaster() : null), share, context);
                // The first failing item fails the whole basket with that item's code, and the
                // records gathered so far are dropped.
                if (record.isFailure())
                {
                    return TaxRecordImpl.failure(record.getFailureCode(), jurisdiction);
                }
                records.add(record);
                tax = calculator.add(tax, record.getCalculatedTax());
            }
        }
        catch(CurrencyException e)
        {
            // A CurrencyException from the calculator leaves the method unchecked, wrapped in an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Rounded to 4 places, e.g. a tax of 1.90 on 10.00 gives 0.1900. A zero amount yields rate
        // 0 instead of a division by zero.
        BigDecimal rate = amountToBeTaxed.getValue().signum() == 0 ? BigDecimal.ZERO
                        : tax.getValue().divide(amountToBeTaxed.getValue(), 4, RoundingMode.HALF_UP);
        // Nothing is non-taxable here, and the item records become the basket record's tax items.
        return new TaxRecordImpl(jurisdiction, tax, rate, amountToBeTaxed, zero, records);
    }
}

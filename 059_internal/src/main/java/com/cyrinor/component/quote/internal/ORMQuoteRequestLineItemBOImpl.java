/*
 * Wraps a persisted product list item as a quote request line item, passing reads and writes
 * through to that item and recalculating prices after each change. Setting the quantity or the
 * single price stores the value and then calls calculate. calculate asks the injected calculator
 * for the item total and writes it as the net price. While the owning request is unsubmitted, it
 * also copies the current values into the origin fields. It finishes by recalculating the owning
 * request, which is passed in at construction and also serves for navigation.
 */
package com.cyrinor.component.quote.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestLineItemCalculationResult;

import javax.inject.Inject;

public class ORMQuoteRequestLineItemBOImpl extends AbstractExtensibleObjectBO<ProductListItem> implements QuoteRequestLineItemBO
{
    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private QuoteCalculator quoteRequestCalculator;

    /**
     * Owning request, used for the submitted check and for request-level recalculation after every
     * line change; calculate dereferences it, so it must not be null.
     */
    private final ORMQuoteRequestBOImpl quoteRequestBO;

    public ORMQuoteRequestLineItemBOImpl(final ORMQuoteRequestBOImpl quoteRequestBO, final ProductListItem delegate, final BusinessObjectContext context)
    {
	super(delegate, context);
	this.quoteRequestBO = quoteRequestBO;
    }

    @Override
    public QuoteRequestBO getQuoteRequestBO()
    {
	return quoteRequestBO;
    }

    @Override
    public String getSKU()
    {
	return getPersistentObject().getProduct().getSKU();
    }

    @Override
    public boolean isBasedOnNetPrice()
    {
	return getPersistentObject().isBasedOnNetPrice();
    }

    @Override
    public String getTaxClassID()
    {
	return getPersistentObject().getTaxClassID();
    }

    @Override
    public Quantity getQuantity()
    {
	return getPersistentObject().getQuantity();
    }

    @Override
    public void setQuantity(Quantity quantity)
    {
	getPersistentObject().setQuantity(quantity);
	// The value is stored first because calculate hands this object to the calculator, so any
	// quantity read back through this wrapper is already the new one.
	calculate();
    }

    @Override
    public Money getSinglePrice()
    {
	return getPersistentObject().getSinglePricePC();
    }

    @Override
    public void setSinglePrice(Money singlePrice)
    {
	getPersistentObject().setSinglePricePC(singlePrice);
	calculate();
    }

    @Override
    public Money getTotalPrice()
    {
	// The total is the net price field that calculate overwrites with the calculator's item total.
	return getPersistentObject().getNetPricePC();
    }

    @Override
    public void delete()
    {
	super.delete();
	// The base delete runs first; the persistent object is still read from this wrapper afterwards
	// to remove it through the product list manager.
	productListMgr.remove(getPersistentObject());
    }

    protected void calculate()
    {
	// The calculator receives the whole line item and returns a result whose item total becomes
	// the stored net price.
	QuoteRequestLineItemCalculationResult quoteRequestLItemCalculationResult = quoteRequestCalculator.calculate(this);
	getPersistentObject().setNetPricePC(quoteRequestLItemCalculationResult.getItemTotal());
	// After submission the origin fields keep the values captured at the last unsubmitted
	// calculation, so later edits change only the current fields.
	if (!quoteRequestBO.isSubmitted())
	{
	    // Store the current values in the respective origin fields while the quote request is not submitted.
	    getPersistentObject().setOriginQuantity(getQuantity());
	    getPersistentObject().setOriginSinglePricePC(getSinglePrice());
	    getPersistentObject().setOriginNetPricePC(getTotalPrice());
	    getPersistentObject().setQuantity(getQuantity());
	    getPersistentObject().setSinglePricePC(getSinglePrice());
	    getPersistentObject().setNetPricePC(getTotalPrice());
	}
	// Request-level recalculation comes last, so it runs after this line's net price has been
	// stored.
	quoteRequestBO.calculate();
    }
}

/*
 * Wraps a product list item as a quote line item, reading product, SKU, tax class, quantities and
 * prices from the persistent item. Setting the quantity or single price stores the value and then
 * runs calculate. That asks the QuoteCalculator for line totals, writes them back as net prices,
 * and then has the parent quote recompute its own totals. The parent is the ORMQuoteBOImpl that
 * created this wrapper, and its injected fields must be set before the setters or delete are
 * called.
 */
package com.cyrinor.component.quote.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.calculation.result.QuoteLineItemCalculationResult;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import javax.inject.Inject;

/**
 * ORM persistent implementation of a BO for  quotes request line item.
 *
 */
public class ORMQuoteLineItemBOImpl extends AbstractExtensibleObjectBO<ProductListItem>implements
                QuoteLineItemBO
{
    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private QuoteCalculator quoteCalculator;

    /**
     * Kept as the concrete type so calculate can call the parent's protected calculate from the
     * same package.
     */
    private final ORMQuoteBOImpl quoteBO;

    /**
     * Creates a new instance for the Quote Request Line Item
     *
     * @param quoteBO
     *            quote BO for this line item.
     * @param aQuoteRequestLineItemPO
     *            the quote request line item PO.
     * @param context
     *            the business object context
     */
    public ORMQuoteLineItemBOImpl(ORMQuoteBOImpl quoteBO, ProductListItem aQuoteRequestLineItemPO, BusinessObjectContext context)
    {
        super(aQuoteRequestLineItemPO, context);

        this.quoteBO = quoteBO;
    }

    @Override
    public QuoteBO getQuoteBO()
    {
        return this.quoteBO;
    }

    @Override
    public ProductBO getProductBO()
    {
        // The product repository is found by name in the context variable and queried with the
        // UUID of the item's product.
        BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        ProductBORepository productBORepository = (ProductBORepository)repositoryContext
                        .getRepository("ProductBORepository");

        return productBORepository.getProductBOByID(getPersistentObject().getProduct().getUUID());
    }

    @Override
    public String getSKU()
    {
        Product product = getPersistentObject().getProduct();

        // An item without a product gives a null SKU.
        if (product != null)
        {
            return product.getSKU();
        }

        return null;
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
    public Quantity getOriginQuantity()
    {
        return getPersistentObject().getOriginQuantity();
    }

    @Override
    public Money getOriginSinglePrice()
    {
        return getPersistentObject().getOriginSinglePricePC();
    }

    @Override
    public Money getOriginTotalPrice()
    {
        // Reads the origin net price, which calculate fills from the origin item total.
        return getPersistentObject().getOriginNetPricePC();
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
        // Recalculation follows the store so the calculator sees the new quantity.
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
        // Same order as setQuantity, so the new single price feeds the line and quote totals.
        calculate();
    }

    @Override
    public Money getTotalPrice()
    {
        // Reads the net price, which calculate fills from the calculated item total.
        return getPersistentObject().getNetPricePC();
    }

    @Override
    public void delete()
    {
        // The base deletion runs first, then the item is removed through the ProductListMgr.
        super.delete();
        this.productListMgr.remove(getPersistentObject());
    }

    /**
     * Calculates the prices of this line item and then recalculates the totals of the quote.
     */
    protected void calculate()
    {
        QuoteLineItemCalculationResult quoteRequestLItemCalculationResult = this.quoteCalculator.calculate(this);

        // Origin item total and item total are stored as the origin net price and net price read
        // by getOriginTotalPrice and getTotalPrice.
        getPersistentObject().setOriginNetPricePC(quoteRequestLItemCalculationResult.getOriginItemTotal());
        getPersistentObject().setNetPricePC(quoteRequestLItemCalculationResult.getItemTotal());

        // Runs after the line totals are stored so the quote calculation sees the updated values.
        this.quoteBO.calculate();
    }
}

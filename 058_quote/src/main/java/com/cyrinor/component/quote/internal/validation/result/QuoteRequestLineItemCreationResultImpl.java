package com.cyrinor.component.quote.internal.validation.result;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestLineItemCreationResult;

/**
 * Quote request line item result, relates a sku, quantity with a QuoteRequestLineItemBO.
 */
public class QuoteRequestLineItemCreationResultImpl implements QuoteRequestLineItemCreationResult
{
    private final String sku;
    private final Quantity quantity;
    private QuoteRequestLineItemBO quoteRequestLineItemBO;
    /**
     * A result starts as successful and only setErrorMessage turns it to failure, which cannot be
     * undone.
     */
    private boolean success;
    private String errorMessage;

    /**
     * Create a successful result for a product.
     *
     * @param sku the sku of the product.
     */
    public QuoteRequestLineItemCreationResultImpl(String sku)
    {
        this(sku, null);
    }

    /**
     * Create a successful result for a product with a specific quantity.
     *
     * @param sku the sku of the product.
     * @param quantity the quantity of the product, may be null.
     */
    public QuoteRequestLineItemCreationResultImpl(String sku, Quantity quantity)
    {
        this.sku = sku;
        this.quantity = quantity;
        // Every new result counts as successful until setErrorMessage is called, whether or not a
        // line item BO is ever set.
        this.success = true;
    }

    @Override
    public String getSku()
    {
        return sku;
    }

    @Override
    public Quantity getQuantity()
    {
        return this.quantity;
    }

    @Override
    public QuoteRequestLineItemBO getQuoteRequestLineItemBO()
    {
        return quoteRequestLineItemBO;
    }

    /**
     * Defines the quote request line item of the successful creation with a related product and quantity.
     *
     * @param quoteRequestLineItemBO
     */
    public void setQuoteRequestLineItemBO(QuoteRequestLineItemBO quoteRequestLineItemBO)
    {
        // This does not touch the success flag, so a result that already failed stays failed after
        // a line item is attached.
        this.quoteRequestLineItemBO = quoteRequestLineItemBO;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Defines an error during creation a quote request line item.
     *
     * @param errorMessage The error message representing the reason for the error.
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
        // Any call marks the creation as failed, even with a null message, and the line item BO
        // set earlier is kept.
        this.success = false;
    }

    @Override
    public String getErrorKey()
    {
        // This result never carries an error key, so callers have to read the error message
        // instead.
        return null;
    }

    @Override
    public boolean isSuccess()
    {
        return success;
    }
}

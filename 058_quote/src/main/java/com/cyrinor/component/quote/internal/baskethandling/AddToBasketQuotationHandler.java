package com.cyrinor.component.quote.internal.baskethandling;

import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * This handler checks if the product requires a quotation ("NeedsQuotation" product attribute). If it does and no quote id
 * is given, the add operation fails.
 */
public class AddToBasketQuotationHandler implements AddToBasketHandler
{
    /**
     * The error code, that indicates that the selected product needs a quotation to be added to the basket.
     */
    public static final String ERROR_QUOTATION_NEEDED = "ProductNeedsQuotation";

    /**
     * The product attribute indicating that the product just can be added pursuant to a quotation.
     */
    public static final String ATTRIBUTE_NEEDS_QUOTATION = "NeedsQuotation";

    /**
     * Key used to retrieve the quotation ID from the parameters Map.
     */
    public static final String QUOTE_ID = "quoteID";

    @Override
    public String getName()
    {
        return getClass().getName();
    }

    @Override
    public void invoke(AddToBasketContext context)
    {
        // A quote ID that is present but empty still counts as given; only a missing ID (null)
        // blocks a product that needs a quote.
        String quoteID = (String) context.getParameters().get(QUOTE_ID);
        ProductBO product = context.getProduct();
        // quotation is needed for some products
        Boolean needsQuotation = (Boolean) product.getAttribute(ATTRIBUTE_NEEDS_QUOTATION);

        // The attribute is compared with Boolean.TRUE, so a missing or null attribute means no
        // quotation is needed. A non-Boolean attribute value would fail the cast above.
        if (Boolean.TRUE.equals(needsQuotation) && quoteID == null)
        {
            // This handler only sets the failure code. It does not stop the add itself; later
            // handlers and the caller must check the failure.
            context.setFailureCode(ERROR_QUOTATION_NEEDED);
        }
    }
}

/*
 * Checks whether a SKU and quantity could form a quote line item, returning a result built with
 * both inputs that holds at most one error message with its code. The checks run in order and stop
 * at the first one that returns. A null, unavailable or non-positive quantity ends validation at
 * once with no error set. After that, a missing SKU, a SKU with no product in the current
 * application's product repository, and an offline product each set their own message and code.
 */
package com.cyrinor.component.quote.internal.validation;

import com.google.common.base.Strings;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;
import com.cyrinor.component.quote.internal.validation.result.QuoteLineItemValidationResultImpl;

import javax.inject.Inject;

/**
 * Implementation of the {@link QuoteLineItemValidator} interface.
 */
public class QuoteLineItemValidatorImpl implements QuoteLineItemValidator
{
    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Override
    public QuoteLineItemValidationResult validate(String sku, Quantity quantity)
    {
        QuoteLineItemValidationResultImpl result = new QuoteLineItemValidationResultImpl(sku, quantity);

        if (quantity == null || !quantity.isAvailable() || !quantity.isPositive())
        {
            return result;
        }

        if (Strings.isNullOrEmpty(sku))
        {
            result.setErrorMessage("SKU is missing");
            result.setErrorCode("quote.item.error.sku_missing");
            return result;
        }

        // Check if a product for this sku exists
        ProductBO productBO = getProductBO(sku);
        if (productBO == null)
        {
            result.setErrorMessage("Product with SKU not found");
            result.setErrorCode("quote.item.error.product_not_found");
            return result;
        }

        // Check if the product is online
        if (!productBO.isOnline())
        {
            result.setErrorMessage("Product offline");
            result.setErrorCode("quote.item.error.product_offline");
            return result;
        }

        return result;
    }

    /**
     * The repository is fetched by name from the current application on every call, so each lookup
     * uses whichever application the provider returns at that moment.
     */
    private ProductBO getProductBO(String sku)
    {
        ApplicationBO applicationBO = currentApplicationBOProvider.get();
        ProductBORepository productBORepository = (ProductBORepository)applicationBO.getRepository("ProductBORepository");
        return productBORepository.getProductBOBySKU(sku);
    }
}

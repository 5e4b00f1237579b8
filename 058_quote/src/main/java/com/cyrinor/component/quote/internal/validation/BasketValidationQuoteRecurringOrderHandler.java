/*
 * Basket validation step in scope Quote that records a failure when a basket both contains quotes
 * and is recurring. It never removes anything, even when the context allows adjustments, so the
 * conflict is always reported as a failure.
 */
package com.cyrinor.component.quote.internal.validation;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;

public class BasketValidationQuoteRecurringOrderHandler implements BasketValidationHandler
{
    /**
     * The basket has quotes and is of recurring type.
     */
    public static final String ERROR_BASKET_VALIDATION_HAS_QUOTES_AND_IS_RECURRING = "BasketHasQuotesAndIsRecurring";

    @Override
    public String getScope()
    {
        return "Quote";
    }

    @Override
    public void invoke(BasketValidationContext context)
    {
        BasketBO basketBO = context.getBasket();
        BasketBOQuoteExtension quoteExtension = basketBO.getExtension(BasketBOQuoteExtension.class);
        BasketBORecurringExtension recurringExtension = basketBO.getExtension(BasketBORecurringExtension.class);

        if (quoteExtension == null || recurringExtension == null)
        {
            // Nothing to check when either extension is absent.
            return;
        }

        boolean hasQuotes, isRecurring;

        // Both flags are read before the test, and either one alone is allowed; for example, a
        // recurring basket without quotes passes.
        hasQuotes = quoteExtension.containsQuote();
        isRecurring = recurringExtension.isRecurring();

        if (hasQuotes && isRecurring)
        {
            // Unlike the other quote handlers, this failure carries no parameters.
            context.addFailure(new BasketValidationResultImpl(getScope(),
                            ERROR_BASKET_VALIDATION_HAS_QUOTES_AND_IS_RECURRING, null));
        }
    }
}

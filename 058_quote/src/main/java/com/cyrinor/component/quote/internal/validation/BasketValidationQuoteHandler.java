/*
 * Basket validation step in scope Quote that runs the injected QuoteValidator on each quote held
 * by the basket's quote extension. For each quote that fails, the validator's error message
 * becomes the reported key, and the quote's name becomes parameter0, or its number when the name
 * is null or empty. When the context allows adjustments, the failing quote is removed from the
 * basket and an adjustment is recorded; otherwise the quote stays and a failure is recorded.
 */
package com.cyrinor.component.quote.internal.validation;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.quote.capi.extension.BasketBOQuoteExtension;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BasketValidationQuoteHandler implements BasketValidationHandler
{
    @Inject
    private QuoteValidator quoteValidator;

    @Override
    public String getScope()
    {
        return "Quote";
    }

    @Override
    public void invoke(BasketValidationContext context)
    {
        BasketBO basketBO = context.getBasket();
        // The extension is looked up by the name Quote and cast, whereas the other quote handlers
        // look it up by class; a null result skips every check.
        BasketBOQuoteExtension basketBOQuoteExtension = (BasketBOQuoteExtension)basketBO.getExtension("Quote");
        if (basketBOQuoteExtension != null)
        {
            basketBOQuoteExtension.getQuoteBOs().stream().forEach(quoteBO -> {
                QuoteValidationResult result = quoteValidator.validate(quoteBO);
                if (result.isError())
                {
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    String quoteName = quoteBO.getName();
                    if (quoteName == null || quoteName.isEmpty())
                    {
                        quoteName = quoteBO.getNumber();
                    }
                    parameters.put("parameter0", quoteName);
                    if (context.getAllowAdjustments())
                    {
                        context.addAdjustment(new BasketValidationResultImpl(getScope(), null,
                                        result.getErrorMessage(), parameters));
                        basketBOQuoteExtension.removeQuote(quoteBO);
                    }
                    else
                    {
                        context.addFailure(
                                        new BasketValidationResultImpl(getScope(), result.getErrorMessage(), null,
                                                        parameters));
                    }
                }
            });
        }
    }
}

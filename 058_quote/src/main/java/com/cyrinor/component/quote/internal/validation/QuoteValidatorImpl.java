/*
 * Validates a quote as a whole and returns a result keyed by the quote's ID, holding at most one
 * error message and code. Checks run in a fixed order, and the first failure returns. The order
 * is: the valid-from date lies after the valid-to date, the quote is not yet started, expired or
 * rejected, and finally any line item that the injected QuoteLineItemValidator reports as an error
 * for its SKU and quantity.
 */
package com.cyrinor.component.quote.internal.validation;

import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;
import com.cyrinor.component.quote.internal.validation.result.QuoteValidationResultImpl;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation of the {@link QuoteValidator} interface.
 */
public class QuoteValidatorImpl implements QuoteValidator
{
    @Inject
    private QuoteLineItemValidator quoteLineItemvalidator;

    @Override
    public QuoteValidationResult validate(QuoteBO quoteBO)
    {
        QuoteValidationResultImpl result = new QuoteValidationResultImpl(quoteBO.getID());

        // Check validity period
        if (quoteBO.getValidFromDate().after(quoteBO.getValidToDate()))
        {
            result.setErrorMessage("QuoteInvalidPeriod");
            result.setErrorCode("quote.error.invalid_period");
            return result;
        }

        // Check that quote is started
        if (!quoteBO.isStarted())
        {
            result.setErrorMessage("QuoteNotStarted");
            result.setErrorCode("quote.error.not_started");
            return result;
        }

        // Check that quote is not expired
        if (quoteBO.isExpired())
        {
            result.setErrorMessage("QuoteExpired");
            result.setErrorCode("quote.error.expired");
            return result;
        }

        // Check that quote is not rejected.
        if (quoteBO.isRejected())
        {
            result.setErrorMessage("QuoteRejected");
            result.setErrorCode("quote.error.is_rejected");
            return result;
        }

        // Check that none of the line items fails validation
        Collection<QuoteLineItemBO> quoteLineItemBOs = quoteBO.getQuoteLineItemBOs();
        // The stream is lazy, and findFirst stops it at the first failing item, so items after
        // that one are not validated at all.
        Optional<QuoteLineItemValidationResult> results =
                        quoteLineItemBOs.stream()
                                        .map(li -> quoteLineItemvalidator.validate(li.getSKU(), li.getQuantity()))
                                        .filter(li -> li.isError()).findFirst();
        if (results.isPresent())
        {
            // The result reports only that some item failed, not which one; the item's own
            // validation result is discarded.
            result.setErrorMessage("QuoteHasNoLineItems");
            result.setErrorCode("quote.error.invalid_items");
            return result;
        }

        return result;
    }
}

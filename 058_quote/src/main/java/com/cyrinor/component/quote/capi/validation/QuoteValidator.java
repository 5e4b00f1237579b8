package com.cyrinor.component.quote.capi.validation;

import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.validation.result.QuoteValidationResult;

/**
 * Validations regarding quotes (title, expiry date, status etc.).
 */
public interface QuoteValidator
{
    /**
     * Performs validation on a quote.
     *
     * @param quoteBO Quote business object.
     * @return the validation result
     */
    QuoteValidationResult validate(QuoteBO quoteBO);
}

package com.cyrinor.component.quote.internal.validation.common;

/**
 *  Constants for error codes for validation Workflow
 */
public interface QuoteValidationConstants
{
    /**
     * The quote has been expired.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_EXPIRED = "QuoteExpired";

    /**
     * The quote has been rejected.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_REJECTED = "QuoteRejected";

    /**
     * The quote has no line items.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_HAS_NO_LINE_ITEMS = "QuoteHasNoLineItems";

    /**
     * The quote has not been started.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_NOT_STARTED = "QuoteNotStarted";

    /**
     * The quote has invalid period.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_INVALID_PERIOD = "QuoteInvalidPeriod";

    /**
     * The quote is already assigned to the basket.
     */
    String ERROR_BASKET_VALIDATION_DUPLICATE_QUOTE = "DuplicateQuote";

    /**
     * The quote does not support subscription business process.
     */
    String ERROR_BASKET_VALIDATION_QUOTE_SUBSCRIPTION = "QuotesNotAllowedForSubscriptions";

    /**
     * The basket currency does not match the quote currency.
     */
    String ERROR_BASKET_QUOTE_CURRENCY_NOT_MATCH = "BasketQuoteCurrencyNotMatch";
}

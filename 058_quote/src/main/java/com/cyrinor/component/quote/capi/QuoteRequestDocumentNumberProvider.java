package com.cyrinor.component.quote.capi;

/**
 * Provides document numbers for quote requests.
 *
 */
public interface QuoteRequestDocumentNumberProvider
{
    /**
     * Creates the document number for a given quote request number.
     *
     * @param quoteRequestNumber the quote request number.
     *
     * @return The corresponding document number.
     */
    String createDocumentNumber(String quoteRequestNumber);
}

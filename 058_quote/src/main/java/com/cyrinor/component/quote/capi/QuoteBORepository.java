package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The repository is responsible for creating and deleting quotes.
 * <p>
 * The extension id is {@link QuoteBORepository#EXTENSION_ID}.
 *
 */
public interface QuoteBORepository extends BusinessObjectRepository
{
    /**
     * The extension id which exposes this API.
     */
    String EXTENSION_ID = "QuoteBORepository";

    /**
     * Creates a new quote for a user and a customer.
     *
     * @param userBO the user business object
     * @param customerBO the customer business object
     * @return the created quote
     */
    QuoteBO createQuoteBO(UserBO userBO, CustomerBO customerBO);

    /**
     * Provides a list of quotes based on user.
     *
     * @param userBO the user
     * @return the quote bos
     */
    Collection<QuoteBO> getQuoteBOs(UserBO userBO);

    /**
     * Gets the quotes based on the given customer.
     *
     * @param customerBO the customer
     * @return the quote bos
     */
    Collection<QuoteBO> getQuoteBOs(CustomerBO customerBO);

    /**
     * Gets the quotes based on a user and a quote state.
     *
     * @param userBO the user
     * @param state the quote state
     * @return the filtered quote bos
     */
    Collection<QuoteBO> getQuoteBOsByState(UserBO userBO, QuoteState state);

    /**
     * Gets the quotes based on a customer and a quote state.
     *
     * @param customerBO the customer
     * @param state the quote state
     * @return the filtered quote bos
     */
    Collection<QuoteBO> getQuoteBOsByState(CustomerBO customerBO, QuoteState state);

    /**
     * Returns the quote with the given ID.
     *
     * @param id the id of the quote
     * @return the found quote
     */
    QuoteBO getQuoteBOByID(String id);

    /**
     * Deletes the quote for the given ID.
     *
     * @param id the id of the quote
     */
    void deleteQuoteBO(String id);

    /**
     * Deletes the given quote.
     *
     * @param quoteBO the quote to delete.
     */
    void deleteQuoteBO(QuoteBO quoteBO);
}

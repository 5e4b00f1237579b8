package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The repository is responsible for creating and deleting quote requests.
 * <p>
 * The extension id is {@link QuoteRequestBORepository#EXTENSION_ID}.
 *
 */
public interface QuoteRequestBORepository extends BusinessObjectRepository
{
    /**
     * The extension id which exposes this API.
     */
    String EXTENSION_ID = "QuoteRequestBORepository";

    /**
     * Creates a new quote request for a user and a customer.
     * <p>
     * If the currency has to be set explicitly have look to
     * {@link QuoteRequestBORepository#createQuoteRequestBO(UserBO, CustomerBO, Currency)}.
     *
     * @param userBO the user business object
     * @param customerBO the customer business object
     * @return the created quote request
     */
    QuoteRequestBO createQuoteRequestBO(UserBO userBO, CustomerBO customerBO);

    /**
     * Creates a new quote request for a user and a customer with the given currency.
     *
     * @param userBO the user business object
     * @param customerBO the customer business object
     * @param currency the currency of the new quote request
     * @return the quote request business object
     */
    QuoteRequestBO createQuoteRequestBO(UserBO userBO, CustomerBO customerBO, Currency currency);

    /**
     * Provides a list of quote requests based on a user.
     *
     * @param userBO the user
     * @return the quote requests of the user
     */
    Collection<QuoteRequestBO> getQuoteRequestBOs(UserBO userBO);

    /**
     * Gets the quote requests based on the given customer.
     *
     * @param customerBO the customer
     * @return the quote requests of the customer
     */
    Collection<QuoteRequestBO> getQuoteRequestBOs(CustomerBO customerBO);

    /**
     * Gets the quote requests based on a user and a quote request state.
     *
     * @param userBO the user
     * @param state the state of the quote request
     * @return the filtered quote requests
     */
    Collection<QuoteRequestBO> getQuoteRequestBOsByState(UserBO userBO, QuoteRequestState state);

    /**
     * Gets the quote requests based on a customer and a quote request state.
     *
     * @param customerBO the customer
     * @param state the state of the quote requests
     * @return the filtered quote requests
     */
    Collection<QuoteRequestBO> getQuoteRequestBOsByState(CustomerBO customerBO, QuoteRequestState state);

    /**
     * Returns the quote request with the given ID.
     *
     * @param id the id of the quote request
     * @return the quote request with the ID
     */
    QuoteRequestBO getQuoteRequestBOByID(String id);

    /**
     * Deletes the quote request for the given ID.
     *
     * @param id the id of the quote request
     */
    void deleteQuoteRequestBO(String id);

    /**
     * Deletes the given quote request.
     *
     * @param quoteRequestBO the quote request to delete
     */
    void deleteQuoteRequestBO(QuoteRequestBO quoteRequestBO);
}

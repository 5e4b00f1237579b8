package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * A quote request is a set of products, a customer asks a vendor for offers. The quote request can be responded with a
 * Quote from a vendor.
 *
 */
public interface QuoteRequestBO extends BusinessObject, QuoteRequestLineItemBORepository
{
    /**
     * This is the process identifier of a quote request.
     *
     * @return the name of the quote request
     */
    String getName();

    /**
     * Sets the process identifier.
     *
     * @param newName the new name
     */
    void setName(String newName);

    /**
     * An optional descriptive text provided for the quote request.
     *
     * @return the description of the quote request
     */
    String getDescription();

    /**
     * Sets the description.
     *
     * @param description the new description
     */
    void setDescription(String description);

    /**
     * Creation date of the quote request.
     *
     * @return the creation date
     */
    Date getCreationDate();

    /**
     * Returns the total amount of the quote request.
     *
     * @return the total
     */
    Money getTotal();

    /**
     * Identification number of a quote request.
     *
     * @return the number
     */
    String getNumber();

    /**
     * Determine if request is submitted by customer.
     *
     * @return true, if is submitted
     */
    boolean isSubmitted();

    /**
     * Determine if the request is editable.
     *
     * @return true, if is editable
     */
    boolean isEditable();

    /**
     * Submit the quote request.
     */
    void submit();

    /**
     * Respond creates a new quote object. The return value is the created quote object.
     *
     * @return the created quote object
     */
    QuoteBO respond();

    /**
     * Delete this quote request.
     */
    void delete();

    /**
     * Returns the user object of the Quote Request.
     *
     * @return the user object of the request
     */
    UserBO getUserBO();

    /**
     * Returns the customer object of the Quote Request. The user object may be retrieved by
     * {@link QuoteRequestBO#getUserBO()}.
     *
     * @return the customer object of the request
     */
    CustomerBO getCustomerBO();

    /**
     * The purchase currency of the request.
     *
     * @return the purchase currency
     */
    Currency getPurchaseCurrency();

}

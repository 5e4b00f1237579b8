package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;

/**
 * A quote contains offers from a vendor to a customer based on a quote request.
 *
 */
public interface QuoteBO extends BusinessObject, QuoteLineItemBORepository
{
    /**
     * This is the process identifier.
     * 
     * @return the name
     */
    String getName();

    /**
     * An optional descriptive text provided for the quote.
     * 
     * @return the description
     */
    String getDescription();

    /**
     * A comment on the quote from a vendor.
     * 
     * @return the seller comment.
     */
    String getSellerComment();

    /**
     * Set a comment from a vendor.
     * 
     * @param sellerComment the seller comment
     */
    void setSellerComment(String sellerComment);

    /**
     * Date of creation.
     * 
     * @return the creation date
     */
    Date getCreationDate();

    /**
     * Specifies when a quote is valid from.
     * 
     * @return the valid from date
     */
    Date getValidFromDate();

    /**
     * A readable identifier for the offer.
     * 
     * @return the number
     */
    String getNumber();

    /**
     * Set the valid from date.
     * 
     * @param validFromDate the valid from date
     */
    void setValidFromDate(Date validFromDate);

    /**
     * Specifies when a quote is valid to.
     * 
     * @return the valid to date
     */
    Date getValidToDate();

    /**
     * Set the valid to date.
     * 
     * @param validToDate the valid to date
     */
    void setValidToDate(Date validToDate);

    /**
     * Returns the vendor's origin total amount of money of the quote.
     * 
     * @return the origin total
     */
    Money getOriginTotal();

    /**
     * Returns the total amount of money of the quote.
     *
     * @return the total
     */
    Money getTotal();

    /**
     * Determine if the quote has been rejected by the customer.
     * 
     * @return true, if is rejected
     */
    boolean isRejected();

    /**
     * Determine if the validity period of the quote has started.
     * 
     * @return true, if is started
     */
    boolean isStarted();

    /**
     * Determine if the quote has expired.
     * 
     * @return true, if is expired
     */
    boolean isExpired();

    /**
     * Rejects this quote.
     */
    void reject();

    /**
     * Delete this quote.
     */
    void delete();

    /**
     * Returns the user object of the quote.
     * 
     * @return the user object.
     */
    UserBO getUserBO();

    /**
     * Returns the customer object of the quote.
     * 
     * @return the customer object
     */
    CustomerBO getCustomerBO();

    /**
     * The type of currency the vendor uses for the quote.
     * 
     * @return the purchase currency
     */
    Currency getPurchaseCurrency();

}

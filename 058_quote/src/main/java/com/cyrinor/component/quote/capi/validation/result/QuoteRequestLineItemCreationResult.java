package com.cyrinor.component.quote.capi.validation.result;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;

/**
 * The QuoteRequestLineItemCreationResult interface represents the result of a quote request line item creation.
 * The quote request line item business object is present in case of a successful creation, the error message and the error
 * key are present in case of failure while creating a quote request line item. The {@link #isSuccess()} method can be called to
 * get information about the result of the creation.
 */
public interface QuoteRequestLineItemCreationResult
{

    /**
     * This method returns the corresponding SKU.
     * 
     * @return the SKU
     */
    String getSku();

    /**
     * This method returns the corresponding quantity.
     * 
     * @return the quantity
     */
    Quantity getQuantity();

    /**
     * This method returns the corresponding line item if the line item creation was successful.
     * 
     * @return the line item if the creation succeeded or <code>null</code> otherwise
     */
    QuoteRequestLineItemBO getQuoteRequestLineItemBO();

    /**
     * This method returns the error message if the line item creation failed.
     * 
     * @return error message when the creation failed, <code>null</code> in case the creation succeed
     */
    String getErrorMessage();

    /**
     * This method returns the error key if the line item creation failed.
     * 
     * @return error key when the creation failed, <code>null</code> in case the creation succeed
     */
    String getErrorKey();

    /**
     * This method indicates whether the line item creation succeeded or failed.
     * 
     * @return <code>true</code> if the line item was successfully created, otherwise <code>false</code>
     */
    boolean isSuccess();
}

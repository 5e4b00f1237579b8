package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * The <code>BasketPackSlipMessageLineItemBO</code> represents a packing slip message
 * attached to a basket.
 *
 */
public interface BasketPackSlipMessageLineItemBO 
                extends BusinessObject
{
    /**
     * Returns the ID of this packing slip.
     * 
     * @return the packing slip ID.
     */
    @Override
    String getID();

    /**
     * Returns the text of this packing slip.
     * 
     * @return The packing slip text.
     */
    BasketLineItemMessage getMessage();

    /**
     * Sets the text of this packing slip.
     * 
     * @param message The message to set.
     */
    void setMessage(BasketLineItemMessage message);
    
    /**
     * @return a hash code for the packing slip.
     */
    @Override
    int hashCode();

    /**
     * Checks for equality, using the object id.
     * 
     * @param obj the object for comparison.
     * @return true if == wise or id-wise equal.
     */
    @Override
    boolean equals(Object obj);
}

package com.cyrinor.component.customer.capi.impex;

/**
 * The import element of a customer that an element of another import (e.g. a catalog filter) is assigned to, by
 * customer number; a validator flags it for bulking.
 */
public class ElementCustomerExtension
{
    /**
     * Holds the customer number; the validator looks the customer up by number.
     */
    private String customerID;
    /**
     * False until a validator finds the customer; an unknown customer leaves it false.
     */
    private boolean bulkFlag;

    public String getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    public boolean getBulkFlag()
    {
        return bulkFlag;
    }

    public void setBulkFlag(boolean bulkFlag)
    {
        this.bulkFlag = bulkFlag;
    }
}

package com.cyrinor.component.customer.capi.customertype;

/**
 * The IDs of the standard customer types.
 */
public enum StandardCustomerTypeIDEnum
{
    /** A private customer: one person, who is the customer's only user. */
    PRIVATE("PRIVATE");

    private final String id;

    StandardCustomerTypeIDEnum(String id)
    {
        this.id = id;
    }

    /**
     * The string matched against CustomerType.getCustomerTypeID, here "PRIVATE".
     */
    public String getID()
    {
        return id;
    }
}

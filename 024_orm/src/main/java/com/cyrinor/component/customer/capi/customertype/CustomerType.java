package com.cyrinor.component.customer.capi.customertype;

/**
 * A type of customers: its ID and the extensions of customer business objects that apply to its customers.
 */
public interface CustomerType
{
    /**
     * The ID by which CustomerTypeProvider.getCustomerTypeByID finds this type.
     */
    String getCustomerTypeID();

    /** Whether the customer business object extension of that ID applies to customers of the type. */
    boolean isApplicableExtension(String extensionID);
}

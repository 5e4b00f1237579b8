package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionResult;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Locale;

/**
 * The repository of the customers of a domain: customers by ID, number and user, made and deleted, and the
 * preferences of each customer type.
 */
public interface CustomerBORepository extends BusinessObjectRepository
{
    /**
     * Looks up by the customer's ID, not by its customer number; see getCustomerBOByCustomerNo.
     */
    CustomerBO getCustomerBOByCustomerID(String customerID);

    CustomerBO getCustomerBOByCustomerNo(String customerNo);

    /**
     * The customer that the user belongs to.
     */
    CustomerBO getCustomerBO(UserBO userBO);

    CustomerBO createCustomerBO(String customerNo, CustomerType customerType);

    /**
     * Deletes by number; the overloads take the customer itself or a deletion context.
     */
    void deleteCustomerBO(String customerNo);

    void deleteCustomerBO(CustomerBO customer);

    /** Deletes the data of a customer, or of one of its users, through the customer deletion chain. */
    CustomerDeletionResult deleteCustomerBO(CustomerDeletionContext context);

    /**
     * Gives the customer types whose preferences getPreference and setPreference keep.
     */
    CustomerTypeProvider getCustomerTypeProvider();

    <T> T getPreference(CustomerType customerType, String name);

    <T> void setPreference(CustomerType customerType, String name, T value);

    <T> T getPreference(CustomerType customerType, String name, Locale locale);

    <T> void setPreference(CustomerType customerType, String name, Locale locale, T value);
}

package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Provides company customer specific properties of an order.
 *
 * @see OrderBO
 */
public interface OrderBOCompanyCustomerExtension extends BusinessObjectExtension<OrderBO>
{
    /**
     * This key is the name under which the extension is registered on an OrderBO and later looked
     * up, so renaming the string breaks every lookup that still uses the old name. Unlike most
     * extensions here, this interface is bound to OrderBO directly and is not generic, so it
     * cannot be attached to subtypes through a type parameter. The setters write the company data
     * onto the order itself. They do not touch the customer's own profile. The tax exempt flag is
     * a plain boolean, so it cannot express the state "unknown".
     */
    static final String EXTENSION_ID = "CompanyCustomer";

    /**
     * Returns the tax ID (usually the VAT ID) for a B2B customer.
     *
     * @return String of the taxation id
     */
    String getTaxationID();

    /**
     * Sets the tax ID (usually the VAT ID) for a B2B customer.
     *
     * @param taxationID
     *            String of the taxation id
     */
    void setTaxationID(String taxationID);

    /**
     * Returns the department of as customer.
     *
     * @return String of the department
     */
    String getDepartment();

    /**
     * Sets the department of as customer.
     *
     * @param department
     *            String of the department
     */
    void setDepartment(String department);

    /**
     * Returns the company name of the order.
     *
     * @return String of the company name
     */
    String getCompanyName();

    /**
     * Sets the company name.
     *
     * @param companyName
     *            String of the company name
     */
    void setCompanyName(String companyName);

    /**
     * Returns the second company name (used to address a company department).
     *
     * @return String of the second company name
     */
    String getCompanyName2();

    /**
     * Sets the second company name (used to address a company department).
     *
     * @param companyName2
     *            String of the second company name
     */
    void setCompanyName2(String companyName2);

    /**
     * Returns true, if this customer is tax exempt.
     *
     * @return true, if this order is tax exempt
     */
    boolean isTaxExempt();

    /**
     * Sets the tax exempt flag.
     *
     * @param taxExempt
     *            the tax exempt flag.
     */
    void setTaxExempt(boolean taxExempt);

}

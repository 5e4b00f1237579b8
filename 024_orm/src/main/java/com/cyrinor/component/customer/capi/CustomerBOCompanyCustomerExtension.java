/*
 * Declares a company customer's company data. The name and creation date are read-only here, while
 * the company names, taxation ID, industry, description and active flag each have a setter.
 */
package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Date;

/**
 * The company data of a company customer (extension "CompanyCustomer").
 */
public interface CustomerBOCompanyCustomerExtension<T extends CustomerBO> extends BusinessObjectExtension<T>
{
    /**
     * Only a getter is declared for the name, so any change to it has to go through some other
     * type.
     */
    String getName();

    Date getCreationDate();

    String getCompanyName();

    void setCompanyName(String companyName);

    String getCompanyName2();

    void setCompanyName2(String companyName2);

    String getTaxationID();

    void setTaxationID(String taxationID);

    String getIndustry();

    void setIndustry(String industry);

    String getDescription();

    void setDescription(String description);

    boolean isActive();

    void setActive(boolean flag);
}

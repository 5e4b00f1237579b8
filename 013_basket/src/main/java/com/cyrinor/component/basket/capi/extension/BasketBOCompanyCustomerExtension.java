package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * BasketBOCompanyCustomerExtension extension
 */
public interface BasketBOCompanyCustomerExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "CompanyCustomer";

    /**
     * @return the taxationID
     */
    String getTaxationID();

    /**
     * @param taxationID
     *            the taxationID to set
     */
    void setTaxationID(String taxationID);

    /**
     * @return the department
     */
    String getDepartment();

    /**
     * @param department
     *            the department to set
     */
    void setDepartment(String department);
}

package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.DTD;

/**
 * Interface DTDCustomer
 */
public interface DTDCustomer extends DTD
{
    /** name of the customer element */
    String ELEMENT_CUSTOMER = "customer";

    /** name of the customer id attribute */
    String ATTRIBUTE_ID = "id";

    /** name of the customer type element */
    String ELEMENT_CUSTOMER_TYPE = "customer-type";

    /** name of the company name element */
    String ELEMENT_COMPANY_NAME = "company-name";

    /** name of the company name 2 element */
    String ELEMENT_COMPANY_NAME2 = "company-name2";

    /** name of the description element */
    String ELEMENT_DESCRIPTION = "description";

    /** name of the taxation id element */
    String ELEMENT_TAXATION_ID = "taxation-id";

    /** name of the industry element */
    String ELEMENT_INDUSTRY = "industry";

    /** name of the enabled element */
    String ELEMENT_ENABLED = "enabled";

    /** name of the approval status element */
    String ELEMENT_APPROVAL_STATUS = "approval-status";

    /** name of the preferred ship to address element */
    String ELEMENT_PREFERRED_SHIP_TO_ADDRESS = "preferred-ship-to-address";

    /** name of the preferred invoice to address element */
    String ELEMENT_PREFERRED_INVOICE_TO_ADDRESS = "preferred-invoice-to-address";
}

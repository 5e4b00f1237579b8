/*
 * Exposes an order's company customer fields (taxation ID, department, two company names and the
 * tax-exempt flag) by reading and writing them directly on the order's persistent object.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOCompanyCustomerExtension;

public class ORMOrderBOCompanyCustomerExtensionImpl extends AbstractPersistentObjectBOExtension<OrderBO> implements OrderBOCompanyCustomerExtension
{
    private OrderPO orderPO;

    public ORMOrderBOCompanyCustomerExtensionImpl(String extensionID, OrderBO extendedObject)
    {
        super(extensionID, extendedObject);
        // The persistent object is fetched once here and cast to OrderPO, so an object of another
        // type fails with ClassCastException when the extension is built, not on first use. The
        // setters write through to it with no checks, so null strings are stored as given.
        orderPO = (OrderPO)getPersistentObject();
    }

    public String getTaxationID()
    {
        return orderPO.getTaxationID();
    }

    public void setTaxationID(String taxationID)
    {
        orderPO.setTaxationID(taxationID);
    }

    public String getDepartment()
    {
        return orderPO.getDepartment();
    }

    public void setDepartment(String department)
    {
        orderPO.setDepartment(department);
    }

    public String getCompanyName()
    {
        return orderPO.getCompanyName();
    }

    public void setCompanyName(String companyName)
    {
        orderPO.setCompanyName(companyName);
    }

    public String getCompanyName2()
    {
        return orderPO.getCompanyName2();
    }

    public void setCompanyName2(String companyName2)
    {
        orderPO.setCompanyName2(companyName2);
    }

    public boolean isTaxExempt()
    {
        return orderPO.isTaxExempt();
    }

    /**
     * The flag is a primitive boolean, so through this extension it can only be true or false,
     * never unset.
     */
    public void setTaxExempt(boolean taxExempt)
    {
        orderPO.setTaxExempt(taxExempt);
    }
}

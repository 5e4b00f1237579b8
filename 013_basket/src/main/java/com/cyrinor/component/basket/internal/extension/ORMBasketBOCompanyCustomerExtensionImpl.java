/*
 * Keeps a basket's taxation ID and department as named string attributes on the basket's
 * persistent object. The persistent object is fetched once, when the extension is built. Each
 * getter and setter then reads or writes one attribute on it through getString or putString.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCompanyCustomerExtension;

/**
 * Implementation of the extension for basket company customer.
 */
public class ORMBasketBOCompanyCustomerExtensionImpl extends AbstractPersistentObjectBOExtension<BasketBO>
                implements BasketBOCompanyCustomerExtension
{

    /**
     * AV name to fetch/set the basket value taxation ID.
     */
    public final static String TAXATION_ID_AV = "TaxationID";
    /**
     * AV name to fetch/set the basket department.
     */
    public final static String DEPARTMENT_AV = "Department";
    
    /**
     * Field initializers run after the super constructor, so the extended basket is already set
     * when getPersistentObject is called. The cast through Object lets the compiler accept the
     * conversion, and an object that is not a BasketPO fails here with ClassCastException.
     */
    private BasketPO basketPO = (BasketPO) (Object) getPersistentObject();

    public ORMBasketBOCompanyCustomerExtensionImpl(String extensionID, BasketBO ebo)
    {
        super(extensionID, ebo);
    }

    @Override
    public String getTaxationID()
    {
        return basketPO.getString(TAXATION_ID_AV);
    }

    @Override
    public void setTaxationID(String taxationID)
    {
        basketPO.putString(TAXATION_ID_AV, taxationID);
    }

    @Override
    public String getDepartment()
    {
        return basketPO.getString(DEPARTMENT_AV);
    }

    @Override
    public void setDepartment(String department)
    {
        basketPO.putString(DEPARTMENT_AV, department);
    }

}

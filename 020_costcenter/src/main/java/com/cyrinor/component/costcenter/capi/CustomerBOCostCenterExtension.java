package com.cyrinor.component.costcenter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The Interface CustomerBOCostCenterExtension.
 * 
 */
public interface CustomerBOCostCenterExtension extends CostCenterBORepository, BusinessObjectExtension<CustomerBO>
{
    /**
     * The unique extension ID for the extension
     */
    public static final String EXTENSION_ID = "CostCenter";
}

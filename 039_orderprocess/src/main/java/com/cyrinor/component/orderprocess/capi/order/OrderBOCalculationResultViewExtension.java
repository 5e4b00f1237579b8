package com.cyrinor.component.orderprocess.capi.order;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * The order business object extension provides access to various read-only calculated values of the computed order and its containing line
 * items.<br>
 */
public interface OrderBOCalculationResultViewExtension<O extends OrderBO> extends BusinessObjectExtension<O>, LineItemCtnrCalculationResultView
{
    /** Constant used for registering extensions, dependent from a business object. */
    String EXTENSION_ID = "CalculationResultView";

}

/*
 * Declares the requisition manager contract: cost center and commodity group assignment on line
 * items, basket prices per cost center or per commodity group, and integer status codes read and
 * written per basket or per line item.
 */
package com.cyrinor.component.requisition.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.organization.capi.CostCenter;

import java.util.Iterator;

public interface RequisitionMgr extends Manager
{
    /**
     * Lookup key for the manager; its value is this interface's fully qualified name.
     */
    public final static String REGISTRY_NAME =
        "com.cyrinor.component.requisition.capi.RequisitionMgr";

    void addCostCenter(LineItem lineItem, CostCenter costCenter, String costCenterRatio);

    Iterator getCommodityGroups(ProductLineItem pli);

    Iterator getCostCenters(LineItem lineItem);

    String getValueByCostCenter(LineItem lineItem, CostCenter costCenter);

    void removeCostCenter(LineItem lineItem, CostCenter costCenter);

    void setCommodityGroups(ProductLineItem pli, Iterator iterator);

    Money getPrice(Basket basket, CostCenter costCenter);

    Money getPrice(Basket basket, CommodityGroup commodityGroup);

    Iterator getRequisitionsByStatus(int status);

    int getRequisitionStatus(Basket basket);

    void setRequisitionStatus(Basket basket, int status);

    void setSelectedLineItems(Basket basket);

    /**
     * The only method here that declares a checked exception, and it names the line item by UUID
     * instead of taking the object.
     */
    void setLineItemStatus(String lineItemUUID, int status)
                    throws RequisitionException;

    int getRequisitionStatusByLineItems(Basket basket);
}

/*
 * Reads and writes a basket's cost center through the basket's additional information, resolving
 * the stored ID against the customer's cost centers each time it is asked for.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The cost center of a basket: its ID is the basket's cost center of its additional information (the attribute
 * "Order_CostCenter"), found among the cost centers of the basket's customer. Approval is required when the cost
 * center has approvers and the basket's user is no approver of it.
 */
public class ORMBasketBOCostCenterExtensionImpl extends AbstractBusinessObjectExtension<BasketBO>
                implements BasketBOCostCenterExtension
{
    public ORMBasketBOCostCenterExtensionImpl(String extensionID, BasketBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean isCostCenterApprovalRequired()
    {
        CostCenterBO costCenter = getCostCenterBO();
        // A basket without a user always needs approval when its cost center has approvers; a
        // basket whose cost center has no approvers, or that has no cost center, never does.
        return costCenter != null && costCenter.hasApprovers() && (getExtendedObject().getUserBO() == null
                        || !getExtendedObject().getUserBO().getExtension(UserBOCostCenterExtension.class)
                                        .isCostCenterApproverByCostCenterBO(costCenter));
    }

    @Override
    public CostCenterBO getCostCenterBO()
    {
        String costCenterID = information().getCostCenter();
        CustomerBO customer = getExtendedObject().getCustomerBO();
        // Null when the basket has no stored cost center ID or no customer; otherwise the lookup
        // is left to the customer's cost center extension.
        return costCenterID == null || customer == null ? null
                        : customer.getExtension(CustomerBOCostCenterExtension.class).getCostCenterBOByID(costCenterID);
    }

    @Override
    public void setCostCenterBO(CostCenterBO costCenterBO)
    {
        // Only the ID is stored, so the cost center is found again through the customer later; the
        // argument must not be null.
        information().setCostCenter(costCenterBO.getID());
    }

    @Override
    public void removeCostCenterBO()
    {
        // Deletes the stored attribute itself rather than writing through the additional
        // information extension; with no such attribute, nothing happens.
        BusinessObjectAttribute<String> costCenter = getExtendedObject().getExtension(BusinessObjectAttributes.class)
                        .getAttribute("Order_CostCenter");
        if (costCenter != null)
        {
            costCenter.delete();
        }
    }

    private BasketBOAdditionalInformationExtension information()
    {
        return getExtendedObject().getExtension(BasketBOAdditionalInformationExtension.class);
    }
}

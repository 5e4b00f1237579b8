package com.cyrinor.component.costcenter.internal.handler;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * Checks if the cost center specified at the basket is valid.
 * 
 */
public class CostCenterValidationHandler implements BasketValidationHandler
{
    /** Result code for the failure if the cost center is no longer valid. */
    private static final String FAILURE_CODE_INVALID = "CostCenterInvalid";

    /** Result code for the failure if the cost center is not set. */
    private static final String FAILURE_CODE_MISSING = "CostCenterMissing";

    /** Result code for the adjustment if the cost center was automatically removed. */
    private static final String ADJUSTMENT_CODE_REMOVED = "CostCenterRemoved";

    /**
     * The scope reuses the user cost center extension ID, so every failure and adjustment this
     * handler adds carries that scope.
     */
    @Override
    public String getScope()
    {
        return UserBOCostCenterExtension.EXTENSION_ID;
    }

    @Override
    public void invoke(BasketValidationContext context)
    {
        // Validation is driven by the basket's user; a basket without a user or a user without the
        // extension is not handled here.
        BasketBO basketBO = context.getBasket();
        UserBO userBO = basketBO.getUserBO();
        UserBOCostCenterExtension userCostCenterExt = userBO.getExtension(UserBOCostCenterExtension.class);
        Collection<CostCenterBO> userCostCenterBOs = userCostCenterExt.getBuyerCostCenterBOs();
        // A user who is not a buyer of any active cost center needs no cost center, so the basket
        // passes unchecked.
        if (userCostCenterBOs.isEmpty())
        {
            return;
        }

        BasketBOCostCenterExtension costCenterExtension = basketBO.getExtension(BasketBOCostCenterExtension.class);
        CostCenterBO selectedCostCenterBO = costCenterExtension.getCostCenterBO();
        // Once the user buys for at least one cost center, a basket with none selected is a
        // failure, never an automatic adjustment.
        if (selectedCostCenterBO == null)
        {
            context.addFailure(new BasketValidationResultImpl(getScope(), FAILURE_CODE_MISSING, null));
            return;
        }

        CustomerBO customerBO = basketBO.getCustomerBO();
        CustomerBOCostCenterExtension customerCostCenterExt = customerBO
                        .getExtension(CustomerBOCostCenterExtension.class);
        // The selected cost center is compared against the customer's current list, so a deleted
        // cost center is caught here.
        Collection<CostCenterBO> customerCostCenterBOs = customerCostCenterExt.getCostCenterBOs();

        // Validate if the selected cost center still exists
        if (!customerCostCenterBOs.contains(selectedCostCenterBO))
        {
            handleFailure(context, costCenterExtension);
            return;
        }

        // Validate if the user is a buyer of the selected cost center
        if (!userCostCenterExt.isCostCenterBOUsableByBuyer(selectedCostCenterBO))
        {
            handleFailure(context, costCenterExtension);
        }
    }

    /**
     * Handles the failure depending on the adjust flag of the {@code context}.
     */
    private void handleFailure(BasketValidationContext context, BasketBOCostCenterExtension costCenterExtension)
    {
        // With adjustments allowed the invalid cost center is removed and reported, leaving the
        // basket with none selected; a later validation then reports it as missing.
        if (context.getAllowAdjustments())
        {
            context.addAdjustment(new BasketValidationResultImpl(getScope(), null, ADJUSTMENT_CODE_REMOVED));
            costCenterExtension.removeCostCenterBO();
        }
        else
        {
            context.addFailure(new BasketValidationResultImpl(getScope(), FAILURE_CODE_INVALID, null));
        }
    }
}

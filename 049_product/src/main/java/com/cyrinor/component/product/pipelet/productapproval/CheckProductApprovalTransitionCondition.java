package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.approval.CompoundProductApprovalTransitionCondition;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;

/**
 * Checks the conditions for a state transition of a productApprovalBO object. The conditions are taken from the
 * named object 'CompoundProductApprovalTransitionConditionInst' of the current application.
 */
public class CheckProductApprovalTransitionCondition extends Pipelet
{

    /**
     * Dictionary name of the product approval business object.
     */
    public static final String DN_PRODUCT_APPROVAL_BO = "ProductApprovalBO";

    /**
     * Dictionary name of the old approval status.
     */
    public static final String DN_OLD_APPROVAL_STATUS = "OldApprovalStatus";

    /**
     * Dictionary name of the new approval status.
     */
    public static final String DN_NEW_APPROVAL_STATUS = "NewApprovalStatus";

    /**
     * Dictionary name of the completeness status.
     */
    public static final String DN_COMPLETENESS_STATUS = "CompletenessStatus";

    /**
     * The pipelet implementation. It checks if the conditions for the ProductApprovalBO do apply
     *
     * @param dict
     *            The pipeline dictionary.
     * @return The result of the pipelet.
     * @throws PipeletExecutionException
     *             In case of an exception.
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        ProductApprovalBO productApprovalBO = (ProductApprovalBO)dict.getRequired(DN_PRODUCT_APPROVAL_BO);
        String oldApprovalStatus = (String)dict.getRequired(DN_OLD_APPROVAL_STATUS);
        String newApprovalStatus = (String)dict.getRequired(DN_NEW_APPROVAL_STATUS);
        String completenessStatus = (String)dict.getRequired(DN_COMPLETENESS_STATUS);
        // The condition is looked up by name in the current application; the pipelet relies on
        // that named object being registered.
        CompoundProductApprovalTransitionCondition condition = (CompoundProductApprovalTransitionCondition)AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("CompoundProductApprovalTransitionConditionInst");
        // The three statuses arrive as strings and are parsed with Byte.valueOf, so text that is
        // not a number from -128 to 127 throws NumberFormatException.
        if (!condition.isApplicable(productApprovalBO, Byte.valueOf(oldApprovalStatus), Byte.valueOf(newApprovalStatus),
                        Byte.valueOf(completenessStatus)))
        {
            // A failed condition takes the error exit without setting an error code.
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
    }

}

package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;

import java.util.Date;

/**
 * Writes the product hash, approval status, change reason, user and current date onto an existing
 * approval record.
 */
public class UpdateProductApproval extends Pipelet
{
    //DICTIONARY
    /**
     * Dictionary input: [ProductApprovalBO] The product approval to update
     */
    public static final String DN_PRODUCT_APPROVAL = "ProductApprovalBO";

    /**
     * Dictionary input: [String] Computed hash on product data and prices
     */
    public static final String DN_PRODUCT_DATA = "ProductData";

    /**
     * Opt. Dictionary input: [String] Information who modified the product and why.
     */
    public static final String DN_LAST_CHANGE_REASON = "LastChangeReason";

    /**
     * Opt. Dictionary input: [String] User identifier of the user who wrote the change
     * reason.
     */
    public static final String DN_USER_ID = "UserID";

    /**
     * Opt. Dictionary input: [String] The code of the approval state from
     * ProductApprovalBOEnum.
     */
    public static final String DN_APPROVAL_STATUS = "ApprovalStatus";

    //CONFIGURATION
    private String cfg_type; // The name of the approval state from ProductApprovalBOEnum.

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // Read once at init. It is used only when the dictionary gives no ApprovalStatus.
        cfg_type = (String)getConfiguration().get("ApprovalStatus");
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductApprovalBO productApprovalBO = (ProductApprovalBO)dict.getRequired(DN_PRODUCT_APPROVAL);

        Object productData = dict.getRequired(DN_PRODUCT_DATA);
        String lastChangeReason = (String)dict.getOptional(DN_LAST_CHANGE_REASON);
        String userID = (String)dict.getOptional(DN_USER_ID);

        // Get parameter from dictionary or from configuration if dictionary value is not available
        String type = (String)dict.getOptional(DN_APPROVAL_STATUS);
        // The dictionary value is a numeric code and the configuration value is an enum name, so
        // they are resolved with different lookups.
        ProductApprovalBOEnum psb;
        if (type == null)
        {
            type = cfg_type;
            // Blank or whitespace-only configuration counts as missing.
            if (type == null || type.trim().length() == 0)
            {
                throw new PipeletExecutionException(
                                "Mandatory attribute 'ApprovalStatus' was not found in pipelet configuration.");
            }

            psb = ProductApprovalBOEnum.getValueByName(type);

        }
        else
        {
            // A value that is not an integer makes Integer.valueOf throw NumberFormatException.
            // For example, "2" is looked up by code 2, while "APPROVED" given here throws.
            psb = ProductApprovalBOEnum.getValueByCode(Integer.valueOf(type));
        }

        // Any object is accepted as product data and stored through toString().
        productApprovalBO.setProductData(productData.toString());
        productApprovalBO.setApprovalStatus(psb);
        // Optional inputs are written even when null, so absent values clear earlier reason and
        // user entries.
        productApprovalBO.setLastChangeReason(lastChangeReason);
        productApprovalBO.setLastChangeDate(new Date());
        productApprovalBO.setLastChangeUserID(userID);

        return PIPELET_NEXT;
    }

}

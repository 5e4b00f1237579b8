package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;

/**
 * Creates a ProductApprovalBO for a given ProductBO. The approval status is taken from the pipelet configuration.
 */
public class CreateProductApproval extends Pipelet
{

    /**
     * Dictionary name of the product approval business object.
     */
    public static final String DN_PRODUCT_APPROVAL_BO = "ProductApprovalBO";

    /**
     * Dictionary name of the product approval business object repository.
     */
    public static final String DN_PRODUCT_APPROVAL_BO_REPOSITORY = "ProductApprovalBORepository";

    /**
     * Dictionary name of the product data.
     */
    public static final String DN_PRODUCT_DATA = "ProductData";

    /**
     * Dictionary name of the last change reason.
     */
    public static final String DN_LAST_CHANGE_REASON = "LastChangeReason";

    /**
     * Dictionary name of the user ID.
     */
    public static final String DN_USER_ID = "UserID";

    /**
     * Dictionary name of the product business object.
     */
    public static final String DN_PRODUCT_BO = "ProductBO";

    /**
     * Holds the raw configured status name; it is kept only to parse the status during init.
     */
    private String cfg_type;

    private ProductApprovalBOEnum cfg_approvalStatus;

    /**
     * Initializes the CreateProductApproval pipelet.
     *
     * @throws PipelineInitializationException
     *             In case of an initialization error.
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // The status is read from the "ApprovalStatus" configuration entry once during init, so
        // every execution uses the same status.
        cfg_type = (String)getConfiguration().get("ApprovalStatus");
        // A missing or blank status stops initialization, so execute never runs with an unset
        // status.
        if ((cfg_type != null) && !cfg_type.trim().isEmpty())
        {
            cfg_approvalStatus = ProductApprovalBOEnum.getValueByName(cfg_type);
        }
        else
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'ApprovalStatus' was not found in pipelet configuration.");
        }
    }

    /**
     * The pipelet implementation. It creates a ProductApprovalBO for a given ProductBO.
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
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        ProductApprovalBORepository repository = (ProductApprovalBORepository)dict.getRequired(
                        DN_PRODUCT_APPROVAL_BO_REPOSITORY);
        String productData = (String)dict.getRequired(DN_PRODUCT_DATA);
        ProductApprovalBO productApprovalBO = null;
        // Every new approval gets the configured status regardless of the product.
        productApprovalBO = repository.createProductApprovalBO(productBO, cfg_approvalStatus, productData);
        // A null result from the repository takes the error exit without setting an error code.
        if (null == productApprovalBO)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_PRODUCT_APPROVAL_BO, productApprovalBO);
        return PIPELET_NEXT;
    }
}

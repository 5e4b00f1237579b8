package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalPreview;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview;
import com.cyrinor.component.requisition.internal.approval.RequisitionAWFPreviewImpl;

/**
 * Wraps a single ApprovalPreview in a RequisitionAWFPreview.
 */
public class CreateRequisitionAWFPreview extends Pipelet
{
    /**
     * Input dictionary name of the objectinstance of APPROVAL_PREVIEW to be used to create RequisitionAWFPreview.
     */
    public static final String IO_APPROVALPREVIEW_NAME = "ApprovalPreview";

    /**
     * Dictionary name to output the created RequisitionAWFPreview.
     */
    public static final String IO_REQUISITIONAWFPREVIEW_NAME = "RequisitionAWFPreview";

    public CreateRequisitionAWFPreview()
    {
        super();
    }

    public void init() throws PipelineInitializationException, SystemException
    {
        // this method is intentionally left empty
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        RequisitionAWFPreview reqAWFPreview; 
        
        ApprovalPreview approvalPreview = (ApprovalPreview)dict.get(IO_APPROVALPREVIEW_NAME);

        
        if (approvalPreview == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '"+ IO_APPROVALPREVIEW_NAME + "' not available in pipeline dictionary.");
        }

        // Subclasses may override createAWFPreview and return null, which becomes PIPELET_ERROR;
        // the default never returns null.
        reqAWFPreview = this.createAWFPreview(approvalPreview);
        if (reqAWFPreview == null)
        {
            Logger.log(LogScope.ERROR,
                            "requisition", this, "requisition.Error", "could not create requisition AWF preview");
            return PIPELET_ERROR;
        }
        // The output is set only on success, so the error exit leaves no preview in the
        // dictionary.
        dict.put(IO_REQUISITIONAWFPREVIEW_NAME, reqAWFPreview);
        
        // everything went fine
        return PIPELET_NEXT;
    }

    /**
     * Returns a new RequisitionAWFPreviewImpl object constructed from the given ApprovalPreview object.
     * 
     * @param preview the ApprovalPreview to copy from
     * 
     * @return the newly created RequisitionAWFPreviewImpl
     */
    protected RequisitionAWFPreview createAWFPreview(ApprovalPreview preview) throws SystemException
    {
        return new RequisitionAWFPreviewImpl(preview);
    }

}

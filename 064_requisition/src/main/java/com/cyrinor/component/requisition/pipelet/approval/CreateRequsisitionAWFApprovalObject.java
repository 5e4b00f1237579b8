/*
 * Builds an approval compound for a requisition basket, with one approval object per product line
 * item, each bound to the same approval strategy and approval actions taken from the dictionary.
 * The templates and the two pipeline references come from the pipelet configuration, which init
 * reads once and execute applies to every compound it builds. All three inputs are mandatory, and
 * a missing one aborts with an exception. The finished compound is put into the dictionary under
 * ApprovalCompound.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalActions;
import com.cyrinor.component.approval.capi.ApprovalCompoundObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;
import com.cyrinor.component.approval.capi.ApprovalStrategy;

import java.util.Iterator;

/**
 * Creates an approval object
 */
public class CreateRequsisitionAWFApprovalObject extends Pipelet
{
    /**
     * {@link Basket} requisition object for which the approval object should be created<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /**
     * An instance of a class implementing the {@link ApprovalStrategy} interface<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_APPROVALSTRATEGY_NAME = "ApprovalStrategy";

    /**
     * An instance of a class implementing the {@link ApprovalActions} interface<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_APPROVALACTIONS_NAME = "ApprovalActions";

    /**
     * A newly created instance of the class ApprovalCompoundObject<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_APPROVALCOMPOUND_NAME = "ApprovalCompound";

    /**
     * Configuration values read once in init. They stay fixed for this pipelet instance and are
     * copied into each new compound.
     */
    private String cfg_subjectTemplate;

    private String cfg_notificationTemplate;

    /**
     * The approval detail pipeline name and its start node are kept apart here and joined in
     * execute.
     */
    private String cfg_approvalDetailPipelineName;

    private String cfg_approvalDetailPipelineNode;

    /**
     * The timer pipeline name and node are also kept apart and joined in the same way as the
     * detail pipeline.
     */
    private String cfg_timerPipelineName;

    private String cfg_timerPipelineNode;

    /**
     * Creates an new instance of class CreateRequsisitionAWFApprovalObject
     */
    public CreateRequsisitionAWFApprovalObject()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // init must run before execute, otherwise all six fields are still null when they are
        // copied into the compound.
        cfg_subjectTemplate = (String) getConfiguration().get("SubjectTemplate");
        cfg_notificationTemplate = (String) getConfiguration().get("NotificationTemplate");
        cfg_approvalDetailPipelineName = (String) getConfiguration().get(
                        "ApprovalDetailPipelineName");
        cfg_approvalDetailPipelineNode = (String) getConfiguration().get(
                        "ApprovalDetailPipelineNode");
        cfg_timerPipelineName = (String) getConfiguration().get("TimerPipelineName");
        cfg_timerPipelineNode = (String) getConfiguration().get("TimerPipelineNode");
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Input parameters
        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);
        if ( requisition == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_REQUISITION_NAME + "' not available in pipeline dictionary.");
            }

        ApprovalStrategy approvalStrategy = (ApprovalStrategy) dict.get(IO_APPROVALSTRATEGY_NAME);
        if ( approvalStrategy == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_APPROVALSTRATEGY_NAME + "' not available in pipeline dictionary.");
            }

        ApprovalActions approvalActions = (ApprovalActions) dict.get(IO_APPROVALACTIONS_NAME);
        if ( approvalActions == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_APPROVALACTIONS_NAME + "' not available in pipeline dictionary.");
            }

        // Execute
        ApprovalCompoundObject approvalCompound = new ApprovalCompoundObject();
        approvalCompound.setSubjectTemplate(cfg_subjectTemplate);
        approvalCompound.setNotificationTemplate(cfg_notificationTemplate);
        // The pipeline reference is built as name, a hyphen, then node; for example, name
        // ApprovalDetail and node Start give ApprovalDetail-Start. A key missing from the
        // configuration shows up as the text null in this string, since Java concatenation renders
        // a null reference that way.
        approvalCompound.setPipeline(cfg_approvalDetailPipelineName + "-"
                        + cfg_approvalDetailPipelineNode);
        // The timer reference uses the same name-hyphen-node form.
        approvalCompound.setTimerPipeline(cfg_timerPipelineName + "-" + cfg_timerPipelineNode);

        // Every product line item of the basket gets its own approval object wrapping that item.
        // An empty basket gives a compound with no entries and still returns PIPELET_NEXT.
        Iterator lineItems = requisition.createProductLineItemsIterator();
        ApprovalObjectForPersistentObject obj = null;
        while ( lineItems.hasNext() )
            {
                ProductLineItem item = (ProductLineItem) lineItems.next();
                // create an approval object for each product line item
                obj = new ApprovalObjectForPersistentObject(item);
                // Each entry pairs its object with the same strategy and actions instances, so all
                // items share one approval set-up.
                approvalCompound.add(obj, approvalStrategy, approvalActions);
            }
        dict.put(IO_APPROVALCOMPOUND_NAME, approvalCompound);
        return PIPELET_NEXT;
    }
}

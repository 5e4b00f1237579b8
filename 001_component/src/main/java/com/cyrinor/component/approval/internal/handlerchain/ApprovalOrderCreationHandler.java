/*
 * Decides during order creation whether a basket must pass approval before it can become an order.
 * invoke returns a failure already set up by the helper, then reads the basket's approval
 * extension; without one, when the overall status is APPROVED, or when approval is not needed, the
 * result passes through unchanged. Otherwise it stops the chain with a workflow stop action. Only
 * when no approval has started yet does it also start one and assign a requisition document
 * number.
 */
package com.cyrinor.component.approval.internal.handlerchain;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.approval.capi.business.ApprovalStatus;
import com.cyrinor.component.approval.internal.basket.BasketBOApprovalExtensionImpl;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.DocumentNumberProvider;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.StopAction;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionWorkflowImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import javax.inject.Inject;
import javax.inject.Named;

@Description("Handler for approval workflow. Checks whether or not approval is needed and if needed, "
                + "starts the approval workflow and stops the execution of the order creation handler chain.")
public class ApprovalOrderCreationHandler implements Handler<OrderCreationContext>
{
     /**
     * Exit reason of the stop action, if the approval process needs to be finished first.
     */
    @StopAction(
                    type = StopActionWorkflow.class,
                    description = "Approval process needs to be finished first."
    )
    public static final String STOP_ACTION_EXIT_REASON = "ApprovalWorkflow";

    /**
     * Requisition numbers are drawn per repository, using the current application's repository ID
     * as the domain key.
     */
    @Inject
    @Named(value="Requisition")
    private DocumentNumberProvider numberProvider;
    
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;
    
    @Override
    public HandlerResultImpl invoke(OrderCreationContext input)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, input, false);
        
        // A failure here means no approval is started and no number is drawn.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }
        
        BasketBO basketBO = input.getBasket();
        
        BasketBOApprovalExtensionImpl basketBOApprovalExtension = (BasketBOApprovalExtensionImpl)basketBO.getExtension(BasketBOApprovalExtensionImpl.class);
        if (basketBOApprovalExtension == null)
        {
            return result;
        }
        
        ApprovalStatus.StatusValue statusValue = basketBOApprovalExtension.getOverallApprovalStatus();
        
        // Example: status NONE with approval needed starts, numbers and stops; any other
        // non-approved status with approval needed only stops again, so a basket already in
        // approval is never restarted or renumbered; APPROVED continues the chain.
        if (!ApprovalStatus.StatusValue.APPROVED.equals(statusValue) && basketBOApprovalExtension.isNeeded())
        {
            if (ApprovalStatus.StatusValue.NONE.equals(statusValue))
            {
                basketBOApprovalExtension.start();
                
                ApplicationBO applicationBO = applicationBOProvider.get();
                String domainId = applicationBO.getRepository().getRepositoryID();
                String requisitionDocumentNo = numberProvider.getDocumentNumber(domainId);
                // The number is written straight to the persistent basket object reached through
                // the BO's persistent object extension.
                BasketPO basketPO = ((PersistentObjectBOExtension<BasketPO>)basketBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                basketPO.setRequisitionDocumentNo(requisitionDocumentNo);
            }
            // STOPPED with this exit reason halts the remaining order creation handlers until the
            // approval process finishes.
            result.setResultType(HandlerResultType.STOPPED);
            
            StopActionWorkflowImpl stopAction = new StopActionWorkflowImpl();
            stopAction.setExitReason(STOP_ACTION_EXIT_REASON);
            result.setStopAction(stopAction);          
        }
        return result;
    }
    
    /**
     * Returns true, this handler runs in a transaction.
     */
    @Override
    public boolean isTransactional()
    {
        return true;
    }

}

/*
 * Passes a reordered list of promotion action descriptors to a priority handler as their IDs, in
 * list order. Both the handler and the list come from the pipeline dictionary. Init only checks
 * that a component manager can be obtained.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds only the component manager fetched in init; execute works entirely on dictionary inputs.
 */
public class UpdatePromotionActionPriority extends Pipelet
{

    /**
     * This mandatory parameter contains the action descriptors in the new order.
     */
    public static final String DN_ACTION_DESCRIPTORS = "ActionDescriptors";

    /**
     * Component Manager
     */
    private ComponentMgr componentMgr;

    /**
     * Dictionary key of the handler that receives the ordered descriptor IDs.
     */
    public static final String DN_PROMOTION_ACTION_PRIORITY_HANDLER = "PromotionActionPriorityHandler";

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PromotionActionPriorityHandler promotionActionPriorityHandler =
                        (PromotionActionPriorityHandler) dict.getRequired(DN_PROMOTION_ACTION_PRIORITY_HANDLER);
        List<ActionDescriptor> actionDescriptors = (List<ActionDescriptor>) dict.getRequired(DN_ACTION_DESCRIPTORS);

        if (null != promotionActionPriorityHandler)
        {
            Collection<String> ids = new ArrayList<>();
            // IDs are copied in list order, because that order is the only priority information
            // the handler gets. For descriptors A, B, C, the handler sees A's ID first.
            for (ActionDescriptor actionDescriptor : actionDescriptors)
            {
                ids.add(actionDescriptor.getID());
            }

            promotionActionPriorityHandler.updateDescriptorPriorities(ids.iterator());
        }

        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // The base initialization runs before the manager lookup.
        super.init();

        componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // A missing manager becomes an initialization failure, so the pipelet never runs without
        // one.
        if (null == componentMgr)
        {
            throw new PipelineInitializationException(
                            "Pipelet 'UpdatePromotionActionPriority' could not be initialized: ComponentMgr not found.");
        }
    }
}

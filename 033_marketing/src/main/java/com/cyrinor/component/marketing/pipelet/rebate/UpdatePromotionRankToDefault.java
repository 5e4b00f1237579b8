package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;

import java.util.Iterator;

/**
 * This pipelet sets the rank value of a promotion to be saved to default value, which depends on the action type 
 * (acquired via its ActionDescriptor and its action priority) of the very first action of the promotion's first rebate. 
 * The rank is only changed if the promotion has a default rank.
 */
public class UpdatePromotionRankToDefault extends Pipelet 
{
    /**
     * Promotion to update under "Promotion" name in dictionary.
     */
    public static final String DN_PROMOTION = "Promotion";
    
    /**
     * Pipeline dictionary param name for retrieving the ActionDescriptorRegistry by name.
     */
    public static final String DN_ACTION_DESCRIPTOR_REGISTRY = "ActionDescriptorRegistry";
    
    /**
     * Pipeline dictionary param name for retrieving the PromotionActionPriorityHandler by name.
     */
    public static final String DN_PROMOTION_ACTION_PRIORITY_HANDLER = "PromotionActionPriorityHandler";
    
    /**
     * The component manager, looked up at initialization.
     */
    private ComponentMgr componentMgr;   

    /**
     * Called by pipelines for execution.
     * 
     * @param dict  the pipeline dictionary for exchanging data
     * @return {@link Pipelet#PIPELET_NEXT} if the process was successful
     * @exception PipeletExecutionException if an exception occurs.
     */    
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used here instead of a manual null check, so missing inputs fail inside
        // the dictionary call.
        PromotionActionPriorityHandler promotionActionPriorityHandler =
            (PromotionActionPriorityHandler) dict.getRequired(DN_PROMOTION_ACTION_PRIORITY_HANDLER);
        ActionDescriptorRegistry actionDescriptorRegistry =
            (ActionDescriptorRegistry) dict.getRequired(DN_ACTION_DESCRIPTOR_REGISTRY);
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);

        // Ranks set explicitly by a user are never overwritten; only promotions still flagged with
        // a default rank are recomputed.
        if (promotion.isHasDefaultRank())
        {
            // A promotion without rebates, or whose first rebate has no actions, gets rank 0.
            int rank = 0;
            Iterator<Rebate> rebates = promotion.createRebatesIterator();
            if (rebates != null && rebates.hasNext())
            {
                // use the first rebate
                Rebate rebate = rebates.next();
                Iterator<Action> actions = rebate.createActionsIterator();
                // Only the first action of the first rebate decides the rank. Later rebates and
                // actions are ignored, so iteration order matters.
                if (actions != null && actions.hasNext())
                {
                    // use the first action
                    Action action = actions.next();
                    String actionDescriptorID = action.getActionDescriptorID();
                    // The descriptor may be null for an unknown id; it is passed to the priority
                    // handler unchanged.
                    ActionDescriptor actionDescriptor =
                        actionDescriptorRegistry.getDescriptor(actionDescriptorID);
                    rank =
                        promotionActionPriorityHandler.getDefaultRank(actionDescriptor);
                }
            }
            promotion.setRank(rank);
        }
        return PIPELET_NEXT;
    }
    
    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        // The component manager is looked up only so that init fails early; execute does not use
        // it.
        componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        if (null == componentMgr)
        {
            throw new PipelineInitializationException("Pipelet 'UpdatePromotionActionPriority' could not be initialized: ComponentMgr not found.");
        }
    }
}

package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * This pipelet removes a channel from a promotion code group
 */
public class RemoveChannelFromPromotionCodeGroup extends Pipelet
{
    /**
     * Promotion code group to remove channel from
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * Channel to remove from promotion code group
     */
    public static final String DN_CHANNEL = "Channel";

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     * 
     * @param dict
     *            the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @exception PipeletExecutionException
     *                an exception which leads the workflow engine to
     *                stop immediately the executing workflow call stack
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // obtain the required channel from the pipeline dictionary
        Domain channel = (Domain) dict.get(DN_CHANNEL);
        // Channel is checked first, so when both inputs are missing the error names Channel.
        if (null == channel)
        {
            // The failure is thrown instead of returned as an error code, so the workflow stops
            // rather than branching.
            throw new PipeletExecutionException("Mandatory input parameter 'Channel' not available in pipeline dictionary.");
        }

        // obtain the required promotion code group from the pipeline dictionary
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.get(DN_PROMOTION_CODE_GROUP);
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' not available in pipeline dictionary.");
        }
        // Only the link between group and channel is removed. The group and the channel themselves
        // stay.
        promotionCodeGroup.removeFromChannels(channel);
        // This is always returned once the removal call comes back, whether or not the channel was
        // linked to the group.
        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * Assigns a channel to a promotion code group.
 */
public class AddChannelToPromotionCodeGroup extends Pipelet
{
    /**
     * The key for the input parameter promotion code group.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * The key for the input parameter channel.
     */
    public static final String DN_CHANNEL = "Channel";

    /**
     * Assigns a channel <i>channel</i> to a promotion code group.
     * <p>
     * Input parameters:
     * <ul>
     * <li><b>promotionCodeGroup</b> - promotion code group to assign the channel to.</li>
     * <li><b>channel</b> - channel to be assigned.</li>
     * </ul>
     *
     * @param dict
     *            the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if the channel was successfully assigned to the promotion code group</li>
     *         </ul> .
     * @throws PipeletExecutionException
     *             if a mandatory parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // Input parameters
        Domain channel = (Domain)dict.get(DN_CHANNEL);
        // The channel is checked before the group, so when both are missing the error names the
        // channel.
        if (null == channel)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_CHANNEL
                                            + "' not available in pipeline dictionary.");
        }

        // Fetched with get plus an explicit null check rather than getRequired, so the message
        // names the dictionary key.
        PromotionCodeGroup promoCodeGroup = (PromotionCodeGroup)dict
                        .get(DN_PROMOTION_CODE_GROUP);
        if (null == promoCodeGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION_CODE_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // The only side effect; nothing is put back into the dictionary, so later pipeline steps
        // must still hold their own reference to the group.
        promoCodeGroup.addToChannels(channel);

        // There is no other exit; missing input ends in an exception instead of an error code.
        return 1;
    }
}

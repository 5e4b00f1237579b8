package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;

/**
 * This pipelet removes a promotion code group from the PromotionCodeGroupRepository
 */
public class RemovePromotionCodeGroup extends Pipelet
{
    private PromotionCodeGroupRepository grpRepository; // the repository component

    /**
     * promotion code group to be removed
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * configuration parameter: only group without any promotion assignment can be removed
     */
    public static final String CN_REMOVE_ONLY_IF_NO_PROMOTION_ASSIGNMENT = "RemoveOnlyIfNoPromotionAssignment";
    private boolean cfg_removeOnlyIfNoPromotionAssignment = true;

    /**
     * configuration parameter: only disabled groups can be removed
     */
    public static final String CN_REMOVE_ONLY_IF_NOT_ENABLED = "RemoveOnlyIfNotEnabled";
    private boolean cfg_removeOnlyIfNotEnabled = true;

    /**
     * error parameter if removing the group is rejected by an active check
     */
    public static final String DN_ERROR_PROMOTION_CODE_GROUP = "ERROR_" + DN_PROMOTION_CODE_GROUP;
    public static final String ERROR_PROMOTION_CODE_GROUP_NOT_DISABLED = "PROMOTION_CODE_GROUP_NOT_DISABLED";
    public static final String ERROR_PROMOTION_CODE_GROUP_HAS_PROMOTION_ASSIGNMENT = "PROMOTION_CODE_GROUP_ASSIGNED_TO_PROMOTION";

    /**
     * initializes the pipelet
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // getting config values
        cfg_removeOnlyIfNotEnabled = Boolean.valueOf((String) getConfiguration().get(CN_REMOVE_ONLY_IF_NOT_ENABLED));
        // Boolean.valueOf gives false for an absent or unrecognised value. So once init runs, the
        // field defaults of true are overridden and both checks are off unless configured with
        // "true".
        cfg_removeOnlyIfNoPromotionAssignment = Boolean.valueOf((String) getConfiguration().get(
                        CN_REMOVE_ONLY_IF_NO_PROMOTION_ASSIGNMENT));

        // getting the PromotionCodeGroupRepository component
        try
        {
            ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
            // The repository is resolved once during init and shared by all executions of this
            // pipelet instance.
            grpRepository = (PromotionCodeGroupRepository) compMgr.getComponent("promotionCodeGroupRepository");
            if (grpRepository == null)
            {
                // A missing component fails initialization instead of surfacing on first use.
                throw new PipelineInitializationException(
                                "unable to get repository PromotionCodeGroupRepository from NamingMgr");
            }
        }
        catch (SystemException se)
        {
            // exception handling
            throw new PipelineInitializationException(se.getMessage());
        }
    }

    /**
     * default implementation of pipelet
     * 
     * @param dict current pipeline dictionary
     * @return return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // determining the promotion code group
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.get(DN_PROMOTION_CODE_GROUP);
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' not available in "
                            + "pipeline dictionary.");
        }

        // check enable status of group if configured
        if (cfg_removeOnlyIfNotEnabled && promotionCodeGroup.isEnabled())
        {
            // The reason is put into the dictionary under ERROR_PromotionCodeGroup so the error
            // branch can tell the cases apart.
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ERROR_PROMOTION_CODE_GROUP_NOT_DISABLED);
            return PIPELET_ERROR;
        }

        // check of promotion group has any assignment to promotions if configured
        if (cfg_removeOnlyIfNoPromotionAssignment && promotionCodeGroup.getPromotionsCount() > 0)
        {
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ERROR_PROMOTION_CODE_GROUP_HAS_PROMOTION_ASSIGNMENT);
            return PIPELET_ERROR;
        }

        // Removal happens only after every configured check has passed.
        grpRepository.removePromotionCodeGroup(promotionCodeGroup);

        return PIPELET_NEXT;
    }
}

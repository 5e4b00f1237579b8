/*
 * Sets how often a promotion code group may be reused by one assigned user group, using three
 * pipeline dictionary entries. It checks NumberOfReuses, then PromotionCodeGroup, then UserGroup,
 * and throws PipeletExecutionException at the first one that is missing. Nothing on the group is
 * changed unless all three are present.
 */
package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * This pipelet changes the number of reuses of a promotion code group
 * for an assigned user group.
 *
 */
public class UpdateUserGroupAssignmentFromPromotionCodeGroup
extends Pipelet
{
    /**
     * constant containing the promotion code group name
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";
    
    /**
     * constant containing the input parameter 'NumberOfReuses'
     */
    public static final String DN_NUMBER_OF_REUSES = "NumberOfReuses";

    /**
     * constant containing user group
     */
    public static final String DN_USER_GROUP = "UserGroup";


    /*
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
        throws PipeletExecutionException
    {
        // Only presence is checked here. Zero or negative counts go to the setter unchanged.
        Integer numberOfReuses = (Integer)dict.get(DN_NUMBER_OF_REUSES);
        if ( numberOfReuses == null ) {
            throw new PipeletExecutionException("Mandatory input parameter 'NumberOfReuses' not available in pipeline dictionary.");
        }
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.get(DN_PROMOTION_CODE_GROUP);
        if ( null == promotionCodeGroup ) {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' not available in pipeline dictionary.");
        }
        UserGroup userGroup = (UserGroup)dict.get(DN_USER_GROUP);
        if ( null == userGroup ) {
            throw new PipeletExecutionException("Mandatory input parameter 'UserGroup' not available in pipeline dictionary.");
        }
        // This is reached only after all three checks pass, so a partial input never leaves the
        // group half updated.
        promotionCodeGroup.setNumberOfReusesPerUserGroup(userGroup, numberOfReuses);
        
        // 1 is the only normal exit. Every other outcome is an exception.
        return 1;
    }
}

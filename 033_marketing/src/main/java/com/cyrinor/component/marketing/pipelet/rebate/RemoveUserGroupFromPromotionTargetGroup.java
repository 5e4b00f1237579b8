/*
 * Removes a user group from a promotion's target group via the rebate manager, which init resolves
 * by interface name and rejects when null. execute checks the promotion and then the user group
 * explicitly, throwing PipeletExecutionException that names the first missing key, and only then
 * delegates.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

@SuppressWarnings("serial")
public class RemoveUserGroupFromPromotionTargetGroup extends Pipelet
{
    
    private RebateMgr rebateMgr= null;
    
    public static final String DN_USER_GROUP = "UserGroup"; //$NON-NLS-1$

    public static final String DN_PROMOTION = "Promotion"; //$NON-NLS-1$
    
    
    public void init() throws PipelineInitializationException, SystemException
    {
        // obtain a reference to the rebate management
        rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr"); //$NON-NLS-1$
        // Throwing here guarantees rebateMgr is non-null whenever execute runs, which is why
        // execute never checks it.
        if (rebateMgr == null) {
            throw new PipelineInitializationException("unable to get manager com.cyrinor.component.marketing.capi.rebate.RebateMgr from NamingMgr"); //$NON-NLS-1$
        }
    }
    
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {      
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);

        // Checked before the user group, so when both are missing the message names Promotion.
        if (null == promotion)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION
                                            + "' not available in pipeline dictionary.");
        }
        
        UserGroup userGroup = (UserGroup)dict.get(DN_USER_GROUP);

        if (null == userGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_USER_GROUP
                                            + "' not available in pipeline dictionary.");
        }
        
        // Reached only with both inputs non-null; once the manager call returns, the pipelet
        // continues with PIPELET_NEXT.
        this.rebateMgr.removeUserGroupFromPromotionTargetGroup(promotion, userGroup);

        return PIPELET_NEXT;
    }
}

/*
 * Removes a user from a promotion's target group by delegating to the rebate manager. init
 * resolves the manager by its interface name and fails initialization when the lookup yields null,
 * so execute uses the field without a null check.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

@SuppressWarnings("serial")
public class RemoveUserFromPromotionTargetGroup extends Pipelet
{
    private RebateMgr rebateMgr= null;

    public static final String DN_USER = "User"; //$NON-NLS-1$

    public static final String DN_PROMOTION = "Promotion"; //$NON-NLS-1$


    public void init() throws PipelineInitializationException, SystemException
    {
        // obtain a reference to the rebate management
        rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr"); //$NON-NLS-1$
        // Failing at initialization is what lets execute dereference rebateMgr unchecked.
        if (rebateMgr == null) {
            throw new PipelineInitializationException("unable to get manager com.cyrinor.component.marketing.capi.rebate.RebateMgr from NamingMgr"); //$NON-NLS-1$
        }
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Both inputs are read with getRequired instead of the explicit null checks the sibling
        // pipelets use; the promotion is read first.
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
        User user = (User) dict.getRequired(DN_USER);

        this.rebateMgr.removeUserFromPromotionTargetGroup(promotion,user);

        return PIPELET_NEXT;
    }
}

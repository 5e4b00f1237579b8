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

/**
 * This pipelet can be used to add a {@link UserGroup} as a target to a {@link Promotion}.
 */
public class AddUserGroupToPromotionTargetGroup extends Pipelet {

	/** Represents the {@link RebateMgr} instance */
    private RebateMgr rebateMgr = null;

    /**
     * Dictionary name key for the {@link UserGroup} bean instance.
     */
    public static final String DN_USER_GROUP = "UserGroup";

    /**
     * Dictionary name key for the {@link Promotion} bean instance.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
	 * Initializes Pipelet and stores <code>RebateMgr</code> instance.
	 *
	 * @throws PipelineInitializationException
	 * @throws SystemException
	 */
	@Override
	public void init() throws PipelineInitializationException, SystemException {
		// The manager is looked up once per pipelet instance and reused by every execute call.
		rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager(RebateMgr.class.getName());

		// Failing here stops the pipeline from loading, instead of failing later with a null
		// manager on each execution.
		if (rebateMgr == null) {
		    throw new PipelineInitializationException("unable to get manager " + RebateMgr.class.getName() + " from NamingMgr");
		}
	}

    /**
     * Adds a {@link UserGroup} as target to a promotion.
     * The {@link UserGroup} with the <code>Promotion</code> to be assigned are to be held in
     * the pipeline dictionary using <code>UserGroup</code> and <code>Promotion</code> as
     * keys respectively.
     *
     * @param dict  the pipeline dictionary.
     * @return the status code {@link Pipelet#NEXT}.
     * @throws PipeletExecutionException in case of execution exception
     * @throws SystemException in case of a system exception.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
    	// Both entries are read with getRequired, so a missing user group or promotion fails
    	// before the manager is called.
    	UserGroup userGroup = (UserGroup) dict.getRequired(DN_USER_GROUP);
    	Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
    	// Adding the group to the target group is left entirely to the manager.
    	rebateMgr.addUserGroupToPromotionTargetGroup(promotion, userGroup);
        return PIPELET_NEXT;
    }
}

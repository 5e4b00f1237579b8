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

/**
 * This pipelet can be used to add a {@link User} as a target to a {@link Promotion}.
 */
public class AddUserToPromotionTargetGroup extends Pipelet {

	/** Represents the {@link RebateMgr} instance */
    private RebateMgr rebateMgr = null;

    /**
     * Dictionary name key for the {@link User} bean instance.
     */
    public static final String DN_USER = "User";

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
		// The manager is looked up once at initialization and shared by all later executions of
		// this instance.
		rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager(RebateMgr.class.getName());

		// A missing manager is reported at load time, so execute never runs with a null rebateMgr.
		if (rebateMgr == null) {
		    throw new PipelineInitializationException("unable to get manager " + RebateMgr.class.getName() + " from NamingMgr");
		}
	}

    /**
     * Adds a {@link User} as target to a promotion.
     * The {@link User} with the <code>Promotion</code> to be assigned are to be held in
     * the pipeline dictionary using <code>User</code> and <code>Promotion</code> as
     * keys respectively.
     *
     * @param dict  the pipeline dictionary.
     * @return the status code {@link Pipelet#NEXT}.
     * @throws PipeletExecutionException in case of execution exception
     * @throws SystemException in case of a system exception.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
    	
		// check basic parameter settings
		Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
		// A missing promotion is checked by hand, so the error message names the dictionary key.
		if (null == promotion) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION + "' not available in pipeline dictionary.");
		}

		// The user is checked only after the promotion, so when both are missing the error names
		// the promotion.
		User user = (User)dict.get(DN_USER);
		if (null == user) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_USER + "' not available in pipeline dictionary.");
		}
    	
    	// The manager handles adding the user to the promotion's target group.
    	rebateMgr.addUserToPromotionTargetGroup(promotion, user);
        return PIPELET_NEXT;
    }
}

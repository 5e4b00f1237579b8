package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionConsumerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This pipelet generates a PromotionConsumer object which is necessary
 * for the evaluation of promotions.   
 */
public class GetPromotionConsumerMapping extends Pipelet {

    
   // -------------------------------------------------------------------------
   // pipeline dictionary names (input)
   // -------------------------------------------------------------------------
   
	/**
	 * The current user for which the promotions are provided.
	 */
	public static final String 
		DN_CURRENT_USER = "CurrentUser";
	
	/**
	 * The UserGroups of the CurrentUser.
     * (Iterator of UserGroups)
	 */
	public static final String 
		DN_USER_GROUPS = "UserGroups";
	
   
   // -------------------------------------------------------------------------
   // pipeline dictionary names (output)
   // -------------------------------------------------------------------------

	/**
	 * The PromotionConsumer built from the current user and its user groups.
	 */
	public static final String
		DN_PROMOTION_CONSUMER = "PromotionConsumer";
	
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @SuppressWarnings("unchecked") 
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException {
        
        // Take user groups pipeline dictionary parameter.
        Iterator<UserGroup> userGroups = (Iterator<UserGroup>) dict.get(DN_USER_GROUPS);
        // UserGroups is checked before CurrentUser, so when both are missing the error names
        // UserGroups.
        if (null == userGroups) {
            throw new PipeletExecutionException("Mandatory input parameter 'UserGroups' not available in pipeline dictionary.");
        }
        
        // Take current user pipeline dictionary parameter.
        User currentUser = (User) dict.get(DN_CURRENT_USER);
        // A null user is rejected here.
        if (null == currentUser) {
            throw new PipeletExecutionException("Mandatory input parameter 'CurrentUser' not available in pipeline dictionary.");
        }
        
        // Get a collection of UserGroups.
        Collection<UserGroup> userGroupList = new ArrayList<UserGroup>();
        // Draining the iterator uses it up, so later pipeline steps cannot read the same
        // UserGroups iterator again. An empty iterator gives an empty group list, which is still
        // accepted.
        while (userGroups.hasNext())
        {
            // The group order of the iterator is kept, and duplicates are not removed.
            userGroupList.add(userGroups.next());
        }
        
        // Instantiate PromotionConsumer.
        PromotionConsumer promotionConsumer = new PromotionConsumerImpl(currentUser, userGroupList);
        
        // Store PromotionConsumer in pipeline dictionary.
        dict.put(DN_PROMOTION_CONSUMER, promotionConsumer);
        
        // There is no second exit; missing inputs throw an exception.
        return 1;
    }
}

/*
 * Finds, creates and deletes promotion condition trees backed by rebate condition objects, using
 * factories obtained from NamingMgr. Owner lookups accept only a Rebate and return its root
 * condition, while ID lookups load the rebate or condition by primary key. Removal walks a tree
 * depth first, deleting each condition's filter groups and then the condition itself.
 */
package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import java.util.Iterator;

public class ConditionRepositoryImpl implements ConditionRepository
{
    /**
     * Factory for RebatePOs.
     */
	private static RebatePOFactory rebateFactory = 
			(RebatePOFactory)NamingMgr.getInstance().lookupFactory(RebatePO.class);

	/**
	 * Factory for RebateConditionPOs.
	 */
	private static RebateConditionPOFactory conditionFactory = 
			(RebateConditionPOFactory)NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);

	/**
	 * Gets the condition being root of a condition tree for a promotion.
	 * 
	 * @param owner Promotion, which condition tree is queried.
	 * @return the condition, which was searched.
	 */
	public Condition getConditionByOwner(PersistentObject owner)
	{
        // A null owner passes the type check below, so getCondition is then called on null;
        // callers must pass a non-null Rebate.
        return checkOwnerForRebate(owner).getCondition();
	}

	
	/**
	 * Checks whether the owner of a condition tree is a promotion or not.
	 * 
	 * @param owner owner of a condition tree
	 */
	 private Rebate checkOwnerForRebate(PersistentObject owner)
	 {
	        // Null is let through unchanged; any owner that is not a Rebate is rejected with
	        // IllegalArgumentException.
	        if (owner != null && !(owner instanceof Rebate))
	        {
	            throw new IllegalArgumentException("Wrong type:  owner has to be a 'Rebate'.");
	        }
	    return (Rebate) owner;
	 }
	
	public Condition getConditionByOwnerID(String ownerID)
	{
		Condition condition = null;
		// A missing rebate is only logged, and the method returns null instead of throwing.
		Rebate rebate = rebateFactory.getObjectByPrimaryKey(new RebatePOKey(ownerID));
		if (rebate == null){
			Logger.error(this,  "Could not find rebate with UUID '{}'", ownerID);
		}else{			
			condition = getConditionByOwner(rebate);
		}
		
        return condition;
	}

	public Condition createCondition(String decriptorID)
	{
    	throw new UnsupportedOperationException("TODO: Provide the promotion domain in ConditionRepositoryImpl to make this work!");
	}

	@Override
	public Condition getConditionByID(String conditionID)
	{
		RebateConditionPOFactory factory = (RebateConditionPOFactory)
				NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);

		// The condition ID is used directly as the primary key, so an unknown ID yields whatever
		// the factory returns for a missing key.
		RebateConditionPOKey rebateConditionPOKey = new RebateConditionPOKey(conditionID);
		return factory.getObjectByPrimaryKey(rebateConditionPOKey);
	}

	@Override
	public Condition createCondition(Domain domain, String conditionDescriptorID)
	{
		return conditionFactory.create(domain, conditionDescriptorID);
	}

	public void removeCondition(Condition condition)
	{
		// Sub-conditions are removed recursively before their parent, so the whole subtree is
		// deleted bottom up.
		for (Condition sub : condition.getSortedSubConditions())
		{
			removeCondition(sub);
		}
		// Filter groups are found by the condition's UUID, so they must be removed while the
		// condition still exists; the final cast requires the condition to be a
		// PersistentObjectPO.
		removeFilterGroups(condition);
		((PersistentObjectPO)condition).remove();
	}

	private void removeFilterGroups(final Condition condition)
	{
		final RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(condition.getDomain());
		final Iterator<RebateFilterGroup> groups = repository.getFilterGroupsByConditionID(condition.getUUID());
		while (groups.hasNext())
		{
			final RebateFilterGroup group = groups.next();
			// Null entries are skipped, and each group is detached from the condition before it is
			// deleted.
			if (group != null)
			{
				repository.removeFilterGroupFromCondition(group, condition);
				repository.removeFilterGroup(group);
			}
		}
	}
}

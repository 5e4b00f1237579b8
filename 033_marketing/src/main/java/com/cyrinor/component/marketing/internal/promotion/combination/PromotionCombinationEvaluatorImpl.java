/*
 * Decides how a promotion may be combined with others by reading its combinable flag and its
 * stored "CombinationTypes" IDs, which are checked against the action descriptors of an action
 * descriptor registry. Every promotion falls into one of three states, "free_combinable",
 * "combinable_with_types" or "not_combinable". Most read methods derive that state through
 * getCombinableState. setPromotionCombinationInfo writes a chosen state back onto the promotion.
 * checkPromotionCombinable tests each action of a promotion against the types a line item
 * container has already applied or forbidden. The registry field is shared by all lookups and must
 * be set through setApplicationContext or setActionDescriptorRegistry before any method that reads
 * it is called.
 */
package com.cyrinor.component.marketing.internal.promotion.combination;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * The PromotionCombinationEvaluatorImpl performs the promotion combination feature.
 *
 */
public class PromotionCombinationEvaluatorImpl implements PromotionCombinationEvaluator
{
    /**
     * Source of every valid combination type; stays null until setApplicationContext or
     * setActionDescriptorRegistry resolves it, and is then kept for the life of this instance.
     */
    private ActionDescriptorRegistry actionDescriptorRegistry = null;
    /**
     * Resolved once by setApplicationContext and never replaced afterwards.
     */
    private Domain siteDomain = null;

    /**
     * Used only to look up the registry component by name.
     */
    @Inject
    private ComponentMgr componentMgr;

    /**
     * Supplies the root site when the current request gives no site.
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#setApplicationContext(java.lang.String)
     */
    @Override
    public void setApplicationContext(String registryName)
    {
        // Each field is resolved only while it is still null, so a later call with a different
        // registry name does not replace a registry already set.
        if(null == this.siteDomain)
        {
            this.siteDomain = getSiteContext();
            // if domain is still null -> throw an exception
            if (null == this.siteDomain)
            {
                throw new IllegalStateException(" PromotionCombinationEvaluatorImpl() Could not get a site domain from current request!");
            }
        }
        if (null == actionDescriptorRegistry)
        {
            // A null or empty name falls back to the default registry component name.
            setActionDescriptorRegistryByName(registryName);
            if(this.actionDescriptorRegistry == null)
            {
                throw new IllegalStateException("PromotionCombinationEvaluatorImpl() Could not get promotionActionDescriptorRegistry '" + registryName
                    + "' using ComponentMgr");
            }
        }
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getCombinableState(com.cyrinor.component.marketing.capi.rebate.Promotion)
     */
    @Override
    public String getCombinableState(Promotion aPromotion)
    {
        // A null promotion is treated as freely combinable.
        String combinableState = "free_combinable";

        if(null != aPromotion)
        {
            Iterator<String> iCombTypeIDs = aPromotion.getMultipleStrings("CombinationTypes");
            Collection<String> combinationTypeIDs = this.getValidCombinationTypes(iCombTypeIDs);
            // Only type IDs the registry knows count here, so a combinable promotion whose stored
            // IDs are all unknown ends up "free_combinable".
            if(aPromotion.isCombinable() && combinationTypeIDs.size() > 0)
            {
                combinableState = "combinable_with_types";
            }
            else if(aPromotion.isCombinable() && combinationTypeIDs.size() == 0)
            {
                combinableState = "free_combinable";
            }
            else if(!aPromotion.isCombinable())
            {
                combinableState = "not_combinable";
            }
        }

        return combinableState;
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getCombinableWithTypes(com.cyrinor.component.marketing.capi.rebate.Promotion)
     */
    @Override
    public Collection<ActionDescriptor> getCombinableWithTypes(Promotion aPromotion)
    {
        // Stays empty unless the promotion is in the "combinable_with_types" state.
        ArrayList<ActionDescriptor> combinationTypes = new ArrayList<ActionDescriptor>();
        if(null != aPromotion && "combinable_with_types".equals(this.getCombinableState(aPromotion)))
        {
            // A fresh iterator is fetched because getValidCombinationTypes reads its input to the
            // end, and getCombinableState used its own.
            Iterator<String> promotionCombinableTypes = aPromotion.getMultipleStrings("CombinationTypes");
            Collection<String> promotionCombinationTypeIDs = this.getValidCombinationTypes(promotionCombinableTypes);
            Iterator<String> i_promotionCombinationTypeIDs = promotionCombinationTypeIDs.iterator();
            while(i_promotionCombinationTypeIDs.hasNext())
            {
                String combinationTypeID = i_promotionCombinationTypeIDs.next();
                if(null != combinationTypeID)
                {
                    ActionDescriptor descr = this.actionDescriptorRegistry.getDescriptor(combinationTypeID);
                    if(null != descr)
                    {
                    	combinationTypes.add(descr);
                    }
                }
            }
        }
        return combinationTypes;
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getNonCombinableTypeIDs(com.cyrinor.component.marketing.capi.rebate.Promotion)
     */
    @Override
    public Collection<String> getNonCombinableTypeIDs(Promotion aPromotion)
    {
    	// For registry types A, B and C and a promotion limited to B, the result is A and C; a
    	// not-combinable promotion gets every registry ID, and a freely combinable one gets none.
    	Collection<String> nonCombinableTypes = new ArrayList<String>();
        Collection<ActionDescriptor> allTypes = getAllCombinationTypes();
        
        Iterator<ActionDescriptor> i_allTypes = allTypes.iterator();
        // The whole body is skipped only when the promotion is combinable and the registry has no
        // descriptors.
        if(i_allTypes.hasNext() && aPromotion.isCombinable() ||
           !aPromotion.isCombinable())
        {
            Collection<ActionDescriptor> combinableTypes = getCombinableWithTypes(aPromotion);
            if (!getCombinableState(aPromotion).equals("free_combinable"))
            {
                while (i_allTypes.hasNext())
                {
                    ActionDescriptor descriptor = i_allTypes.next();
                    // Descriptors are compared with contains, so both collections must come from
                    // the same registry lookups.
                    if (!combinableTypes.contains(descriptor))
                    {
                    	nonCombinableTypes.add(descriptor.getID());
                    }
                }
            }
        }
        return nonCombinableTypes;
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getAllCombinationTypes()
     */
    @Override
    public Collection<ActionDescriptor> getAllCombinationTypes()
    {
    	// Returned as an empty list when the registry gives no iterator.
    	ArrayList<ActionDescriptor> allActionTypes = new ArrayList<ActionDescriptor>();
        Iterator<ActionDescriptor> iter = this.actionDescriptorRegistry.createAllDescriptorsIterator();
        if(null != iter)
        {
        	allActionTypes = (ArrayList<ActionDescriptor>) Iterators.createCollection(iter);
        }
        return allActionTypes;
    }


    /**
    * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#isMultipleAllowed(com.cyrinor.component.marketing.capi.rebate.Promotion)
    */
    @Override
    public boolean isMultipleAllowed(Promotion aPromotion)
    {
    	// Stays true for null, freely combinable and not-combinable promotions; the stored flag is
    	// returned only for "combinable_with_types".
    	boolean multipleAllowed = true;
        if(null != aPromotion)
        {
            Iterator<String> iCombTypeIDs = aPromotion.getMultipleStrings("CombinationTypes");
            Collection<String> combinationTypeIDs = getValidCombinationTypes(iCombTypeIDs);
            if("combinable_with_types".equals(this.getCombinableState(aPromotion)))
            {
                if(null != combinationTypeIDs && combinationTypeIDs.size() > 0)
                {
                	multipleAllowed = aPromotion.isMultipleAllowed();
                }
            }
        }
        return multipleAllowed;
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#setPromotionCombinationInfo(com.cyrinor.component.marketing.capi.rebate.Promotion, java.lang.String, java.util.Iterator, java.util.Iterator, boolean)
     */
    @Override
    public void setPromotionCombinationInfo(
            Promotion aPromotion, 
            String combinableState, 
            Iterator<String> combinationTypeIDsToAssign, 
            Iterator<String> combinationTypeIDsToRemove,
            boolean isMultipleAllowed)
    {
        if(null != aPromotion)
        {
            // Both "free_combinable" and "combinable_with_types" set the flag; any other string,
            // including an unknown one, clears it.
            boolean combinable = false;
            if ("combinable_with_types".equals(combinableState) ||
                "free_combinable".equals(combinableState))
            {
                combinable = true;
            }
            aPromotion.setCombinable(combinable);

            // The two plain states drop all stored type IDs and fix the multiple-allowed flag, so
            // the isMultipleAllowed argument is used only for "combinable_with_types".
            if("free_combinable".equals(combinableState))
            {
                aPromotion.removeAttribute("CombinationTypes");
                aPromotion.setMultipleAllowed(true);
            }
            else if("not_combinable".equals(combinableState))
            {
                aPromotion.removeAttribute("CombinationTypes");
                aPromotion.setMultipleAllowed(false);
            }
            else if("combinable_with_types".equals(combinableState)
                   && (null != combinationTypeIDsToAssign || null != combinationTypeIDsToRemove))
            {
                // Starts from the stored IDs that are still valid, so unknown IDs already stored
                // are dropped when the list is written back.
                ArrayList<String> c_combinationTypeIDs = new ArrayList<String>();
                Iterator<String> promoCombinationTypes = aPromotion.getMultipleStrings("CombinationTypes");
                if(null != promoCombinationTypes)
                {
                	c_combinationTypeIDs = (ArrayList<String>) getValidCombinationTypes(promoCombinationTypes);
                }
                // Only IDs the registry knows are added, and duplicates are kept: stored [A] plus
                // assigned [A, B] gives [A, A, B].
                Iterator<String> iCombinationTypeIDsToAssign = this.getValidCombinationTypes(combinationTypeIDsToAssign).iterator();
                if(null != iCombinationTypeIDsToAssign)
                {
                    while(iCombinationTypeIDsToAssign.hasNext())
                    {
                        c_combinationTypeIDs.add(iCombinationTypeIDsToAssign.next());
                    }
                }
                if(null != combinationTypeIDsToRemove)
                {
                    // ArrayList.remove(Object) drops the first matching entry only, so [A, A, B]
                    // after removing A becomes [A, B]; IDs to remove are not validated.
                    while(combinationTypeIDsToRemove.hasNext())
                    {
                        c_combinationTypeIDs.remove(combinationTypeIDsToRemove.next());
                    }
                }
                // The rebuilt list replaces the stored attribute. For example, stored [A],
                // assigned [B, X] with X unknown, and removed [A] gives [B].
                aPromotion.putMultipleStrings("CombinationTypes", c_combinationTypeIDs.iterator());
                aPromotion.setMultipleAllowed(isMultipleAllowed);
            }
        }
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getValidCombinationTypes(java.util.Iterator)
     */
	@Override
    public Collection<String> getValidCombinationTypes(Iterator<String> combinationTypeIDs)
    {
    	// Keeps the input order and any duplicates, and reads the given iterator to the end.
    	ArrayList<String> validCombinationTypes = new ArrayList<String>();
        if(combinationTypeIDs != null)
        {
            Collection<ActionDescriptor> allCombinationTypes = getAllCombinationTypes();
            // An empty registry makes every ID invalid, so the result is empty.
            if (allCombinationTypes.size() > 0)
            {
                while (combinationTypeIDs.hasNext())
                {
                    String combinationTypeID = combinationTypeIDs.next();
                    ActionDescriptor combinationType = this.actionDescriptorRegistry.getDescriptor(combinationTypeID);
                    // An ID counts only when the registry resolves it to a descriptor that also
                    // appears in its full descriptor list.
                    if (allCombinationTypes.contains(combinationType))
                    {
                        validCombinationTypes.add(combinationTypeID);
                    }
                }
            }
        }
        return validCombinationTypes;
    }


    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#checkPromotionCombinable(com.cyrinor.component.marketing.capi.rebate.Promotion, com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer)
     */
	@Override
    public boolean checkPromotionCombinable(Promotion aPromotion, PromotionLineItemContainer aLineItemCtnr)
    {
        // Stays false when the promotion is null, has no rebates, or the container is null.
        boolean applicable = false;
        Logger.debug(this, " checkPromotionCombinable() ----- BEGIN ");

        if (null != aPromotion  &&
            false != aPromotion.createRebatesIterator().hasNext() && 
            null != aLineItemCtnr)
        {
            String actionDescriptorID = null;
            // A promotion with rebates but no actions at all is therefore reported as combinable.
            applicable = true; // first the action gets the benefit of the doubt
            List<Action> actions = new ArrayList<Action>();
            Iterator<Action> actionIt;
            // Actions of all rebates are gathered into one list first, so the checks below see
            // them in rebate order.
            Iterator<Rebate> rebates = aPromotion.createRebatesIterator();
            while (rebates.hasNext())
            {
                actionIt = rebates.next().createActionsIterator();
                actions.addAll(Iterators.createCollection(actionIt));
            }
            
            Logger.debug(this, " checkPromotionCombinable() {} action(s) for promotion '{}'.", actions.size(), aPromotion.getID());
            Iterator<Action> i_actions = actions.iterator();
            Action anAction = null;
            while (i_actions.hasNext())
            {
                anAction = i_actions.next();
                // Null actions are skipped and do not affect the result.
                if (null == anAction)
                {
                    continue;
                }
                actionDescriptorID = anAction.getActionDescriptorID();
                // The first action whose type is not combinable decides the result; the remaining
                // actions are not checked.
                applicable = checkActionCombinable(actionDescriptorID, aPromotion, aLineItemCtnr);
                if(!applicable)
                {
                    break;
                }
            }
            Logger.debug(this, "checkPromotionCombinable() = {} for promotion '{}'.", applicable, aPromotion.getID());
            Logger.debug(this, " checkPromotionCombinable() ----- END ");
        }
        else
        {
            Logger.debug(this, " checkPromotionCombinable() Invalid parameters!");
            if(null == aPromotion)
            {
                Logger.debug(this, " checkPromotionCombinable() parameter 'aPromotion' is null!");
            }
            else
            {
                // This branch is also reached when only the container is null, and then it logs
                // the same "no actions" message.
                if (false == aPromotion.createRebatesIterator().hasNext() || null == aLineItemCtnr)
                {
                    Logger.debug(this, " checkPromotionCombinable() promotion '{}' has no actions assigned!", aPromotion.getID());
                }
            }
        }
        return applicable;
    }


	/**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#setActionDescriptorRegistry(com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry)
     */
	@Override
    public void setActionDescriptorRegistry(ActionDescriptorRegistry anActionDescriptorRegistry)
    {
        // A null argument keeps any registry already set instead of clearing it.
        if(null != anActionDescriptorRegistry)
        {
        	this.actionDescriptorRegistry = anActionDescriptorRegistry;
        }
        // A null name here loads the default registry only if none is set yet, and resolves the
        // site domain; it throws IllegalStateException if either stays null.
        setApplicationContext(null);
    }
    
    /**
     * @see com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator#getActionDescriptorRegistryInstance()
     */
    @Override
    public ActionDescriptorRegistry getActionDescriptorRegistryInstance()
    {
        return this.actionDescriptorRegistry;
    }

    /**
     * This method gets the site context. The method gets current request (if present) and gets request site or execution site.
     * Whether no such domain available, the method uses the root site as site domain.
     * @return   The site context (Domain object).
     */
	protected Domain getSiteContext()
	{
        // Prefers the request site, then the execution site, and falls back to the root site when
        // there is no current request or neither site is set.
        Domain domain = null;
        Request currentRequest = Request.getCurrent();
        if (currentRequest != null)
        {
            if (currentRequest.getRequestSite() != null)
            {
                domain = currentRequest.getRequestSite();
            }
            else if (currentRequest.getExecutionSite() != null)
            {
                domain = currentRequest.getExecutionSite();
            }
        }
        if (null == domain)
        {
            domain = this.domainMgr.getRootSite();
        }
		return domain;
	}


    // Looks up the registry component by name, falling back to the default promotion registry.
    private void setActionDescriptorRegistryByName(String registryName) 
    {
        // StringUtils.isEmpty is true for both null and "", so both use the default component
        // name.
        if(StringUtils.isEmpty(registryName))
        {
            registryName = "promotionActionDescriptorRegistry";
        }
        this.actionDescriptorRegistry = (ActionDescriptorRegistry)this.componentMgr.getComponent(registryName);
    }
    
    /**
     * Checks the promotion specific combination type of current registered promotion action against the
     * given promotion and the collection of line items (which already gets promotions applied).
     * 
     * @param actionDescriptorID The action descriptor id of promotion action that is being registered. 
     * 
     * @param aPromotion
     *            The promotion that wants to add its promotion action to the applied item code.
     * @param aLineItemCtnr
     *            The actual PromotionLineItemContainer.
     * 
     * @return true means current promotion combination type could be applied to current promotion line item (or praysets) other
     *         false means combination type not allowed to be added anymore due to already applied promotion combination type.
     */
    private boolean checkActionCombinable(final String actionDescriptorID, Promotion aPromotion,
                    final PromotionLineItemContainer aLineItemCtnr)
    {
        boolean actionCombinable = false;

        // A type the container already forbids is never combinable, whatever the promotion's
        // state.
        if (!aLineItemCtnr.isPromotionTypeForbidden(actionDescriptorID))
        {
            Logger.debug(this, " checkActionCombinable() action type '{}' is not forbidden ...", actionDescriptorID);
            String combinableState = "PROMOTION_NOT_COMBINABLE";

            // The result is always one of the three state strings, so the initial value above is
            // always overwritten.
            combinableState = this.getCombinableState(aPromotion);

            Logger.debug(this, " checkActionCombinable() promotion '{}' is '{}' ...", aPromotion.getID(), combinableState);
            if ("free_combinable".equals(combinableState))
            {
                actionCombinable = true;
                Logger.debug(this, " checkActionCombinable() free combinable ==> '{}'", actionCombinable);
            }
            else if ("not_combinable".equals(combinableState))
            {
                // A not-combinable promotion is accepted only while the container has no applied
                // types at all.
                Collection<String> appliedCombinationTypes = aLineItemCtnr.getAppliedPromotionTypes();
                if (null == appliedCombinationTypes || appliedCombinationTypes.size() == 0)
                {
                    actionCombinable = true;
                    Logger.debug(this, " checkActionCombinable() There are no applied combination types. ==> '{}'", actionCombinable);
                }
                else
                {
                    Logger.debug(this, " checkActionCombinable() There are already applied combination types! ==> '{}'", actionCombinable);
                }
            }
            else if ("combinable_with_types".equals(combinableState))
            {
                // The stored IDs are used here as they are, without the registry check that
                // getCombinableState applies.
                Iterator<String> cobinableWithTypes = aPromotion.getMultipleStrings("CombinationTypes");
                boolean nonCombinableFoundInApplied = false;
                Collection<String> appliedCombinationTypes = aLineItemCtnr.getAppliedPromotionTypes();
                if (null != appliedCombinationTypes && appliedCombinationTypes.size() > 0)
                {
                    Iterator<String> appliedTypes = appliedCombinationTypes.iterator();
                    // The stored types are copied into a collection once, so the contains check
                    // can run for each applied type.
                    Collection<String> colCombinableWith = Iterators.createCollection(cobinableWithTypes);
                    String appliedType = null;
                    while (appliedTypes.hasNext() && false == nonCombinableFoundInApplied)
                    {
                        appliedType = appliedTypes.next();
                        // Null and empty applied types are ignored. With stored types [A, B],
                        // applied [A] passes, while applied [A, C] fails on C.
                        if (null != appliedType && !"".equals(appliedType) && !colCombinableWith.contains(appliedType))
                        {
                            Logger.debug(this, " checkActionCombinable() The already applied action type '{}' is not combinable with combinable "
                                            + "types at promotion '{}'! ...", appliedType, aPromotion.getID());
                            nonCombinableFoundInApplied = true;
                        }
                    }
                    // Combinable only when every applied type appears among the promotion's stored
                    // types.
                    actionCombinable = !nonCombinableFoundInApplied;
                }
                else
                {
                    Logger.debug(this, " checkActionCombinable() No action type applied yet ...");
                    // With nothing applied yet, the restriction cannot be violated.
                    actionCombinable = true;
                }
                Logger.debug(this, " checkActionCombinable() ==> '{}'.", actionCombinable);
            }
        }
        else
        {
            Logger.debug(this, " checkActionCombinable() The action type '{}' of the promotion '{}' is already forbidden! ...",
                            actionDescriptorID, aPromotion.getID());
        }
        return actionCombinable;
    }

}

package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a conditional Rebate in Java World
 */
public class ORMRebateBOImpl extends AbstractExtensibleObjectBO<RebatePO> implements RebateBO    
{
    private final RebateMgr rebateMgr;
    
    private PromotionBO promotionBO = null;
    
    public ORMRebateBOImpl(RebatePO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
        rebateMgr = (RebateMgr)NamingMgr.getManager(RebateMgr.class);
    }

    /**
     * The rebate is removed first, so that the remaining rebates of the promotion can then be
     * renumbered contiguously from 0 in iterator order. For example, positions 0, 2, 3 become 0,
     * 1, 2. A rebate without a promotion is only removed.
     */
    @Override
    public void delete()
    {
        super.delete();
        // Promotion is read before removeRebate so it is still reachable for renumbering.
        RebatePO rebate = getPersistentObject();
        Promotion promotion = rebate.getPromotion();
        if (promotion != null)
        {
            // the promotion's rebates no longer hold it
            getPromotionBO().getRebateBOs().removeIf(r -> r.getID().equals(getID()));
        }
        rebateMgr.removeRebate(rebate);
        // adjust positions
        if ( promotion != null )
        {
            int lastPos = 0;
            for ( Iterator scIter = promotion.createRebatesIterator(); scIter.hasNext(); )
            {
                Rebate r = (Rebate)scIter.next();
                r.setPosition(lastPos++);
            }
        }
    }

    /**
     * @see RebateBO#isConditionOverrideApplicationExclusion()
     */
    @Override
    public boolean isConditionOverrideApplicationExclusion()
    {
        return getPersistentObject().isConditionOverrideApplicationExclusion();
    }

    /**
     * Sets the override to ignore app exclusions for Conditions.
     */
    public void setConditionOverrideApplicationExclusion(boolean aFlag)
    {
        getPersistentObject().setConditionOverrideApplicationExclusion(aFlag);
    }
    
    
    /**
     * @see RebateBO#isActionOverrideApplicationExclusion()
     */
    @Override
    public boolean isActionOverrideApplicationExclusion()
    {
        return getPersistentObject().isActionOverrideApplicationExclusion();
    }
    
    /**
     * Sets the override to ignore app exclusions for Actions.
     */
    public void setActionOverrideApplicationExclusion(boolean aFlag)
    {
        getPersistentObject().setActionOverrideApplicationExclusion(aFlag);
    }


    /**
     * Synchronized so concurrent callers resolve the promotion once. The result stays cached even
     * if the rebate is later moved to another promotion.
     */
    @Override
    public synchronized PromotionBO getPromotionBO()
    {
        if (promotionBO == null)
        {
            
            // Needs the CurrentBusinessObjectRepositoryContext variable in the BO context.
            BusinessObjectRepositoryContext boRepositoryContext =
                            (BusinessObjectRepositoryContext)getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext");
            PromotionBORepository promotionRepository = (PromotionBORepository) boRepositoryContext
                            .getRepository("PromotionBORepository");
            promotionBO = promotionRepository.getPromotionBOByID(this.getPersistentObject().getPromotionPO().getID());

        }
        return promotionBO;
    }

    /**
     * The target must carry a PersistentObjectBOExtension whose object is a RebatePO, otherwise
     * the cast throws ClassCastException.
     */
    @Override
    public void copyInto(RebateBO target) throws CloningException
    {
        getPersistentObject().copyInto((RebatePO)((PersistentObjectBOExtension)target.getExtension(PersistentObjectBOExtension.class)).getPersistentObject());
    }

    /**
     * This method returns the Currency of the rebate.
     */
    @Override
    public Currency getCurrency()
    {
        return getPersistentObject().getCurrency();
    }

    /**
     * Returns the type of the rebate.
     * 
     * @return the type code.
     */
    public int getTypeCode()
    {
        return getPersistentObject().getTypeCode();
    }

    /**
     * Sets the type code of the rebate.
     * 
     * @param aValue new type code of the rebate
     */
    public void setTypeCode(int aValue)
    {
        getPersistentObject().setTypeCode(aValue);
    }

    /**
     * Returns the classification type of this rebate.
     */
    public int getClassificationTypeCode()
    {
        return getPersistentObject().getClassificationTypeCode();
    }

    /**
     * Sets the classification type of this rebate.
     * 
     * @param aValue classification type
     */
    public void setClassificationTypeCode(int aValue)
    {
        getPersistentObject().setClassificationTypeCode(aValue);
    }

    /**
     * Returns the position of the rebate.
     * 
     * @return a value.
     */
    @Override
    public int getPosition()
    {
        return getPersistentObject().getPosition();
    }

    /**
     * Sets the position of the rebate.
     * 
     * @param aValue new position of the rebate
     */
    @Override
    public void setPosition(int aValue)
    {
        getPersistentObject().setPosition(aValue);
    }

    /**
     * This method returns the condition of a rebate.
     */
    @Override
    public Condition getCondition()
    {
        return getPersistentObject().getCondition();
    }

    /**
     * This method returns true if the action element is in the actions.
     */
    public boolean isInActions(Action anElement)
    {
        return getPersistentObject().isInActions(anElement);
    }

    /**
     * This method returns the number of actions.
     */
    @Override
    public int getActionsCount()
    {
        return getPersistentObject().getActionsCount();
    }

    /**
     * This method returns a collection of the actions.
     */
    @Override
    public Collection<Action> getActions()
    {
        java.util.Iterator<Action> iter = getPersistentObject().createActionsIterator();
        List<Action> actions = new ArrayList<>();
        while (iter.hasNext())
        {
            actions.add(iter.next());
        }
        return actions;
    }
}

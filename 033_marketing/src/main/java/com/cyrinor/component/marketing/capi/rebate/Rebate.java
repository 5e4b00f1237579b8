/*
 * Persistent rebate of a promotion. It holds int codes for type, position and classification, and
 * two flags that let the condition or the actions override application exclusions. It also links
 * to its promotion, condition, actions, filter group assignments and currency. Actions and
 * assignments are read only through membership tests, counts and iterators, never as exposed
 * collections.
 */
package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import java.util.Iterator;

/**
 * A rebate of a promotion: its condition, actions and filter group assignments.
 */
public interface Rebate extends ExtensibleObject
{
    public int getTypeCode();
    public void setTypeCode(int aValue);
    public int getPosition();
    public void setPosition(int aValue);
    /**
     * The classification code is the value that RebateMgr.getRebatesByClassificationTypeCode
     * searches by.
     */
    public int getClassificationTypeCode();
    public void setClassificationTypeCode(int aValue);
    public boolean isConditionOverrideApplicationExclusion();
    public void setConditionOverrideApplicationExclusion(boolean aFlag);
    public boolean isActionOverrideApplicationExclusion();
    public void setActionOverrideApplicationExclusion(boolean aFlag);
    public Promotion getPromotion();
    public Condition getCondition();
    public boolean isInActions(Action anElement);
    public int getActionsCount();
    public Iterator<Action> createActionsIterator();
    public boolean isInRebateFilterGroupAssignments(RebateFilterGroupAssignmentPO anElement);
    public int getRebateFilterGroupAssignmentsCount();
    public Iterator<RebateFilterGroupAssignmentPO> createRebateFilterGroupAssignmentsIterator();
    public Currency getCurrency();
    /**
     * Copies into the given rebate and signals any failure with the checked CloningException,
     * which callers must handle.
     */
    public void copyInto(Rebate rebate) throws CloningException;
}

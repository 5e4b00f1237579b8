/*
 * Groups up to four audit references taken from one filter group assignment: the rebate, the
 * action, the condition and the filter group. It has no base reference class and no string form.
 * The constructor wraps each part of the assignment PO that is present, and leaves a field null
 * when its part is missing. Setters can replace any field later. Equality and hashing look only at
 * these four refs, each compared null-safely.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

/**
 * A reference to Rebates, RebateActions, RebateConditions or RebateFilterGroups
 */
public class AuditRebateFilterGroupAssignmentRef
{
    /**
     * Each field stays null when the assignment had no matching part or nothing was set.
     */
    private AuditRebateRef rebateRef;
    private AuditRebateActionRef actionRef;
    private AuditRebateConditionRef conditionRef;
    private AuditRebateFilterGroupRef rebateFilterGroupRef;

    /**
     * Constructor.
     */
    public AuditRebateFilterGroupAssignmentRef()
    {
        // This calls Object's constructor, so all four refs start null.
        super();
    }

    /**
     * @param rebateFilterGroupAssignmentPO - RebateFilterGroupAssignmentPO
     */
    public AuditRebateFilterGroupAssignmentRef(RebateFilterGroupAssignmentPO rebateFilterGroupAssignmentPO)
    {
        RebateActionPO action = rebateFilterGroupAssignmentPO.getActionPO();
        RebatePO rebate = rebateFilterGroupAssignmentPO.getRebatePO();
        RebateConditionPO condition = rebateFilterGroupAssignmentPO.getConditionPO();
        RebateFilterGroup rebateFilterGroup = rebateFilterGroupAssignmentPO.getFilterGroupPO();

        if (null != action)
        {
            actionRef = new AuditRebateActionRef(action);
        }
        // The condition ref can only be built with its rebate. A condition without a rebate leaves
        // conditionRef null.
        if (null != condition && null != rebate)
        {
            conditionRef = new AuditRebateConditionRef(condition, rebate);
        }
        if (null != rebate)
        {
            // This rebate ref is a separate object from the one nested inside conditionRef, though
            // both come from the same rebate PO.
            rebateRef = new AuditRebateRef(rebate);
        }
        if (null != rebateFilterGroup)
        {
            rebateFilterGroupRef = new AuditRebateFilterGroupRef(rebateFilterGroup);
        }
    }

    /**
     * @return the rebateFilterGroupRef
     */
    public AuditRebateFilterGroupRef getRebateFilterGroupRef()
    {
        return rebateFilterGroupRef;
    }

    /**
     * @param rebateFilterGroupRef - required rebateFilterGroupRef
     */
    public void setRebateFilterGroupRef(AuditRebateFilterGroupRef rebateFilterGroupRef)
    {
        this.rebateFilterGroupRef = rebateFilterGroupRef;
    }

    /**
     * @return resolved rebateRef
     */
    public AuditRebateRef getRebateRef()
    {
        return rebateRef;
    }

    /**
     * @param rebateRef - required rebateRef
     */
    public void setRebateRef(AuditRebateRef rebateRef)
    {
        this.rebateRef = rebateRef;
    }

    /**
     * @return the actionRef
     */
    public AuditRebateActionRef getActionRef()
    {
        return actionRef;
    }

    /**
     * @param actionRef - required actionRef
     */
    public void setActionRef(AuditRebateActionRef actionRef)
    {
        this.actionRef = actionRef;
    }

    /**
     * @return the conditionRef
     */
    public AuditRebateConditionRef getConditionRef()
    {
        return conditionRef;
    }

    /**
     * @param conditionRef - required conditionRef
     */
    public void setConditionRef(AuditRebateConditionRef conditionRef)
    {
        this.conditionRef = conditionRef;
    }

    @Override
    public String toString()
    {
        return "[AuditRebateFilterGroupAssignmentRef rebateRef=" + rebateRef + ", actionRef=" + actionRef
                        + ", conditionRef=" + conditionRef + ", rebateFilterGroupRef=" + rebateFilterGroupRef + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;
        // Each present ref adds 17 times its hash to a start value of 7. An empty assignment ref
        // therefore hashes to 7, and the sum does not depend on which field holds which hash.
        result += prime * (rebateRef == null ? 0 : rebateRef.hashCode());
        result += prime * (conditionRef == null ? 0 : conditionRef.hashCode());
        result += prime * (actionRef == null ? 0 : actionRef.hashCode());
        result += prime * (rebateFilterGroupRef == null ? 0 : rebateFilterGroupRef.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The classes must match exactly, and with no base class the result rests only on the four
        // fields below.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        AuditRebateFilterGroupAssignmentRef other = (AuditRebateFilterGroupAssignmentRef)obj;

        // A null field equals only a null field; otherwise the refs' own equals decides.
        if (rebateRef == null)
        {
            if (other.rebateRef != null)
            {
                return false;
            }
        }
        else if (!rebateRef.equals(other.rebateRef))
        {
            return false;
        }

        if (actionRef == null)
        {
            if (other.actionRef != null)
            {
                return false;
            }
        }
        else if (!actionRef.equals(other.actionRef))
        {
            return false;
        }

        if (conditionRef == null)
        {
            if (other.conditionRef != null)
            {
                return false;
            }
        }
        else if (!conditionRef.equals(other.conditionRef))
        {
            return false;
        }

        if (rebateFilterGroupRef == null)
        {
            if (other.rebateFilterGroupRef != null)
            {
                return false;
            }
        }
        else if (!rebateFilterGroupRef.equals(other.rebateFilterGroupRef))
        {
            return false;
        }

        return true;
    }
}

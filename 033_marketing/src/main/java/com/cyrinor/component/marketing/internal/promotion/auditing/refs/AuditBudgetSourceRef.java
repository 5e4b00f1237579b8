package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;

/**
 * Audit reference to a promotion budget source instance.
 */
public class AuditBudgetSourceRef extends AbstractAuditDomainObjectRef<PromotionBudgetSource>
{
    private String budgetSourceID;

    /**
     * Creates an empty <code>AuditBudgetSourceRef</code> instance.
     */
    public AuditBudgetSourceRef()
    {
        super();
    }

    /**
     * Creates a new <code>AuditBudgetSourceRef</code> instance from the given refString.
     *
     * @param refString the reference string.
     */
    public AuditBudgetSourceRef(String refString)
    {
        super(refString);
    }

    /**
     * Creates a new <code>AuditBudgetSourceRef</code> instance from the given budget source.
     *
     * @param budgetSource the budget source
     */
    public AuditBudgetSourceRef(PromotionBudgetSource budgetSource)
    {
        // The budget source must not be null, or this constructor throws a NullPointerException.
        super(budgetSource.getDomain());
        budgetSourceID = budgetSource.getID();
    }

    /**
     * Sets the budget source id value.
     *
     * @param budgetSourceID the budget source id value
     */
    public void setBudgetSourceID(String budgetSourceID)
    {
        this.budgetSourceID = budgetSourceID;
    }

    /**
     * Gets the budget source id value.
     *
     * @return the budget source id value.
     */
    public String getBudgetSourceID()
    {
        return budgetSourceID;
    }


    /**
     * Gets the hash code for the object instance.
     * The hash code is calculated using the AuditBudgetSourceRef instance attributes.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;

        // With a null id this adds zero, so only the seed 7 and the inherited hash remain.
        result += prime * ((budgetSourceID == null) ? 0 : budgetSourceID.hashCode());

        result = result + super.hashCode();

        return result;
    }

    /**
     * Checks if the provided object is equal to the current instance. Two instances of the audit reference to
     * a budget source instance are equal if all of their attributes are equal.
     *
     * @param obj the object instance.
     * @return <code>true</code> if the object instance is equal to the current instance.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The inherited equality check runs before the class check, so it has to cope with foreign
        // or null objects itself.
        if (!super.equals(obj))
        {
            return false;
        }

        if( obj == null)
        {
            return false;
        }

        if (obj.getClass() != getClass())
        {
            return false;
        }

        AuditBudgetSourceRef other = (AuditBudgetSourceRef)obj;

        // Two null ids count as equal; a null id against a non-null one does not.
        if (budgetSourceID == null && other.budgetSourceID != null)
        {
            return false;
        }
        if (budgetSourceID != null && !budgetSourceID.equals(other.budgetSourceID))
        {
            return false;
        }

        return true;
    }

    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a budget source.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "AuditBudgetSourceRef [budgetSourceID=" + budgetSourceID + ", "
                        + super.toString() + "]";
    }

    /**
     * Restores the budget source id from the given reference string.
     */
    protected void createRefObject(String refString)
    {
        // The whole reference string is the budget source id, unsplit, so an id may contain any
        // characters.
        budgetSourceID = refString;
    }

    /**
     * Uses the budget source id as reference string.
     */
    protected String createRefString()
    {
        // A null id gives a null reference string.
        return budgetSourceID;
    }
}

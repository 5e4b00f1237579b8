/*
 * Builds an audit reference to a rebate condition from a nested reference to its rebate, the
 * condition descriptor ID and the condition's position. Outside code can create it empty, from a
 * string, or from a condition together with its rebate. Built from a condition, it always has a
 * rebate ref, because the constructor that takes only the condition is private. The string form is
 * the rebate ref's string, then "@@", then the descriptor ID and position formatted by the base
 * helper. createRefObject undoes both layers and reads the descriptor and position from fixed
 * positions in the inner list.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;

import java.util.List;

/**
 * This is a reference to a specific {@link RebateConditionPO} which can be stringified
 */
public class AuditRebateConditionRef extends AbstractAuditDomainObjectRef<RebateConditionPO>
{

    private static final String REFERENCE_DELIMITER = "@@";

    private String conditonDescriptorID;
    private AuditRebateRef rebateRef;
    private int conditonPosition;

    /**
     * Constructor.
     */
    public AuditRebateConditionRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString String reference
     */
    public AuditRebateConditionRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param condition - the related condition
     * @param rebate - the related rebate
     */
    public AuditRebateConditionRef(RebateConditionPO condition, Rebate rebate)
    {
        // The private constructor sets the domain, descriptor and position, and the rebate ref is
        // added afterwards. The result of the chained call is the same as building everything
        // here.
        this(condition);
        rebateRef = new AuditRebateRef(rebate);
    }
    
    /**
     * Constructor
     * 
     * @param condition - the related condition
     */
    private AuditRebateConditionRef(RebateConditionPO condition)
    {
        super(condition.getDomain());
        conditonDescriptorID = condition.getConditionDescriptorID();
        conditonPosition = condition.getPosition();        
    }

    /**
     * The conditonDescriptorID has to be provided as a string. It has to resolvable.
     * 
     * @param conditonDescriptorID - required conditonDescriptorID
     */
    public void setConditonDescriptorID(String conditonDescriptorID)
    {
        this.conditonDescriptorID = conditonDescriptorID;
    }

    /**
     * @return resolved conditonDescriptorID
     */
    public String getConditonDescriptorID()
    {
        return conditonDescriptorID;
    }

    /**
     * @return the conditonPosition
     */
    public int getConditonPosition()
    {
        return conditonPosition;
    }

    /**
     * @param conditonPosition - required conditonPosition
     */
    public void setConditonPosition(int conditonPosition)
    {
        this.conditonPosition = conditonPosition;
    }

    /**
     * @param rebateRef - required rebateRef
     */
    public void setRebateRef(AuditRebateRef rebateRef)
    {
        this.rebateRef = rebateRef;
    }

    /**
     * @return resolved rebateRef
     */
    public AuditRebateRef getRebateRef()
    {
        return rebateRef;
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
        if (!super.equals(obj))
        {
            return false;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        AuditRebateConditionRef other = (AuditRebateConditionRef)obj;

        if (conditonDescriptorID == null)
        {
            if (other.conditonDescriptorID != null)
            {
                return false;
            }
        }
        else if (!conditonDescriptorID.equals(other.conditonDescriptorID))
        {
            return false;
        }

        if (conditonPosition != other.conditonPosition)
        {
            return false;
        }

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

        return true;
    }

    @Override
    public int hashCode()
    {

        int hc = 17;
        int multiplier = 23;

        // The hash folds the fields in a different order than equals compares them. Both use the
        // same three fields plus the base hash, so equal refs still hash alike.
        hc = hc * multiplier + (rebateRef == null ? 0 : rebateRef.hashCode());
        hc = hc * multiplier + (conditonDescriptorID == null ? 0 : conditonDescriptorID.hashCode());
        hc = hc * multiplier + conditonPosition;
        hc += super.hashCode();

        return hc;
    }

    @Override
    public String toString()
    {
        return "[AuditRebateConditionRef conditonDescriptorID=" + conditonDescriptorID + ", rebateRef=" + getRebateRef()
                        + ", " + super.toString() + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The first split separates the rebate ref string from the condition part.
        String[] result = refString.split(REFERENCE_DELIMITER);

        // Exactly two parts are accepted; a trailing "@@" with nothing after it gives one part and
        // is rejected.
        if (result.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        rebateRef = new AuditRebateRef(result[0]);
        // The inner list must hold three items. Item 0 is not read here; items 1 and 2 become the
        // descriptor ID and the position.
        List<String> split = splitRefString(result[1]);
        if (split.size() != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);            
        }
        conditonDescriptorID = split.get(1);
        // A non-numeric position throws NumberFormatException instead of the
        // IllegalArgumentException used above.
        conditonPosition = Integer.valueOf(split.get(2));
    }

    @Override
    protected String createRefString()
    {
        // The outer "@@" wraps whatever the base helper makes of the descriptor and position.
        // rebateRef must not be null.
        return rebateRef.getRefString() + REFERENCE_DELIMITER + createRefString(conditonDescriptorID, String.valueOf(conditonPosition));
    }

}

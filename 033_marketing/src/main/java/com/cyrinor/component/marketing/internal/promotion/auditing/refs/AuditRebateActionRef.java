/*
 * Builds an audit reference to a rebate action, identified by three parts: a nested reference to
 * the owning rebate, the action descriptor ID and the action's position. It can be filled from a
 * RebateActionPO, through setters, or by parsing a string. The string form joins the rebate ref's
 * own string, the descriptor ID and the position with "@@", and createRefObject splits it back in
 * that same order. Equality and hashing cover all three parts plus the base state.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

/**
 * This is a reference to a specific {@link RebateActionPO} which can be stringified
 */
public class AuditRebateActionRef extends AbstractAuditDomainObjectRef<RebateActionPO>
{

    /**
     * "@@" both joins and splits the string. String.split reads it as a regex, which here matches
     * the two characters literally.
     */
    private static final String REFERENCE_DELIMITER = "@@";

    private String actionDescriptorID;
    private AuditRebateRef rebateRef;
    private int actionPosition;

    /**
     * Constructor.
     */
    public AuditRebateActionRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString String reference
     */
    public AuditRebateActionRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param action - the related action
     */
    public AuditRebateActionRef(RebateActionPO action)
    {
        super(action.getDomain());
        actionDescriptorID = action.getActionDescriptorID();
        actionPosition = action.getPosition();
        // The nested rebate ref is built from the rebate PO that owns the action.
        rebateRef = new AuditRebateRef(action.getRebatePO());
    }

    /**
     * The actionDescriptorID has to be provided as a string. It has to resolvable.
     * 
     * @param actionDescriptorID - required actionDescriptorID
     */
    public void setActionDescriptorID(String actionDescriptorID)
    {
        this.actionDescriptorID = actionDescriptorID;
    }

    /**
     * @return resolved actionDescriptorID
     */
    public String getActionDescriptorID()
    {
        return actionDescriptorID;
    }

    /**
     * @return the actionPosition
     */
    public int getActionPosition()
    {
        return actionPosition;
    }

    /**
     * @param actionPosition - required actionPosition
     */
    public void setActionPosition(int actionPosition)
    {
        this.actionPosition = actionPosition;
    }

    /**
     * @param rebateRef - the related rebateRef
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

        AuditRebateActionRef other = (AuditRebateActionRef)obj;

        if (actionDescriptorID == null)
        {
            if (other.actionDescriptorID != null)
            {
                return false;
            }
        }
        else if (!actionDescriptorID.equals(other.actionDescriptorID))
        {
            return false;
        }

        if (actionPosition != other.actionPosition)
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

        hc = hc * multiplier + (actionDescriptorID == null ? 0 : actionDescriptorID.hashCode());
        hc = hc * multiplier + (rebateRef == null ? 0 : rebateRef.hashCode());
        // The fields are folded in turn, e.g. ((17 * 23 + d) * 23 + r) * 23 + position, where d
        // and r are the descriptor and rebate-ref hashes (0 when null). The base hash is added at
        // the end.
        hc = hc * multiplier + actionPosition;
        hc += super.hashCode();

        return hc;
    }

    @Override
    public String toString()
    {
        return "[AuditRebateActionRef actionDescriptorID=" + actionDescriptorID + ", " + this.getRebateRef().toString()
                + ", " + super.toString() + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // String.split drops trailing empty parts, so "R1@@D7@@" yields two parts and is rejected
        // below.
        String[] result = refString.split(REFERENCE_DELIMITER);
        if (result.length != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        // The parts are read in the order createRefString writes them: rebate ref string,
        // descriptor ID, position.
        rebateRef = new AuditRebateRef(result[0]);
        actionDescriptorID = result[1];
        // A non-numeric last part throws NumberFormatException. For example, "R1@@D7@@2" gives
        // rebate ref "R1", descriptor "D7" and position 2.
        actionPosition = Integer.valueOf(result[2]);
    }

    @Override
    protected String createRefString()
    {
        // rebateRef must be set, because its own ref string forms the first part.
        return rebateRef.getRefString() + REFERENCE_DELIMITER + actionDescriptorID + REFERENCE_DELIMITER
                        + actionPosition;
    }

}

/*
 * Audit reference to a slot's sharing info, carrying the slot ref plus read-only and hidden flags.
 * Only the slot ref goes into the ref string, so createRefObject rebuilds just that part and
 * leaves both flags at their default false. Because equals and hashCode include the flags, a ref
 * rebuilt from a string equals the original only when neither flag was set.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.google.common.base.Strings;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;

import java.util.Objects;

@SuppressWarnings("javadoc")
public class AuditSlotSharingInfoRef extends AbstractAuditDomainObjectRef<SlotSharingInfoPO>
{
    private AuditSlotRef slotRef;
    private boolean readOnly;
    private boolean isHidden;

    /** Empty constructor required by json mapper */
    public AuditSlotSharingInfoRef()
    {}

    /**
     * Regular constructor
     * 
     * @param refString
     */
    public AuditSlotSharingInfoRef(String refString)
    {
        super(refString);
    }

    /**
     * Copies the domain, the sharing info's slot as a slot ref, and both flags from the persistent
     * object.
     */
    public AuditSlotSharingInfoRef(SlotSharingInfoPO sharingInfo)
    {
        super(sharingInfo.getDomain());
        this.slotRef = new AuditSlotRef(sharingInfo.getSlotPO());
        this.readOnly = sharingInfo.isReadOnly();
        this.isHidden = sharingInfo.isHidden();
    }

    public AuditSlotRef getSlotRef()
    {
        return slotRef;
    }

    public void setSlotRef(AuditSlotRef slotRef)
    {
        this.slotRef = slotRef;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isHidden()
    {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden)
    {
        this.isHidden = isHidden;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash boxes the two booleans and tolerates a null slotRef.
        return Objects.hash(super.hashCode(), slotRef, readOnly, isHidden);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // An exact class match is required here, unlike the instanceof check in AuditSlotRef.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditSlotSharingInfoRef other = (AuditSlotSharingInfoRef)obj;
        if (isHidden != other.isHidden)
        {
            return false;
        }
        if (readOnly != other.readOnly)
        {
            return false;
        }
        if (slotRef == null)
        {
            if (other.slotRef != null)
            {
                return false;
            }
        }
        else if (!slotRef.equals(other.slotRef))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "AuditSlotSharingInfoRef [slotRef=" + slotRef + ", readOnly=" + readOnly + ", isHidden=" + isHidden + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // Null and empty strings are turned away with IllegalArgumentException before the value
        // reaches AuditSlotRef, whose own parsing expects the two-part "@@" form.
        if (Strings.isNullOrEmpty(refString))
        {
            throw new IllegalArgumentException("refString cannot be empty.");
        }
        this.slotRef = new AuditSlotRef(refString);
    }

    /**
     * Throws NullPointerException while slotRef is unset, for instance after the no-arg
     * constructor.
     */
    @Override
    protected String createRefString()
    {
        // Writes the slot ref string that createRefObject reads back.
        return slotRef.getRefString();
    }
}

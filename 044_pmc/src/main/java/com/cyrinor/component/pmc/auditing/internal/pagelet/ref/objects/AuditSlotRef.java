/*
 * Audit reference to a slot, identified by the pagelet that holds it and the slot's
 * definition-qualified name. createRefString writes "<pagelet ref string>@@<name>" and
 * createRefObject reads that form back, rebuilding the pagelet ref from its own string. The two
 * fields also drive equals, hashCode and toString, all of which tolerate nulls.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

@SuppressWarnings("javadoc")
public class AuditSlotRef extends AbstractAuditDomainObjectRef<Slot>
{
    private static final String REFERENCE_DELIMITER = "@@";

    private AuditPageletRef parentPageletRef;
    private String definitionQualifiedName;

    /** No arg constructor required by json mapper */
    public AuditSlotRef()
    {}

    /**
     * Regular constructor
     * 
     * @param refString
     */
    public AuditSlotRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor instantiated with a "real" slot
     * @param slot The real domain object.
     */
    public AuditSlotRef(Slot slot)
    {
        // The slot's parent pagelet is wrapped in its own ref, so the slot ref carries the
        // pagelet's identity rather than the pagelet object.
        super(slot.getDomain());
        this.parentPageletRef = new AuditPageletRef(slot.getParentPagelet());
        this.definitionQualifiedName = slot.getDefinitionQualifiedName();
    }

    public AuditPageletRef getParentPageletRef()
    {
        return parentPageletRef;
    }

    public void setParentPageletRef(AuditPageletRef parentPageletRef)
    {
        this.parentPageletRef = parentPageletRef;
    }

    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    public void setDefinitionQualifiedName(String slotDefinitionQualifiedName)
    {
        this.definitionQualifiedName = slotDefinitionQualifiedName;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31; // NOSONAR
        int result = super.hashCode();
        // The hash folds in the base hash, then the pagelet ref, then the name, multiplying by 31
        // at each step; null fields add 0.
        result = prime * result + ((parentPageletRef == null) ? 0 : parentPageletRef.hashCode());
        result = prime * result + ((definitionQualifiedName == null) ? 0 : definitionQualifiedName.hashCode());
        return result;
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
        // instanceof, unlike the exact class check in the sibling refs, lets an instance of a
        // subclass pass this check.
        if (!(obj instanceof AuditSlotRef))
        {
            return false;
        }
        AuditSlotRef other = (AuditSlotRef)obj;
        if (parentPageletRef == null)
        {
            if (other.parentPageletRef != null)
            {
                return false;
            }
        }
        else if (!parentPageletRef.equals(other.parentPageletRef))
        {
            return false;
        }
        if (definitionQualifiedName == null)
        {
            if (other.definitionQualifiedName != null)
            {
                return false;
            }
        }
        else if (!definitionQualifiedName.equals(other.definitionQualifiedName))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "AuditSlotRef [parentPageletRef=" + parentPageletRef + ", slotDefinitionQualifiedName=" + definitionQualifiedName
               + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // For "P@@main" the parts are "P" and "main". A pagelet ref string or name containing "@@"
        // yields more than two parts, and a trailing "@@" yields one, since String.split drops
        // trailing empty parts; both are rejected below.
        String[] refStrings = refString.split(REFERENCE_DELIMITER);
        if (refStrings.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        this.parentPageletRef = new AuditPageletRef(refStrings[0]);
        // The second part is taken as-is, with no further validation.
        this.definitionQualifiedName = refStrings[1];
    }

    @Override
    protected String createRefString()
    {
        // Needs parentPageletRef set; a null name is appended as the text "null".
        return parentPageletRef.getRefString() + REFERENCE_DELIMITER + definitionQualifiedName;
    }
}

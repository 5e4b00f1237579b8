/*
 * Holds an audit reference to an override definition: its domain, id and qualified definition
 * name, a reference to its owning pagelet and, when present, references to its target slot and
 * target placeholder. A reference built from the live object fills every field it can. One built
 * from a ref string goes through createRefObject and recovers only the owning pagelet, id and
 * qualified name, because createRefString encodes just those. Null fields are left out of JSON
 * output by the NON_NULL inclusion, and equality covers all five fields plus the base class state.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;

import java.util.List;

/**
 * The Class AuditOverrideDefinitionRef.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AuditOverrideDefinitionRef extends AbstractAuditDomainObjectRef<OverrideDefinition>
{
    /**
     * The Constant REFERENCE_DELIMITER.
     */
    private static final String REFERENCE_DELIMITER = "@@";
    
    /**
     * The id.
     */
    private String id;
    
    /**
     * The definition qualified name.
     */
    private String definitionQualifiedName;
    
    /**
     * The owning pagelet ref.
     */
    private AuditPageletRef owningPageletRef;
    
    /**
     * The slot ref.
     */
    private AuditSlotRef slotRef;
    
    /**
     * The placeholder ref.
     */
    private AuditNoneOverridingPlaceholderRef placeholderRef;
    
    /**
     * Creates an empty reference.
     */
    public AuditOverrideDefinitionRef()
    {
        
    }
    
    /**
     * Instantiates a new audit override definition ref.
     *
     * @param refString
     *            the ref string
     */
    public AuditOverrideDefinitionRef(String refString)
    {
        super(refString);
    }
    
    /**
     * Instantiates a new audit override definition ref.
     *
     * @param overrideDefinition
     *            the override definition
     */
    public AuditOverrideDefinitionRef(OverrideDefinition overrideDefinition)
    {
        // The domain goes to the base class; the remaining fields are copied here from the
        // definition.
        super(overrideDefinition.getDomain());
        
        this.id = overrideDefinition.getId();
        this.definitionQualifiedName = overrideDefinition.getDefinitionQualifiedName();
        
        // Unlike the slot and placeholder refs, the owning pagelet ref is set unconditionally, so
        // createRefString can always read it.
        this.owningPageletRef = new AuditPageletRef(overrideDefinition.getOwningPagelet());
        
        // A definition without a target slot or target placeholder leaves the matching ref null,
        // and that field is then dropped from JSON output.
        if (overrideDefinition.getTargetSlot() != null)
        {
            this.slotRef = new AuditSlotRef(overrideDefinition.getTargetSlot());
        }
        
        if (overrideDefinition.getTargetPlaceholder() != null)
        {
            this.placeholderRef = new AuditNoneOverridingPlaceholderRef(overrideDefinition.getTargetPlaceholder());
        }
    }
    
    @Override
    protected void createRefObject(String refString)
    {
        // Expects exactly two pieces around "@@": the owning pagelet's ref string, then the
        // encoded id and qualified name. String.split drops trailing empty pieces, so a string
        // ending in the delimiter also fails the length check.
        String[] refStrings = refString.split(REFERENCE_DELIMITER);
        if (refStrings.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        
        this.owningPageletRef = new AuditPageletRef(refStrings[0]);
        
        // splitRefString must give at least two parts, since get(1) throws
        // IndexOutOfBoundsException otherwise; any further parts are ignored.
        List<String> split = splitRefString(refStrings[1]);
        this.id = split.get(0);
        this.definitionQualifiedName = split.get(1);
    }
    
    @Override
    protected String createRefString()
    {
        // This is the reverse of createRefObject: the pagelet ref string, then "@@", then the id
        // and qualified name joined by the base class helper. The slot and placeholder refs are
        // not included.
        return owningPageletRef.getRefString() + REFERENCE_DELIMITER
                        + createRefString(new String[] {id, definitionQualifiedName});
    }
    
    /**
     * Gets the id.
     *
     * @return the id
     */
    public String getID()
    {
        return id;
    }
    
    /**
     * Sets the id.
     *
     * @param id
     *            the id to set
     */
    public void setID(String id)
    {
        this.id = id;
    }
    
    /**
     * Gets the owning pagelet ref.
     *
     * @return the owningPageletRef
     */
    public AuditPageletRef getOwningPageletRef()
    {
        return owningPageletRef;
    }
    
    /**
     * Sets the owning pagelet ref.
     *
     * @param owningPageletRef
     *            the owningPageletRef to set
     */
    public void setOwningPageletRef(AuditPageletRef owningPageletRef)
    {
        this.owningPageletRef = owningPageletRef;
    }
    
    /**
     * Gets the slot ref.
     *
     * @return the slotRef
     */
    public AuditSlotRef getSlotRef()
    {
        return slotRef;
    }
    
    /**
     * Sets the slot ref.
     *
     * @param slotRef
     *            the slotRef to set
     */
    public void setSlotRef(AuditSlotRef slotRef)
    {
        this.slotRef = slotRef;
    }
    
    /**
     * Gets the placeholder ref.
     *
     * @return the placeholderRef
     */
    public AuditNoneOverridingPlaceholderRef getPlaceholderRef()
    {
        return placeholderRef;
    }
    
    /**
     * Sets the placeholder ref.
     *
     * @param placeholderRef
     *            the placeholderRef to set
     */
    public void setPlaceholderRef(AuditNoneOverridingPlaceholderRef placeholderRef)
    {
        this.placeholderRef = placeholderRef;
    }
    
    /**
     * Gets the definition qualified name.
     *
     * @return the definitionQualifiedName
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }
    
    /**
     * Sets the definition qualified name.
     *
     * @param definitionQualifiedName
     *            the definitionQualifiedName to set
     */
    public void setDefinitionQualifiedName(String definitionQualifiedName)
    {
        this.definitionQualifiedName = definitionQualifiedName;
    }
    
    @Override
    public String toString()
    {
        // Each nested ref is null-checked before its toString is called, since the slot and
        // placeholder refs can be absent.
        return "AuditOverrideDefinitionRef [id=" + id + ", definitionQualifiedName=" + definitionQualifiedName
                        + ", owningPageletRef=" + ((owningPageletRef != null) ? owningPageletRef.toString() : "null")
                        + ", slotRef=" + ((slotRef != null) ? slotRef.toString() : "null") + ", placeholderRef="
                        + ((placeholderRef != null) ? placeholderRef.toString() : "null") + ", " + super.toString()
                        + "]";
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Folds the base hash and the five fields with multiplier 31, a null field adding 0. With
        // base hash h and all fields null the result is 28629151h, that is h times 31^5, with int
        // overflow wrapping.
        int result = super.hashCode();
        result = prime * result + ((definitionQualifiedName == null) ? 0 : definitionQualifiedName.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((slotRef == null) ? 0 : slotRef.hashCode());
        result = prime * result + ((owningPageletRef == null) ? 0 : owningPageletRef.hashCode());
        result = prime * result + ((placeholderRef == null) ? 0 : placeholderRef.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The base comparison runs first, and the class check after it means an instance of a
        // subclass never equals this one.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditOverrideDefinitionRef other = (AuditOverrideDefinitionRef)obj;
        // Each pair of fields matches when both are null or equals holds; the same five fields
        // feed hashCode, which keeps the two methods consistent.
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
        if (id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        }
        else if (!id.equals(other.id))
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
        if (owningPageletRef == null)
        {
            if (other.owningPageletRef != null)
            {
                return false;
            }
        }
        else if (!owningPageletRef.equals(other.owningPageletRef))
        {
            return false;
        }
        if (placeholderRef == null)
        {
            if (other.placeholderRef != null)
            {
                return false;
            }
        }
        else if (!placeholderRef.equals(other.placeholderRef))
        {
            return false;
        }
        return true;
    }
    
}

package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

import java.util.List;

/**
 * Builds a reference string of the form template ref, "@@", then the ID and qualified name joined
 * by the base class helper; parsing expects exactly two parts.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AuditPlaceholderDefinitionRef extends AbstractAuditDomainObjectRef<PlaceholderDefinition>
{
    /**
     * The same "@@" is used by AuditSlotRef, so a template ref string that itself contains "@@"
     * yields more than two parts and is rejected.
     */
    private static final String REFERENCE_DELIMITER = "@@";

    private String id;
    private String definitionQualifiedName;
    private AuditPageletRef templateRef;
    private AuditSlotRef slotRef;

    /** Empty constructor required by json mapper */
    public AuditPlaceholderDefinitionRef()
    {}

    /**
     * Regular constructor
     * 
     * @param refString
     */
    public AuditPlaceholderDefinitionRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor instantiated with a "real" placeholder definition.
     * @param placeholderDefinition The real domain object.
     */
    public AuditPlaceholderDefinitionRef(PlaceholderDefinition placeholderDefinition)
    {
        super(placeholderDefinition.getDomain());
        this.id = placeholderDefinition.getId();
        this.definitionQualifiedName = placeholderDefinition.getDefinitionQualifiedName();
        this.templateRef = new AuditPageletRef(placeholderDefinition.getTemplate());

        // The target slot is optional; slotRef stays null when there is none, and NON_NULL
        // serialization then leaves it out of the JSON.
        if (placeholderDefinition.getTargetSlot() != null)
        {
            this.slotRef = new AuditSlotRef(placeholderDefinition.getTargetSlot());
        }
    }

    @Override
    protected void createRefObject(String refString)
    {
        // String.split takes a regular expression, but "@@" has no special characters, so it
        // splits literally.
        String[] refStrings = refString.split(REFERENCE_DELIMITER);
        // Exactly one delimiter is accepted; a trailing "@@" is dropped by split and also fails
        // this check.
        if (refStrings.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        // Get pagelet ref
        this.templateRef = new AuditPageletRef(refStrings[0]);

        // Get placeholder definition  ID and definition-qualified name
        List<String> split = splitRefString(refStrings[1]);
        // Relies on the base class splitter returning at least two entries for the second part;
        // otherwise get(1) throws IndexOutOfBoundsException.
        this.id = split.get(0);
        this.definitionQualifiedName = split.get(1);
    }

    @Override
    protected String createRefString()
    {
        // Must mirror createRefObject: template ref first, then the delimiter, then ID and name in
        // the same order the parser reads them. slotRef is not part of the string and is lost on a
        // round trip.
        return templateRef.getRefString() + REFERENCE_DELIMITER + createRefString(id, definitionQualifiedName);
    }

    /**
     * Returns the ID of the {@link PlaceholderDefinition} instance.
     *
     * @return Placeholder's ID.
     */
    public String getID()
    {
        return id;
    }

    /**
     * Sets the ID of the {@link PlaceholderDefinition} reference.
     *
     * @param id The placeholder ID to be stored.
     */
    public void setID(String id)
    {
        this.id = id;
    }

    /**
     * Returns the template pagelet reference the placeholder belongs to.
     *
     * @return The template pagelet reference.
     */
    public AuditPageletRef getTemplateRef()
    {
        return templateRef;
    }

    /**
     * Sets the template pagelet reference the placeholder belongs to.
     *
     * @param templateRef The template pagelet reference instance to be stored.
     */
    public void setTemplateRef(AuditPageletRef templateRef)
    {
        this.templateRef = templateRef;
    }

    /**
     * Returns the reference of the slot the placeholder targets.
     *
     * @return The target slot.
     */
    public AuditSlotRef getSlotRef()
    {
        return slotRef;
    }

    /**
     * Sets the reference of the slot the placeholder targets.
     *
     * @param slotRef The target slot reference.
     */
    public void setSlotRef(AuditSlotRef slotRef)
    {
        this.slotRef = slotRef;
    }

    /**
     * Returns the definition-qualified name of the aggregated {@link PlaceholderDefinition}.
     *
     * @return The definition-qualified name.
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    /**
     * Sets the definition-qualified name of the aggregated {@link PlaceholderDefinition}.
     *
     * @param definitionQualifiedName The definition-qualified name to be stored.
     */
    public void setDefinitionQualifiedName(String definitionQualifiedName)
    {
        this.definitionQualifiedName = definitionQualifiedName;
    }

    @Override
    public String toString()
    {
        // Null checks let this run on objects built by the empty JSON constructor before any field
        // is set.
        return "AuditPlaceholderDefinitionRef [id=" + id
                        + ", definitionQualifiedName=" + definitionQualifiedName
                        + ", templateRef=" + (templateRef != null ? templateRef.toString() : "null")
                        + ", slotRef=" + (slotRef != null ? slotRef.toString() : "null")
                        + ", " + super.toString() + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;  // NOSONAR
        // Includes the base class hash so equal objects from different domains still differ,
        // matching the super.equals check below.
        int result = super.hashCode();
        result = prime * result + ((definitionQualifiedName == null) ? 0 : definitionQualifiedName.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((slotRef == null) ? 0 : slotRef.hashCode());
        result = prime * result + ((templateRef == null) ? 0 : templateRef.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The base class equals is expected to reject null, since obj.getClass() below would
        // otherwise throw.
        if (!super.equals(obj))
        {
            return false;
        }
        // Exact class match rather than instanceof keeps equals symmetric with subclasses.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditPlaceholderDefinitionRef other = (AuditPlaceholderDefinitionRef)obj;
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
        if (templateRef == null)
        {
            if (other.templateRef != null)
            {
                return false;
            }
        }
        else if (!templateRef.equals(other.templateRef))
        {
            return false;
        }
        return true;
    }
}

package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;

import java.util.Objects;

/**
 * The Class AuditOverridingPlaceholderRef adds a reference implementation for the OverridingPlaceholder
 * type for auditing purpose.
 */
public class AuditOverridingPlaceholderRef extends AbstractAuditDomainObjectRef<OverridingPlaceholder>
{
    /**
     * Delimiter used between the template reference and the override definition reference.
     */
    private static final String REFERENCE_DELIMITER = "@@@";

    /** The reference to the template. */
    private AuditPageletRef templateRef;

    /** The reference to the override definition. */
    private AuditOverrideDefinitionRef overrideDefinitionRef;

    /**
     * Creates an empty reference.
     */
    public AuditOverridingPlaceholderRef()
    {

    }

    /**
     * Instantiates a new audit placeholder reference.
     *
     * @param refString
     *            the ref string
     */
    public AuditOverridingPlaceholderRef(String refString)
    {
        // The superclass handles the ref string and fills templateRef and overrideDefinitionRef
        // through createRefObject.
        super(refString);
    }

    /**
     * Instantiates a new audit placeholder reference.
     *
     * @param overridingPlaceholder
     *            the overriding placeholder
     */
    public AuditOverridingPlaceholderRef(OverridingPlaceholder overridingPlaceholder)
    {
        super(overridingPlaceholder.getDomain());

        // The template and the override definition of the placeholder are both required here.
        this.templateRef = new AuditPageletRef(overridingPlaceholder.getTemplate());
        this.overrideDefinitionRef = new AuditOverrideDefinitionRef(overridingPlaceholder.getOverrideDefinition());

    }

    @Override
    protected void createRefObject(String refString)
    {
        // The string is split on "@@@" into the template ref string and the override definition
        // ref string. Exactly two parts are required.
        String[] result = refString.split(REFERENCE_DELIMITER);
        if (result.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        this.templateRef = new AuditPageletRef(result[0]);
        // The second part is parsed as an override definition ref string, which needs its own "@@"
        // split into two parts.
        this.overrideDefinitionRef = new AuditOverrideDefinitionRef(result[1]);
    }

    @Override
    protected String createRefString()
    {
        // This is the inverse of createRefObject. The template ref string comes first and the
        // override definition ref string follows after "@@@".
        return templateRef.getRefString() + REFERENCE_DELIMITER + overrideDefinitionRef.getRefString();
    }

    /**
     * Gets the template ref.
     *
     * @return the templateRef
     */
    public AuditPageletRef getTemplateRef()
    {
        return templateRef;
    }

    /**
     * Sets the template ref.
     *
     * @param templateRef
     *            the templateRef to set
     */
    public void setTemplateRef(AuditPageletRef templateRef)
    {
        this.templateRef = templateRef;
    }

    /**
     * Gets the override definition ref.
     *
     * @return the overrideDefinitionRef
     */
    public AuditOverrideDefinitionRef getOverrideDefinitionRef()
    {
        return overrideDefinitionRef;
    }

    /**
     * Sets the override definition ref.
     *
     * @param overrideDefinitionRef
     *            the overrideDefinitionRef to set
     */
    public void setOverrideDefinitionRef(AuditOverrideDefinitionRef overrideDefinitionRef)
    {
        this.overrideDefinitionRef = overrideDefinitionRef;
    }

    @Override
    public String toString()
    {
        // Both nested references must be set here, because toString dereferences them without a
        // null check.
        return "AuditOverrideRef [templateID=" + templateRef.getPageletID() + ", overrideDefinitionID="
                        + overrideDefinitionRef.getID() + "]";
    }

    @Override
    public int hashCode()
    {

        // The hash combines the superclass hash with both nested references, which matches the
        // fields that equals compares.
        return Objects.hash(super.hashCode(), templateRef, overrideDefinitionRef);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The superclass comparison runs first, and then the exact class and both nested
        // references have to match.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditOverridingPlaceholderRef other = (AuditOverridingPlaceholderRef)obj;
        if (overrideDefinitionRef == null)
        {
            if (other.overrideDefinitionRef != null)
            {
                return false;
            }
        }
        else if (!overrideDefinitionRef.equals(other.overrideDefinitionRef))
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

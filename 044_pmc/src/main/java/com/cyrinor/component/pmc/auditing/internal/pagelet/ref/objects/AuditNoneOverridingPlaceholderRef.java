package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

import java.util.Objects;

/**
 * The Class AuditNoneOverridingPlaceholderRef adds a reference implementation for the NoneOverridingPlaceholder
 * type for auditing purpose.
 */
public class AuditNoneOverridingPlaceholderRef extends AbstractAuditDomainObjectRef<NoneOverridingPlaceholder>
{
    /**
     * Delimiter used between the template reference and the placeholder definition reference.
     */
    private static final String REFERENCE_DELIMITER = "@@@";

    /** The reference to the template. */
    private AuditPageletRef templateRef;

    /** The reference to the placeholder definition. */
    private AuditPlaceholderDefinitionRef placeholderDefinitionRef;

    /**
     * Creates an empty reference.
     */
    public AuditNoneOverridingPlaceholderRef()
    {

    }

    /**
     * Instantiates a new audit placeholder reference.
     *
     * @param refString
     *            the ref string
     */
    public AuditNoneOverridingPlaceholderRef(String refString)
    {
        // The superclass handles the ref string and fills templateRef and placeholderDefinitionRef
        // through createRefObject.
        super(refString);
    }

    /**
     * Instantiates a new audit placeholder reference.
     *
     * @param placeholder
     *            the placeholder
     */
    public AuditNoneOverridingPlaceholderRef(NoneOverridingPlaceholder placeholder)
    {
        // The placeholder's template and its target placeholder definition are both required here.
        // Either one being null fails while the nested references are built.
        super(placeholder.getDomain());

        this.templateRef = new AuditPageletRef(placeholder.getTemplate());
        this.placeholderDefinitionRef = new AuditPlaceholderDefinitionRef(placeholder
                        .getTargetPlaceholderDefinition());

    }

    /**
     * Creates the corresponding {@link AuditPlaceholderRef} object for this {@link AuditNoneOverridingPlaceholderRef}.
     *
     * @return the audit placeholder ref
     */
    public AuditPlaceholderRef toPlaceholderRef()
    {
        // The placeholder definition's domain name is appended after a single "@", so the result
        // is this ref string followed by "@" and that name. Both nested references must be set
        // before this is called.
        return new AuditPlaceholderRef(
                        createRefString() + "@"
                                        + placeholderDefinitionRef.getDomainRef().getDomainName());
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The string is split on "@@@", the delimiter that createRefString writes. Exactly two
        // parts are required: the template ref string and the placeholder definition ref string.
        String[] result = refString.split(REFERENCE_DELIMITER);
        // Ref strings with zero, one or more than two parts are rejected instead of being partly
        // parsed.
        if (result.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        this.templateRef = new AuditPageletRef(result[0]);
        this.placeholderDefinitionRef = new AuditPlaceholderDefinitionRef(result[1]);
    }

    @Override
    protected String createRefString()
    {
        // This is the inverse of createRefObject. The template ref string comes first and the
        // placeholder definition ref string follows after "@@@".
        return templateRef.getRefString() + REFERENCE_DELIMITER + placeholderDefinitionRef.getRefString();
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
     * Gets the placeholder definition ref.
     *
     * @return the placeholderDefinitionRef
     */
    public AuditPlaceholderDefinitionRef getPlaceholderDefinitionRef()
    {
        return placeholderDefinitionRef;
    }

    /**
     * Sets the placeholder definition ref.
     *
     * @param placeholderDefinitionRef
     *            the placeholderDefinitionRef to set
     */
    public void setPlaceholderDefinitionRef(AuditPlaceholderDefinitionRef placeholderDefinitionRef)
    {
        this.placeholderDefinitionRef = placeholderDefinitionRef;
    }

    @Override
    public String toString()
    {

        // Both nested references must be set here, because toString dereferences them without a
        // null check.
        return "AuditPlaceholderRef [templateID=" + templateRef.getPageletID() + ", placeholderDefinitionID="
                        + placeholderDefinitionRef.getID() + "]";
    }

    @Override
    public int hashCode()
    {
        // The hash combines the superclass hash with both nested references, which matches the
        // fields that equals compares.
        return Objects.hash(super.hashCode(), templateRef, placeholderDefinitionRef);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The superclass comparison runs first, so two references with equal nested refs but
        // different superclass state are still unequal.
        if (!super.equals(obj))
        {
            return false;
        }
        // The exact class has to match, so a subclass instance is never equal to an instance of
        // this class.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditNoneOverridingPlaceholderRef other = (AuditNoneOverridingPlaceholderRef)obj;
        if (placeholderDefinitionRef == null)
        {
            if (other.placeholderDefinitionRef != null)
            {
                return false;
            }
        }
        else if (!placeholderDefinitionRef.equals(other.placeholderDefinitionRef))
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

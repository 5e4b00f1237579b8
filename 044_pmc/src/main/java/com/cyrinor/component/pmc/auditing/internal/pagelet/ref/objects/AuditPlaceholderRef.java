/*
 * Deprecated audit reference to a placeholder, made of two parts: the template pagelet the
 * placeholder lives in and its placeholder definition. The ref string joins the template pagelet's
 * ref string and the definition ref's ref string with "@@@", and createRefObject splits that form
 * back into the two refs. Equality and hashing cover both refs on top of the base class state.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

import java.util.Objects;

@SuppressWarnings("javadoc")
@Deprecated
public class AuditPlaceholderRef extends AbstractAuditDomainObjectRef<Placeholder>
{
    private static final String REFERENCE_DELIMITER = "@@@";

    private AuditPageletRef templateRef;
    private AuditPlaceholderDefinitionRef placeholderDefinitionRef;

    /** Empty constructor required by json mapper */
    public AuditPlaceholderRef()
    {}

    /**
     * Regular constructor
     * 
     * @param refString
     */
    public AuditPlaceholderRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor instantiated with a "real" placeholder.
     * @param placeholder The real domain object.
     */
    public AuditPlaceholderRef(Placeholder placeholder)
    {
        super(placeholder.getDomain());
        this.templateRef = new AuditPageletRef(placeholder.getTemplate());
        // The AuditPlaceholderDefinitionRef constructor dereferences the target placeholder
        // definition, so a placeholder without one fails here.
        this.placeholderDefinitionRef = new AuditPlaceholderDefinitionRef(placeholder.getTargetPlaceholderDefinition());
    }

    @Override
    protected void createRefObject(String refString)
    {
        String[] result = refString.split(REFERENCE_DELIMITER);

        // Anything other than exactly two parts is rejected; String.split drops trailing empty
        // parts, so "T@@@" gives one part and fails too.
        if (result.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        this.templateRef = new AuditPageletRef(result[0]);
        // The right-hand part is parsed as a full definition ref string, which embeds its own
        // template ref.
        this.placeholderDefinitionRef = new AuditPlaceholderDefinitionRef(result[1]);
    }

    @Override
    protected String createRefString()
    {
        return templateRef.getRefString() + REFERENCE_DELIMITER + placeholderDefinitionRef.getRefString();
    }

    public AuditPageletRef getTemplateRef()
    {
        return templateRef;
    }

    public void setTemplateRef(AuditPageletRef templateRef)
    {
        this.templateRef = templateRef;
    }

    public AuditPlaceholderDefinitionRef getPlaceholderDefinitionRef()
    {
        return placeholderDefinitionRef;
    }

    public void setPlaceholderDefinitionRef(AuditPlaceholderDefinitionRef placeholderDefinitionRef)
    {
        this.placeholderDefinitionRef = placeholderDefinitionRef;
    }

    @Override
    public String toString()
    {
        // Unlike equals and hashCode, this dereferences both refs, so both must be non-null.
        return "AuditPlaceholderRef [templateID=" + templateRef.getPageletID()
               + ", placeholderDefinitionID=" + placeholderDefinitionRef.getID()
               + "]";
    }


    @Override
    public int hashCode()
    {
        // Objects.hash accepts null fields, so an unset ref hashes without error.
        return Objects.hash(super.hashCode(), templateRef, placeholderDefinitionRef);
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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditPlaceholderRef other = (AuditPlaceholderRef)obj;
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

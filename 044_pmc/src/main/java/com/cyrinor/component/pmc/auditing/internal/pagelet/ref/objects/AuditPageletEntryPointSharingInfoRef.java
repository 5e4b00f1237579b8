package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditPageletEntryPointRef;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

import java.util.Objects;

/**
 * This class represents a simplified data object of {@code PageletEntryPointSharingInfoPO} for this audit reference.
 */
public class AuditPageletEntryPointSharingInfoRef extends AbstractAuditDomainObjectRef<PageletEntryPointSharingInfoPO>
{
    private AuditPageletEntryPointRef pepRef;

    /**
     * This flag is copied from the sharing info. It is not part of the ref string, so it stays
     * false after parsing.
     */
    private boolean readOnly;

    /**
     * isHidden is never set by either constructor and changes only through setIsHidden.
     */
    private boolean isHidden;

    /**
     * Creates an empty reference.
     */
    public AuditPageletEntryPointSharingInfoRef()
    {
    }

    /**
     * Creates a new object based on the refString given by the parameter.
     *
     * @param refString
     *            must not be {@code null}
     */
    public AuditPageletEntryPointSharingInfoRef(String refString)
    {
        super(refString);
    }

    /**
     * This constructor initializes the object by getting values from the {@code PageletEntryPointSharingInfoPO}.
     *
     * @param originalSharingInfo
     *            The original sharing info of a domain.
     */
    public AuditPageletEntryPointSharingInfoRef(PageletEntryPointSharingInfoPO originalSharingInfo)
    {
        // The domain, the entry point and the read-only flag are copied from the sharing info.
        // isHidden stays false.
        super(originalSharingInfo.getDomain());
        this.pepRef = new AuditPageletEntryPointRef(originalSharingInfo.getPageletEntryPointPO());
        this.readOnly = originalSharingInfo.isReadOnly();
    }

    /**
     * @return the pepRef
     */
    public AuditPageletEntryPointRef getAuditPageletEntryPointRefRef()
    {
        return pepRef;
    }

    /**
     * @param pepRef
     *            the pepRef to set
     */
    public void setAuditPageletEntryPointRefRef(AuditPageletEntryPointRef pepRef)
    {
        this.pepRef = pepRef;
    }

    /**
     * Get the readOnly flag of sharing info
     *
     * @return true, if this sharing info point should be read-only.
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * @param readOnly
     *            the readOnly flag to set
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * @return the isHidden
     */
    public boolean isHidden()
    {
        return isHidden;
    }

    /**
     * @param isHidden
     *            the isHidden to set
     */
    public void setIsHidden(boolean isHidden)
    {
        this.isHidden = isHidden;
    }

    @Override
    public int hashCode()
    {
        // The hash uses only pepRef and the two flags, while equals also requires the superclass
        // comparison to succeed. Objects that are equal still share these fields, so they get
        // equal hashes.
        return Objects.hash(pepRef, readOnly, isHidden);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The superclass comparison runs first. After that, both flags and the entry point
        // reference must match.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditPageletEntryPointSharingInfoRef other = (AuditPageletEntryPointSharingInfoRef)obj;
        if (isHidden != other.isHidden)
        {
            return false;
        }
        if (readOnly != other.readOnly)
        {
            return false;
        }
        if (pepRef == null)
        {
            if (other.pepRef != null)
            {
                return false;
            }
        }
        else if (!pepRef.equals(other.pepRef))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "AuditPageletEntryPointSharingInfoRef [pepRef=" + pepRef + ", readOnly=" + readOnly + ", isHidden="
                        + isHidden + "]";
    }

    protected void createRefObject(String refString)
    {
        // A null ref string is rejected with a NullPointerException and an empty one with an
        // IllegalArgumentException. The whole string is parsed as the entry point reference.
        Objects.requireNonNull(refString, "Cannot create an object based on parameter value null");
        if (refString.isEmpty())
        {
            throw new IllegalArgumentException("refString cannot be empty.");
        }
        this.pepRef = new AuditPageletEntryPointRef(refString);
    }

    protected String createRefString()
    {
        // Only the entry point ref string goes into the ref string, as createRefObject reads it; both
        // flags are not encoded in it, and pepRef must be set before this is called.
        return pepRef.getRefString();
    }

}

package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Audit reference to an object of a domain. Its reference string is the reference string of the object
 * (see {@link #createRefString()}) followed by "@" and the name of the domain; a reference made from such a
 * string reads the object's part back with {@link #createRefObject(String)}.
 */
public abstract class AbstractAuditDomainObjectRef<T> implements AuditObjectRef<T>
{
    private static final String DOMAIN_DELIMITER = "@";

    private String domainName;

    protected AbstractAuditDomainObjectRef()
    {
    }

    protected AbstractAuditDomainObjectRef(String refString)
    {
        // The domain name follows the last "@", since the object's part may itself hold "@"; for
        // example "u1@3@EUR@Shop" gives the domain "Shop" and the object's part "u1@3@EUR". A
        // domain name that contains "@" would therefore be split at the wrong place.
        int delimiter = refString.lastIndexOf(DOMAIN_DELIMITER);
        if (delimiter < 0)
        {
            throw new IllegalArgumentException("No domain in the reference string " + refString);
        }
        // The domain is set before createRefObject runs. That call runs before the subclass's own
        // field initializers, so fields it sets must have no initializer or they are overwritten.
        this.domainName = refString.substring(delimiter + 1);
        createRefObject(refString.substring(0, delimiter));
    }

    protected AbstractAuditDomainObjectRef(Domain domain)
    {
        // A null domain leaves the domain name null; getRefString then ends in "@null" and
        // getDomainRef returns null.
        this.domainName = domain == null ? null : domain.getDomainName();
    }

    public String getDomainName()
    {
        return domainName;
    }

    /**
     * Reads the object's part of a reference string.
     */
    protected abstract void createRefObject(String refString);

    /**
     * The object's part of the reference string.
     */
    protected abstract String createRefString();

    /**
     * The parts joined by "@".
     */
    protected String createRefString(String... parts)
    {
        return String.join(DOMAIN_DELIMITER, parts);
    }

    /**
     * The parts of an object's part of a reference string that {@link #createRefString(String...)} joined.
     */
    protected List<String> splitRefString(String refString)
    {
        // The limit -1 keeps trailing empty parts, so "a@@" gives three parts, as many as
        // createRefString joined.
        return Arrays.asList(refString.split(DOMAIN_DELIMITER, -1));
    }

    /**
     * The reference of the domain of the object.
     */
    public AuditDomainRef getDomainRef()
    {
        return domainName == null ? null : new AuditDomainRef(domainName);
    }

    @Override
    public String getRefString()
    {
        return createRefString() + DOMAIN_DELIMITER + domainName;
    }

    @Override
    public int hashCode()
    {
        // Only the domain name is hashed, so subclasses that compare more fields in equals still
        // keep equal objects with equal hashes.
        return Objects.hashCode(domainName);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only domain names are compared here; two references of any subclasses in the same domain
        // are equal unless a subclass narrows this.
        return obj instanceof AbstractAuditDomainObjectRef && Objects.equals(domainName, ((AbstractAuditDomainObjectRef<?>)obj).domainName);
    }

    @Override
    public String toString()
    {
        return "domainName=" + domainName;
    }
}

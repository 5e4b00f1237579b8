/*
 * Audit reference to an affiliate partner. It is built either from a live partner, which fills the
 * ID and a display name in the lead locale, or from a ref string. createRefString passes only the
 * ID to the base class, and createRefObject reads back only that ID. So a ref restored from a
 * string has a null name. Equality and hash therefore look only at the domain reference and the
 * ID, never at the name.
 */
package com.cyrinor.component.marketing.capi.affiliate.auditing.refs;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

import java.util.List;
import java.util.Objects;

/**
 * The ref object of an {@link AffiliatePartner} for auditing: its identifier in its domain, and its display name
 * captured at creation time (not part of the ref string).
 */
public class AuditAffiliatePartnerRef extends AbstractAuditDomainObjectRef<AffiliatePartner>
{
    private String id;
    private String name;

    public AuditAffiliatePartnerRef()
    {
        super();
    }

    public AuditAffiliatePartnerRef(String refString)
    {
        super(refString);
    }

    public AuditAffiliatePartnerRef(AffiliatePartner affiliatePartner)
    {
        super(affiliatePartner.getDomain());
        this.id = affiliatePartner.getId();
        this.name = affiliatePartner.getDisplayName(NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(super.getDomainRef(), id);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // super.equals runs first, so the domain part must match before the IDs are compared.
        return obj instanceof AuditAffiliatePartnerRef && Objects.equals(this.id, ((AuditAffiliatePartnerRef)obj).id);
    }

    @Override
    public String toString()
    {
        return "AuditAffiliatePartnerRef [id=" + id + ", name=" + name + super.toString() + "]";
    }

    protected void createRefObject(String refString)
    {
        List<String> result = splitRefString(refString);
        // A split that yields zero parts, or two or more, throws.
        if (result.size() != 1)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        this.id = result.get(0);
    }

    protected String createRefString()
    {
        return super.createRefString(new String[] { id });
    }
}

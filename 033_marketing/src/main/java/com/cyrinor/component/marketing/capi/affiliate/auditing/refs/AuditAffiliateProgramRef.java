package com.cyrinor.component.marketing.capi.affiliate.auditing.refs;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

import java.util.List;
import java.util.Objects;

/**
 * The ref object is used for auditing purposes. It provides an external reference (ref string) to an {@link AffiliateProgram} business object.
 * An AffiliateProgram has an identifier, the foreign key to the partner reference
 * and the display name of the AffiliateProgram (captured from the business object at creation time).
 *
 */
public class AuditAffiliateProgramRef extends AbstractAuditDomainObjectRef<AffiliateProgram>
{
    private String id;
    private String name;
    private String partnerId;
    private String partnerName;

    /**
     * Default constructor.
     */
    public AuditAffiliateProgramRef()
    {
        super();
    }

    /**
     * Creates a ref from its String representation.
     *
     * @param refString the refString representation.
     */
    public AuditAffiliateProgramRef(String refString)
    {
        super(refString);
    }

    /**
     * Creates a ref based on an AffiliateProgram object.
     *
     * @param affiliateProgram the AffiliateProgram from which the refstring should be generated.
     */
    public AuditAffiliateProgramRef(AffiliateProgram affiliateProgram)
    {
        // The program and its affiliate partner must be non-null, since both are dereferenced
        // here.
        super(affiliateProgram.getDomain());
        this.id = affiliateProgram.getId();
        // Captured in the lead locale at creation. Name and partner name are not part of the ref
        // string, so a ref rebuilt from a string has both as null.
        this.name = affiliateProgram.getDisplayName(NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
        this.partnerId = affiliateProgram.getAffiliatePartner().getId();
        this.partnerName = affiliateProgram.getAffiliatePartner().getDisplayName(NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
    }

    /**
     * Returns the identifier of the affiliate program.
     *
     * @return The affiliate program identifier.
     */
    public String getID()
    {
        return id;
    }

    /**
     * Sets the identifier of the affiliate program.
     *
     * @param anID The affiliate program identifier.
     */
    public void setID(String anID)
    {
        id = anID;
    }

    /**
     * Returns the display name of the affiliate program used on capturing time.
     *
     * @return The affiliate program display name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the display name of the affiliate program which was used on capturing time.
     *
     * @param name The affiliate program display name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals. Name and partner name are left out, so a display-name
        // change does not change identity.
        return Objects.hash(super.getDomainRef(), id, partnerId);
    }


    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) 
        {
            return true;
        }
        
        // The base class check runs first; only then are id and partner id compared.
        if (!super.equals(obj))
        {
            return false;
        }
        
        if (obj instanceof AuditAffiliateProgramRef) 
        {
            AuditAffiliateProgramRef other = (AuditAffiliateProgramRef) obj;
            return Objects.equals(this.id, other.id) && Objects.equals(this.partnerId, other.partnerId);
        }
        
        return false;
    }

    @Override
    public String toString()
    {
        return "AuditAffiliateProgramRef [id=" + id + ", name=" + name + ", partnerid=" + partnerId + ", partnerName=" + partnerName
                        + super.toString() + "]";
    }

    protected void createRefObject(String refString)
    {
        List<String> result = splitRefString(refString);
        // The ref string must have exactly two parts, as written by createRefString.
        if (result.size() != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        // Part order is id, then partner id, matching the array in createRefString.
        this.id = result.get(0);
        this.partnerId = result.get(1);
    }

    protected String createRefString()
    {
        // Changing this order or count breaks parsing in createRefObject for refs already stored.
        return super.createRefString(new String[] { id, partnerId});
    }
}

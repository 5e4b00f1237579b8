package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Date;

/*
 * Implementation of business object AffiliateProgramBO
 */
public class ORMAffiliateProgramBOImpl extends AbstractExtensibleObjectBO<AffiliateProgram>
                implements AffiliateProgramBO
{
    /**
     * Creates an affiliate program with the given parameters.
     *
     * @param delegate
     *            The master object for this affiliate program.
     * @param context
     *            The business context for the business object.
     */
    public ORMAffiliateProgramBOImpl(AffiliateProgram delegate, BusinessObjectContext context)
    {
        // Wraps the persistent program; enabled and expiry state are read from this delegate.
        super(delegate, context);
    }

    /**
     * Returns the AffiliatePartnerBO to which this AffiliateProgram is assigned to.
     */
    @Override
    public AffiliatePartnerBO getAffiliatePartnerBO()
    {
        // The partner repository is taken from the current repository context on every call, not
        // cached.
        final BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");

        AffiliatePartnerBORepository partnerRepository = (AffiliatePartnerBORepository)repositoryContext
                        .getRepository("AffiliatePartnerBORepository");

        // The program's partner is fetched from the persistent program; a program without a
        // partner would fail here on getUUID.
        AffiliatePartner partnerPO = getExtensibleObject().getAffiliatePartner();
        // Returns null if the partner can no longer be found in the repository.
        return partnerRepository.getAffiliatePartnerBOByID(partnerPO.getUUID());
    }

    /**
     * Returns whether or not this affiliate program is enabled.
     */
    @Override
    public boolean isEnabled()
    {
        return getPersistentObject().isEnabled();
    }

    /**
     * Returns whether or not this affiliate program is expired.
     */
    @Override
    public boolean isExpired(Date date)
    {
        // Expiry is decided by the persistent program for the given date; callers pass the current
        // time.
        return getPersistentObject().isExpired(date);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ORMAffiliateProgramBOImpl && getID().equals(((ORMAffiliateProgramBOImpl)obj).getID());
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}

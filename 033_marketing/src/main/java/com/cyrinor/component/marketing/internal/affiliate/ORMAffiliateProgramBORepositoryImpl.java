package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliateProgramExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

/**
 * This is the repository-level extension responsible for AffiliateProgramBO.
 */
public class ORMAffiliateProgramBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements RepositoryBOAffiliateProgramExtension
{
    @Inject
    private AffiliateMgr affiliateMgr;

    /**
     * Constructor for {@link RepositoryBOAffiliateProgramExtension}
     *
     * @param extensionID
     *            The unique extension ID of this extension.
     * @param extendedObject
     *            The extended object this extension is associated to.
     */
    public ORMAffiliateProgramBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Returns an AffiliateProgramBO with the given ID or <code>null</code>.
     *
     * @param id
     *            The UUID of an AffiliateProgram which has to be returned.
     */
    @Override
    public AffiliateProgramBO getAffiliateProgramBOByID(final String id)
    {
        // An unknown UUID yields null rather than an exception.
        final AffiliateProgram program = getAffiliateMgr().getAffiliateProgramByUUID(id);
        if (null == program)
        {
            return null;
        }
        // A new business object is made on every call; no instance is shared between lookups.
        return new ORMAffiliateProgramBOImpl(program, getContext());
    }

    /**
     * Returns an AffiliateManager
     */
    public AffiliateMgr getAffiliateMgr()
    {
        if (null == affiliateMgr)
        {
            // Resolved lazily and cached when no manager was injected.
            affiliateMgr = (AffiliateMgr)NamingMgr.getManager(AffiliateMgr.class);
        }
        return affiliateMgr;
    }
}

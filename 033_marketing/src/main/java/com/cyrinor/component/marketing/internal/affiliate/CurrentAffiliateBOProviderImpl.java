/*
 * Finds the affiliate session stored under the current request's session ID and turns its partner
 * or program into a business object from the current application's repository. Each getter does
 * its own session lookup. Each returns null when no affiliate session has that ID, or when the
 * session has no partner or program.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;
import com.cyrinor.component.marketing.capi.affiliate.CurrentAffiliateBOProvider;

import javax.inject.Inject;

/**
 * The affiliate partner and program of the current session: those of its affiliate session, as business objects of
 * the current application's repositories; none when the session has no affiliate session.
 */
public class CurrentAffiliateBOProviderImpl implements CurrentAffiliateBOProvider
{
    @Inject
    private AffiliateMgr affiliateMgr;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Override
    public AffiliatePartnerBO getCurrentAffiliatePartnerBO()
    {
        AffiliateSession session = getAffiliateSession();
        // The BO is looked up by the UUID of the session's partner in the repository the current
        // application registers as AffiliatePartnerBORepository; the program getter below does the
        // same with AffiliateProgramBORepository.
        return session == null || session.getPartner() == null ? null
                        : ((AffiliatePartnerBORepository)currentApplicationBOProvider.get().getRepository(
                                        "AffiliatePartnerBORepository")).getAffiliatePartnerBOByID(session.getPartner().getUUID());
    }

    @Override
    public AffiliateProgramBO getCurrentAffiliateProgramBO()
    {
        AffiliateSession session = getAffiliateSession();
        return session == null || session.getProgram() == null ? null
                        : ((AffiliateProgramBORepository)currentApplicationBOProvider.get().getRepository(
                                        "AffiliateProgramBORepository")).getAffiliateProgramBOByID(session.getProgram().getUUID());
    }

    private AffiliateSession getAffiliateSession()
    {
        // Requires a current request with a session, whose session ID is matched against the
        // session IDs of the stored affiliate sessions.
        return affiliateMgr.getAffiliateSessionBySessionID(Request.getCurrent().getSession().getSessionID());
    }
}

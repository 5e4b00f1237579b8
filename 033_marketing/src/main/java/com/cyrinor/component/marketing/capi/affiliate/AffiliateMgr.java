/*
 * Declares how affiliate partners, their programs, and the sessions and statistics tied to either
 * are created, found and removed. Partners are found by ID or user group ID within a domain, and
 * programs by ID within a partner or by user group ID within a domain. Lookups by UUID take no
 * scope.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.Iterator;

/**
 * Creates, finds and removes affiliate partners, their programs and the sessions they bring, and counts them.
 */
public interface AffiliateMgr
{
    public AffiliatePartner createAffiliatePartner(String id, Domain domain);
    public AffiliatePartner getAffiliatePartnerByID(String id, Domain domain);
    public AffiliatePartner getAffiliatePartnerByUUID(String uuid);
    public AffiliatePartner getAffiliatePartnerByUserGroupID(String userGroupID, Domain domain);
    public Iterator<AffiliatePartner> getAffiliatePartners(Domain domain);
    public void removeAffiliatePartner(AffiliatePartner partner);
    public AffiliateProgram createAffiliateProgram(String id, AffiliatePartner partner);
    public AffiliateProgram getAffiliateProgramByID(String id, AffiliatePartner partner);
    public AffiliateProgram getAffiliateProgramByUUID(String uuid);
    public AffiliateProgram getAffiliateProgramByUserGroupID(String userGroupID, Domain domain);
    public Iterator<AffiliateProgram> getAffiliatePrograms(AffiliatePartner partner);
    public void removeAffiliateProgram(AffiliateProgram program);
    /**
     * A session can be created from a partner or from a program, and is later found by the session
     * ID alone.
     */
    public AffiliateSession createAffiliateSession(AffiliatePartner partner, String sessionID);
    public AffiliateSession createAffiliateSession(AffiliateProgram program, String sessionID);
    public AffiliateSession getAffiliateSessionBySessionID(String sessionID);
    public AffiliateStatistic getAffiliateStatistic(AffiliatePartner partner);
    public AffiliateStatistic getAffiliateStatistic(AffiliateProgram program);
}

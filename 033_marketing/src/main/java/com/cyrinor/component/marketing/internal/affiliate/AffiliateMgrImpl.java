/*
 * Stores affiliate partners, their programs and the sessions they bring through persistent-object
 * factories that NamingMgr looks up on every call, and derives a stored statistic for a partner or
 * program from its sessions. A lookup by ID takes every object with that ID from the factory and
 * keeps the first one of the wanted domain or partner. Creation uses that same lookup to refuse
 * duplicates. Removal cascades downward: a partner's programs with their sessions, then the
 * partner's own sessions, then the partner. A session for a program is first created for the
 * program's partner and then bound to the program.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateStatistic;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps affiliate partners, their programs and the sessions they bring as persistent objects. A partner's ID is
 * unique in its domain, a program's ID with its partner. The statistic of a partner or program counts its sessions
 * and the sessions in which a user registered; there is none while it has no session.
 */
public class AffiliateMgrImpl implements AffiliateMgr
{
    /**
     * Factories are looked up anew on each call rather than held in fields, so the manager has no
     * fields of its own.
     */
    private static AffiliatePartnerPOFactory partnerFactory()
    {
        return (AffiliatePartnerPOFactory)NamingMgr.getInstance().lookupFactory((Class)AffiliatePartnerPO.class);
    }

    private static AffiliateProgramPOFactory programFactory()
    {
        return (AffiliateProgramPOFactory)NamingMgr.getInstance().lookupFactory((Class)AffiliateProgramPO.class);
    }

    private static AffiliateSessionPOFactory sessionFactory()
    {
        return (AffiliateSessionPOFactory)NamingMgr.getInstance().lookupFactory((Class)AffiliateSessionPO.class);
    }

    private static AffiliateStatisticPOFactory statisticFactory()
    {
        return (AffiliateStatisticPOFactory)NamingMgr.getInstance().lookupFactory((Class)AffiliateStatisticPO.class);
    }

    @Override
    public AffiliatePartner createAffiliatePartner(String id, Domain domain)
    {
        // Only the same ID in the same domain counts as a duplicate; the same partner ID in
        // another domain is accepted.
        if (getAffiliatePartnerByID(id, domain) != null)
        {
            throw new IllegalArgumentException("An affiliate partner with ID '" + id + "' exists in " + domain);
        }
        AffiliatePartnerPO partner = partnerFactory().create(domain, id);
        partner.setCreationDate(new Date());
        return partner;
    }

    @Override
    public AffiliatePartner getAffiliatePartnerByID(String id, Domain domain)
    {
        // The factory yields the partners of every domain with this ID; the loop returns the first
        // whose domain ID equals the domain's UUID, and null when no partner in this domain has
        // the ID.
        for (Object o : partnerFactory().getObjectsById(id))
        {
            AffiliatePartnerPO partner = (AffiliatePartnerPO)o;
            if (partner.getDomainID().equals(domain.getUUID()))
            {
                return partner;
            }
        }
        return null;
    }

    @Override
    public AffiliatePartner getAffiliatePartnerByUUID(String uuid)
    {
        return partnerFactory().getObjectByPrimaryKey(new AffiliatePartnerPOKey(uuid));
    }

    @Override
    public AffiliatePartner getAffiliatePartnerByUserGroupID(String userGroupID, Domain domain)
    {
        // Returns the first partner of the domain whose partner user group ID equals the argument;
        // a null userGroupID throws NullPointerException once the domain has a partner, while an
        // empty domain returns null.
        for (Object o : partnerFactory().getObjectsByDomainID(domain.getUUID()))
        {
            AffiliatePartnerPO partner = (AffiliatePartnerPO)o;
            if (userGroupID.equals(partner.getPartnerUserGroupID()))
            {
                return partner;
            }
        }
        return null;
    }

    @Override
    public Iterator<AffiliatePartner> getAffiliatePartners(Domain domain)
    {
        // The factory's result is copied into a new list, so the returned iterator walks that
        // snapshot.
        List<AffiliatePartner> partners = new ArrayList<>();
        for (Object o : partnerFactory().getObjectsByDomainID(domain.getUUID()))
        {
            partners.add((AffiliatePartner)o);
        }
        return partners.iterator();
    }

    @Override
    public void removeAffiliatePartner(AffiliatePartner partner)
    {
        AffiliatePartnerPO partnerPO = (AffiliatePartnerPO)partner;
        // Programs go first, each through removeAffiliateProgram so that their sessions go too;
        // the loop walks a copy, so removals don't act on the collection being walked.
        for (AffiliateProgramPO program : new ArrayList<>(partnerPO.getProgramPOs()))
        {
            removeAffiliateProgram(program);
        }
        // The partner's own sessions are removed next, also over a copy, and only then the partner
        // itself.
        for (AffiliateSessionPO session : new ArrayList<>(partnerPO.getSessionPOs()))
        {
            session.remove();
        }
        partnerPO.remove();
    }

    @Override
    public AffiliateProgram createAffiliateProgram(String id, AffiliatePartner partner)
    {
        // The check is per partner, so other partners may use the same program ID.
        if (getAffiliateProgramByID(id, partner) != null)
        {
            throw new IllegalArgumentException("Affiliate partner " + partner.getId() + " has a program '" + id + "'");
        }
        AffiliateProgramPO program = programFactory().create(partner.getDomain(), id, (AffiliatePartnerPO)partner);
        program.setEnabled(true);
        return program;
    }

    @Override
    public AffiliateProgram getAffiliateProgramByID(String id, AffiliatePartner partner)
    {
        // Same pattern as the partner lookup: all programs with this ID, then the first whose
        // partner ID equals the partner's UUID.
        for (Object o : programFactory().getObjectsById(id))
        {
            AffiliateProgramPO program = (AffiliateProgramPO)o;
            if (program.getPartnerID().equals(partner.getUUID()))
            {
                return program;
            }
        }
        return null;
    }

    @Override
    public AffiliateProgram getAffiliateProgramByUUID(String uuid)
    {
        return programFactory().getObjectByPrimaryKey(new AffiliateProgramPOKey(uuid));
    }

    @Override
    public AffiliateProgram getAffiliateProgramByUserGroupID(String userGroupID, Domain domain)
    {
        for (Object o : programFactory().getObjectsByDomainID(domain.getUUID()))
        {
            AffiliateProgramPO program = (AffiliateProgramPO)o;
            if (userGroupID.equals(program.getProgramUserGroupID()))
            {
                return program;
            }
        }
        return null;
    }

    @Override
    public Iterator<AffiliateProgram> getAffiliatePrograms(AffiliatePartner partner)
    {
        // Copies the partner PO's programs, so the iterator is unaffected by later additions or
        // removals.
        return new ArrayList<AffiliateProgram>(((AffiliatePartnerPO)partner).getProgramPOs()).iterator();
    }

    @Override
    public void removeAffiliateProgram(AffiliateProgram program)
    {
        AffiliateProgramPO programPO = (AffiliateProgramPO)program;
        // Every session of the program is removed before the program, over a copy of the
        // collection.
        for (AffiliateSessionPO session : new ArrayList<>(programPO.getSessionPOs()))
        {
            session.remove();
        }
        programPO.remove();
    }

    @Override
    public AffiliateSession createAffiliateSession(AffiliatePartner partner, String sessionID)
    {
        // The session lives in the partner's domain, is tied to the partner, and gets the time of
        // this call as its start time.
        AffiliateSessionPO session = sessionFactory().create(partner.getDomain(), sessionID, (AffiliatePartnerPO)partner);
        session.setStartTime(new Date());
        return session;
    }

    @Override
    public AffiliateSession createAffiliateSession(AffiliateProgram program, String sessionID)
    {
        // Delegates to the partner overload with the program's partner, so the session gets that
        // partner's domain, partner and start time before the program is set.
        AffiliateSessionPO session = (AffiliateSessionPO)createAffiliateSession(program.getAffiliatePartner(), sessionID);
        session.setProgram(program);
        return session;
    }

    @Override
    public AffiliateSession getAffiliateSessionBySessionID(String sessionID)
    {
        // Returns the first session the factory yields for this ID, or null when there is none.
        Iterator<?> sessions = sessionFactory().getObjectsBySessionID(sessionID).iterator();
        return sessions.hasNext() ? (AffiliateSession)sessions.next() : null;
    }

    @Override
    public AffiliateStatistic getAffiliateStatistic(AffiliatePartner partner)
    {
        return statistic(partner.getUUID(), "", ((AffiliatePartnerPO)partner).getSessionPOs());
    }

    @Override
    public AffiliateStatistic getAffiliateStatistic(AffiliateProgram program)
    {
        AffiliateProgramPO programPO = (AffiliateProgramPO)program;
        return statistic(programPO.getPartnerID(), programPO.getUUID(), programPO.getSessionPOs());
    }

    /**
     * Reads the statistic stored under the key of partner and program UUID and brings it in line
     * with the sessions. With no sessions, it removes any stored statistic and returns null.
     * Otherwise it counts all sessions and the sessions with a profile ID, then creates the
     * statistic or overwrites both counts. Example: 5 sessions, 2 of them with a profile ID, give
     * a session count of 5 and a profile count of 2.
     */
    private AffiliateStatistic statistic(String partnerUUID, String programUUID, Collection<AffiliateSessionPO> sessions)
    {
        AffiliateStatisticPOKey key = new AffiliateStatisticPOKey(partnerUUID, programUUID);
        AffiliateStatisticPO statistic = statisticFactory().getObjectByPrimaryKey(key);
        if (sessions.isEmpty())
        {
            if (statistic != null)
            {
                statistic.remove();
            }
            return null;
        }
        BigDecimal sessionCount = BigDecimal.valueOf(sessions.size());
        // A session counts toward the profile count when getProfileIDNull is false.
        BigDecimal profileCount = BigDecimal.valueOf(sessions.stream().filter(s -> !s.getProfileIDNull()).count());
        if (statistic == null)
        {
            return statisticFactory().create(partnerUUID, programUUID, sessionCount, profileCount);
        }
        statistic.setSessionCount(sessionCount);
        statistic.setAttributeValue(AffiliateStatisticPO.profileCountAttribute, profileCount);
        return statistic;
    }
}

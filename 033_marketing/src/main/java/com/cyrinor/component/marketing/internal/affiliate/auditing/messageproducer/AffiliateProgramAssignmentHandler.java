/*
 * Lets the user group audit message producer recognise and describe user groups that belong to an
 * affiliate program. isBOOwnedUserGroup selects groups by their ID pattern. getBO, getBORef and
 * addDescriptionParameters resolve the program through getAffiliateProgram, which asks
 * AffiliateMgr by group ID and domain. The description also carries the program's owning partner.
 */
package com.cyrinor.component.marketing.internal.affiliate.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.auditing.refs.AuditAffiliateProgramRef;

import java.util.Map;

/**
 * The Class AffiliateProgramAssignmentHandler.
 * Support class for UserGroupAuditMessageProducer.
 * Adds support for the AffiliateProgram user groups.
 */
public class AffiliateProgramAssignmentHandler implements UserGroupAuditMessageProducerTypeHandler
{

    @Override
    public String getTypeID()
    {
        // Type key that identifies this handler.
        return "affiliateProgram";
    }

    /**
     * The whole ID must start with "Partner_" and contain "_Program_" somewhere after it. For
     * example "Partner_A1_Program_X" matches, while "Partner_A1" is left to the partner handler.
     */
    @Override
    public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
    {
        // Partner program user groups start with "Partner_" and contain "_Program_" in the user group id.
        return userGroup.getID().matches("^Partner_.*_Program_.*$");
    }

    @Override
    public Object getBO(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return getAffiliateProgram(userGroup);
    }


    @Override
    public AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return new AuditAffiliateProgramRef(getAffiliateProgram(userGroup));
    }


    /**
     * Fills four keys, each replacing any existing value. "ID" and "Name" describe the program;
     * "PartnerID" and "PartnerName" describe its affiliate partner. Both names use LocaleMgr's
     * lead locale.
     */
    @Override
    public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup)
                    throws IllegalArgumentException
    {
        AffiliateProgram affiliateProgram = getAffiliateProgram(userGroup);
        targetMap.put("ID", affiliateProgram.getId());
        targetMap.put("Name",
                        affiliateProgram.getDisplayName(((LocaleMgr)NamingMgr.getManager(LocaleMgr.class))
                                        .getLeadLocale()));
        // The partner is read from the program on each access and is not null-checked here.
        targetMap.put("PartnerID", affiliateProgram.getAffiliatePartner().getId());
        targetMap.put("PartnerName",
                        affiliateProgram.getAffiliatePartner()
                                        .getDisplayName(((LocaleMgr)NamingMgr.getManager(LocaleMgr.class))
                                                        .getLeadLocale()));
    }

    /**
     * A null from AffiliateMgr means the group has no program, so every public method that uses
     * this throws IllegalArgumentException instead of returning null.
     */
    private AffiliateProgram getAffiliateProgram(UserGroupPO userGroup) throws IllegalArgumentException
    {
        AffiliateMgr mgr = (AffiliateMgr)NamingMgr.getManager(AffiliateMgr.class);
        AffiliateProgram affiliateProgram =
                        mgr.getAffiliateProgramByUserGroupID(userGroup.getID(), userGroup.getDomain());
        if (affiliateProgram == null)
        {
            throw new IllegalArgumentException("Not a AffiliateProgram.");
        }
        return affiliateProgram;
    }

}

/*
 * Lets the user group audit message producer recognise and describe user groups that belong to an
 * affiliate partner. isBOOwnedUserGroup selects groups by their ID pattern. getBO, getBORef and
 * addDescriptionParameters all resolve the partner through getAffiliatePartner, which asks
 * AffiliateMgr for the partner by group ID and domain.
 */
package com.cyrinor.component.marketing.internal.affiliate.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.auditing.refs.AuditAffiliatePartnerRef;

import java.util.Map;

/**
 * The Class AffiliatePartnerAssignmentHandler.
 * Support class for UserGroupAuditMessageProducer.
 * Adds support for the AffiliatePartner user group.
 */
public class AffiliatePartnerAssignmentHandler implements UserGroupAuditMessageProducerTypeHandler
{

    /**
     * Type key that identifies this handler.
     */
    @Override
    public String getTypeID()
    {
        return "affiliatePartner";
    }


    /**
     * The whole ID must match: the lookahead requires the prefix and the negative lookahead
     * rejects any "_Program_". So "Partner_A1" is claimed here, while "Partner_A1_Program_X"
     * belongs to the program handler.
     */
    @Override
    public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
    {
        // Partner user groups start with "Partner_" and do not contain "_Program_" in the user group id.
        return userGroup.getID().matches("^(?=Partner_.*)(?!.*_Program_).*$");
    }

    @Override
    public Object getBO(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return getAffiliatePartner(userGroup);
    }

    @Override
    public AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return new AuditAffiliatePartnerRef(getAffiliatePartner(userGroup));
    }

    /**
     * Puts the partner's ID under "ID" and its display name in LocaleMgr's lead locale under
     * "Name". Existing values under those keys are replaced.
     */
    @Override
    public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup)
                    throws IllegalArgumentException
    {
        AffiliatePartner affiliatePartner = getAffiliatePartner(userGroup);
        targetMap.put("ID", affiliatePartner.getId());
        targetMap.put("Name",
                        affiliatePartner.getDisplayName(((LocaleMgr)NamingMgr.getManager(LocaleMgr.class))
                                        .getLeadLocale()));
    }

    /**
     * A null from AffiliateMgr means the group has no partner, so every public method that uses
     * this throws IllegalArgumentException instead of returning null.
     */
    private AffiliatePartner getAffiliatePartner(UserGroupPO userGroup) throws IllegalArgumentException
    {
        AffiliateMgr mgr = (AffiliateMgr)NamingMgr.getManager(AffiliateMgr.class);
        AffiliatePartner affiliatePartner =
                        mgr.getAffiliatePartnerByUserGroupID(userGroup.getID(), userGroup.getDomain());
        if (affiliatePartner == null)
        {
            throw new IllegalArgumentException("Not a AffiliatePartner.");
        }
        return affiliatePartner;
    }
}

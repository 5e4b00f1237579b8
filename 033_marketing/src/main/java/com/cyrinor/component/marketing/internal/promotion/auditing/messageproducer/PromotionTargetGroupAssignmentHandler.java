/*
 * Maps user groups that serve as promotion target groups to their promotion for the user group
 * audit message producer. getPromotion asks the injected RebateMgr for the promotions that use the
 * group and takes the first one. getBO, getBORef and addDescriptionParameters all go through
 * getPromotion, so each of them throws IllegalArgumentException for a group that no promotion
 * uses.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper class for user groups that point to promotions.
 * 
 */
public class PromotionTargetGroupAssignmentHandler implements UserGroupAuditMessageProducerTypeHandler
{
    /**
     * Filled by injection; the getPromotion path needs it to be set.
     */
    @Inject
    private RebateMgr rebateMgr;
    
    
    /**
     * @see com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler#getTypeID()
     */
    public String getTypeID()
    {
        // The type ID under which this handler is known to the user group producer.
        return "promotion";
    }

    /**
     * @see com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler#isBOOwnedUserGroup(com.cyrinor.beehive.core.internal.user.UserGroupPO)
     */
    public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
    {
        // Only the ID prefix is tested, and the test is case-sensitive; a matching group with no
        // promotion still makes getBO throw.
        return userGroup.getID().startsWith("Promotion_");
    }
    
    /**
     * @see com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler#getBO(com.cyrinor.beehive.core.internal.user.UserGroupPO)
     */
    public Object getBO(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return getPromotion(userGroup);
    }

    /**
     * @see com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler#getBORef(com.cyrinor.beehive.core.internal.user.UserGroupPO)
     */
    public AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return new AuditPromotionRef(getPromotion(userGroup));
    }
    
    /**
     * @see com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler#addDescriptionParameters(java.util.Map, com.cyrinor.beehive.core.internal.user.UserGroupPO)
     */
    public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup) throws IllegalArgumentException
    {
        Promotion pt = getPromotion(userGroup);
        // Existing "ID" and "Name" entries in the map are overwritten.
        targetMap.put("ID", pt.getID());
        // The display name is taken in the lead locale from LocaleMgr.
        targetMap.put("Name", pt.getDisplayName(((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLeadLocale()));
    }
    
    /**
     * Returns the first promotion using the given user group; throws if there is none.
     */
    private Promotion getPromotion(UserGroupPO userGroup)
    {
        Collection<Promotion> promotions = rebateMgr.getPromotionsByUserGroup(userGroup);

        // An empty result means the group is not a promotion target group, and this is reported to
        // callers as IllegalArgumentException.
        if (promotions.isEmpty())
        {
            throw new IllegalArgumentException("Not a promotion target group.");
        }

        Iterator<Promotion> iter = promotions.iterator();
        // When several promotions share the group, the collection's iteration order decides which
        // one is returned.
        return iter.next();
    }
}

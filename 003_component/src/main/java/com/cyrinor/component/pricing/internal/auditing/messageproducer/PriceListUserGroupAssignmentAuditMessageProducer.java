/*
 * Produces audit payloads for assignments of user groups to price lists. The meta information
 * references the assignment, and the assignment's main business item is the assigned price list.
 * Changes to the price list UUID, user group ID or user group domain ID are resolved to object
 * references before being recorded; other attributes fall back to the superclass. The oca
 * attribute is left out of the audited attributes. Assignments to groups whose ID starts with
 * PriceList_, and assignments whose price list is marked removed, are not tracked.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserGroupRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.internal.auditing.refs.AuditPriceListUserGroupAssignmentRef;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOKey;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Provider for PriceListUserGroupAssignments audits.
 */
public class PriceListUserGroupAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * The constant names are used as meta-information and attribute-change keys; userGroupRef keys
     * both user group ID changes and user group domain ID changes.
     */
    public enum META_INFO_KEY
    {
        priceListUserGroupAssignmentRef,
        userGroupRef
    }

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // This is the only supported type, so the hooks below cast the audited item to it without
        // an instanceof check.
        return Arrays.asList(PriceListUserGroupAssignmentPO.class);
    }


    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        PriceListUserGroupAssignmentPO pricelistUserGroupAssignment = (PriceListUserGroupAssignmentPO)auditedItem;
        String objectRefKey = META_INFO_KEY.priceListUserGroupAssignmentRef.name();
        AuditPriceListUserGroupAssignmentRef objectRefValue = new AuditPriceListUserGroupAssignmentRef(pricelistUserGroupAssignment);
        payload.addMetaInformation(objectRefKey, objectRefValue);
    }


    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // A null item gets neither a description key nor parameters.
        if (auditedItem != null)
        {
            // The suffix usergroupID.pricelistID lists the two description parameters in the order
            // they are set below.
            setDescriptionKey(payload, ormAction,  auditedItem.getClass(), "usergroupID.pricelistID");

            PriceListUserGroupAssignmentPO po = (PriceListUserGroupAssignmentPO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getUserGroupID(), po.getPriceListPO().getID()});
        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // ignore technical attribute oca
        Collection<? extends AttributeDescription> allAttributeDescriptions = super.getAuditAttributes(ormType);
        // The oca description is removed from the collection the superclass returned, and that
        // same collection is handed back.
        allAttributeDescriptions.remove(PriceListUserGroupAssignmentPO.ocaAttribute);
        return allAttributeDescriptions;
    }


    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // A UUID change is resolved to the old and new price list objects, so the payload records
        // references instead of raw UUIDs.
        if (PriceListUserGroupAssignmentPO.priceListUUIDAttribute.equals(ad))
        {
            String oldPricelistUUID = (String) oldAttributeValue;
            String newPricelistUUID = (String) newAttributeValue;
            PriceListPOFactory pricelistFactory = (PriceListPOFactory) NamingMgr.getInstance().lookupFactory(PriceListPO.class);
            // A null or empty UUID skips the lookup and gives a null reference; for example, a
            // UUID set for the first time records an old reference of null.
            PriceListPO oldPricelist = oldPricelistUUID != null && !oldPricelistUUID.isEmpty()
                            ? pricelistFactory.getObjectByPrimaryKey(new PriceListPOKey(oldPricelistUUID))
                            : null;
            PriceListPO newPricelist = newPricelistUUID != null && !newPricelistUUID.isEmpty()
                            ? pricelistFactory.getObjectByPrimaryKey(new PriceListPOKey(newPricelistUUID))
                            : null;
            AuditPriceListRef oldPricelistRef = oldPricelist != null ? new AuditPriceListRef(oldPricelist) : null;
            AuditPriceListRef newPricelistRef = newPricelist != null ? new AuditPriceListRef(newPricelist) : null;
            // The change is keyed with the price list producer's priceListRef name, so it shares
            // that key with price list references.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(PriceListAuditMessageProducer.META_INFO_KEY.priceListRef.name(),
                            oldPricelistRef, newPricelistRef));
        }
        else if (PriceListUserGroupAssignmentPO.userGroupIDAttribute.equals(ad))
        {
            String oldUserGroupID = (String) oldAttributeValue;
            String newUserGroupID = (String) newAttributeValue;
            PriceListUserGroupAssignmentPO currentPUGA = (PriceListUserGroupAssignmentPO) auditedItem;
            // A user group resolves only from both an ID and a domain ID, so the old and the new
            // group IDs are both looked up in the assignment's current domain ID.
            String currentUserGroupDomainID = currentPUGA.getUserGroupDomainID();
            UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
            UserGroup oldUserGroup = oldUserGroupID != null && !oldUserGroupID.isEmpty()
                            ? userGroupMgr.getUserGroup(oldUserGroupID, currentUserGroupDomainID)
                            : null;
            AuditUserGroupRef oldUserGroupRef = oldUserGroup != null ? new AuditUserGroupRef(oldUserGroup) : null;
            UserGroup newUserGroup = newUserGroupID != null && !newUserGroupID.isEmpty()
                            ? userGroupMgr.getUserGroup(newUserGroupID, currentUserGroupDomainID)
                            : null;
            AuditUserGroupRef newUserGroupRef = newUserGroup != null ? new AuditUserGroupRef(newUserGroup) : null;
            // ID changes and domain changes are both reported under userGroupRef, each as an old
            // and a new user group reference.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.userGroupRef.name(), oldUserGroupRef, newUserGroupRef));
        }
        else if (PriceListUserGroupAssignmentPO.userGroupDomainIDAttribute.equals(ad))
        {
            String oldUserGroupDomainID = (String) oldAttributeValue;
            String newUserGroupDomainID = (String) newAttributeValue;
            PriceListUserGroupAssignmentPO currentPUGA = (PriceListUserGroupAssignmentPO) auditedItem;
            // This mirrors the ID branch: the current group ID is paired with the old and then the
            // new domain ID, and a null or empty domain ID gives a null reference.
            String currentUserGroupID = currentPUGA.getUserGroupID();
            UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
            UserGroup oldUserGroup = oldUserGroupDomainID != null && !oldUserGroupDomainID.isEmpty()
                            ? userGroupMgr.getUserGroup(currentUserGroupID, oldUserGroupDomainID)
                            : null;
            AuditUserGroupRef oldUserGroupRef = oldUserGroup != null ? new AuditUserGroupRef(oldUserGroup) : null;
            UserGroup newUserGroup = newUserGroupDomainID != null && !newUserGroupDomainID.isEmpty()
                            ? userGroupMgr.getUserGroup(currentUserGroupID, newUserGroupDomainID)
                            : null;
            AuditUserGroupRef newUserGroupRef = newUserGroup != null ? new AuditUserGroupRef(newUserGroup) : null;
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.userGroupRef.name(), oldUserGroupRef, newUserGroupRef));
        }
        else
        {
            // Attributes other than these three identifiers are recorded by the superclass.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }


    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        if(!super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return false;
        }

        // The null check guards the cast; a null item passes unless the superclass has already
        // refused it.
        if (auditedItem != null)
        {
            PriceListUserGroupAssignmentPO pluga = (PriceListUserGroupAssignmentPO) auditedItem;
                        // Groups with the PriceList_ prefix are the ones
                        // PriceListTargetGroupAssignmentHandler maps back to a price list, so
                        // their assignments are not tracked here.
                        if (pluga.getUserGroupID().startsWith("PriceList_")) { return false; }
            PriceListPO pricelist = pluga.getPriceListPO();
            // An assignment with no price list still passes; only a price list marked removed
            // stops tracking.
            if (pricelist != null && pricelist.isRemoved()) { return false; }
        }
        return true;
    }


    /**
     * Compute the audited items which are related to this main business object
     * @param auditedItem one instance of the supported types
     * @return a collection containing the assigned price list or an empty collection when no item is given
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        if (auditedItem != null)
        {
            // The assignment is grouped under its price list rather than under the assignment
            // itself.
            return Collections.singleton(((PriceListUserGroupAssignmentPO)auditedItem).getPriceListPO());
        }
        return Collections.emptySet();
    }
}

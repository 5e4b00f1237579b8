/*
 * Builds audit payloads for records that assign a promotion to an application, by overriding hooks
 * of the generic payload producer. canTrackAuditAction first defers to the base check and then
 * drops events whose promotion is already removed, and getAuditAttributes trims technical
 * attributes from the tracked set. Changes of the promotion and application ID attributes are
 * logged as references instead of raw IDs, while all other attributes keep the base handling. Each
 * payload gets the assignment reference as meta information, a description built from promotion
 * and application, and the owning promotion as its main business item.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionAppAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.ApplicationAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionAttributeChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Produces the list of audit entries for Promotion - Application assignment related objects.
 *
 */
public class PromotionApplicationAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Attribute names used as metaInformation
     */
    public static enum META_INFO_KEY
    {
        /**
         * Its name() is the key under which addMetaInformation stores the assignment reference in
         * the payload.
         */
        promotionAppAssignmentRef
    }

    public PromotionApplicationAssignmentAuditMessageProducer()
    {
        super();
    }

    /**
     * @return list containing PromotionAppAssignmentPO
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Only this type is listed, so the assignment class is the only one the overrides below
        // are written for.
        return Arrays.asList(PromotionAppAssignmentPO.class);
    }

    /**
     * Can audit if the assigned promotion is not deleted
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            // The cast assumes the item is a PromotionAppAssignmentPO, the only supported type;
            // events on an assignment whose promotion is marked removed are not tracked.
            return !((PromotionAppAssignmentPO)auditedItem).getPromotionPO().isRemoved();
        }
        else
        {
            return false;
        }
    }

    /**
     * @param ormType the PromotionAppAssignmentPO ORM type
     * @return list of attributes that need to be tracked
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The collection returned by the base producer is changed in place, and it is returned
        // without ocaAttribute, lastModifiedAttribute and domainIDAttribute.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PromotionAppAssignmentPO.ocaAttribute);
        list.remove(PromotionAppAssignmentPO.lastModifiedAttribute);
        list.remove(PromotionAppAssignmentPO.domainIDAttribute);
        return list;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                                  Object newAttributeValue, ORMObject auditedItem)
    {
        // Promotion and application IDs are logged through helpers that build references from the
        // old and new ID strings, under the names promotionRef and applicationRef; both values are
        // cast to String, so these attributes must hold string IDs.
        if (PromotionAppAssignmentPO.promotionIDAttribute.equals(ad))
        {
            AbstractAttributeChangeHelper<AuditPromotionRef> preparer = new PromotionAttributeChangeHelper(
                            "promotionRef", (String)oldAttributeValue, (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else if (PromotionAppAssignmentPO.appIDAttribute.equals(ad))
        {
            AbstractAttributeChangeHelper<AuditApplicationRef> preparer = new ApplicationAttributeChangeHelper(
                            "applicationRef", (String)oldAttributeValue, (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else
        {
            // Every other attribute keeps the base producer's value-change handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // Items of any other type get no meta information.
        if (auditedItem instanceof PromotionAppAssignmentPO)
        {
            PromotionAppAssignmentPO promotionAppAssignment = (PromotionAppAssignmentPO)auditedItem;
            AuditPromotionAppAssignmentRef objectRefValue = new AuditPromotionAppAssignmentRef(promotionAppAssignment);
            payload.addMetaInformation(META_INFO_KEY.promotionAppAssignmentRef.name(), objectRefValue);
        }
    }

    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PromotionAppAssignmentPO)
        {
            // The dotted names give the description parameters in the same order as the array set
            // below: the promotion ID first, then the application reference string.
            String attributes = "promotionID.appID";
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), attributes);

            // One assignment reference supplies both the promotion reference and the application
            // reference for the parameters.
            AuditPromotionAppAssignmentRef promotionAppAssignmentRef = new AuditPromotionAppAssignmentRef(
                            (PromotionAppAssignmentPO)auditedItem);
            AuditPromotionRef promotionRef = promotionAppAssignmentRef.getPromotionRef();
            AuditApplicationRef applicationRef = promotionAppAssignmentRef.getApplicationRef();
            payload.setDescriptionParameters(new Object[] {promotionRef.getPromotionID(), applicationRef.getRefString()});
        }
    }

    /**
     * Gets the list of main business audited items for the auditedItem. This item is also the main entry related to the
     * message payload that will be created to log auditedItem changes.
     *
     * @param auditedItem the item for which changes are tracked by the returned object
     * @return list of business audited items
     */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        List<Object> ormObjects = new ArrayList<Object>();
        if (auditedItem instanceof PromotionAppAssignmentPO)
        {
            PromotionAppAssignmentPO assign = (PromotionAppAssignmentPO)auditedItem;
            // The promotion is returned, not the assignment, so assignment changes are grouped
            // under that promotion; any other type yields an empty list.
            ormObjects.add(assign.getPromotionPO());
        }
        return ormObjects;
    }

}

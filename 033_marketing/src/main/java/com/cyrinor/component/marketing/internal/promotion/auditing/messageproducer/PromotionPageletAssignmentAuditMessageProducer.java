/*
 * Builds audit payloads for assignments that link a pagelet to a promotion. An assignment is
 * tracked only while its promotion is not removed, and the domain ID is left out of the audited
 * attributes. Changes of the promotion UUID and the pagelet ID are recorded as promotion and
 * pagelet references instead of raw IDs, with pagelets looked up through the pagelet manager. The
 * description key and its parameters both come from one map that joins pagelet details with the
 * promotion ID. Each message is filed under both the pagelet and the promotion, through sharing
 * proxies in the assignment's domain.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.messageproducer.MessageProducerUtils;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPageletPromotionAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionAttributeChangeHelper;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of an Message Producer for PageletPromotionAssignments, which posts into a payload.
 */
public class PromotionPageletAssignmentAuditMessageProducer
                extends AbstractPayloadAuditMessageProducer
{

    /**
     * The Enum META_INFO_KEY. This enum contains all meta information keys used by this message producer.
     */
    public enum META_INFO_KEY
    {

        /**
         * The PageletPromotionAssignment for which the Audit Message was created.
         */
        pageletPromotionAssignmentRef;
    }

    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // PageletPromotionAssignmentPO is the only type handled here.
        return Arrays.asList(PageletPromotionAssignmentPO.class);
    }

    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // All three conditions must hold. The instanceof test comes before the cast, so any other
        // type yields false instead of failing.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues)
                        && (auditedItem instanceof PageletPromotionAssignmentPO)
                        && !((PageletPromotionAssignmentPO)auditedItem).getPromotionPO().isRemoved();
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(
                    final Class<? extends ORMObject> ormType)
    {
        // The domain ID is removed from the collection the superclass returned, and that same
        // collection is returned.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletPromotionAssignmentPO.domainIDAttribute);

        return list;
    }

    @Override
    protected void addValueChange(final AuditMessagePayload payload,
                    final AttributeDescription ad,
                    final Object oldAttributeValue, final Object newAttributeValue,
                    final ORMObject auditedItem)
    {
        // Promotion UUID changes are recorded under "promotionRef" through the helper, with both
        // values cast to String.
        if (PageletPromotionAssignmentPO.promotionUUIDAttribute.equals(ad))
        {
            final AbstractAttributeChangeHelper<AuditPromotionRef> preparer =
                            new PromotionAttributeChangeHelper(
                                            "promotionRef",
                                            (String)oldAttributeValue,
                                            (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else if (PageletPromotionAssignmentPO.pageletIDAttribute.equals(ad))
        {
            // The old and new pagelet IDs are resolved separately, so one side can be null while
            // the other is not. For example, a null old ID and a valid new ID give a change from
            // null to a pagelet reference.
            final String oldPageletID = (String)oldAttributeValue;
            final String newPageletID = (String)newAttributeValue;

            // The manager is looked up again each time this attribute changes.
            final PageletMgr mgr = NamingMgr.getManager(PageletMgr.class);
            // A null or empty ID skips the lookup and gives null. A non-empty ID that the manager
            // cannot resolve also ends as a null reference, through the check below.
            final Pagelet oldPagelet =
                            oldPageletID == null || oldPageletID.isEmpty() ? null
                                            : mgr.getPagelet(oldPageletID);
            final AuditPageletRef oldPageletRef =
                            null == oldPagelet ? null
                                            : new AuditPageletRef(oldPagelet);

            final Pagelet newPagelet =
                            newPageletID == null || newPageletID.isEmpty() ? null
                                            : mgr.getPagelet(newPageletID);
            final AuditPageletRef newPageletRef =
                            null == newPagelet ? null
                                            : new AuditPageletRef(newPagelet);

            // The raw IDs are not recorded. The entry "pageletRef" holds the two references, and
            // either of them may be null.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("pageletRef",
                            oldPageletRef, newPageletRef));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    protected void addMetaInformation(final AuditMessagePayload payload, final Object auditedItem)
    {
        if (auditedItem instanceof PageletPromotionAssignmentPO)
        {
            PageletPromotionAssignmentPO assignment = (PageletPromotionAssignmentPO)auditedItem;
            AuditPageletPromotionAssignmentRef objectRefValue =
                            new AuditPageletPromotionAssignmentRef(assignment);
            payload.addMetaInformation(META_INFO_KEY.pageletPromotionAssignmentRef.name(),
                            objectRefValue);
        }
    }

    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem,
                    final ActionType ormAction)
    {
        if (auditedItem instanceof PageletPromotionAssignmentPO)
        {
            // This first key uses a fixed suffix. The key is set again below with a suffix derived
            // from the actual description map.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(),
                            "promotionID.pageletID");

            PageletPromotionAssignmentPO po = (PageletPromotionAssignmentPO)auditedItem;

            // Starts from the pagelet's description map and adds the promotion ID, so the map
            // holds both parts of the description.
            final Map<String, Object> descriptionMap =
                            AuditContentUtils.getDescriptionMapForAuditPagelet(po.getPagelet());

            descriptionMap.put(
                            "promotionID",
                            po.getPromotion().getID());

            // The key suffix and the parameter array are both read from the same map, with no
            // change in between, so the n-th name in the suffix matches the n-th parameter. For
            // example, a map that iterates as a then promotionID gives the suffix "a.promotionID"
            // and the parameters [value of a, promotion ID].
            final String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            final Object[] descirptionObjects = descriptionMap.values().toArray();

            // Called with the derived suffix after the fixed one above; this is the key that
            // matches the parameters set on the next line.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }
    }

    /**
     * Adds two main business items, so the change appears under each. The first is a sharing proxy
     * for the pagelet from getFrom() and the second one for the promotion from getTo(), both in
     * the assignment's domain. Other types yield an empty list.
     */
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        final List<Object> objects = new ArrayList<>();
        if (auditedItem instanceof PageletPromotionAssignmentPO)
        {
            final PageletPromotionAssignmentPO assign = (PageletPromotionAssignmentPO)auditedItem;
            objects.add(MessageProducerUtils.createSharingProxy(Pagelet.class, assign.getFrom(),
                            assign.getDomain()));
            objects.add(MessageProducerUtils.createSharingProxy(Promotion.class, assign.getTo(),
                            assign.getDomain()));
        }

        return objects;
    }
}

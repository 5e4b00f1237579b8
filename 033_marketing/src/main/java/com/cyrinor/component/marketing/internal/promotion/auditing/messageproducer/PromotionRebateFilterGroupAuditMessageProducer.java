/*
 * Builds audit messages for changes to rebate filter groups and ties each message to a promotion
 * reached through the group's assignments. canTrackAuditAction audits a change only while some
 * assignment still leads to a rebate and promotion that are not removed. addMetaInformation
 * records a reference to the group and, when one is found, to its promotion. addDescription picks
 * a key from the group's object type and exclusion flag, and getMainBusinessAuditedItems files the
 * message under the promotion. The private getPromotion helper supplies the promotion to both the
 * meta information and the main item steps.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateFilterGroupRef;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Audit message producer for changes on <code>RebateFilterGroup</code>s and their members.
 */
public class PromotionRebateFilterGroupAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Meta information key names for the payload.
     */
    public enum META_INFO_KEY
    {
        /**
         * The constant names, taken through name(), are the payload keys.
         */
        rebateFilterGroupRef,

        promotionRef
    }

    /**
     * Type for Which an audit message should be created
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(RebateFilterGroupPO.class);
    }

    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        if(super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            // The loop skips any assignment whose rebate or promotion is null or removed, and
            // returns true at the first one that passes. A group with no assignments, or only such
            // skipped ones, yields false.
            RebateFilterGroupPO rebateFilterGroup = (RebateFilterGroupPO)auditedItem;

            for(RebateFilterGroupAssignmentPO assignment : rebateFilterGroup.getFilterGroupAssignmentPOs())
            {
                RebatePO rebate = assignment.getRebatePO();

                if(null == rebate || rebate.isRemoved())
                {
                    continue;
                }

                PromotionPO promotion = rebate.getPromotionPO();

                if(null == promotion || promotion.isRemoved())
                {
                    continue;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        if(auditedItem instanceof RebateFilterGroupPO)
        {
            RebateFilterGroupPO rebateFilterGroup = (RebateFilterGroupPO)auditedItem;
            // The group reference is always added for a filter group; the promotion reference
            // follows only if a promotion is found.
            payload.addMetaInformation(META_INFO_KEY.rebateFilterGroupRef.name(),
                            new AuditRebateFilterGroupRef(rebateFilterGroup));

            Promotion promotion = getPromotion((RebateFilterGroupPO)auditedItem);

            if(null != promotion)
            {
                payload.addMetaInformation(META_INFO_KEY.promotionRef.name(), new AuditPromotionRef(promotion));
            }
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if(auditedItem instanceof RebateFilterGroupPO)
        {
            RebateFilterGroupPO rebateFilterGroup = (RebateFilterGroupPO)auditedItem;
            // Unlike the assignment producer, this one reads the exclusion flag directly as a
            // boolean from the group.
            String type = rebateFilterGroup.getFilterObjectType();
            boolean isExclude = rebateFilterGroup.isExclusion();
            rebateFilterGroup.getFilterGroupAssignmentPOs();

            // Only PRODUCT and CATEGORY set a key; for any other type this method leaves the
            // description untouched. For example, type CATEGORY with exclusion true gives
            // exclusion.category.
            if("PRODUCT".equals(type))
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), isExclude ? "exclusion.product"
                                : "inclusion.product");
            }
            else if("CATEGORY".equals(type))
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), isExclude ? "exclusion.category"
                                : "inclusion.category");
            }
        }
    }

    /**
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#getMainBusinessAuditedItems(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        List<Object> objects = new ArrayList<>();
        if(auditedItem instanceof RebateFilterGroupPO)
        {
            // Uses the same lookup as addMetaInformation, so a group without a promotion yields an
            // empty list.
            Promotion promotion = getPromotion((RebateFilterGroupPO)auditedItem);

            if(null != promotion)
            {
                objects.add(promotion);
            }
        }
        return objects;
    }

    private Promotion getPromotion(RebateFilterGroupPO rebateFilterGroup)
    {
        // Returns the promotion of the first assignment, in the collection's order, that has a
        // rebate, or null if none has. Unlike canTrackAuditAction, it does not skip removed
        // rebates or promotions.
        Promotion promotion = null;
        for(RebateFilterGroupAssignmentPO assignment : rebateFilterGroup.getFilterGroupAssignmentPOs())
        {
            Rebate rebate = assignment.getRebatePO();

            if(null != rebate)
            {
                promotion = rebate.getPromotion();
                break;
            }
        }

        return promotion;
    }
}

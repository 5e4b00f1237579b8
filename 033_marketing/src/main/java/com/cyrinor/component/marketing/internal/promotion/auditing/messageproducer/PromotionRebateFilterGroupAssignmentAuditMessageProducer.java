/*
 * Builds audit messages for changes to rebate filter group assignments, which link a filter group
 * to a rebate and to either one of its conditions or one of its actions. The base producer drives
 * the flow. canTrackAuditAction decides whether a change is audited at all, and addValueChange
 * turns changed ID attributes into readable references. addMetaInformation and addDescription fill
 * the payload header, and getMainBusinessAuditedItems names the promotion the message belongs to.
 * Factories and the rebate manager are looked up on each call through NamingMgr, so the class
 * keeps no state of its own.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOKey;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateActionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateConditionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateFilterGroupAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateFilterGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateRef;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Audit message producer for changes on <code>RebateFilterGroupAssignment</code>s.
 */
public class PromotionRebateFilterGroupAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Meta information key names for the payload.
     */
    public enum META_INFO_KEY
    {
        /**
         * The constant names, taken through name(), are the strings written into the payload, so
         * renaming a constant changes the stored key.
         */
        rebateRef,rebateFilterGroupRef,conditionRef,actionRef
    }

    /**
     * Type for Which an audit message should be created
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // The producer is registered only for assignment objects.
        return Arrays.asList(RebateFilterGroupAssignmentPO.class);
    }

    /**
     * A change is tracked only if the base check passes and everything the assignment depends on
     * still exists. The filter group, the rebate and the rebate's promotion must not be removed,
     * and then the linked condition or action must not be removed either. The condition is checked
     * first, so when the assignment has a condition ID its action is never examined. An assignment
     * with neither a condition ID nor an action ID yields false, as does an item of any other
     * type.
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        if(super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            if(auditedItem instanceof RebateFilterGroupAssignmentPO)
            {
                RebateFilterGroupAssignmentPO assignment = (RebateFilterGroupAssignmentPO)auditedItem;
                boolean canTrack = !assignment.getFilterGroupPO().isRemoved()
                                && !assignment.getRebatePO().isRemoved()
                                && !assignment.getRebatePO().getPromotionPO().isRemoved();
                if(canTrack && !assignment.getRebateConditionIDNull())
                {
                    return canTrack && !assignment.getConditionPO().isRemoved();
                }
                else if (canTrack && !assignment.getRebateActionIDNull())
                {
                    return canTrack && !assignment.getActionPO().isRemoved();
                }
            }
        }
        return false;
    }

    /**
     * Replaces the raw ID values of the four link attributes with audit reference objects, so the
     * message shows which rebate, filter group, action or condition was linked before and after.
     * Each branch loads the old and the new object by primary key. A null or empty ID, or a key
     * the factory does not find, gives a null reference on that side. Any other attribute is
     * passed to the base class unchanged.
     */
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        if(RebateFilterGroupAssignmentPO.rebateIDAttribute.equals(ad))
        {
            // The casts assume that these link attributes hold String IDs.
            String oldValue = (String)oldAttributeValue;
            String newValue = (String)newAttributeValue;

            RebatePOFactory factory = (RebatePOFactory)NamingMgr.getInstance().lookupFactory(RebatePO.class);
            // The empty check keeps a blank ID from being turned into a key lookup. For example,
            // changing the rebate ID from "" to an existing ID records a null old reference and a
            // filled new one.
            RebatePO oldRebate = (oldValue != null && !oldValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebatePOKey(oldValue)) : null;
            RebatePO newRebate = (newValue != null && !newValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebatePOKey(newValue)) : null;

            AuditRebateRef oldRebateRef = oldRebate != null ? new AuditRebateRef(oldRebate) : null;
            AuditRebateRef newRebateRef = newRebate != null ? new AuditRebateRef(newRebate) : null;

            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.rebateRef.name(), oldRebateRef, newRebateRef));
        }
        else if(RebateFilterGroupAssignmentPO.rebateFilterGroupIDAttribute.equals(ad))
        {
            String oldValue = (String)oldAttributeValue;
            String newValue = (String)newAttributeValue;

            // Same pattern as the rebate branch: resolve both IDs, wrap the found groups, and
            // record them under the rebateFilterGroupRef key.
            RebateFilterGroupPOFactory factory = (RebateFilterGroupPOFactory)NamingMgr.getInstance().lookupFactory(RebateFilterGroupPO.class);
            RebateFilterGroupPO oldFilterGroup = (oldValue != null && !oldValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(oldValue)) : null;
            RebateFilterGroupPO newFilterGroup = (newValue != null && !newValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(newValue)) : null;

            AuditRebateFilterGroupRef oldFilterGroupRef = oldFilterGroup != null ? new AuditRebateFilterGroupRef(oldFilterGroup) : null;
            AuditRebateFilterGroupRef newFilterGroupRef = newFilterGroup != null ? new AuditRebateFilterGroupRef(newFilterGroup) : null;

            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.rebateFilterGroupRef.name(), oldFilterGroupRef, newFilterGroupRef));
        }
        else if(RebateFilterGroupAssignmentPO.rebateActionIDAttribute.equals(ad))
        {
            String oldValue = (String)oldAttributeValue;
            String newValue = (String)newAttributeValue;

            // Same pattern for actions: each side that resolves to an action becomes an action
            // reference, and each side that does not becomes null.
            RebateActionPOFactory factory = (RebateActionPOFactory)NamingMgr.getInstance().lookupFactory(RebateActionPO.class);
            RebateActionPO oldAction = (oldValue != null && !oldValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateActionPOKey(oldValue)) : null;
            RebateActionPO newAction = (newValue != null && !newValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateActionPOKey(newValue)) : null;

            AuditRebateActionRef oldActionRef = oldAction != null ? new AuditRebateActionRef(oldAction) : null;
            AuditRebateActionRef newActionRef = newAction != null ? new AuditRebateActionRef(newAction) : null;

            // This key is a literal rather than a META_INFO_KEY constant, so renaming the enum's
            // actionRef constant does not affect it.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("rebateActionRef", oldActionRef, newActionRef));
        }
        else if(RebateFilterGroupAssignmentPO.rebateConditionIDAttribute.equals(ad))
        {
            String oldValue = (String)oldAttributeValue;
            String newValue = (String)newAttributeValue;

            // Conditions are resolved by primary key like the other links, but building their
            // reference also needs the owning rebate.
            RebateConditionPOFactory factory = (RebateConditionPOFactory)NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);
            RebateConditionPO oldCondition = (oldValue != null && !oldValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateConditionPOKey(oldValue)) : null;
            RebateConditionPO newCondition = (newValue != null && !newValue.isEmpty()) ? factory.getObjectByPrimaryKey(new RebateConditionPOKey(newValue)) : null;

            // The owning rebate of each condition is found through the rebate manager, not through
            // the condition factory.
            RebateMgr rebateMgr = (RebateMgr)NamingMgr.getManager(RebateMgr.class);
            Rebate oldRebate = oldCondition != null ? rebateMgr.getRebateByCondition(oldCondition) : null;
            Rebate newRebate = newCondition != null ? rebateMgr.getRebateByCondition(newCondition) : null;

            // If the condition exists but the manager returns no rebate, that side is recorded as
            // null, exactly as when the condition itself is missing.
            AuditRebateConditionRef oldConditionRef = oldRebate != null ? new AuditRebateConditionRef(oldCondition, oldRebate) : null;
            AuditRebateConditionRef newConditionRef = newRebate != null ? new AuditRebateConditionRef(newCondition, newRebate) : null;

            // Recorded under a literal key, independent of the conditionRef constant.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("rebateConditionRef", oldConditionRef, newConditionRef));
        }
        else
        {
            // Attributes other than the four ID links are recorded by the base class as plain
            // value changes.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    /**
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addMetaInformation(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload,
     * java.lang.Object)
     */
    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // Adds one reference covering the whole assignment as meta information. The key is the
        // rebateFilterGroupRef constant's name, and the value wraps the assignment, from which the
        // filter group, rebate, condition and action references are reachable. Items of other
        // types get no meta information from this method.
        if(auditedItem instanceof RebateFilterGroupAssignmentPO)
        {
            RebateFilterGroupAssignmentPO assignment = (RebateFilterGroupAssignmentPO)auditedItem;
            // create RebateFilterGroup meta information
            String objectRefKey = META_INFO_KEY.rebateFilterGroupRef.name();
            AuditRebateFilterGroupAssignmentRef objectRefValue = new AuditRebateFilterGroupAssignmentRef(assignment);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
    }

    /**
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addDescription(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload,
     * com.cyrinor.beehive.orm.capi.common.ORMObject, com.cyrinor.component.auditing.capi.ormauditor.ActionType)
     */
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Picks one of four description keys from the filter group's scope, its filter object type
        // and its exclusion flag. It then fills four parameters: the descriptor ID and position of
        // the condition or action, the rebate's position and the promotion ID. The exp key is
        // chosen for excluded products, inp for included products, exc for excluded categories and
        // inc for included categories.
        if(auditedItem instanceof RebateFilterGroupAssignmentPO)
        {
            RebateFilterGroupAssignmentPO assignment = (RebateFilterGroupAssignmentPO)auditedItem;
            AuditRebateFilterGroupAssignmentRef ref = new AuditRebateFilterGroupAssignmentRef(assignment);
            AuditRebateFilterGroupRef rebateFilterGroupRef = ref.getRebateFilterGroupRef();
            AuditRebateRef rebateRef = ref.getRebateRef();
            // Scope and type are compared against exact literals. A value in another case or
            // spelling matches no branch, and this method then sets no description.
            boolean isAction = "ACTION".equals(rebateFilterGroupRef.getScope());
            boolean isCondition = "CONDITION".equals(rebateFilterGroupRef.getScope());
            boolean forProducts = "PRODUCT".equals(rebateFilterGroupRef.getFilterObjectType());
            boolean forCategories = "CATEGORY".equals(rebateFilterGroupRef.getFilterObjectType());
            // Here the exclusion flag is a string. parseBoolean yields true only for "true" in any
            // letter case, and false for null or anything else.
            boolean isExclusion = Boolean.parseBoolean(rebateFilterGroupRef.getExclusion());

            // The condition block and the action block run one after the other. Because scope can
            // equal only one of the two literals, at most one block sets the key. For example,
            // scope CONDITION, type CATEGORY and exclusion "true" select the exc key, filled with
            // the condition's descriptor ID and position.
            AuditRebateConditionRef conRef = ref.getConditionRef();
            if  (isCondition && forProducts && isExclusion )
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "exp.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { conRef.getConditonDescriptorID(), conRef.getConditonPosition(), rebateRef.getRebatePosition()  , rebateRef.getPromotionRef().getPromotionID() });
            }
            else if (isCondition && forProducts && !isExclusion )
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "inp.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { conRef.getConditonDescriptorID(), conRef.getConditonPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }
            else if (isCondition && forCategories && isExclusion)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "exc.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { conRef.getConditonDescriptorID(), conRef.getConditonPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }
            else if (isCondition && forCategories  && !isExclusion )
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "inc.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { conRef.getConditonDescriptorID(), conRef.getConditonPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }

            // Action scope uses the same four keys as condition scope; only the first two
            // parameters come from the action reference instead of the condition reference.
            AuditRebateActionRef actRef = ref.getActionRef();
            if(isAction && forProducts && isExclusion)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "exp.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { actRef.getActionDescriptorID(), actRef.getActionPosition(), rebateRef.getRebatePosition()  , rebateRef.getPromotionRef().getPromotionID() });
            }
            else if(isAction && forProducts && !isExclusion)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "inp.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { actRef.getActionDescriptorID(), actRef.getActionPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }
            else if(isAction && forCategories && isExclusion)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "exc.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { actRef.getActionDescriptorID(), actRef.getActionPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }
            else if(isAction && forCategories && !isExclusion)
            {
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "inc.item.itemPos.rebatePosition.promotionID");
                payload.setDescriptionParameters(new Object[] { actRef.getActionDescriptorID(), actRef.getActionPosition(), rebateRef.getRebatePosition(), rebateRef.getPromotionRef().getPromotionID() });
            }
        }
    }

    /**
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#getMainBusinessAuditedItems(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // Files the message under the promotion that owns the assignment's rebate. For an item
        // that is not an assignment, the returned list stays empty.
        List<Object> objects = new ArrayList<>();
        if(auditedItem instanceof RebateFilterGroupAssignmentPO)
        {
            Rebate rebate = ((RebateFilterGroupAssignmentPO)auditedItem).getRebatePO();
            objects.add(rebate.getPromotion());
        }
        return objects;
    }
}

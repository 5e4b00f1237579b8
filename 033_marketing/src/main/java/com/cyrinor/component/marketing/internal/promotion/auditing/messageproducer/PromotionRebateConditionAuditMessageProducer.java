/*
 * Builds audit messages for changes to rebate conditions and their attribute values by overriding
 * the hooks of the payload-based audit producer base class. canTrackAuditAction decides whether a
 * change is recorded at all: it requires a rebate that exists and is not removed. For the two
 * supported types, the other hooks fill the payload. Value changes turn shipping method IDs into
 * display names and turn rebate or parent-condition IDs into audit references. The hooks also add
 * meta information, a description key with parameters, and the owning promotion as the main
 * business item. Each hook resolves the rebate through getRebateMgr, which falls back to a
 * NamingMgr lookup when the injected manager is null.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateConditionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateRef;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOAttributeValuePO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PromotionRebateConditionAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    // the internal meta informations enum
    public static enum META_INFO_KEY
    {
        /**
         * The name() of each constant is the string key under which addMetaInformation stores a
         * value in the payload.
         */
        promotionRef, rebatePosition, conditionDescriptorID, rebateConditionAttributeValueRef, uuid;
    }

    /**
     * Resolved once, when the producer is constructed; it is used only to fetch the shipping
     * engine when formatting shipping method changes.
     */
    private final ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
    
    /**
     * Set by Guice injection when available; if it stays null, getRebateMgr looks up the manager
     * on every call instead.
     */
    @Inject
    protected RebateMgr rebateMgr;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // These are the two ORM types that every type-dependent hook below branches on; any other
        // item falls through those branches and adds nothing.
        return Arrays.asList(RebateConditionPO.class, RebateConditionPOAttributeValuePO.class);
    }

    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // The base class gets the first say, and the rebate checks below run only when it accepts
        // the action.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            if (auditedItem instanceof RebateConditionPO)
            {
                RebateConditionPO rebateCondition = (RebateConditionPO) auditedItem;

                // go up to the root condition
                while (rebateCondition.getParentCondition() != null)
                {
                    rebateCondition = (RebateConditionPO) rebateCondition.getParentCondition();
                }

                // get the rebate
                final RebatePO rebate = rebateCondition.getRebatePO();

                // check if we have to write a message
                if (null != rebate && !rebate.isRemoved())
                {
                    return true;
                }
            }
            else if (auditedItem instanceof RebateConditionPOAttributeValuePO)
            {
                // get the condition and check if it is been deleted
                final RebateConditionPO condition = ((RebateConditionPOAttributeValuePO) auditedItem).getOwner();
                // For attribute values, the owning condition must exist and not be removed, and
                // its rebate is resolved through RebateMgr rather than by walking up the parents.
                if (null != condition && !condition.isRemoved())
                {
                    // check if the condition is in a valid rebate - not the case if the condition is deleted exactly
                    // now or the rebate is already deleted
                    final ORMObject rebate = (ORMObject) getRebateMgr().getRebateByCondition(condition);
                    if (null != rebate && !rebate.isRemoved())
                    {
                        return true;
                    }
                }
            }
        }
        // Reached when the base class refuses, when the item is of neither supported type, or when
        // a rebate or owner check fails.
        return false;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, String attributeName, String localeID,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // This attribute holds lists of shipping method IDs; they are written to the payload as
        // comma-separated display names instead of raw values.
        if ("ShippingMethods".equals(attributeName))
        {
            // The shipping engine and its repository are fetched again on every shipping-method
            // change.
            final ShippingEngine shippingEngine = (ShippingEngine) componentMgr.getGlobalComponentInstance("shippingEngine");
            final ShippingMethodRepository shippingMethodRepository = shippingEngine.getShippingMethodRepository();
            
            // Unchecked casts; a null old or new list leaves that side as an empty string in the
            // payload.
            ArrayList<String> newAttributeValueList = (ArrayList<String>) newAttributeValue;
            ArrayList<String> oldAttributeValueList = (ArrayList<String>) oldAttributeValue;
            StringBuffer newShippingMethodBuffer = new StringBuffer();
            StringBuffer oldShippingMethodBuffer = new StringBuffer();
            if (newAttributeValueList != null)
            {           	
            	for (int i = 0; i < newAttributeValueList.size(); i++)
            	{
	                final String newShippingMethod = newAttributeValueList.get(i);
	                // An ID that is null or unknown to the repository contributes an empty string,
	                // but its separator is still written, so ["A", unknown, "B"] becomes "A-name,
	                // , B-name".
	                Object newShippingMethodDisplayName = (newShippingMethod != null && shippingMethodRepository.get(newShippingMethod) != null) 
	                	? shippingMethodRepository.get(newShippingMethod).getDisplayName() : "";
                    newShippingMethodBuffer.append(newShippingMethodDisplayName);
                    // A separator goes only between entries: for a list of 3, it is appended after
                    // indexes 0 and 1 but not after 2.
                    if (i < newAttributeValueList.size()-1)
                    {
                    	newShippingMethodBuffer.append(", ");
                    }
            	}
            }
            if (oldAttributeValueList != null)
            {
            	for (int i = 0; i < oldAttributeValueList.size(); i++)
            	{
            		final String oldShippingMethod = oldAttributeValueList.get(i);
            		final Object oldShippingMethodDisplayName = (oldShippingMethod != null && shippingMethodRepository.get(oldShippingMethod) != null) 
                		? shippingMethodRepository.get(oldShippingMethod).getDisplayName() : "";
                	oldShippingMethodBuffer.append(oldShippingMethodDisplayName);
                	if (i < oldAttributeValueList.size()-1)
            		{
                		oldShippingMethodBuffer.append(", ");
                	}
                }
            }
            // Old and new display strings are recorded under the original attribute name and
            // locale, so the shipping change appears like any other localized attribute.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(attributeName, localeID, oldShippingMethodBuffer.toString(), newShippingMethodBuffer.toString()));
        }
        else
        {
            // Every other attribute keeps the base class formatting.
            super.addValueChange(payload, attributeName, localeID, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @Override
    protected void addValueChange(final AuditMessagePayload payload, final AttributeDescription ad, final Object oldAttributeValue, final Object newAttributeValue,
                    final ORMObject auditedItem)
    {
        // This overload is keyed by AttributeDescription; rebate ID changes are recorded under
        // "rebateRef" as AuditRebateRef objects instead of raw IDs.
        if (RebateConditionPO.rebateIDAttribute.equals(ad))
        {
            // get the ref of the old and the new value
            final String oldRebateID = (String) oldAttributeValue;
            final String newRebateID = (String) newAttributeValue;

            // A null or empty ID skips the lookup; that side is then null, and so is its
            // reference, as it is when getRebate returns null.
            final Rebate oldRebate = (oldRebateID != null && !oldRebateID.isEmpty()) ? getRebateMgr().getRebate(oldRebateID) : null;
            final Rebate newRebate = (newRebateID != null && !newRebateID.isEmpty()) ? getRebateMgr().getRebate(newRebateID) : null;

            final AuditRebateRef oldRebateRef = (oldRebate != null) ? new AuditRebateRef(oldRebate) : null;
            final AuditRebateRef newRebateRef = (newRebate != null) ? new AuditRebateRef(newRebate) : null;

            // add the change with the rebate references
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("rebateRef", oldRebateRef, newRebateRef));

        }
        else if (RebateConditionPO.parentConditionIDAttribute.equals(ad))
        {
            // use the factory, to create a rebatecondition from the ID
            final String oldParentConditionID = (String) oldAttributeValue;
            final String newParentConditionID = (String) newAttributeValue;
            // Parent condition IDs are resolved into objects through the ORM factory that
            // NamingMgr has registered for RebateConditionPO.
            final RebateConditionPOFactory factory = (RebateConditionPOFactory) NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);
            final RebateConditionPO oldParentCondition = (oldParentConditionID != null && !oldParentConditionID.isEmpty())
                            ? factory.getObjectByPrimaryKey(new RebateConditionPOKey(oldParentConditionID)) : null;
            final RebateConditionPO newParentCondition = (newParentConditionID != null && !newParentConditionID.isEmpty())
                            ? factory.getObjectByPrimaryKey(new RebateConditionPOKey(newParentConditionID)) : null;

            // get the rebates the conditions are included in
            final Rebate oldRebate = (oldParentCondition != null) ? (getRebateMgr().getRebateByCondition(oldParentCondition)) : null;
            final Rebate newRebate = (newParentCondition != null) ? (getRebateMgr().getRebateByCondition(newParentCondition)) : null;

            // create payload entry
            final AuditRebateConditionRef oldParentConditionRef = (oldRebate != null) ? new AuditRebateConditionRef(oldParentCondition, oldRebate)
                            : null;
            final AuditRebateConditionRef newParentConditionRef = (newRebate != null) ? new AuditRebateConditionRef(newParentCondition, newRebate)
                            : null;

            // write the comparison
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("parentConditionRef", oldParentConditionRef, newParentConditionRef));
        }
        else
        {
            // Every other attribute description keeps the base class handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }

    }

    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // Meta information for a condition: its descriptor ID, a reference to the promotion, and
        // the rebate's position.
        if (auditedItem instanceof RebateConditionPO)
        {
            // get the condition and the condition Descritpor
            final RebateConditionPO condition = (RebateConditionPO) auditedItem;
            payload.addMetaInformation(META_INFO_KEY.conditionDescriptorID.name(), condition.getConditionDescriptorID());

            // get the rebate the condition is included in
            final Rebate rebate = getRebateMgr().getRebateByCondition(condition);

            // add the promotion ref
            final String objectRefKey = META_INFO_KEY.promotionRef.name();
            // The promotion is reached through the rebate found for the condition, not through the
            // condition itself.
            final AuditPromotionRef objectRefValue = new AuditPromotionRef(rebate.getPromotion());
            payload.addMetaInformation(objectRefKey, objectRefValue);

            // add the rebatePosition as meta information
            payload.addMetaInformation(META_INFO_KEY.rebatePosition.name(), new Integer(rebate.getPosition()));
        }
        else
            if (auditedItem instanceof RebateConditionPOAttributeValuePO)
            {
                // get the condition av
                final RebateConditionPOAttributeValuePO rebateConditionAV = (RebateConditionPOAttributeValuePO) auditedItem;

                // add the condition attribute value ref
                final String objectRefKey = META_INFO_KEY.rebateConditionAttributeValueRef.name();

                // pack this into an new object ref
                final RebateConditionPO condition = rebateConditionAV.getOwner();
                // The owner is looked up again here; it is the same condition held in the local
                // variable above.
                final Rebate rebate = getRebateMgr().getRebateByCondition(rebateConditionAV.getOwner());
                final AuditRebateConditionRef rebateConditionRef = new AuditRebateConditionRef(condition, rebate);

                // pack it into an attribute value ref
                final AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(rebateConditionAV, rebateConditionRef);

                // Attribute values get only this reference as meta information; the descriptor ID
                // and rebate position are carried inside the condition reference.
                payload.addMetaInformation(objectRefKey, objectRefValue);
            }

    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof RebateConditionPO)
        {
            final RebateConditionPO condition = (RebateConditionPO) auditedItem;
            final Rebate rebate = getRebateMgr().getRebateByCondition(condition);
            // The key suffix lists the parameter order, and the array below must follow it:
            // descriptor ID, condition position, rebate position, promotion ID.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "condition.conPosition.rebatePosition.promotionID");
            payload.setDescriptionParameters(new Object[]
                            {
                                            condition.getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate.getPromotion()
                                                            .getID() });
        }
        else
            if (auditedItem instanceof RebateConditionPOAttributeValuePO)
            {
                final RebateConditionPOAttributeValuePO rebateConditionAV = (RebateConditionPOAttributeValuePO) auditedItem;
                final RebateConditionPO condition = rebateConditionAV.getOwner();
                final Rebate rebate = getRebateMgr().getRebateByCondition(condition);

                // Six parameters, following the order in the key: attribute name, locale,
                // descriptor ID, condition position, rebate position, promotion ID.
                setDescriptionKey(payload, ormAction, auditedItem.getClass(), "avName.localeID.condition.conPos.rebatePos.promotionID");
                payload.setDescriptionParameters(new Object[]
                                {
                                                rebateConditionAV.getName(), rebateConditionAV.getLocaleID(), condition
                                                                .getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate
                                                                .getPromotion().getID() });
            }
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // Other item types return this list empty.
        final List<Object> objects = new ArrayList<Object>();

        if (auditedItem instanceof RebateConditionPO)
        {
            RebateConditionPO condition = (RebateConditionPO) auditedItem;
            final Rebate rebate = getRebateMgr().getRebateByCondition(condition);
            // The promotion that owns the rebate is the main business item, so condition changes
            // are grouped under that promotion.
            objects.add(rebate.getPromotion());
        }
        else if (auditedItem instanceof RebateConditionPOAttributeValuePO)
        {
            RebateConditionPOAttributeValuePO rebateConditionAV = (RebateConditionPOAttributeValuePO) auditedItem;
            final Rebate rebate = getRebateMgr().getRebateByCondition(rebateConditionAV.getOwner());
            // An attribute value is attributed to the same promotion as its owning condition.
            objects.add(rebate.getPromotion());
        }

        return objects;
    }

    protected RebateMgr getRebateMgr()
    {
        // The lookup result is not stored in the field, so it is repeated on each call while the
        // injected field is null.
        if (rebateMgr == null)
        {
            return ((RebateMgr) NamingMgr.getManager(RebateMgr.class));
        }
        return rebateMgr;
    }
}

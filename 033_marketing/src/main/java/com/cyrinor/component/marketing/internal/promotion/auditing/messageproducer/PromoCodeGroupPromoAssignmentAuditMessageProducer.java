package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromoCodeGroupPromoAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionCodeGroupAttributeChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * PromoCodeGroupPromoAssignmentAuditMessageProducer implements the specification of producing
 * AuditMessage objects from a business object in order to keep an audit trail.
 */
public class PromoCodeGroupPromoAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
	/**
	 * This enum contains the meta keys this producer uses for creating the meta map within the
	 * audit payload.
	 */
	public enum META_INFO_KEY
	{
		/**
		 * the meta information reference key for the promotion code group promotion assignment Ref
		 * object.
		 */
		promoCodeGroupPromoAssignmentRef
	}

	/**
	 * This producer handles only PromoCodeGroupPromoAssignmentPO objects.
	 */
	public Collection<Class<? extends ORMObject>> getSupportedTypes()
	{
		return Arrays.asList(PromoCodeGroupPromoAssignmentPO.class);
	}

	@Override
	public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
			Map<AttributeDescription, Object> previousValues)
	{
		if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
		{
			if (auditedItem instanceof PromoCodeGroupPromoAssignmentPO)
			{
				final PromoCodeGroupPromoAssignmentPO assignment = (PromoCodeGroupPromoAssignmentPO)auditedItem;
				// Both ends of the assignment must still exist. If either the code group or the
				// promotion is being removed, the action is not tracked.
				return !assignment.getPromoCodeGroupPO().isRemoved() && !assignment.getPromotionPO().isRemoved();
			}
		}
		return false;
	}

	@Override
	public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
	{
		Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
		// Removes the lock and timestamp attributes so they are not audited. Unlike the app
		// assignment producer, domainID stays in the list.
		list.remove(PromoCodeGroupPromoAssignmentPO.ocaAttribute);
		list.remove(PromoCodeGroupPromoAssignmentPO.lastModifiedAttribute);

		return list;
	}

	@Override
	protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
			Object newAttributeValue, ORMObject auditedItem)
	{
		// Changes to UUID attributes are turned into references to the promotion code group or
		// promotion, so the trail shows readable objects.
		if (PromoCodeGroupPromoAssignmentPO.promoCodeGroupUUIDAttribute.equals(ad))
		{
			AbstractAttributeChangeHelper<AuditPromotionCodeGroupRef> preparer = new PromotionCodeGroupAttributeChangeHelper(
					"promotionCodeGroupRef", (String)oldAttributeValue, (String)newAttributeValue);
			payload.addAttributeChange(preparer.getAttributeChange());
		}
		else if (PromoCodeGroupPromoAssignmentPO.promotionUUIDAttribute.equals(ad))
		{
			AbstractAttributeChangeHelper<AuditPromotionRef> preparer = new PromotionAttributeChangeHelper("promotionRef",
					(String)oldAttributeValue, (String)newAttributeValue);
			payload.addAttributeChange(preparer.getAttributeChange());
		}
		else
		{
			super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
		}
	}

	/**
	 * Add the "promoCodeGroupPromoAssignmentRef" meta information to the audit payload to have a
	 * unique reference to the promotion code group promotion assignment object.
	 *
	 * @param payload the audit message payload for adding the change value of the promotion code
	 *            group promotion assignment.
	 * @param auditedItem the ORM object of the promotion code group promotion assignment to be
	 *            audited.
	 */
	protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
	{
		if (auditedItem instanceof PromoCodeGroupPromoAssignmentPO)
		{
			PromoCodeGroupPromoAssignmentPO promotionCodeGroupPromoAssignment = (PromoCodeGroupPromoAssignmentPO)auditedItem;

			final AuditPromoCodeGroupPromoAssignmentRef objectRefValue = new AuditPromoCodeGroupPromoAssignmentRef(
					promotionCodeGroupPromoAssignment);

			// Keyed by the enum constant's name, "promoCodeGroupPromoAssignmentRef".
			payload.addMetaInformation(META_INFO_KEY.promoCodeGroupPromoAssignmentRef.name(), objectRefValue);
		}
	}

	/**
	 * Add the description information to the payload.
	 *
	 * @param payload The payload for adding the description for the promotion code group promotion
	 *            assignment.
	 * @param auditedItem The ORM object of the promotion code group promotion assignment to be
	 *            audited.
	 * @param ormAction The action type that occurred on the promotion code group promotion
	 *            assignment.
	 */
	protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
	{
		if (auditedItem instanceof PromoCodeGroupPromoAssignmentPO)
		{
			// The key suffix lists the code group ID before the promotion ID, and the parameters
			// array below follows the same order.
			setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promoCodeGroupID.promotionID");
			PromoCodeGroupPromoAssignmentPO po = (PromoCodeGroupPromoAssignmentPO)auditedItem;
			payload.setDescriptionParameters(new Object[] {po.getPromoCodeGroupPO().getID(), po.getPromotionPO().getID()});
		}
	}

	protected Collection<ORMObject> getMainBusinessAuditedItems(ORMObject auditedItem)
	{
		List<ORMObject> ormObjects = new ArrayList<>();
		if (auditedItem instanceof PromoCodeGroupPromoAssignmentPO)
		{
			PromoCodeGroupPromoAssignmentPO assign = (PromoCodeGroupPromoAssignmentPO)auditedItem;
			// The change is reported against both sides of the assignment: the code group first,
			// then the promotion.
			ormObjects.add(assign.getPromoCodeGroupPO());
			ormObjects.add(assign.getPromotionPO());
		}
		return ormObjects;
	}
}

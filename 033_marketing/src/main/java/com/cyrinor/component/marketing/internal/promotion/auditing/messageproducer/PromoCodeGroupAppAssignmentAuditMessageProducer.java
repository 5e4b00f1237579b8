package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromoCodeGroupAppAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.ApplicationAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionCodeGroupAttributeChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * PromoCodeGroupAppAssignmentAuditMessageProducer implements the specification of producing
 * AuditMessage objects from a business object in order to keep an audit trail.
 */
public class PromoCodeGroupAppAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
	/**
	 * This enum contains the meta keys for the meta map within the audit payload.
	 */
	public enum META_INFO_KEY
	{
		/**
		 * the meta information reference key for the promotion code group app assignment Ref
		 * object.
		 */
		promoCodeGroupAppAssignmentRef
	}

	/**
	 * This producer handles only PromoCodeGroupAppAssignmentPO objects.
	 */
	public Collection<Class<? extends ORMObject>> getSupportedTypes()
	{
		return Arrays.asList(PromoCodeGroupAppAssignmentPO.class);
	}

	@Override
	public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
			Map<AttributeDescription, Object> previousValues)
	{
		// Tracks an action only if the base class allows it and the item is an assignment whose
		// promotion code group has not been removed. Every other case returns false.
		if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
		{
			if (auditedItem instanceof PromoCodeGroupAppAssignmentPO)
			{
				final PromoCodeGroupAppAssignmentPO assignment = (PromoCodeGroupAppAssignmentPO)auditedItem;
				return !assignment.getPromotionCodeGroupPO().isRemoved();
			}
		}
		return false;
	}

	@Override
	public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
	{
		Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
		// Removes attributes that must not show up as audited changes. The collection returned by
		// the superclass is changed in place and then returned.
		list.remove(PromoCodeGroupAppAssignmentPO.ocaAttribute);
		list.remove(PromoCodeGroupAppAssignmentPO.lastModifiedAttribute);
		list.remove(PromoCodeGroupAppAssignmentPO.domainIDAttribute);

		return list;
	}

	@Override
	protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue,
			ORMObject auditedItem)
	{
		// Changes to ID attributes are written as references to the code group or application
		// rather than as raw IDs. Both references use the same attribute-change helper pattern.
		if (PromoCodeGroupAppAssignmentPO.promotionCodeGroupIDAttribute.equals(ad))
		{
			AbstractAttributeChangeHelper<AuditPromotionCodeGroupRef> preparer = new PromotionCodeGroupAttributeChangeHelper(
					"promotionCodeGroupRef", (String)oldAttributeValue, (String)newAttributeValue);
			payload.addAttributeChange(preparer.getAttributeChange());
		}
		else if (PromoCodeGroupAppAssignmentPO.appIDAttribute.equals(ad))
		{
			AbstractAttributeChangeHelper<AuditApplicationRef> preparer = new ApplicationAttributeChangeHelper("applicationRef",
					(String)oldAttributeValue, (String)newAttributeValue);

			payload.addAttributeChange(preparer.getAttributeChange());
		}
		else
		{
			// Any other attribute is passed on to the default value-change handling.
			super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
		}
	}

	/**
	 * Add the promotion code group app assignment reference as meta information to the audit
	 * payload, keyed by the class name of the assignment object.
	 *
	 * @param payload the audit message payload for adding the change value of the promotion code
	 *            group app assignment.
	 * @param auditedItem the ORM object of the promotion code group app assignment to be audited.
	 */
	protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
	{
		if (auditedItem instanceof PromoCodeGroupAppAssignmentPO)
		{
			PromoCodeGroupAppAssignmentPO promotionCodeGroupAppAssignment = (PromoCodeGroupAppAssignmentPO)auditedItem;

			final AuditPromoCodeGroupAppAssignmentRef objectRefValue = new AuditPromoCodeGroupAppAssignmentRef(
					promotionCodeGroupAppAssignment);

			// The meta information is keyed by the assignment's class name, not by the
			// META_INFO_KEY constant.
			payload.addMetaInformation(PromoCodeGroupAppAssignmentPO.class.getName(), objectRefValue);
		}
	}

	/**
	 * Add the description information to the payload.
	 *
	 * @param payload The payload for adding the description for the promotion code group app
	 *            assignment.
	 * @param auditedItem The ORM object of the promotion code group app assignment to be audited.
	 * @param ormAction The action type that occurred on the promotion code group app assignment.
	 */
	protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
	{
		if (auditedItem instanceof PromoCodeGroupAppAssignmentPO)
		{
			// The key suffix and the parameter order below belong together: code group ID first,
			// then the application reference string.
			setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promoCodeGroupID.appID");
			AuditPromoCodeGroupAppAssignmentRef pcgAppAssignmentRef = new AuditPromoCodeGroupAppAssignmentRef(
					(PromoCodeGroupAppAssignmentPO)auditedItem);
			AuditApplicationRef applicationRef = pcgAppAssignmentRef.getApplicationRef();
			AuditPromotionCodeGroupRef pcgRef = pcgAppAssignmentRef.getPromotionCodeGroupRef();

			payload.setDescriptionParameters(new Object[] {pcgRef.getPromotionCodeGroupID(), applicationRef.getRefString()});
		}
	}

	protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
	{
		List<Object> objects = new ArrayList<>();
		if (auditedItem instanceof PromoCodeGroupAppAssignmentPO)
		{
			final PromoCodeGroupAppAssignmentPO promotionCodeGroupAppAssignment = (PromoCodeGroupAppAssignmentPO)auditedItem;
			// An assignment change is reported against its owning promotion code group.
			objects.add(promotionCodeGroupAppAssignment.getPromotionCodeGroupPO());
		}

		return objects;
	}
}

package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserGroupRef;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromoCodeGroupUGrpAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionCodeGroupAttributeChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * PromoCodeGroupUserGroupAssignmentAuditMessageProducer implements the specification of producing
 * AuditMessage objects from a business object in order to keep an audit trail.
 */
public class PromoCodeGroupUserGroupAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
	/**
	 * This enum contains the meta keys this producer uses for creating the meta map within the
	 * audit payload.
	 */
	public enum META_INFO_KEY
	{
		/**
		 * the meta information reference key for the promotion code group user group assignment Ref
		 * object.
		 */
		promoCodeGroupUGrpAssignmentRef
	}

	/**
	 * This producer handles only PromoCodeGroupUGrpAssignmentPO objects.
	 */
	public Collection<Class<? extends ORMObject>> getSupportedTypes()
	{
		return Arrays.asList(PromoCodeGroupUGrpAssignmentPO.class);
	}

	@Override
	public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
			Map<AttributeDescription, Object> previousValues)
	{
		if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
		{
			if (auditedItem instanceof PromoCodeGroupUGrpAssignmentPO)
			{
				final PromoCodeGroupUGrpAssignmentPO assignment = (PromoCodeGroupUGrpAssignmentPO)auditedItem;
				// Only the code group is checked here. A removed user group does not stop the
				// action from being tracked.
				return !assignment.getPromoCodeGroupPO().isRemoved();
			}
		}
		return false;
	}

	@Override
	public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
	{
		Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
		// Drops the lock and timestamp attributes. domainID is still audited.
		list.remove(PromoCodeGroupUGrpAssignmentPO.ocaAttribute);
		list.remove(PromoCodeGroupUGrpAssignmentPO.lastModifiedAttribute);

		return list;
	}

	@Override
	protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue,
			ORMObject auditedItem)
	{
		if (PromoCodeGroupUGrpAssignmentPO.promoCodeGroupUUIDAttribute.equals(ad))
		{
			AbstractAttributeChangeHelper<AuditPromotionCodeGroupRef> preparer = new PromotionCodeGroupAttributeChangeHelper(
					"promotionCodeGroupRef", (String)oldAttributeValue, (String)newAttributeValue);
			payload.addAttributeChange(preparer.getAttributeChange());
		}
		else if (PromoCodeGroupUGrpAssignmentPO.userGroupIDAttribute.equals(ad))
		{
			// A user group is identified by its ID together with its domain. A change to the ID is
			// therefore paired with the item's current domain and written under "userGroupRef".
			String oldUserGroupID = (String)oldAttributeValue;
			String newUserGroupID = (String)newAttributeValue;
			String domainID = ((PromoCodeGroupUGrpAssignmentPO)auditedItem).getUserGroupDomainID();

			// A null old or new ID gives a null reference, for example when the value is first set
			// or later cleared. The domain lookup is skipped in that case.
			AuditUserGroupRef oldUserGroupRef = null != oldUserGroupID ? new AuditUserGroupRef(oldUserGroupID,
					getDomainNameFromUUID(domainID)) : null;
			AuditUserGroupRef newUserGroupRef = null != newUserGroupID ? new AuditUserGroupRef(newUserGroupID,
					getDomainNameFromUUID(domainID)) : null;

			payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("userGroupRef", oldUserGroupRef, newUserGroupRef));
		}
		else if (PromoCodeGroupUGrpAssignmentPO.userGroupDomainIDAttribute.equals(ad))
		{
			// A change to the domain is the mirror case: the current user group ID is paired with
			// the old domain and then the new one. It is written under the same "userGroupRef"
			// name as ID changes.
			String oldUserGroupDomainID = (String)oldAttributeValue;
			String newUserGroupDomainID = (String)newAttributeValue;
			String currentUserGroupID = ((PromoCodeGroupUGrpAssignmentPO)auditedItem).getUserGroupID();
			AuditUserGroupRef oldUserGroupRef = null != oldUserGroupDomainID ? new AuditUserGroupRef(currentUserGroupID,
					getDomainNameFromUUID(oldUserGroupDomainID)) : null;
			AuditUserGroupRef newUserGroupRef = null != newUserGroupDomainID ? new AuditUserGroupRef(currentUserGroupID,
					getDomainNameFromUUID(newUserGroupDomainID)) : null;

			payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("userGroupRef", oldUserGroupRef, newUserGroupRef));
		}
		else
		{
			super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
		}
	}

	/**
	 * Add the "promoCodeGroupUGrpAssignmentRef" meta information to the audit payload to have
	 * a unique reference to the promotion code group user group assignment object.
	 *
	 * @param payload the audit message payload for adding the change value of the promotion code
	 *            group user group assignment.
	 * @param auditedItem the ORM object of the promotion code group user group assignment to be
	 *            audited.
	 */
	protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
	{
		if (auditedItem instanceof PromoCodeGroupUGrpAssignmentPO)
		{
			PromoCodeGroupUGrpAssignmentPO promotionCodeGroupUserGroupAssignment = (PromoCodeGroupUGrpAssignmentPO)auditedItem;

			final AuditPromoCodeGroupUGrpAssignmentRef objectRefValue = new AuditPromoCodeGroupUGrpAssignmentRef(
					promotionCodeGroupUserGroupAssignment);

			// Keyed by the enum constant's name, "promoCodeGroupUGrpAssignmentRef".
			payload.addMetaInformation(META_INFO_KEY.promoCodeGroupUGrpAssignmentRef.name(), objectRefValue);
		}
	}

	/**
	 * Add the description information to the payload.
	 *
	 * @param payload The payload for adding the description for the promotion code group user
	 *            group assignment.
	 * @param auditedItem The ORM object of the promotion code group user group assignment to be
	 *            audited.
	 * @param ormAction The action type that occurred on the promotion code group user group
	 *            assignment.
	 */
	protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
	{
		if (auditedItem instanceof PromoCodeGroupUGrpAssignmentPO)
		{
			setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promoCodeGroupID.userGroupID");
			PromoCodeGroupUGrpAssignmentPO po = (PromoCodeGroupUGrpAssignmentPO)auditedItem;
			// The parameters are given as the code group ID, then the raw user group ID, matching
			// the key suffix set just above.
			payload.setDescriptionParameters(new Object[] {po.getPromoCodeGroupPO().getID(), po.getUserGroupID()});
		}
	}

	protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
	{
		List<Object> objects = new ArrayList<>();
		if (auditedItem instanceof PromoCodeGroupUGrpAssignmentPO)
		{
			final PromoCodeGroupUGrpAssignmentPO promotionCodeGroupUserGroupAssignment = (PromoCodeGroupUGrpAssignmentPO)auditedItem;
			// An assignment change is reported against its owning promotion code group only.
			objects.add(promotionCodeGroupUserGroupAssignment.getPromoCodeGroupPO());
		}

		return objects;
	}

	private String getDomainNameFromUUID(String domainUUID)
	{
		// Resolves a domain UUID to its name through the DomainMgr registered with NamingMgr. The
		// name is read directly from the domain that is found.
		DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
		Domain domain = domainMgr.getDomainByUUID(domainUUID);
		return domain.getDomainName();
	}
}

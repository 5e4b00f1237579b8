/*
 * Produces audit payloads for price lists and their localized attribute values, the two types
 * named in getSupportedTypes. Each hook picks its branch by instanceof. A price list is referenced
 * and described by itself. An attribute value is referenced through its owning price list, which
 * is also its main business item. Attribute value changes are not tracked once the owning price
 * list is marked removed. Items of any other type get no meta information, no description and no
 * main business items.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOAttributeValuePO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Provider for PriceList audits, covering price lists and their attribute values.
 */

public class PriceListAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
	/**
	 * The constant names are used as meta-information keys; priceListRef is also reused as the
	 * attribute-change key when the assignment producer reports a changed price list.
	 */
	public enum META_INFO_KEY
	{
		priceListRef,
		priceListAttributeValueRef
	}

	@Override
	public Collection<Class<? extends ORMObject>> getSupportedTypes()
	{
		return Arrays.asList(PriceListPO.class, PriceListPOAttributeValuePO.class);
	}

    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // A refusal from the superclass always stands; the check below can only narrow tracking
        // further.
        if (!super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return false;
        }

        if (auditedItem instanceof PriceListPOAttributeValuePO)
        {
            // Attribute value changes are dropped once their owning price list is marked removed,
            // while changes to the price list itself skip this check.
            PriceListPO pricelist = ((PriceListPOAttributeValuePO) auditedItem).getOwner();
            if (pricelist.isRemoved()) { return false; }
        }
        return true;
    }


    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        if (auditedItem instanceof PriceListPO)
        {
            PriceListPO pricelist = (PriceListPO)auditedItem;
            String objectRefKey = META_INFO_KEY.priceListRef.name();
            AuditPriceListRef objectRefValue = new AuditPriceListRef(pricelist);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
        else if (auditedItem instanceof PriceListPOAttributeValuePO)
        {
            PriceListPOAttributeValuePO pricelistAV = (PriceListPOAttributeValuePO)auditedItem;
            String objectRefKey = META_INFO_KEY.priceListAttributeValueRef.name();
            // The attribute value reference nests a reference to its owning price list, so the
            // payload identifies both the value and its list.
            AuditPriceListRef pricelistRef = new AuditPriceListRef(pricelistAV.getOwner());
            AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(pricelistAV, pricelistRef);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
    }


    /**
     * Compute the audited items which are related to this main business object
     * @param auditedItem one instance of the supported types
     * @return a collection containing the price list itself or the owning price list of an attribute value, or an empty collection for other items
     */
    @Override
    protected Collection<ORMObject> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        if (auditedItem instanceof PriceListPO)
        {
            return Collections.singleton(auditedItem);
        }
        if (auditedItem instanceof PriceListPOAttributeValuePO)
        {
            // An attribute value is grouped under its owning price list rather than under itself.
            return Collections.singleton(((PriceListPOAttributeValuePO)auditedItem).getOwner());
        }
        return Collections.emptySet();
    }


    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PriceListPO)
        {
            // The key suffix names the description parameters in the order they are set below:
            // here only the price list ID.
            setDescriptionKey(payload, ormAction,  auditedItem.getClass(), "pricelistID");

            PriceListPO po = (PriceListPO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getID()});
        }
        else if (auditedItem instanceof PriceListPOAttributeValuePO)
        {
            setDescriptionKey(payload, ormAction,  auditedItem.getClass(), "pricelistID.avname.localeID");

            PriceListPOAttributeValuePO poAV = (PriceListPOAttributeValuePO)auditedItem;
            // The three parameters match the suffix pricelistID.avname.localeID: the owner's ID,
            // the attribute name and the locale ID.
            payload.setDescriptionParameters(new Object[] {poAV.getOwner().getID(), poAV.getName(), poAV.getLocaleID()});
        }
    }

}

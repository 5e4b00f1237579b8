/*
 * Turns changes to product shipping surcharges and their attribute values into audit messages.
 * Both supported types are resolved to their surcharge through getSurcharge, which the tracking
 * check, the description and the main audited item all use. The product, shipping method and
 * region IDs are turned into a product reference or display names before they reach the base
 * class. Shipping methods and regions are looked up through the repositories of the global
 * "shippingEngine" component.
 */
package com.cyrinor.component.shipping.internal.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.auditing.AuditProductUtils;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOAttributeValuePO;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Producer for {@link ProductShippingSurchargePO} messages.
 */

@SuppressWarnings("serial")
public class ProductShippingSurchargeAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Taken from NamingMgr when the producer is constructed; every shipping method or region
     * change fetches the global "shippingEngine" through it.
     */
    ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Attribute value objects are audited too; getSurcharge maps either type to its owning
        // surcharge.
        return Arrays.asList(ProductShippingSurchargePO.class, ProductShippingSurchargePOAttributeValuePO.class);
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The base collection is filtered in place and returned.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);

        // the product domain ID is not audited
        list.remove(ProductShippingSurchargePO.productDomainIDAttribute);

        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // Tracked only if the base class accepts the action, the surcharge exists and is not
        // removed, and AuditProductUtils finds a product for it. For example, an attribute value
        // of a removed surcharge gets null from getSurcharge and is not tracked.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            ProductShippingSurchargePO surcharge = getSurcharge(auditedItem);
            if(surcharge != null && AuditProductUtils.getCheckedProduct(surcharge.getProduct()) != null) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        if (ad.equals(ProductShippingSurchargePO.productIDAttribute))
        {
            ProductShippingSurchargePO surcharge = (ProductShippingSurchargePO) auditedItem;

            // Both sides use the surcharge's current product, each non-null only where its raw ID
            // was non-null. On creation the old value is null, which gives (null, product ref).
            payload.addAttributeChange(AuditProductUtils.createProductRefAttributeChange("productRef", oldAttributeValue != null ? surcharge.getProduct() : null, newAttributeValue != null
                            ? surcharge.getProduct() : null));

        } else if (ad.equals(ProductShippingSurchargePO.shippingMethodIDAttribute)) {
            ShippingEngine shippingEngine = (ShippingEngine) componentMgr.getGlobalComponentInstance("shippingEngine");
            ShippingMethodRepository shippingMethodRepository = shippingEngine.getShippingMethodRepository();

            // A null ID, or one the repository cannot find, becomes ""; otherwise the result is
            // the method's display name. The repository is queried twice for each side.
            String oldShippingMethodDisplayName = null != oldAttributeValue && shippingMethodRepository.get((String) oldAttributeValue) != null
                    ? shippingMethodRepository.get((String) oldAttributeValue).getDisplayName() : "";
            String newShippingMethodDisplayName = null != newAttributeValue && shippingMethodRepository.get((String) newAttributeValue) != null
                    ? shippingMethodRepository.get((String) newAttributeValue).getDisplayName() : "";

            super.addValueChange(payload, ad, oldShippingMethodDisplayName, newShippingMethodDisplayName, auditedItem);
        } else if (ad.equals(ProductShippingSurchargePO.regionIDAttribute)) {
            ShippingEngine shippingEngine = (ShippingEngine) componentMgr.getGlobalComponentInstance("shippingEngine");
            RegionRepository repository = shippingEngine.getRegionRepository();
            // Here a null ID or an unknown region becomes null, not the empty string used for
            // shipping methods.
            Region oldRegion = oldAttributeValue != null ? repository.getRegion((String) oldAttributeValue) : null;
            Region newRegion = newAttributeValue != null ? repository.getRegion((String) newAttributeValue) : null;

            super.addValueChange(payload, ad, oldRegion != null ? oldRegion.getDisplayName() : null, newRegion != null ? newRegion.getDisplayName() : null, auditedItem);
        } else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // The description key is built from the action, the item class and "surcharge", with the
        // product SKU as its only parameter.
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), "surcharge");
        ProductShippingSurchargePO surcharge = getSurcharge(auditedItem);
        payload.setDescriptionParameters(new Object[] { surcharge.getProduct().getSKU() });
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // The surcharge, not an attribute value, is reported as the main audited item.
        ProductShippingSurchargePO surcharge = getSurcharge(auditedItem);
        return Collections.singleton(surcharge);
    }

    private ProductShippingSurchargePO getSurcharge(ORMObject auditedItem)
    {
        ProductShippingSurchargePO surcharge;
        // Anything that is not a surcharge is cast to the attribute value type, so only the two
        // supported types may reach here.
        if (auditedItem instanceof ProductShippingSurchargePO)
        {
            surcharge = (ProductShippingSurchargePO) auditedItem;
        }
        else
        {
            ProductShippingSurchargePOAttributeValuePO av = (ProductShippingSurchargePOAttributeValuePO) auditedItem;
            surcharge = av.getOwner();
        }
        // A missing owner and a removed surcharge both give null.
        return surcharge != null && !surcharge.isRemoved() ? surcharge : null;
    }
}

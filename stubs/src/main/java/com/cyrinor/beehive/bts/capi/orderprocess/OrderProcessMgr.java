/* Stand-in of the host's order process manager: the line item operations that baskets (BasketMgr) and
   orders (FulfillmentMgr) share. Line items, bundled product line items and static addresses are persistent
   objects of the in-memory ORM. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.bts.internal.orderprocess.BundledProductLineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.BundledProductLineItemPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPO;
import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPOFactory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.AddressPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

public abstract class OrderProcessMgr
{
    protected static <T extends com.cyrinor.beehive.orm.capi.common.ORMObjectFactory> T factory(Class<?> persistentClass)
    {
        return NamingMgr.getInstance().lookupFactory(persistentClass);
    }

    /** A new product line item of that name in the container, of no product yet. */
    protected ProductLineItem createProductLineItem(LineItemCtnr lineItemCtnr, String name)
    {
        return this.<ProductLineItemPOFactory> factory(ProductLineItemPO.class).create(lineItemCtnr, name);
    }

    /** A new product line item of the container that no product of a catalog backs. */
    public ProductLineItem createAdhocProductLineItem(LineItemCtnr lineItemCtnr)
    {
        ProductLineItem pli = createProductLineItem(lineItemCtnr, "AdhocProductLineItem");
        pli.setAdhoc(true);
        return pli;
    }

    public BundledProductLineItem createBundledProductLineItem(ProductLineItem productLineItem)
    {
        return this.<BundledProductLineItemPOFactory> factory(BundledProductLineItemPO.class).create(productLineItem);
    }

    public void removeBundledProductLineItem(BundledProductLineItem bundledProductLineItem)
    {
        ((ORMObject)bundledProductLineItem).remove();
    }

    public ServiceLineItem createServiceLineItem(LineItemCtnr lineItemCtnr, String name)
    {
        return this.<ServiceLineItemPOFactory> factory(ServiceLineItemPO.class).create(lineItemCtnr, name);
    }

    /** Removes the service line item; the product line items that depended on it no longer do. */
    public void removeServiceLineItem(ServiceLineItem serviceLineItem)
    {
        ServiceLineItemPO sli = (ServiceLineItemPO)serviceLineItem;
        for (ProductLineItem pli : sli.getDependentProductLineItems())
        {
            ((ProductLineItemPO)pli).removeFromDependentServiceLineItems(sli);
        }
        sli.remove();
    }

    public void removeProductLineItem(ProductLineItem productLineItem)
    {
        ((ORMObject)productLineItem).remove();
    }

    /** A new, empty static address of the container. */
    public StaticAddress createStaticAddress(LineItemCtnr lineItemCtnr)
    {
        return this.<StaticAddressPOFactory> factory(StaticAddressPO.class).create(lineItemCtnr);
    }

    public StaticAddress resolveStaticAddressFromID(String uuid)
    {
        return uuid == null ? null
                        : (StaticAddress)NamingMgr.getInstance().lookupFactory(StaticAddressPO.class).getObjectByPrimaryKeyObject(new AddressPOKey(uuid));
    }

    public ProductLineItem resolveProductLineItemFromID(String uuid)
    {
        return uuid == null ? null : (ProductLineItem)NamingMgr.getInstance().lookupFactory(ProductLineItemPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    public ServiceLineItem resolveServiceLineItemFromID(String uuid)
    {
        return uuid == null ? null : (ServiceLineItem)NamingMgr.getInstance().lookupFactory(ServiceLineItemPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    public BundledProductLineItem resolveBundledProductLineItemFromID(String uuid)
    {
        return uuid == null ? null : (BundledProductLineItem)NamingMgr.getInstance().lookupFactory(BundledProductLineItemPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }
}

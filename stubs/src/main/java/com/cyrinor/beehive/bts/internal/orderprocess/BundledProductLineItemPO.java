/* Stand-in of the host's persistent bundled product line item (see BundledProductLineItem): its attribute
   productLineItemID names the product line item of the bundle. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.common.ProductRef;

public class BundledProductLineItemPO extends ExtensibleObjectPO implements BundledProductLineItem
{
    public BundledProductLineItemPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
    public ProductLineItem getProductLineItem()
    {
        return (ProductLineItem)NamingMgr.getInstance().lookupFactory(ProductLineItemPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey((String)getAttributeValueByName("productLineItemID")));
    }

    @Override
    public ProductRef getOfferProductRef()
    {
        return (ProductRef)getAttributeValueByName("offerProductRef");
    }

    @Override
    public void setOfferProductRef(ProductRef productRef)
    {
        set("offerProductRef", productRef);
    }

    @Override
    public ProductRef getDefinitionProductRef()
    {
        return (ProductRef)getAttributeValueByName("definitionProductRef");
    }

    @Override
    public void setDefinitionProductRef(ProductRef productRef)
    {
        set("definitionProductRef", productRef);
    }

    @Override
    public void setSupplyingDomain(Domain domain)
    {
        set("supplyingDomainID", domain == null ? null : domain.getUUID());
    }

    @Override
    public String getProductName()
    {
        return (String)getAttributeValueByName("productName");
    }

    @Override
    public void setProductName(String name)
    {
        set("productName", name);
    }

    @Override
    public void setProductShortDescription(String description)
    {
        set("productShortDescription", description);
    }

    @Override
    public Quantity getQuantity()
    {
        return (Quantity)getAttributeValueByName("quantity");
    }

    @Override
    public void setQuantity(Quantity quantity)
    {
        set("quantity", quantity);
    }

    @Override
    public String toString()
    {
        return "BundledProductLineItem(" + getQuantity() + " x " + getOfferProductRef() + ")";
    }

    @Override
    public void setProductLineItem(ProductLineItem productLineItem)
    {
        set("productLineItemID", productLineItem == null ? null : productLineItem.getUUID());
    }

    @Override
    public BundledProductLineItem getParentItem()
    {
        String id = (String)getAttributeValueByName("parentItemID");
        return id == null ? null : (BundledProductLineItem)getFactory().getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(id));
    }

    /** Makes the item a part of the parent item. */
    @Override
    public void setParentItem(BundledProductLineItem parent)
    {
        set("parentItemID", parent == null ? null : parent.getUUID());
    }

    /** The items whose parent item is this one. */
    @Override
    public java.util.Iterator<BundledProductLineItem> createChildItemsIterator()
    {
        java.util.List<BundledProductLineItem> result = new java.util.ArrayList<>();
        for (Object o : getFactory().getAllObjects())
        {
            if (getUUID().equals(((BundledProductLineItemPO)o).getAttributeValueByName("parentItemID")))
            {
                result.add((BundledProductLineItem)o);
            }
        }
        return result.iterator();
    }

    @Override
    public Domain getSupplyingDomain()
    {
        String id = (String)getAttributeValueByName("supplyingDomainID");
        return id == null ? null : NamingMgr.getManager(com.cyrinor.beehive.core.capi.domain.DomainMgr.class).getDomainByUUID(id);
    }

    @Override
    public String getProductShortDescription()
    {
        return (String)getAttributeValueByName("productShortDescription");
    }

    @Override
    public String getProductThumbnail()
    {
        return (String)getAttributeValueByName("productThumbnail");
    }

    @Override
    public void setProductThumbnail(String thumbnail)
    {
        set("productThumbnail", thumbnail);
    }
}

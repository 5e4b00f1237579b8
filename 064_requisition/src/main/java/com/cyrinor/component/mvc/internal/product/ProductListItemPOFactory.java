/* The factory of the items of product lists. */
package com.cyrinor.component.mvc.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Date;

/**
 * Makes list items keyed by a random UUID. Of the fixed attributes that ProductListItemPO reads,
 * it fills all but quantity, public flag and parent.
 */
public class ProductListItemPOFactory extends Factory
{
    public ProductListItemPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new item of the product at the end of the list. */
    public ProductListItemPO create(ProductListPO list, Product product)
    {
        ProductListItemPO item = (ProductListItemPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        // The item takes its list's domain, not the product's. The product's domain is kept only
        // by name, in productDomainName, for the lookup in getProduct.
        item.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, list.getDomainID());
        item.setAttributeValue(getClassDescription().getAttributeDescription("productListUUID"), list.getUUID());
        // The position comes from the list's item count as read at this step; if that count is 2,
        // the new item gets position 2.
        item.setAttributeValue(getClassDescription().getAttributeDescription("position"), list.getItemsCount());
        item.setAttributeValue(getClassDescription().getAttributeDescription("productSKU"), product.getSKU());
        item.setAttributeValue(getClassDescription().getAttributeDescription("productDomainName"), product.getDomain().getDomainName());
        item.setAttributeValue(getClassDescription().getAttributeDescription("creationDate"), new Date());
        // touch() runs once, after all attributes are set. The quantity stays unset, so
        // getQuantity falls back to one of the product's unit.
        item.touch();
        return item;
    }
}

/* The factory of product lists and their items. */
package com.cyrinor.component.mvc.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

/**
 * The owner is given only by UUID, so any persistent object can own a list;
 * ProductListMgr.createProductList passes owner.getUUID().
 */
public class ProductListPOFactory extends Factory
{
    public ProductListPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new product list of the domain, of the owner of that UUID and of the type. */
    public ProductListPO create(Domain domain, String scopeUUID, int typeCode)
    {
        // Each call makes a new list with a fresh random UUID key, and nothing checks for an
        // existing list of the same owner and type, so two calls give two lists.
        ProductListPO list = (ProductListPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        list.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        list.setAttributeValue(getClassDescription().getAttributeDescription("scopeUUID"), scopeUUID);
        list.setAttributeValue(getClassDescription().getAttributeDescription("typeCode"), typeCode);
        // Name, state and totals stay unset, so getName returns null and getState returns 0 until
        // they are set.
        list.setAttributeValue(getClassDescription().getAttributeDescription("creationDate"), new Date());
        list.touch();
        return list;
    }
}

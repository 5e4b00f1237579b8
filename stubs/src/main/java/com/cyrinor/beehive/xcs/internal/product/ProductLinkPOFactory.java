/* Stand-in of the host's factory of product links in the in-memory ORM: its listeners hear of a new link once it
   holds its values. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;

public class ProductLinkPOFactory extends Factory
{
    public ProductLinkPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    private final ThreadLocal<Boolean> creating = new ThreadLocal<>();

    @Override
    public void fireCreated(ORMObject object)
    {
        if (creating.get() == null)
        {
            super.fireCreated(object);
        }
    }

    /** A new link of the domain with the type code (of the group ProductLink) from the source to the target product. */
    public ProductLinkPO create(String uuid, String domainID, String sourceID, String targetID, int typeCode)
    {
        ProductLinkPO link;
        creating.set(Boolean.TRUE);
        try
        {
            link = getEngine().getPersistenceManager().createObject(new ProductLinkPOKey(uuid), getClassDescription());
            link.setAttributeValue(PersistentObjectPO.domainIDAttribute, domainID);
            link.setAttributeValue(ProductLink.typeCodeAttribute, typeCode);
            link.setAttributeValue(ProductLink.sourceIDAttribute, sourceID);
            link.setAttributeValue(ProductLink.targetIDAttribute, targetID);
        }
        finally
        {
            creating.remove();
        }
        fireCreated(link);
        return link;
    }

    public void remove(ProductLinkPOKey key)
    {
        ProductLinkPO link = getObjectByPrimaryKeyObject(key);
        if (link != null)
        {
            link.remove();
        }
    }
}

/* Stand-in of the host's persistent custom attribute value of a basket (table BASKET_AV): its owner is the
   basket whose UUID is its ownerID. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class BasketPOAttributeValuePO extends AttributeValuePO
{
    public BasketPOAttributeValuePO(ORMObjectFactory factory, AttributeValuePOKey key)
    {
        super(factory, key);
    }

    @Override
    public BasketPO getOwner()
    {
        return (BasketPO)getRelatedObject(getFactory().getClassDescription().getRelationDescription("owner"));
    }
}

/* Stand-in of the host's persistent basket under the name that the parts use; the stand-in's baskets
   (com.cyrinor.beehive.bts.internal.orderprocess.BasketPO, made by BasketMgr) are of this type. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public abstract class BasketPO extends LineItemCtnrPO
{
    protected BasketPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }
}

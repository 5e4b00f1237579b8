/* Stand-in of the host's factory of baskets under the host's name: the base class of the stand-in's factory
   (orderprocess.BasketPOFactory, the one that the ORM registers, bound under this class too). */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public abstract class BasketPOFactory extends Factory
{
    protected BasketPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** The basket of the key, or null. */
    public BasketPO getObjectByPrimaryKey(BasketPOKey key)
    {
        return (BasketPO)getObjectByPrimaryKeyObject(key);
    }

    /** The baskets in the status. */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByStatus(int status)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(status,
                        getClassDescription().getAttributeDescription("status"), getClassDescription());
    }

    /** Removes the basket of the key, if there is one. */
    public void remove(BasketPOKey key)
    {
        BasketPO basket = getObjectByPrimaryKey(key);
        if (basket != null)
        {
            basket.remove();
        }
    }
}

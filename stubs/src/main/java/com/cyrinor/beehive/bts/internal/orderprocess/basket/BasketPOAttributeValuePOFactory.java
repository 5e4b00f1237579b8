/* Stand-in of the host's factory of baskets' custom attribute values in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class BasketPOAttributeValuePOFactory extends Factory
{
    public BasketPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** The value of that name and locale of the basket (the basket keeps it in step with its attribute). */
    public BasketPOAttributeValuePO create(String name, String localeID, int type, BasketPO owner)
    {
        BasketPOAttributeValuePO value = (BasketPOAttributeValuePO)getEngine().getPersistenceManager().createObject(
                        new AttributeValuePOKey(owner.getUUID(), name, localeID), getClassDescription());
        value.setRelatedObject(getClassDescription().getRelationDescription("owner"), owner);
        return value;
    }
}

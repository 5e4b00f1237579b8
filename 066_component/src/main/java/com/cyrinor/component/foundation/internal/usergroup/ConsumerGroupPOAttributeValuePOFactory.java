/*
 * Makes the persistent custom attribute values of consumer groups through the ORM engine's
 * persistence manager.
 */
package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory of the custom attribute values of consumer groups.
 */
public class ConsumerGroupPOAttributeValuePOFactory extends Factory
{
    public ConsumerGroupPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /**
     * The key is made of the owner's UUID, the attribute name and the locale ID, so each consumer
     * group has one value per name and locale. The type is stored at once on the new object.
     */
    public ConsumerGroupPOAttributeValuePO create(String name, String localeID, int type, ConsumerGroupPO owner)
    {
        ConsumerGroupPOAttributeValuePO instance = (ConsumerGroupPOAttributeValuePO)getEngine().getPersistenceManager()
                        .createObject(new ConsumerGroupPOAttributeValuePOKey(owner.getUUID(), name, localeID),
                                        getClassDescription());
        instance.setAttributeValue(ConsumerGroupPOAttributeValuePO.typeAttribute, type);
        return instance;
    }
}

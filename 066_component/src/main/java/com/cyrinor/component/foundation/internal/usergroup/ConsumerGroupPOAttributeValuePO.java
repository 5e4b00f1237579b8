/*
 * Stores one custom attribute value of a consumer group. Its owner is reached through the ORM
 * relation named "owner".
 */
package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * A custom attribute value of a consumer group (table CONSUMERGROUP_AV).
 */
public class ConsumerGroupPOAttributeValuePO extends AttributeValuePO
{
    public ConsumerGroupPOAttributeValuePO(ORMObjectFactory factory, ConsumerGroupPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Narrows the return type to ConsumerGroupPO, so callers need no cast of their own.
     */
    @Override
    public ConsumerGroupPO getOwner()
    {
        return (ConsumerGroupPO)getRelatedObject(getClassDescription().getRelationDescription("owner"));
    }
}

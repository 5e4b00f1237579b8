package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;

/**
 * The persistent consumer group (table CONSUMERGROUP): its ID in its domain, whether it owns the user group of
 * that ID, and its custom attributes.
 */
public class ConsumerGroupPO extends ExtensibleObjectPO implements ConsumerGroup
{
    /**
     * Null until a ConsumerGroupPOFactory is constructed, which fills both descriptions from the
     * class description.
     */
    public static AttributeDescription idAttribute = null;

    public static AttributeDescription userGroupOwnedFlagAttribute = null;

    public ConsumerGroupPO(ORMObjectFactory factory, ConsumerGroupPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValue(idAttribute);
    }

    @Override
    public boolean isUserGroupOwned()
    {
        // An unset flag reads as false, not as an error.
        return Boolean.TRUE.equals(getAttributeValue(userGroupOwnedFlagAttribute));
    }

    @Override
    public String toString()
    {
        return "ConsumerGroup(" + getID() + ")";
    }
}

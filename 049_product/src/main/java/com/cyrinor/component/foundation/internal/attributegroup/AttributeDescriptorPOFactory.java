/*
 * Creates attribute descriptors as new persistent objects under fresh UUID keys, filling in their
 * domain, attribute ID and owning group. Position and display name are left unset, so a new
 * descriptor reads position 0 until one is set.
 */
package com.cyrinor.component.foundation.internal.attributegroup;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of persistent attribute descriptors.
 */
public class AttributeDescriptorPOFactory extends Factory
{
    public AttributeDescriptorPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /**
     * @return a new descriptor of the attribute with that ID in the group
     */
    public AttributeDescriptorPO create(Domain domain, String id, AttributeGroupPO group)
    {
        // A new UUID key is made on every call, and there is no check for an existing descriptor.
        // Two calls with the same ID therefore give two descriptors.
        AttributeDescriptorPO descriptor = (AttributeDescriptorPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        descriptor.setAttributeValue(getClassDescription().getAttributeDescription("domainID"), domain.getUUID());
        descriptor.setAttributeValue(getClassDescription().getAttributeDescription("ID"), id);
        // The descriptor points to its group by the group's UUID, and the group object itself is
        // not written.
        descriptor.setAttributeValue(getClassDescription().getAttributeDescription("attributeGroupID"), group.getUUID());
        return descriptor;
    }
}

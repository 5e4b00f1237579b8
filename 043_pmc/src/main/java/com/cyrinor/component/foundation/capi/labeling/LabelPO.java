/*
 * A label kept as an extensible persistent object whose name lives in the ORM attribute "name";
 * LabelPOFactory writes it and getName reads it back.
 */
package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * A persistent label: its name in its domain.
 */
public class LabelPO extends ExtensibleObjectPO implements Label
{
    /**
     * Shared description of the name attribute, used for both reading and writing.
     */
    public static final AttributeDescription nameAttribute = new AttributeDescription("name");

    public LabelPO(ORMObjectFactory factory, LabelPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getName()
    {
        // Null while no name has been set.
        return (String)getAttributeValue(nameAttribute);
    }

    @Override
    public String toString()
    {
        return "Label(" + getName() + ")";
    }
}

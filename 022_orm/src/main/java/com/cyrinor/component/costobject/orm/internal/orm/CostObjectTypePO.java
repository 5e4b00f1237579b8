package com.cyrinor.component.costobject.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * The persistent object of a cost object type: its name and the ID of the business object that owns it
 * (the target); the display name and description are localized attributes.
 * <p>
 * Use the create method of {@link CostObjectTypePOFactory} to create an instance of this class.
 */
public class CostObjectTypePO extends ExtensibleObjectPO
{
    /**
     * Static attribute description of the ID of the owning business object.
     */
    public static AttributeDescription targetIDAttribute = null;

    /**
     * Static attribute description of the cost object type name.
     */
    public static AttributeDescription nameAttribute = null;

    /**
     * Constructs a new instance of this class.
     *
     * @param factory a reference to the factory, which creates this instance
     * @param key a reference to the primary key of the persistent object
     */
    public CostObjectTypePO(ORMObjectFactory factory, CostObjectTypePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the attribute value of TargetID.
     * @return Value of the attribute 'TargetID'
     */
    public String getTargetID()
    {
        // The attribute descriptions are static and stay null until a CostObjectTypePOFactory has
        // been constructed.
        return (String) getAttributeValue(targetIDAttribute);
    }

    /**
     * Returns the attribute value of Name.
     * @return Value of the attribute 'Name'
     */
    public String getName()
    {
        // Null until a factory sets nameAttribute; see getTargetID.
        return (String) getAttributeValue(nameAttribute);
    }
}

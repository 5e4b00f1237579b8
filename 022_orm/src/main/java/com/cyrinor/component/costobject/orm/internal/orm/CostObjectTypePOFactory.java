package com.cyrinor.component.costobject.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the persistent object CostObjectType: creates, finds and removes cost object types.
 */
public class CostObjectTypePOFactory extends Factory
{
    /**
     * Constructs the factory and sets the static attribute descriptions of {@link CostObjectTypePO}.
     *
     * @param engine the reference to the engine, whose namespace is associated with this factory
     * @param classDescription the description of the persistent class
     */
    public CostObjectTypePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Writes static fields shared by all CostObjectTypePO instances. Each new factory
        // overwrites them, so all factories must use the same class description.
        CostObjectTypePO.targetIDAttribute = classDescription.getAttributeDescription("targetID");
        CostObjectTypePO.nameAttribute = classDescription.getAttributeDescription("name");
    }

    /**
     * Returns a new instance of the <code>CostObjectTypePO</code>.
     *
     * @param UUID the UUID of the new instance
     * @param targetID the ID of the business object that owns the type
     * @param name the name of the cost object type
     * @return a new instance of the <code>CostObjectTypePO</code>
     */
    public CostObjectTypePO create(String UUID, String targetID, String name)
    {
        // The object is created under the caller's UUID before its attributes are set.
        CostObjectTypePO instance = (CostObjectTypePO) getEngine().getPersistenceManager()
                        .createObject(new CostObjectTypePOKey(UUID), getClassDescription());
        // No null or uniqueness check here; unique names are left to the caller.
        instance.setAttributeValue(CostObjectTypePO.targetIDAttribute, targetID);
        instance.setAttributeValue(CostObjectTypePO.nameAttribute, name);
        return instance;
    }

    /**
     * Returns the persistent object with the given primary key, or null.
     *
     * @param key the primary key
     * @return the cost object type or null
     */
    public CostObjectTypePO getObjectByPrimaryKey(CostObjectTypePOKey key)
    {
        return (CostObjectTypePO) getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the cost object types of the business object with the given ID.
     *
     * @param targetID the ID of the owning business object
     * @return the cost object types, in the order of their creation
     */
    @SuppressWarnings("unchecked")
    public ORMObjectCollection<CostObjectTypePO> getObjectsByTargetID(String targetID)
    {
        // Matches on the target ID attribute alone. The result is untyped in the engine, hence the
        // unchecked suppression.
        return getEngine().getPersistenceManager().getObjectsByAttribute(targetID, CostObjectTypePO.targetIDAttribute,
                        getClassDescription());
    }
}

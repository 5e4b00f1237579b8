package com.cyrinor.component.order.costobject.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * This is abstract class is a representation of the persistent object AbstractCostObjectAssignment from the data
 * model.
 * Domain specific implementations should extend this class and implement ORM class that is connected
 * with factory and key classes.
 * <p>
 * This class represents a persistent object. Creation of a persistent object by intrinsic
 * constructor is not supported. Use the create method of
 * {@link com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPOFactory
 * AbstractCostObjectAssignmentPOFactory} to create an instance of this class, if possible.
 *
 * @useDescription
 * @currentGroup Framework
 *   
 * @extendable
 */
public abstract class AbstractCostObjectAssignmentPO extends PersistentObjectPO
{
    /**
     * Static attribute descriptions of target object ID.
     */
    public static AttributeDescription targetIDAttribute = null;
    
    /**
     * Static attribute descriptions of cost object name.
     */
    public static AttributeDescription costObjectNameAttribute = null;

    /**
     * Static attribute descriptions of cost object type name.
     */
    public static AttributeDescription costObjectTypeNameAttribute = null;

    /**
     * Constructs a new instance of this class.
     * 
     * @param factory a reference to the factory, which creates this instance
     * @param key a reference to the primary key of the persistent object
     */
    public AbstractCostObjectAssignmentPO(ORMObjectFactory factory, AbstractCostObjectAssignmentPOKey key)
    {
        // The key is passed through unchanged, so subclasses must supply a key of the matching
        // subtype for their factory's lookups to find this object.
        super(factory, key);
    }

    /**
     * Returns the fully qualified class name of the ObjectFactory that is responsible to create this object.
     *
     * @return the full-qualified class name of the factory
     */
    public String getFactoryName()
    {
        // Returns this object's own runtime class name, not the name of a factory class, so
        // subclasses report their own class.
        return getClass().getName();
    }

    /**
     * Refreshes the the values of all attributes with values from the database.
     */
    public void load()
    {
        // Reloads every attribute from the database, which discards unsaved in-memory changes.
        refresh();
    }

    /**
     * This method is called, when at least one value of a persistent attribute has been changed within this
     * business object. Subclasses should override this method, if dependent values have to be recalculated or
     * values have to be validated, if the value of an attribute is changed.
     */
    @Override
    public void onChange()
    {
        // Kept as an override point; subclasses that recalculate dependent values should still
        // call super.
        super.onChange();
    }

    /**
     * Returns the attribute value of TargetID.
     * @return Value of the attribute 'TargetID'
     */
    public String getTargetID()
    {
        // The attribute descriptions are static and are only set when a factory is constructed, so
        // the PO accessors depend on a factory having been built first.
        String value = (String) getAttributeValue(targetIDAttribute);
        // A null column value is returned as an empty string, so callers cannot tell an unset
        // value from an empty one.
        return (value != null) ? value : "";
    }

    /**
     * Returns the attribute value of CostObjectName.
     * @return Value of the attribute 'CostObjectName'
     */
    public String getCostObjectName()
    {
        String value = (String) getAttributeValue(costObjectNameAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Marks this object to be modified in the database and sets the new value for the attribute
     * CostObjectName. An attribute modification is updated in the database, if the modify method of
     * the persistent manager is called. Calls the onChange method.
     * @param aValue The new value for the attribute CostObjectName
     */
    public void setCostObjectName(String aValue)
    {
        // onChange fires only when setAttributeValue reports a change, so setting the value it
        // already holds triggers no recalculation.
        if (setAttributeValue(costObjectNameAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the attribute value of CostObjectTypeName.
     * @return Value of the attribute 'CostObjectTypeName'
     */
    public String getCostObjectTypeName()
    {
        String value = (String) getAttributeValue(costObjectTypeNameAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Marks this object to be modified in the database and sets the new value for the attribute
     * CostObjectTypeName. An attribute modification is updated in the database, if the modify method of
     * the persistent manager is called. Calls the onChange method.
     * @param aValue The new value for the attribute CostObjectTypeName
     */
    public void setCostObjectTypeName(String aValue)
    {
        // As with the name setter, an unchanged value leaves onChange uncalled.
        if (setAttributeValue(costObjectTypeNameAttribute, aValue))
        {
            onChange();
        }
    }

}

package com.cyrinor.component.order.costobject.orm.internal.orm;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * This is class is a representation of the persistent object AbstractCostObjectAssignment from the
 * data model. For domain specific implementations this is the implementation class that should be
 * connected with factory and key classes in descriptor XML files.
 * <p>
 * This class represents a persistent object. Creation of a persistent object by intrinsic
 * constructor is not supported. Use the create method of
 * {@link com.cyrinor.component.order.costobject.orm.internal.orm.OrderCostObjectAssignmentPOFactory
 * OrderCostObjectAssignmentPOFactory} to create an instance of this class, if possible.
 *
 * @clientCodeAllowed
 * @currentGroup Framework
 */
public class OrderCostObjectAssignmentPO extends AbstractCostObjectAssignmentPO
{
    /**
     * Constructs a new instance of this class.
     * 
     * @param factory a reference to the factory, which creates this instance
     * @param key a reference to the primary key of the persistent object
     */
    public OrderCostObjectAssignmentPO(ORMObjectFactory factory, OrderCostObjectAssignmentPOKey key)
    {
        // Requires an OrderCostObjectAssignmentPOKey, which keeps order keys apart from basket
        // keys.
        super(factory, key);
    }

    /**
     * Returns the fully qualified class name of the ObjectFactory that is responsible to create this object.
     *
     * @return the full-qualified class name of the factory
     */
    @Override
    public String getFactoryName()
    {
        // Reports this PO's runtime class name, not the name of a factory class.
        return getClass().getName();
    }

    /**
     * Refreshes the the values of all attributes with values from the database.
     */
    @Override
    public void load()
    {
        // Reloads from the database and drops any unsaved changes.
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
        // Delegates to the shared behaviour; add order-specific recalculation here.
        super.onChange();
    }

}

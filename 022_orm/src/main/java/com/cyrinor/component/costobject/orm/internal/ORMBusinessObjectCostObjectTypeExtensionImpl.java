/*
 * Keeps the cost object types of one business object, using that object's ID as the repository ID
 * and as the target ID written into each type it creates. Creation first checks the name against
 * this owner's types, then asks the persistent object factory for a new object with a fresh UUID.
 * Lookup by ID rejects a type whose target ID differs, lookup by name scans the listed types, and
 * deletion goes through the ID lookup, so it removes only this owner's types. Every read wraps
 * persistent objects in new ORMCostObjectTypeBOImpl instances carrying the extension's context.
 */
package com.cyrinor.component.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectTypeExtension;
import com.cyrinor.component.costobject.capi.CostObjectTypeBO;
import com.cyrinor.component.costobject.orm.internal.orm.CostObjectTypePO;
import com.cyrinor.component.costobject.orm.internal.orm.CostObjectTypePOFactory;
import com.cyrinor.component.costobject.orm.internal.orm.CostObjectTypePOKey;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Generic cost object type extension; the types belong to the extended object, whose ID is kept as their
 * target ID, and their names are unique among them.
 */
public class ORMBusinessObjectCostObjectTypeExtensionImpl<B extends BusinessObject>
                extends AbstractBusinessObjectExtension<B>
                implements BusinessObjectCostObjectTypeExtension<B>
{
    private final CostObjectTypePOFactory factory;

    public ORMBusinessObjectCostObjectTypeExtensionImpl(String extensionID, B extendedObject, CostObjectTypePOFactory factory)
    {
        super(extensionID, extendedObject);
        this.factory = factory;
    }

    @Override
    public String getRepositoryID()
    {
        // Read on every call rather than cached, so all lookups use the extended object's ID.
        return getExtendedObject().getID();
    }

    @Override
    public CostObjectTypeBO createCostObjectTypeBO(String name)
    {
        Objects.requireNonNull(name, "Null is not a valid cost object type name.");
        // The name is checked against the listed types of this owner only, with a case-sensitive
        // equals, so two owners may each have a type named Project.
        if (getCostObjectTypeBOByName(name).isPresent())
        {
            throw new IllegalStateException("Cost object type " + name + " already exists for object with id " + getRepositoryID());
        }
        // The new UUID becomes the primary key and thus the ID of the returned business object.
        CostObjectTypePO costObjectTypePO = factory.create(UUIDMgr.getInstance().createUUIDString(), getRepositoryID(), name);
        return new ORMCostObjectTypeBOImpl(costObjectTypePO, getContext());
    }

    @Override
    public Optional<CostObjectTypeBO> getCostObjectTypeBOByID(String id)
    {
        // A null ID gives empty instead of building a key from null.
        CostObjectTypePO costObjectTypePO = id == null ? null : factory.getObjectByPrimaryKey(new CostObjectTypePOKey(id));
        // A type of another object is not one of this repository.
        if (costObjectTypePO == null || !getRepositoryID().equals(costObjectTypePO.getTargetID()))
        {
            return Optional.empty();
        }
        return Optional.of(new ORMCostObjectTypeBOImpl(costObjectTypePO, getContext()));
    }

    @Override
    public Optional<CostObjectTypeBO> getCostObjectTypeBOByName(String name)
    {
        // Lists all of the owner's types and returns the first with an equal name; a null name
        // matches none.
        return getCostObjectTypeBOs().stream().filter(type -> type.getName().equals(name)).findFirst();
    }

    @Override
    public Collection<CostObjectTypeBO> getCostObjectTypeBOs()
    {
        // A new list on each call, in the order the factory returns the persistent objects.
        return factory.getObjectsByTargetID(getRepositoryID()).stream()
                        .map(costObjectTypePO -> new ORMCostObjectTypeBOImpl(costObjectTypePO, getContext()))
                        .collect(Collectors.toList());
    }

    @Override
    public void deleteCostObjectTypeBO(CostObjectTypeBO costObjectTypeBO)
    {
        Objects.requireNonNull(costObjectTypeBO, "The cost object type bo can't be null.");
        // Re-reads the PO through this repository, so a type that is gone or belongs to another
        // object is left alone.
        getCostObjectTypeBOByID(costObjectTypeBO.getID())
                        .ifPresent(type -> ((ORMCostObjectTypeBOImpl)type).getPersistentObject().remove());
    }
}

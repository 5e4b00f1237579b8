/*
 * Manages the cost object assignments of one business object, using that object's ID as the target
 * ID when listing, finding by name and type, and creating. Persistence goes through a
 * CostObjectAssignmentPOFactory adapter, and each persistent object it gets back is wrapped in a
 * new ORMCostObjectAssignmentBOImpl bound to this extension's context. The domain supplier is
 * consulted only when a new assignment is created, so the other operations never resolve a domain.
 */
package com.cyrinor.component.order.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;
import com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPO;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ORMBusinessObjectCostObjectAssignmentExtensionImpl<B extends BusinessObject>
                extends AbstractBusinessObjectExtension<B>
                implements BusinessObjectCostObjectAssignmentExtension<B>
{
    
    /**
     * Typed by wildcard, so this class only sees AbstractCostObjectAssignmentPO; the concrete PO
     * type stays inside the adapter.
     */
    private final CostObjectAssignmentPOFactory<? extends AbstractCostObjectAssignmentPO> factory;
    private final Supplier<Domain> domainSupplier;
    
    /**
     * The constructor for ORMBusinessObjectCostObjectAssignmentExtensionImpl instances.
     *
     * @param extensionID The symbolic (unique for the type of this extension's
     * container) ID of this extension
     * @param extendedObject The object this extension belongs to
     * @param factory The factory for the cost object assignment persistent objects.
     * @param domainSupplier The Supplier for the owning domain of the extended object.
     */
    public ORMBusinessObjectCostObjectAssignmentExtensionImpl(String extensionID, 
                    B extendedObject,
                    CostObjectAssignmentPOFactory<? extends AbstractCostObjectAssignmentPO> factory,
                    Supplier<Domain> domainSupplier)
    {
        super(extensionID, extendedObject);
        this.factory = factory;
        this.domainSupplier = domainSupplier;
    }

    @Override
    public Collection<CostObjectAssignmentBO> getCostObjectAssignmentBOs()
    {
        String orderID = getExtendedObject().getID();
        
        try (ORMObjectCollection<? extends AbstractCostObjectAssignmentPO> costObjectAssignmentPOs = factory.getObjectsByTargetID(orderID))
        {
            // The set is built inside the try block because the PO collection is closed on exit;
            // an object with no assignments yields an empty set.
            return costObjectAssignmentPOs.stream().map(assignmentPO -> new ORMCostObjectAssignmentBOImpl(assignmentPO, getContext())).collect(Collectors.toSet());
        }
        
    }
 
    public Optional<CostObjectAssignmentBO> getCostObjectAssignmentBOByID(String costObjectAssignmentID)
    {
        // Looks up by key alone, without checking that the assignment belongs to this extended
        // object.
        AbstractCostObjectAssignmentPO assignmentPO = factory.getCostObjectAssignmentBOByID(costObjectAssignmentID);
        return assignmentPO == null ? Optional.empty() : Optional.of(new ORMCostObjectAssignmentBOImpl(assignmentPO, getContext()));
    }
    
    public Optional<CostObjectAssignmentBO> getCostObjectAssignmentBOByNameAndType(String costObjectName, String costObjectType)
    {
        String orderID = getExtendedObject().getID();
        
        // Unlike the ID lookup, this one is restricted to the extended object's ID.
        AbstractCostObjectAssignmentPO assignmentPO = factory.getObjectByTargetIdNameAndType(orderID, costObjectName, costObjectType);
        return assignmentPO == null ? Optional.empty() : Optional.of(new ORMCostObjectAssignmentBOImpl(assignmentPO, getContext()));
    }
    
    @Override
    public CostObjectAssignmentBO assignCostObject(String costObjectName, String costObjectTypeName)
    {
        // Both values go into the lookup and into the new persistent object, so nulls are rejected
        // before any factory call.
        Objects.requireNonNull(costObjectName, "Null is not a valid cost object name.");
        Objects.requireNonNull(costObjectTypeName, "Null is not a valid cost object type.");
        
        String orderID = getExtendedObject().getID();
        
        AbstractCostObjectAssignmentPO existingAssignmentPO = factory.getObjectByTargetIdNameAndType(orderID, costObjectName, costObjectTypeName);
        
        // Name and type together must be unique per target: assigning name X with type Y twice to
        // one order throws here on the second call.
        if(existingAssignmentPO != null)
        {
            throw new IllegalStateException("Cost object assignment of type " + costObjectTypeName + " and name " + costObjectName + " already exists for object with id " + orderID);
        }
        
        // The domain is resolved only now, on the create path.
        Domain domain = this.domainSupplier.get();
        AbstractCostObjectAssignmentPO assignmentPO = factory.create(domain, orderID, costObjectName, costObjectTypeName);
        
        return new ORMCostObjectAssignmentBOImpl(assignmentPO, getContext());

    }
    
    public void removeCostObject(CostObjectAssignmentBO costObjectAssignmentBO)
    {
        Objects.requireNonNull(costObjectAssignmentBO, "The cost object assignment bo can't be null.");  
        // Reloads by the BO's ID and removes by the loaded object's UUID; an assignment that is
        // already gone makes this a no-op.
        AbstractCostObjectAssignmentPO assignmentPO = factory.getCostObjectAssignmentBOByID(costObjectAssignmentBO.getID());
        if(assignmentPO != null)
        {
            factory.remove(assignmentPO.getUUID());
        }
    }
}

/*
 * Creates the cost object assignment extension for an order. Each createExtension call pairs the
 * order with a new ORMBusinessObjectCostObjectAssignmentExtensionImpl, an adapter over the
 * injected order PO factory, and a supplier that looks up the domain through the order's
 * repository. The private adapter forwards the generic CostObjectAssignmentPOFactory calls to the
 * order PO factory and builds OrderCostObjectAssignmentPOKey keys from ID strings, keeping order
 * PO types out of the shared extension.
 */
package com.cyrinor.component.order.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.costobject.orm.internal.orm.OrderCostObjectAssignmentPO;
import com.cyrinor.component.order.costobject.orm.internal.orm.OrderCostObjectAssignmentPOFactory;
import com.cyrinor.component.order.costobject.orm.internal.orm.OrderCostObjectAssignmentPOKey;

import javax.inject.Inject;

public class OrderBOCostObjectAssignmentExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final String EXTENSION_ID = BusinessObjectCostObjectAssignmentExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMBusinessObjectCostObjectAssignmentExtensionImpl.class;

    @Inject
    private OrderCostObjectAssignmentPOFactory factory;
    
    @Inject
    private DomainMgr domainMgr;
 
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO order)
    {
        // The domain is read through order.getRepository() each time the supplier runs, and the
        // extension runs it only when assignCostObject creates a new assignment.
        return new ORMBusinessObjectCostObjectAssignmentExtensionImpl<>("CostObjectAssignment", 
                        order, 
                        new OrderAssignmentFactory(factory),
                        () -> domainMgr.getDomainByUUID(order.getRepository().getRepositoryID()));
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
    
    /*
     * Simple implementation for the factory interface
     */ 
    private static final class OrderAssignmentFactory implements CostObjectAssignmentPOFactory<OrderCostObjectAssignmentPO>
    {
        private final OrderCostObjectAssignmentPOFactory factory;
        
        public OrderAssignmentFactory(OrderCostObjectAssignmentPOFactory factory)
        {
            this.factory = factory;
        }
        
        public OrderCostObjectAssignmentPO create(Domain domain, String targetID, String costObjectName, String costObjectTypeName)
        {
            return factory.create(domain, targetID, costObjectName, costObjectTypeName);
        }
        
        public OrderCostObjectAssignmentPO getCostObjectAssignmentBOByID(String costObjectAssignmentID)
        {
            // Lookup by primary key only; the extension turns a null result into an empty
            // Optional, or skips the removal.
            return factory.getObjectByPrimaryKey(new OrderCostObjectAssignmentPOKey(costObjectAssignmentID));
        }
        
        public OrderCostObjectAssignmentPO getObjectByTargetIdNameAndType(String targetID, String costObjectName, String costObjectType)
        {
            // Parameters bind to the placeholders in the order given; try-with-resources closes
            // the result collection once the element has been read.
            try (ORMObjectCollection<OrderCostObjectAssignmentPO> assignmentPOs = factory.getObjectsBySQLWhere("TARGETID=? AND COSTOBJECTNAME=? AND COSTOBJECTTYPENAME=?", new Object[]{targetID, costObjectName, costObjectType}))
            {
                // Returns null when nothing matches and the first element otherwise, so duplicates
                // in the table never raise an error here.
                return assignmentPOs.isEmpty() ? null : assignmentPOs.iterator().next();
            }
        }
        
        public ORMObjectCollection<OrderCostObjectAssignmentPO> getObjectsByTargetID(String targetID)
        {
            // The collection is returned open, and closing it falls to the caller, as in
            // getCostObjectAssignmentBOs.
            return factory.getObjectsByTargetID(targetID);
        }
        
        @Override
        public void remove(String uuid)
        {
            OrderCostObjectAssignmentPOKey key = new OrderCostObjectAssignmentPOKey(uuid); 
        	factory.remove(key);
        }  

        @Override
        public Class<OrderCostObjectAssignmentPO> getAssignmentPOClass()
        {
            return OrderCostObjectAssignmentPO.class;
        }
    }
}

/*
 * Creates the cost object assignment extension for a basket. createExtension joins the basket to a
 * new ORMBusinessObjectCostObjectAssignmentExtensionImpl, an adapter over the injected basket PO
 * factory, and a supplier that resolves the basket's domain from its repository ID. The nested
 * adapter maps the generic CostObjectAssignmentPOFactory calls onto the basket PO factory, turning
 * plain ID strings into BasketCostObjectAssignmentPOKey keys, so the shared extension code never
 * names basket PO types.
 */
package com.cyrinor.component.order.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.order.costobject.orm.internal.orm.BasketCostObjectAssignmentPO;
import com.cyrinor.component.order.costobject.orm.internal.orm.BasketCostObjectAssignmentPOFactory;
import com.cyrinor.component.order.costobject.orm.internal.orm.BasketCostObjectAssignmentPOKey;

import javax.inject.Inject;

public class BasketBOCostObjectAssignmentExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
    private static final String EXTENSION_ID = BusinessObjectCostObjectAssignmentExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = ORMBusinessObjectCostObjectAssignmentExtensionImpl.class;

    @Inject
    private BasketCostObjectAssignmentPOFactory factory;
    
    /**
     * Only read inside the domain supplier, so no domain lookup happens while the extension is
     * being built.
     */
    @Inject
    private DomainMgr domainMgr;
 
    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO basket)
    {
        // The lambda captures the basket and defers getDomainByUUID; the extension calls it only
        // from assignCostObject, so reads and removals never resolve the domain.
        return new ORMBusinessObjectCostObjectAssignmentExtensionImpl<>("CostObjectAssignment", 
                        basket, 
                        new BasketAssignmentFactory(factory),
                        () -> domainMgr.getDomainByUUID(basket.getRepositoryID()));
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
    
    /*
     * Simple implementation for the factory interface
     */ 
    private static final class BasketAssignmentFactory implements CostObjectAssignmentPOFactory<BasketCostObjectAssignmentPO>
    {
        private final BasketCostObjectAssignmentPOFactory factory;
        
        public BasketAssignmentFactory(BasketCostObjectAssignmentPOFactory factory)
        {
            this.factory = factory;
        }
        
        public BasketCostObjectAssignmentPO create(Domain domain, String targetID, String costObjectName, String costObjectTypeName)
        {
            return factory.create(domain, targetID, costObjectName, costObjectTypeName);
        }
        
        public BasketCostObjectAssignmentPO getCostObjectAssignmentBOByID(String costObjectAssignmentID)
        {
            // Wraps the ID in a primary key; the extension takes a null result as not found.
            return factory.getObjectByPrimaryKey(new BasketCostObjectAssignmentPOKey(costObjectAssignmentID));
        }
        
        public BasketCostObjectAssignmentPO getObjectByTargetIdNameAndType(String targetID, String costObjectName, String costObjectType)
        {
            // The three values bind to the placeholders in order, and the collection is closed on
            // return, after its one element has been taken out.
            try (ORMObjectCollection<BasketCostObjectAssignmentPO> assignmentPOs = factory.getObjectsBySQLWhere("TARGETID=? AND COSTOBJECTNAME=? AND COSTOBJECTTYPENAME=?", new Object[]{targetID, costObjectName, costObjectType}))
            {
                // With several matches, the first in iteration order wins; with none, the result
                // is null, which assignCostObject uses as its duplicate check.
                return assignmentPOs.isEmpty() ? null : assignmentPOs.iterator().next();
            }
        }
        
        public ORMObjectCollection<BasketCostObjectAssignmentPO> getObjectsByTargetID(String targetID)
        {
            return factory.getObjectsByTargetID(targetID);
        }
        
        @Override
        public void remove(String uuid)
        {
            BasketCostObjectAssignmentPOKey key = new BasketCostObjectAssignmentPOKey(uuid); 
        	factory.remove(key);
        }  

        @Override
        public Class<BasketCostObjectAssignmentPO> getAssignmentPOClass()
        {
            return BasketCostObjectAssignmentPO.class;
        }
    }
}

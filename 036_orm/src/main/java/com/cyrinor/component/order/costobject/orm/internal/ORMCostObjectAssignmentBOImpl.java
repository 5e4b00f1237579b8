/*
 * Business object view of one persistent cost object assignment: it holds the persistent object
 * and context from its constructor and answers name and type queries by reading them straight from
 * that persistent object.
 */
package com.cyrinor.component.order.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBO;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;
import com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPO;

public class ORMCostObjectAssignmentBOImpl
                extends AbstractPersistentObjectBO<AbstractCostObjectAssignmentPO> 
                implements CostObjectAssignmentBO
{
    
    
    /**
     * Each lookup in the extension creates a fresh wrapper, so callers get a new instance every
     * time.
     */
    public ORMCostObjectAssignmentBOImpl(AbstractCostObjectAssignmentPO assignmentPO, BusinessObjectContext context)
    {
        super(assignmentPO, context);
    }
    
    @Override
    public String getCostObjectName()
    { 
        return getPersistentObject().getCostObjectName();
    }
  
    @Override
    public String getCostObjectTypeName()
    {       
        return getPersistentObject().getCostObjectTypeName();
    }
}

package com.cyrinor.component.order.costobject.orm.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPO;

/**
 * Abstracts storage of cost object assignments so one extension implementation serves both basket
 * and order targets.
 */
public interface CostObjectAssignmentPOFactory<T extends AbstractCostObjectAssignmentPO>
{  
	/**
     * Creates a persistent object.
     *
     * @param domain
     * @param targetID 
     * @param costObjectName
     * @param costObjectTypeName
     * @return the created persistent object
     */
    T create(Domain domain, String targetID, String costObjectName, String costObjectTypeName);
    
    /**
     * Gets the persistent objects assigned to a target.
     *
     * @param targetID   The ID of the target object.
     * @return The collection of persistent objects for the target.
     */
    ORMObjectCollection<T> getObjectsByTargetID(String targetID);
    
    /**	
	 * Gets a cost object assignment
	 *
	 * @param costObjectAssignmentID
	 * @return T persistent object or <b>null</b>
	 */
	T getCostObjectAssignmentBOByID(String costObjectAssignmentID);
	
	/**	
	 * Gets a cost object assignment by target id, name and  type
	 *
	 * @param targetID
	 * @param name
	 * @param type
	 * @return T persistent object or <b>null</b>
	 */
	T getObjectByTargetIdNameAndType(String targetID, String name, String type);	
	
	/**
	 * Removes a cost object assignment.
	 *
	 * @param  uuid
	 */
	void remove(String uuid);
	
	
	/**
	 * Exposes the concrete PO type, since the wildcard generic type used by callers cannot reveal
	 * it.
	 */
	Class<T> getAssignmentPOClass();
}

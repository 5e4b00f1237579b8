package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;

/**
 * Assignment factory for defining additional search properties
 * 
 */
public interface PageletEntryPointAssignmentFactory<T extends PersistentObject, U extends ReferenceableElement, V extends PageletEntryPointAssignment<T, U>>
                extends AssignmentFactory<V>
{

    /**
     * Sets the qualified name
     * 
     * @param qualifiedName
     */
    void setDefinitionQualifiedName(String qualifiedName);

}

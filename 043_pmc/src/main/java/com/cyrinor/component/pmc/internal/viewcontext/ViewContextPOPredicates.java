package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;

public enum ViewContextPOPredicates
{
    INSTANCE;
    
    /**
     * Determines if a view context is a system-managed one.
     * 
     * @param id              the view context id
     * @param cor             the ContextObjectRelation
     * @return <b>true</b>    if view context is system managed, <b>false</b> otherwise
     */
    public boolean isSystemManaged(String id, ContextObjectRelation<?> cor)
    {
        // The resource set part is stripped so that it cannot prevent the id from matching the
        // plain name.
        String qualifiedName = ResourceSetIdentifiableHelper.INSTANCE.removeResourceSetId(cor.getQualifiedName());
        
        // Both conditions must hold: the relation itself is marked system managed, and the id
        // equals its qualified name without the resource set part.
        return cor.isSystemManaged() && isSystemManaged(id, qualifiedName);
    }

    /**
     * Determines if a view context is a system-managed one.
     * 
     * @param id                      the view context id
     * @param definitionQualifiedName the definition qualified name
     * @return <b>true</b>            if view context is system managed, <b>false</b> otherwise
     */
    public boolean isSystemManaged(String id, String definitionQualifiedName)
    {
        // Exact, case-sensitive match; a null id throws a NullPointerException.
        return id.equals(definitionQualifiedName);
    }

}

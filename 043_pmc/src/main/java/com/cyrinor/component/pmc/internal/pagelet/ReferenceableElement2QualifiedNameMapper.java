/*
 * Stateless enum singleton Guava function that returns the qualified name of a referenceable
 * element.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.cyrinor.beehive.emf.core.ReferenceableElement;

public enum ReferenceableElement2QualifiedNameMapper implements Function<ReferenceableElement, String> {
    
    INSTANCE; 
    
    @Override
    public String apply(ReferenceableElement re)
    {
        return re.getQualifiedName();
    }
}

/*
 * Supplies Guava functions that map a pagelet to its definition and a pagelet definition to its
 * qualified name.
 */
package com.cyrinor.component.pmc.capi.model;

import com.google.common.base.Function;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

public enum PageletModelFunctions
{
    INSTANCE;

    /**
     * Each call creates a new stateless function; applying it to a null element throws a
     * NullPointerException, since the input is dereferenced without a check.
     */
    public Function<PageletDefinition, String> getPageletDefinition2QualifiedNameMapper()
    {
        return new Function<PageletDefinition, String>() {

            @Override
            public String apply(PageletDefinition from)
            {
                return from.getQualifiedName();
            }
        };
    }
    
    public Function<Pagelet, PageletDefinition> getPagelet2PageletDefinitionMapper()
    {
        return new Function<Pagelet, PageletDefinition>() {
            @Override
            public PageletDefinition apply(Pagelet from)
            {
                return from.getPageletDefinition();
            }
        };
    }

}

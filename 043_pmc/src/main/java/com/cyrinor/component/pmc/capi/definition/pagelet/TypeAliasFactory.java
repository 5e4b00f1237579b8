package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;

import java.util.Collection;

/**
 * Supplies type aliases for elements of type T. Callers should check isApplicable before asking
 * for aliases, because the result may depend on the current context.
 */
public interface TypeAliasFactory<T extends BaseElement>
{

    /**
     * Determines if this factory is applicable (may depend on context)
     * 
     * @return true if context is currently available, false otherwise.
     */
    boolean isApplicable();

    /**
     * Returns a collection of applicable type aliases.
     * 
     * @return a collection of applicable type aliases.
     */
    Collection<TypeAliasCtnr<T>> getTypeAliases();

}

package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.ICoreElement;

import org.eclipse.emf.common.util.EList;

/**
 * Something that can carry type aliases of element type T, with a factory that supplies further
 * aliases.
 */
public interface TypeAliasCtnr<T extends BaseElement> extends ICoreElement
{

    /**
     * Gets the factory that supplies type aliases, if one is set.
     */
    TypeAliasFactory<T> getTypeAliasFactory();
    /**
     * Sets the type name alias factory.
     * 
     * @param value
     *            of the factory.
     */
    void setTypeAliasFactory(TypeAliasFactory<T> value);
    
    /**
     * Gets the type aliases held by this element, as a live EMF list.
     */
    EList<TypeAliasCtnr<T>> getTypeAliases();
}

/*
 * Works on the freight classes of the one domain that getDomain returns: creating and removing
 * them by ID, giving a product a set of them, and choosing which one is the domain default.
 */
package com.cyrinor.component.shipping.capi.freightclass;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Collection;
import java.util.Set;

/**
 * The freight classes of a domain.
 */
public interface FreightClassRepository
{
    FreightClass create(String id) throws CreateException;

    Collection<FreightClass> getAll();

    FreightClass get(String id);

    void remove(FreightClass freightClass);

    /**
     * A product's freight classes are read and written as a whole set, not one at a time.
     */
    Set<FreightClass> getFreightClasses(ProductRef ref);

    void setFreightClasses(Set<FreightClass> freightClasses, ProductRef ref);

    void setDefaultFreightClass(FreightClass freightClass);

    FreightClass getDefaultFreightClass();

    void unsetDefaultFreightClass(FreightClass freightClass);

    Domain getDomain();
}

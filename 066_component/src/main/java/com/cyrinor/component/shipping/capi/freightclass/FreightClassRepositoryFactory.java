package com.cyrinor.component.shipping.capi.freightclass;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Makes the freight class repository of a domain.
 */
public interface FreightClassRepositoryFactory
{
    /**
     * The returned repository works on the freight classes of the given domain.
     */
    FreightClassRepository create(Domain domain);
}

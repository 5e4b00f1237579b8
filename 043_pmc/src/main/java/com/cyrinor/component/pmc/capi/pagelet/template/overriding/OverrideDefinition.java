package com.cyrinor.component.pmc.capi.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/**
 * This is a definition for describing an overriding for an placeholder, which is originally an instance of a persistent object.
 * An override definition is the configuration of an overridden object, which does not store any data, but it tells where within a persistent object, the data is coming from. It works more
 * like a symbolic link.
 */
public interface OverrideDefinition
{
    /**
     * Returns ID of this overriding
     *
     * @return
     */
    String getId();

    /**
     * Returns the qualified name of this overriding.
     *
     * @return
     */
    String getDefinitionQualifiedName();

    /**
     * Returns the pagelet definition this override is defined wihtin.
     *
     * @return
     */
    Pagelet getOwningPagelet();

    /**
     * Returns the original none overriding document part definition this overriding pertains to, which is planned to be overridden by this overriding.
     *
     * @return
     */
    NoneOverridingPlaceholder getTargetPlaceholder();

    /**
     * Returns the original slot document part definition this overriding pertains to, which is planned to be overridden by this overriding.
     * 
     * @return
     */
    Slot getTargetSlot();

    /**
     * Returns assign domain This is not always the same domain as domain for persistent object. In case of a document part definition which is assigned
     * to an assign domain A and the assignment gets overridden by an assignment defined in an override document part by an override document part definition of domain B,
     * the assign domain of this assignment is domain A, whereas the domain is domain B.
     *
     * @return
     */
    Domain getDomain();

    /**
     * Returns the override document part, which this override definition points to.
     * 
     * @return
     */
    OverridingPlaceholder getOverridingPlaceholder();
}

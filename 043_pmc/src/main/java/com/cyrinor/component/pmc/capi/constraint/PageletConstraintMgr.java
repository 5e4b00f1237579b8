/*
 * Declares the contract for pagelet constraint containers. It covers creating a container in a
 * domain, adding pagelet or pagelet-definition constraints to it, looking it up by placeholder
 * definition or by pagelet entry point, removing it, and fetching single constraint objects by
 * UUID and domain ID.
 */
package com.cyrinor.component.pmc.capi.constraint;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;

/**
 * Manager for pagelet constraints and pagelet definition constraints.
 */
public interface PageletConstraintMgr extends Manager
{
    /**
     * Holds the interface's own fully qualified name as its registry key.
     */
    String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr";

    PageletConstraintCtnr create(Domain domain);

    void addPageletConstraint(PageletConstraintCtnr pageletConstraintCtnr, Pagelet pagelet);

    void addPageletDefinitionConstraint(PageletConstraintCtnr pageletConstraintCtnr,
                    PageletDefinition pageletDefinition);

    /**
     * The shown callers in PageletConstraints treat a null result as having no instance-level
     * constraints and fall back to definition-level rules.
     */
    PageletConstraintCtnr getPageletConstrainCtnrByPlaceholderDefinition(Domain domain,
                    PlaceholderDefinition placeholderDefinition);

    /**
     * A null result makes PageletConstraints derive constraints from the definitions that extend
     * the entry point's definition.
     */
    PageletConstraintCtnr getPageletConstrainCtnrByPageletEntryPoint(final Domain domain,
                    PageletEntryPoint pepoint);

    void removePageletConstrainCtnr(PageletConstraintCtnr pageletConstraintCtnr);
    
    PageletConstraintPO getPageletConstraint(String uuid, String domainId);
    
    PageletDefinitionConstraintPO getPageletDefinitionConstraint(String uuid, String domainId);
}

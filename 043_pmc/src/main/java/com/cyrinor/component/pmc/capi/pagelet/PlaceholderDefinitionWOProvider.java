/*
 * Builds the replication web object for a placeholder definition and pulls in the pagelet
 * constraints tied to it in one domain. The base circular-reference provider creates the object
 * first. The "DomainID" entry of the parameters is then resolved through the domain manager, and
 * that domain is used to look up the constraint assignment whose to-side is this definition. When
 * one exists, the assignment, its constraint container and each list the container exposes are
 * handed on as dependents of the same web object, with the unchanged parameters.
 */
package com.cyrinor.component.pmc.capi.pagelet;

import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;

import java.util.Map;

public class PlaceholderDefinitionWOProvider extends CircularReferenceWebObjectProvider
{
    @SuppressWarnings("unchecked")
    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        if (orm == null)
        {
            return null;
        }
        
        PlaceholderDefinition placeholderDefinition = (PlaceholderDefinition)orm;
        WebObject wo = super.create(placeholderDefinition, parameters);
        
        Logger.info(this, "replicate placeholder definition '{}'", placeholderDefinition.getDisplayName());
        
        // The domain check runs only after super.create and the log line, so a missing DomainID
        // throws after the base object was built; for null parameters the message reads "Missing
        // domain parameter null".
        if (parameters == null || parameters.isEmpty() || parameters.get("DomainID") == null) 
        {
            throw new RuntimeException("Missing domain parameter " + parameters);
        }
        
        DomainMgr domainMgr = ((DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr"));
        Domain domain = domainMgr.getDomainByUUID((String)parameters.get("DomainID"));

        if (domain == null)
        {
            throw new RuntimeException("Failed to get a valid domain for " + parameters.get("DomainID"));
        }

        // Add constraints.
        AssignmentStrategyProvider provider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
        AssignmentStrategy as = provider.getAssignmentStrategy(domain.getSite(),
            PageletConstraintCtnr.class, placeholderDefinition.getClass());

        AssignmentLookupStrategy<PageletConstraintCtnr, PlaceholderDefinition> als = null;
        // The from-side is left null so that the lookup is driven only by the domain and the
        // to-side set below; getAssignment returning null skips the whole constraint block.
        als = as.getAssignmentLookupStrategy((PageletConstraintCtnr)null, placeholderDefinition);
        als.setSearchParameterDomain(domain);
        als.setSearchParameterTo(placeholderDefinition);

        Assignment<PageletConstraintCtnr, PlaceholderDefinition> constraintsAssignment = als.getAssignment();

        if (constraintsAssignment != null)
        {
            createAndAddDependentWebObjects(wo, Iterators.singletonIterator(constraintsAssignment), parameters);
            // The cast to the PO type is what gives access to the definition-constraint,
            // pagelet-constraint and pagelet lists read on the next lines.
            PageletConstraintCtnrPO constraints = (PageletConstraintCtnrPO) constraintsAssignment.getFrom();
            createAndAddDependentWebObjects(wo, Iterators.singletonIterator(constraints), parameters);
            createAndAddDependentWebObjects(wo, constraints.getPageletDefinitionConstraintPOs().iterator(), parameters);
            createAndAddDependentWebObjects(wo, constraints.getPageletConstraintPOs().iterator(), parameters);
            createAndAddDependentWebObjects(wo, constraints.getPagelets().iterator(), parameters);
        }
        
        return wo;
    }

}

/*
 * Builds the replication web object for a placeholder and adds its pagelet assignments for one
 * domain as dependents. After the base circular-reference provider creates the object, the
 * "DomainID" parameter is resolved to a domain. Only the assignments that getPageletAssignments
 * returns for that domain are passed on, with the same parameters.
 */
package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;

import java.util.Collection;
import java.util.Map;

public class PlaceholderWOProvider extends CircularReferenceWebObjectProvider 
{

    @Override
    public WebObject create(Object orm, Map<String,Object> parameters)
    {
        if (orm == null)
        {
            return null;
        }
        
        Placeholder placeholder = (Placeholder)orm;
        WebObject wo = super.create(placeholder, parameters);

        Logger.info(this, "replicate placeholder '{}'", placeholder.getDisplayName());

        // Null parameters, an empty map or a null DomainID all stop replication here, after the
        // base object and log line were already produced.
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

        Collection<? extends Assignment<Pagelet, Placeholder>> placeholderPageletAssignments = placeholder.getPageletAssignments(domain);
        createAndAddDependentWebObjects(wo, placeholderPageletAssignments.iterator(), parameters);
        
        return wo;
    }
}

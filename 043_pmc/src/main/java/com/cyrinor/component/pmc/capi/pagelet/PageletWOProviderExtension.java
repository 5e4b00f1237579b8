package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.Collection;
import java.util.Map;

/**
 * Extension interface for special handling of pagelet replication
 */
public interface PageletWOProviderExtension
{
    /**
     * Handle dependend content definitions and content
     * 
     * @param wo the current webobject
     * @param po the current persistent object
     * @param parameters the replication parameters
     */
    void handleWODependents(WebObject wo, Pagelet po, Map<String, Object> parameters);
    
    /**
     * Validate the content
     * 
     * @param wo the current webobject
     * @return optional error message or null if valid 
     */
    String validateWO(WebObject wo);
    
    /**
     * Merge content dependencies
     * @param parentWO the parent webobject
     * @param removeDeleted the merge flag
     * @param parameters the replication parameters
     * @return the merged objects
     */
    Collection<ORMObject> mergeWO(WebObject parentWO, boolean removeDeleted, Map<String, Object> parameters);
}

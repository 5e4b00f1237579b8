package com.cyrinor.component.marketing.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletWOProviderExtension;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Webservice handler for marketing specific xml elements within pagelets in case of pmc-import/export webservice
 */
@Singleton
public class MarketingContentPageletWOProviderExtensionImpl extends CircularReferenceWebObjectProvider implements
                PageletWOProviderExtension
{
    /**
     * Filled by NamingMgr.injectMembers in the constructor, not by the container, so the fields
     * are only usable once construction has finished.
     */
    @Inject
    private DomainMgr domainMgr;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;

    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Creates an Instance using the NamingMgr to resolve Dependency-Injection At this point
     * the dependencies must already initiated by the NamingMgr
     */
    public MarketingContentPageletWOProviderExtensionImpl()
    {
        // Runs injection on this instance so that the @Inject fields below are set before any
        // handler method is called.
        NamingMgr.injectMembers(this);
    }

    // //////////////////////////////////////////////////////////
    // ---. From WebObjectProvider
    // //////////////////////////////////////////////////////////

    /**
     * For marketing specific elements we create dependent webobjects and add them to
     * the xml
     */
    public void handleWODependents(final WebObject aWebObj, final Pagelet aPagelet, Map<String, Object> aParameters)
    {
        // Get ABTestGroupAssignmentStrategy from AssignmentStrategyProvider.
        Application currentApplication = applicationProvider.get();
        // Only the first domain of the sharing helper's set is searched; a null DomainID parameter
        // makes getDomain return null, and that null is passed straight to the provider.
        Domain currentContentDomain = provider.get(getDomain(aParameters)).getDomainsAsSet().first();
        // Lookups are resolved per current application, so the same pagelet can yield different
        // assignments in different applications.
        AssignmentStrategy as = assignmentStrategyProvider.getAssignmentStrategy(
                        currentApplication, Pagelet.class, ABTestGroup.class);
        // Get AssignmentLookupStrategy from AssignmentStrategy.
        AssignmentLookupStrategy<Pagelet, ABTestGroup> als = as.getAssignmentLookupStrategy(aPagelet, null);
        // Null placeholder that is overwritten unconditionally a few lines below; the search
        // domain must be set before getAssignments is called.
        Collection<? extends Assignment<Pagelet, ABTestGroup>> assignments = null;
        // Get all AbTestGroupAssignments from PageletABTestGroupAssignmentPO.
        als.setSearchParameterDomain(currentContentDomain);
        // Only assignments in the content domain set above are exported; assignments held in other
        // domains do not appear in the xml.
        assignments = als.getAssignments();
        // Create an according WOPO and add it to the dependents of the pagleets wo.
        createAndAddDependentWebObjects(aWebObj, assignments.iterator(), aParameters);

        // Get PromotionAssignmentStrategy from AssignmentStrategyProvider.
        AssignmentStrategy promoAS = assignmentStrategyProvider.getAssignmentStrategy(
                        currentApplication, Pagelet.class, Promotion.class);
        // Get AssignmentLookupStrategy from AssignmentStrategy.
        AssignmentLookupStrategy<Pagelet, Promotion> promoALS = promoAS.getAssignmentLookupStrategy(aPagelet, null);
        // Same sequence as for ABTestGroups: set the search domain first, then read the
        // assignments, so both kinds of dependents are scoped to one domain.
        Collection<? extends Assignment<Pagelet, Promotion>> promoAssignments = null;
        // Get all PromotionAssignments from PageletPromotionAssignmentPO.
        promoALS.setSearchParameterDomain(currentContentDomain);
        promoAssignments = promoALS.getAssignments();
        // Create an according WOPO and add it to the dependents of the pagleets wo.
        createAndAddDependentWebObjects(aWebObj, promoAssignments.iterator(), aParameters);
    }

    /**
     * Import adds nothing here and always returns null, whatever deleteUnreferenced says; existing
     * assignments are therefore never removed through this path.
     */
    public Collection<ORMObject> mergeWO(final WebObject aWebObject, final boolean deleteUnreferenced,
                    Map<String, Object> aParameters)
    {
        // Ok we will not delete any already existing AbTestGroupAssignments here, because there
        // is only a fraction of
        // all AbTestGroupAssignments for the current pagelet in this xml file/wo. If we will
        // delete then we could delete
        // all not-reachable AbTestGroupAssigments. Deletion could happen from pagelet.-Import by
        // renaming the wo#id.
        return null;
    }

    /**
     * Checks that every assigned ABTestGroup of the dependent assignments exists.
     */
    public String validateWO(final WebObject aWebObject)
    {
        // Only dependents named after PageletABTestGroupAssignmentPO are checked; promotion
        // dependents always pass.
        for(WebObject marketingDependents : aWebObject.getDependents())
        {
            if(marketingDependents.getName().equals(PageletABTestGroupAssignmentPO.class.getName()))
            {
                String abTestGroupID = null;
                // If the attribute appears more than once, the last match wins; the name is
                // compared case-insensitively.
                for(WebAttribute attr : marketingDependents.getAttributes())
                {
                    if(attr.getName().equalsIgnoreCase(
                                    PageletABTestGroupAssignmentPO.abTestGroupIDAttribute.getAttributeName()))
                    {
                        abTestGroupID = attr.getValue();
                    }
                }
                // A missing attribute and an unknown group both fail validation, and the first
                // failing dependent ends the scan.
                if(abTestGroupID == null
                                || NamingMgr.getManager(ABTestMgr.class).getABTestGroup(abTestGroupID) == null)
                {
                    // Any string other than "valid" is the failure message; this one carries the
                    // class and the offending ID, which is "null" when the attribute was absent.
                    return this.getClass() + ": Could not find assigned ABTestGroup with abTestGroupID ("
                                    + abTestGroupID + ").";
                }
            }
        }
        // Marker string that callers compare against to detect success.
        return "valid";
    }

    /**
     * get domain from parameter
     */
    private Domain getDomain(Map<String,Object> parameters)
    {
        Domain domain = null;
        // Returns null when the map is null, empty or has no DomainID entry; a non-String DomainID
        // value throws ClassCastException.
        if(parameters != null && !parameters.isEmpty() && parameters.get("DomainID") != null)
        {
            return domainMgr.getDomainByUUID((String)parameters.get("DomainID"));
        }
        return domain;
    }
}

package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;

/**
 * The PageletEntryPointMgr class provides access to persistent data related to the PageletEntryPoint. It does not
 * provide direct access to Pagelets.
 */
public interface PageletEntryPointMgr extends Manager
{
    /**
     * The registry name of this manager. The manager can be looked up using this registry name.
     */
    String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr";

    /**
     * Returns a PageletEntryPoint with the id given as parameter.
     *
     * @param pPageletEntryPointID The PageletEntryPoint ID.
     * @return The PageletEntryPoint object with the given PageletEntryPoint id. If this object
     *         does not exist or if this object is not active in the actual Domain, null is returned.
     */
    PageletEntryPoint getPageletEntryPoint(String pPageletEntryPointID);

    /**
     * Returns a PageletEntryPoint with the given id.
     *
     * @param ppEntryPointID The id of the PageletEntryPointPO object to get.
     * @return The PageletEntryPoint object with the given id or null if it does
     *         not exist or if it does not exist or it is not active for this domain.
     *
     * @deprecated use {@link #getPageletEntryPointByID(Domain, String, String)}
     */
    @Deprecated
    PageletEntryPoint getPageletEntryPointByID(Domain pDomain, String ppEntryPointID);

    /**
     * Returns a PageletEntryPoint with the given id of a given Domain.
     * If inheritanceMode = true, then the search will succeed if the object
     * is a PageletEntryPoint that is active in the given Domain,
     * or if the object is a PageletEntryPoint that is active in the 'parent Domain'
     * of the given Domain and if that PageletEntryPoint is not known within the given
     * Domain.
     *
     * @param pDomain The domain active PageletEntryPoint should be returned for
     * @param pEntryPointID The id of the PageletEntryPointPO object to get.
     * @param pInheritanceMode Indicates if result of parent domain should considered.
     * @return The PageletEntryPoint object with the given id or null if it does
     *         not exist or if it does not exist or it is not active for this domain.
     */
    PageletEntryPoint getPageletEntryPointByID(Domain pDomain, String pEntryPointID, String pInheritanceMode);

    /**
     * Returns a PageletEntryPoint with the given id of the given Domain, optionally including deleted ones.
     *
     * @param pIncludeDeleted Include deleted pagelet entry points.
     * @return The PageletEntryPoint with the given id.
     */
    PageletEntryPoint getPageletEntryPointByID(Domain pDomainID, String pEntryPointID, boolean pIncludeDeleted);

    /**
     * Creates a new PageletEntryPointObject for a Domain with the given domain id, the PageletEntryPoint's
     * id and the PageletEntryPoint's type.
     *
     * @param pdomain The domain where PageletEntryPoint should be created for.
     * @param ppEntryPointID The id to identify the PageletEntryPoint. With this id, a PageletEntryPoint can be found in
     *                   the getPageletEntryPointByID() method.
     * @param pDisplayName The display name of this PageletEntryPoints name.
     * @return The new PageletEntryPoint object.
     */
    PageletEntryPoint createPageletEntryPoint(Domain pdomain, String ppEntryPointID, String pDisplayName);

    /**
     * Removes a PageletEntryPoint from actual Domain.
     * If the PageletEntryPoint belongs to more than one domains
     * a MarkForDeletionPersistent of the PageletEntryPoint is added to this Domain.
     * If the PageletEntryPoint belongs to only this domain the PageletEntryPoint will be removed.
     *
     * @param pPageletEntryPoint The PageletEntryPoint to remove.
     */
    void removePageletEntryPoint(PageletEntryPoint pPageletEntryPoint);

    /**
     * Removes all assignments from a given @{link ContentEntryPoint} for the given domains.
     * If the contentEntryPoint belongs to no more domains
     * a MarkForDeletionPersistent of the PageletEntryPoint is added to this Domain.
     *
     * @param contentEntryPoint The ContentEntryPoint to remove assignments for.
     * @param foundationDomains The domains to search for assignments.
     */
    void removeContentEntryPointAssignments(ContentEntryPoint<?> contentEntryPoint,
                    Collection<Domain> foundationDomains);

    /**
     * Returns a (unsorted) collection of all 'top level' Pagelets of the sites contained in the given Domain. This
     * method being called on the Staging Server will return the top level Pagelets contained in all sites created
     * within the StagingApplications Domain.
     *
     * @param domain The domain to search for start pagelet.
     * @return The root page entry points for the given domain.
     */
    Collection<PageletEntryPoint> getRootPageEntryPoints(Domain domain,
                    PageletModelRepository modelRepository);
}

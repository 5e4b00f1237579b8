package com.cyrinor.component.pmc.capi.viewcontext;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

/**
 * Creates, finds and removes view contexts. Lookups by id search the given domain and its parent
 * domains, and an optional resource set id narrows the result to view contexts of that set.
 */
public interface ViewContextMgr extends Manager
{
    /**
     * identifier that this service can be browsed in the repository.
     */
    final public static String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr";

    /**
     * Creates view context within the given domain and templates contextObjectRelation
     * 
     * @param viewContextID id of view context
     * @param contextObjectRelation of view context
     * @param aDomain
     * @return a ViewContext object, which contains some keys.
     */
    public ViewContext createViewContext(String viewContextID, ContextObjectRelation contextObjectRelation, Domain aDomain);

    /**
     * Creates view context from resource set within the given domain and templates contextObjectRelation
     * 
     * @param viewContextID id of view context
     * @param contextObjectRelation of view context
     * @param aDomain
     * @param resourceSetId
     * @return a ViewContext object, which contains some keys.
     */
    public ViewContext createViewContext(String viewContextID, ContextObjectRelation contextObjectRelation, Domain aDomain,
                    PageletModelRepository resourceSetId);

    /**
     * @param viewContextID
     *            the unique view context ID
     * @return view context
     */
    public ViewContext getViewContext(String viewContextID);

    /**
     * Returns the view context with a given logical identifier for views within the specified domain and its parent
     * domains.
     * 
     * @param viewContextID
     *            the unique view context ID
     * @param domain
     *            the domain for which the context will be retrieved
     * @return view context
     * @deprecated this method will be removed and replaced by
     *             {@link ViewContextMgr#getViewContextByID(String, String, Domain)}
     */
    @Deprecated
    public ViewContext getViewContextByID(String viewContextID, Domain domain);

    /**
     * Returns the view context with a given logical identifier for views within the specified domain and its parent
     * domains. ResourceSet id is used to have a view context when resourceSet's view contexts should be returned
     * explicitly.
     * 
     * @param viewContextID
     *            the unique view context ID
     * @param resourceSetId
     *            resourceSet Id of the viewContext.
     * @param domain
     *            the domain for which the context will be retrieved
     * @return view context
     */
    public ViewContext getViewContextByID(String viewContextID, String resourceSetId, Domain domain);

    /**
     * Remove the ViewContext.
     * 
     * @param ctx
     *            the ViewContext to remove
     */
    public void removeViewContext(ViewContext ctx);
}

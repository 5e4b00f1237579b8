package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletEntryPointAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The abstract lookup strategy for {@link PageletEntryPointViewContextObjectAssignment}-instances. The assignment holds to an
 * entry point instance (source of assignment) and to a page of the specified type.
 * 
 * @param <T> the generic type which is the destination side of the assignment
 */
public abstract class AbstractPageletEntryPointViewContextObjectAssignmentLookup<T extends PersistentObject>
                extends
                AbstractPageletEntryPointAssignmentLookupStrategy<T, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>, PageletEntryPointViewContextObjectAssignment<T>>
                implements PageletEntryPointViewContextObjectAssignmentLookupStrategy<T>
{
    private ViewContext viewContext;
    private PageletModelRepository pageletModel;
    protected static final String VIEWCONTEXT_UUID = "viewContextID";
    protected static final String RESOURCESET_ID = "resourceSetId";

    /**
     * holds a reference to the view context manager: required to implement shared mode (inheriting assignments from
     * system-managed view contexts)
     */
    @Inject
    private ViewContextMgr vContextMgr;

    /**
     * Sets the {@link ViewContext} for which the assignments are loaded. Has an impact on the search query for the
     * assignments.
     * 
     * @param viewContext the {@link ViewContext} for which the assignments are loaded
     */
    @Override
    public void setSearchParameterViewContext(ViewContext viewContext)
    {
        this.viewContext = viewContext;
    }

    /**
     * Returns the {@link ViewContext} for which the assignments are loaded.
     * 
     * @return the {@link ViewContext} for which the assignments are loaded.
     */
    @Override
    public ViewContext getSearchParameterViewContext()
    {
        return viewContext;
    }

    /**
     * Sets the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are loaded. Has an
     * impact on the search query for the assignments.
     * 
     * @param pageletModelRepository the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are
     *        loaded
     */
    @Override
    public void setSearchParameterPageletModel(PageletModelRepository pageletModelRepository)
    {
        this.pageletModel = pageletModelRepository;
    }

    /**
     * Returns the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are loaded.
     * 
     * @return the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are loaded.
     */
    @Override
    public PageletModelRepository getSearchParameterPageletModel()
    {
        return pageletModel;
    }

    /**
     * Gets all the base system view contexts of a given parameter.
     * @param viewContext the view context for which we need to compute the base system view contexts
     * @return a list of base system view contexts that are found
     */
    protected final List<ViewContext> getBaseSystemViewContexts(ViewContext viewContext)
    {
        List<ViewContext> viewContexts = new LinkedList<ViewContext>();
        Domain domain = getSearchParameterDomain();
        ContentSharingHelper csh = getContentSharingHelper();
        // The view context's domain must not be null at this point; its parent decides below
        // whether shared lookup is needed.
        Domain parentDomain = csh.getParent(viewContext.getDomain());

        // search for inherited assignments if the search domain is not the parent of the view context's domain
        if (domain != null && !domain.equals(parentDomain))
        {
            csh = getContentSharingHelper();
            for (Domain d : csh.getDomainsAsSet())
            {
                // A view context with the same id and resource set id is looked up in every shared
                // domain. Domains without one return null and are skipped.
                ViewContext vc = vContextMgr.getViewContextByID(viewContext.getId(),
                                viewContext.getResourceSetId(), d);
                // The given view context is excluded, so the caller can add it first without
                // getting a duplicate.
                if (vc != null && !vc.equals(viewContext))
                {
                    viewContexts.add(vc);
                }
            }
        }
        return viewContexts;
    }

    /**
     * Builds and returns a map which contains all properties which are transmitted to the assignment as criteria.
     * 
     * @return a map which contains all properties which are transmitted to the assignment as criteria.
     */
    @Override
    protected Map<String, Object> buildColumnMap()
    {
        // get the super's column map
        final Map<String, Object> columnMap = super.buildColumnMap();

        // if a viewContext is specified for the query, we add the viewContextID property
        if (viewContext != null)
        {
            /*
             * if the view context is system-managed and a search domain is given, we include the matching view
             * contexts of the shared domains
             */
            if (viewContext.isSystemManaged() && getSearchParameterDomain() != null)
            {
                // The requested view context comes first, followed by the matching view contexts
                // found in the shared domains.
                final List<ViewContext> systemViewContexts = new LinkedList<>();
                systemViewContexts.add(viewContext);
                systemViewContexts.addAll(getBaseSystemViewContexts(viewContext));
                // The value becomes a collection of UUIDs rather than a single UUID, so the query
                // matches assignments on any of these view contexts. The collection is a live
                // transformed view of the list, not a copy.
                columnMap.put(getColumn(VIEWCONTEXT_UUID), Collections2.transform(systemViewContexts,
                                PersistentObject2UUIDMapper.INSTANCE));
            }
            else
            {
                // Without system management or a search domain, only assignments of exactly this
                // view context match.
                columnMap.put(getColumn(VIEWCONTEXT_UUID), viewContext.getUUID());
            }
        }

        // if a page model is specified for the query, we add the resourceSetId property
        if (pageletModel != null)
        {
            // All resource set ids of the model are passed as a collection, so an assignment from
            // any of them matches.
            columnMap.put(getColumn(RESOURCESET_ID), pageletModel.getResourceSetIds());
        }
        return columnMap;
    }

    /**
     * A single stateless enum instance serves as the Guava function mapping persistent objects to
     * their UUIDs.
     */
    enum PersistentObject2UUIDMapper implements Function<PersistentObject, String>
    {
        INSTANCE;

        @Override
        public String apply(PersistentObject po)
        {
            return po.getUUID();
        }
    }

}

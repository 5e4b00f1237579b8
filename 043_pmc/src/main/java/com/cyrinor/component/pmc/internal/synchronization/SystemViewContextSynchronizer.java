package com.cyrinor.component.pmc.internal.synchronization;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;

import javax.inject.Inject;

/**
 * Subclass of {@link SystemElementSynchronizer} for synchronizing {@link ViewContext}s with {@link ContextObjectRelation}s
 * that have been added by the system
 *
 * @param <U>
 *            Type of the content entry point definitions of the context object relations.
 */
public class SystemViewContextSynchronizer<U extends ContentEntryPointDefinition>
                extends SystemElementSynchronizer<ViewContext, ContextObjectRelation<U>>
{
    private ViewContextMgr viewContextMgr;

    /**
     * Default constructor to be used if no dependency injection can be used.
     */
    @Deprecated
    public SystemViewContextSynchronizer()
    {
        // Both managers come from the object graph here, so no setter call is needed before use.
        this(NamingMgr.getObjectGraph().getInstance(LocaleMgr.class),
             NamingMgr.getObjectGraph().getInstance(ViewContextMgr.class));
    }

    @Inject
    public SystemViewContextSynchronizer(final LocaleMgr lMgr, final ViewContextMgr viewContextMgr)
    {
        super(lMgr);
        this.viewContextMgr = viewContextMgr;
    }

    @Override
    public ViewContext createElement(final Domain repositoryDomain, final String qualifiedName,
                    final PageletModelRepository pageletModel)
    {
        // The relation is looked up again by qualified name from the pagelet model; the view
        // context is created from that relation, not from the definition passed to synchronize.
        final ContextObjectRelation<?> cor = pageletModel.getContextObjectRelation(qualifiedName);
        // The view context ID is the qualified name with the resource set ID removed.
        final String id = ResourceSetIdentifiableHelper.INSTANCE.removeResourceSetId(qualifiedName);
        return viewContextMgr.createViewContext(id, cor, repositoryDomain, pageletModel);
    }

    @Override
    public void removeElement(final ViewContext viewContext)
    {
        viewContextMgr.removeViewContext(viewContext);
    }

    public void setViewContextMgr(final ViewContextMgr viewContextMgr)
    {
        this.viewContextMgr = viewContextMgr;
    }
}

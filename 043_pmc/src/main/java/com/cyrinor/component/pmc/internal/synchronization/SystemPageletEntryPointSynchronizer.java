/*
 * Supplies creation and removal of pagelet entry points to the inherited system-element
 * synchronization, delegating both to a pagelet entry point manager. Creation derives the entry
 * point id from the qualified name and passes both to the manager.
 */
package com.cyrinor.component.pmc.internal.synchronization;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;

import javax.inject.Inject;

/**
 * Subclass of {@link SystemElementSynchronizer} for synchronizing {@link PageletEntryPoint}s with
 * {@link ContentEntryPointDefinition} that have been added by the system
 *
 * @param <T>
 *            Type of the content entry point definitions.
 */
public class SystemPageletEntryPointSynchronizer<T extends ContentEntryPointDefinition>
                extends SystemElementSynchronizer<PageletEntryPoint, T>
{
    /**
     * Shared by createElement and removeElement; not final so the setter can swap it after
     * construction.
     */
    private PageletEntryPointMgr pepMgr;

    /**
     * Default constructor to be used if no dependency injection can be used.
     */
    @Deprecated
    public SystemPageletEntryPointSynchronizer()
    {
        // Resolves both dependencies from the naming object graph, then chains to the injecting
        // constructor.
        this(NamingMgr.getObjectGraph().getInstance(LocaleMgr.class),
             NamingMgr.getObjectGraph().getInstance(PageletEntryPointMgr.class));
    }

    @Inject
    public SystemPageletEntryPointSynchronizer(final LocaleMgr lMgr, final PageletEntryPointMgr pepMgr)
    {
        // The locale manager is only handed to the superclass.
        super(lMgr);
        this.pepMgr = pepMgr;
    }

    @Override
    public PageletEntryPoint createElement(final Domain repositoryDomain, final String qualifiedName,
                    final PageletModelRepository pageletModel)
    {
        // The shared helper removes the resource set id from the qualified name; the manager
        // receives the full qualified name and the stripped id.
        final String id = ResourceSetIdentifiableHelper.INSTANCE.removeResourceSetId(qualifiedName);
        return pepMgr.createPageletEntryPoint(repositoryDomain, qualifiedName, id);
    }

    @Override
    public void removeElement(final PageletEntryPoint t)
    {
        pepMgr.removePageletEntryPoint(t);
    }

    /**
     * Later create and remove calls use the manager set here.
     */
    public void setPageletEntryPointMgr(final PageletEntryPointMgr pepMgr)
    {
        this.pepMgr = pepMgr;
    }
}

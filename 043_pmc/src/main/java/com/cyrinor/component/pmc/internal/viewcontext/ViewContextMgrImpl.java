/*
 * Creates, finds and removes view contexts through the injected ViewContextPOFactory. Creation
 * first checks that the context object relation is visible in a pagelet model repository, then has
 * the factory build the object and writes the default configuration parameter values onto it. When
 * no repository is given, one is built from the current application's type. Lookup by ID uses the
 * alternate key when a resource set ID is known; otherwise it falls back to an SQL query on ID and
 * domain that must match at most one row.
 */
package com.cyrinor.component.pmc.internal.viewcontext;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.EMFPageletModelRepository;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;

import java.util.Arrays;

import javax.inject.Inject;

public class ViewContextMgrImpl implements ViewContextMgr
{
    @Inject
    private ViewContextPOFactory viewContextPOFactory;

    @Inject
    private CurrentApplicationProvider currentApplication;

    @Override
    public ViewContext createViewContext(final String id, final ContextObjectRelation cor, final Domain domain)
    {
        // The application is resolved on every call, so the repository reflects whichever
        // application is current at that moment.
        final Application app = currentApplication.get();
        return createViewContext(id, cor, domain, pageletModelRepositoryBy(app));
    }

    @Override
    public ViewContext createViewContext(final String id, final ContextObjectRelation cor, final Domain domain, final PageletModelRepository pageletModel)
    {
        // An invisible relation raises IllegalArgumentException before anything is created, so no
        // partial object is left behind.
        Preconditions.checkArgument(pageletModel.isVisible(cor),
            "ContextObjectRelation[id=%s] is not visible in PageletModelExtension[%s]",
            cor.getQualifiedName(), pageletModel);
        final ViewContext viewContext = viewContextPOFactory.create(domain, cor, id, pageletModel);
        // Defaults are applied only after the factory has built the object, because they are
        // written onto that instance.
        ConfigurationParameterCtnrUtil.setViewContextDefaultValues(viewContext);
        return viewContext;
    }

    @Override
    public ViewContext getViewContext(final String uuid)
    {
        return viewContextPOFactory.getObjectByPrimaryKey(new ViewContextPOKey(uuid));
    }

    @Override
    public ViewContext getViewContextByID(final String viewContextID, final String resourceSetId,
                                          final Domain domain)
    {
        // Without a resource set the lookup can only use ID and domain, which is not guaranteed to
        // be unique.
        if (resourceSetId == null)
        {
            return getViewContextByID(viewContextID, domain);
        }
        // The alternate key combines resource set, ID and the domain's UUID, in that order.
        return viewContextPOFactory.getObjectByAlternateKey(new ViewContextPOAlternateKey(resourceSetId,
            viewContextID, domain.getUUID()));
    }

    @Override
    public ViewContext getViewContextByID(final String viewContextID, final Domain domain)
    {
        // The array order must match the two placeholders in the where clause: ID first, then
        // domain UUID.
        String[] args = Arrays.asList(viewContextID, domain.getUUID()).toArray(new String[2]);
        // Try-with-resources closes the ORM collection on every exit path, including the exception
        // thrown below.
        try (ORMObjectCollection<ViewContextPO> collection = viewContextPOFactory.getObjectsBySQLWhere(
            "id=? and domainid=?", args))
        {
            if (collection.isEmpty())
            {
                return null;
            }
            // For example, the same ID stored under two resource sets in one domain yields two
            // rows and raises this exception instead of picking one.
            if (collection.size() > 1)
            {
                String msg = String.format("Access with none unique key combination %1$s@%2$s yields more than one result. Please use getViewContextByID(String, String, Domain) instead.",
                    args[0], domain.getDomainName());
                throw new RuntimeException(msg);
            }
            return collection.iterator().next();
        }
    }

    @Override
    public void removeViewContext(final ViewContext viewContext)
    {
        // Only ViewContextPO instances can be removed; any other ViewContext implementation fails
        // the cast with a ClassCastException.
        viewContextPOFactory.remove((ViewContextPO)viewContext);
    }

    @SuppressWarnings({"ConstantConditions"})
    private PageletModelRepository pageletModelRepositoryBy(final Application application)
    {
        ApplicationType aType = application.getApplicationType();
        // The EMF engine is looked up by name on the application type and cast; the anonymous
        // subclass then overrides visibility and context creation.
        return new EMFPageletModelRepository((EMFEngine)aType.getNamedObject("EMFEngine"))
        {
            @Override
            public boolean isVisible(final ReferenceableElement element)
            {
                // An element is visible only when its resource set ID appears in the application
                // type's cartridge names list.
                String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(element);
                return aType.getCartridgeNamesList().contains(resourceSet);
            }

            @Override
            protected EMFEngineContext ctx()
            {
                // A fresh engine context is created from the application type on each call to
                // ctx().
                return PageletEMFEngineContextFactory.INSTANCE.createContext(aType);
            }
        };
    }
}

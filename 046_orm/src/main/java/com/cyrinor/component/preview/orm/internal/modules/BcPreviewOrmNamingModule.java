/*
 * Registers the Guice bindings for the preview ORM component. The preview context manager is bound
 * as a singleton implementation. An ORM repository extension factory is added to the set of
 * business object extension factories. Two named preview objects are added to a string-keyed map
 * of components. Multibinder and MapBinder let other modules add entries to those same
 * collections.
 */
package com.cyrinor.component.preview.orm.internal.modules;

import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationModel;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationUtils;
import com.cyrinor.component.preview.internal.configuration.PreviewDateAttribute;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;
import com.cyrinor.component.preview.orm.internal.context.ORMPreviewContextBORepositoryExtensionFactory;
import com.cyrinor.component.preview.orm.internal.context.PreviewContextMgrImpl;

import java.util.Collections;

import javax.inject.Singleton;

/**
 * Naming module for bc_preview_orm
 */
public class BcPreviewOrmNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Singleton scope means one PreviewContextMgrImpl instance serves every injection point,
        // including the purge pipelet.
        bindManager(PreviewContextMgr.class)
            .to(PreviewContextMgrImpl.class)
            .in(Singleton.class);
        // What the missing component files wire: the repository extension, and the applications' named
        // objects of the preview (the attribute context factory, the configuration model with the preview date).
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(ORMPreviewContextBORepositoryExtensionFactory.class);
        // A second module binding a key already used here makes Guice fail when the injector is
        // created.
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        // The cast gives the method reference a functional target type, because toInstance takes
        // any object. Each call on the factory builds a new attribute context.
        components.addBinding("PreviewConfigurationAttributeContext")
                        .toInstance((PreviewConfigurationAttributeContext.Factory)PreviewConfigurationAttributeContext::new);
        // The model is built once and shared. Its attribute list is an unmodifiable one-element
        // list holding only the date attribute factory.
        components.addBinding(PreviewConfigurationUtils.MODEL_NAME).toInstance(new PreviewConfigurationModel(
                        Collections.<PreviewConfigurationAttributeFactory<?>>singletonList(new PreviewDateAttribute.Factory())));
    }
}

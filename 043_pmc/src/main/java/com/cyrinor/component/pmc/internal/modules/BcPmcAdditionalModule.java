/*
 * Binds a few pagelet services as singletons and attaches one extension implementation, the
 * pagelets' staging extension, to three named extension points of the pagelet web object provider.
 */
package com.cyrinor.component.pmc.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.pmc.capi.model.EMFPageletModelRepositoryContextFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletWOProvider;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.ContextObjectRelationUtil;

import com.cyrinor.component.pmc.capi.pagelet.PageletWOProviderExtension;
import com.cyrinor.component.pmc.internal.pagelet.BasicPageletWOProviderExtensionImpl;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Singleton;

public class BcPmcAdditionalModule extends AbstractNamingModule {

    protected void configure() {
        // Singleton scope means every user of this provider binding shares one instance per
        // injector.
        bindProvider(PageletWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletPO_WOProvider").in(Singleton.class);

        bind(EMFPageletModelRepositoryContextFactory.class).in(Singleton.class);

        bind(ContextObjectRelationUtil.class).in(Singleton.class);
        // What the cartridge's extension files register: the pagelets' staging extension at the extension
        // points of the pagelet web object provider.
        for (String extensionPoint : new String[] { "PageletWOProvider.handleWODependents", "PageletWOProvider.validateWO",
            "PageletWOProvider.mergeWO" })
        {
            // Each pass creates or joins a separate set binding qualified by that extension
            // point's name, so the same implementation class appears once in each of the three
            // sets. The element binding has no scope, so unless the class is scoped, each
            // injection of a set builds a new instance.
            Multibinder.newSetBinder(binder(), PageletWOProviderExtension.class, named(extensionPoint)).addBinding()
                            .to(BasicPageletWOProviderExtensionImpl.class);
        }
    }
}

/*
 * Guice module that binds ContentSharingHelperProvider to ContentSharingHelperProviderImpl as a
 * singleton.
 */
package com.cyrinor.component.pmc.internal.modules;

import com.google.inject.AbstractModule;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.sharing.ContentSharingHelperProviderImpl;

import javax.inject.Singleton;

/**
 * ContentSharingModule handles the component module definition
 */
public class ContentSharingModule extends AbstractModule
{

    /* (non-Javadoc)
     * @see com.google.inject.AbstractModule#configure()
     */
    @Override
    protected void configure()
    {
        // With singleton scope, every injection point in this injector shares one provider
        // instance, so any state it holds is shared.
        bind(ContentSharingHelperProvider.class).to(
            ContentSharingHelperProviderImpl.class).in(Singleton.class);
    }
}

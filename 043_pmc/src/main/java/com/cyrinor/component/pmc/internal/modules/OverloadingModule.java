package com.cyrinor.component.pmc.internal.modules;

import com.google.inject.AbstractModule;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.internal.pagelet.overloading.PageletViewProviderImpl;

/**
 * OverloadingModule is the binding module for the registration of the following interfaces:
 * <li><code>PageletViewProvider</code></li>
 * 
 */
public class OverloadingModule extends AbstractModule
{
    /* (non-Javadoc)
     * @see com.google.inject.AbstractModule#configure()
     */
    @Override
    protected void configure()
    {
        // No scope is given, so Guice builds a new PageletViewProviderImpl for each injection
        // point; adding state here is per consumer, not global.
        bind(PageletViewProvider.class).to(PageletViewProviderImpl.class);
    }

}

/*
 * Adds the user budget extension factory to the Guice set of business object extension factories.
 */
package com.cyrinor.component.budget.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.budget.internal.UserBOBudgetExtensionFactory;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the budget extension of users (stand-in for the part's missing component files).
 */
public class BcBudgetNamingModule extends AbstractNamingModule
{
    /**
     * The factory interface is bound as a raw class, so raw-type warnings are suppressed.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // The set binder adds this factory beside the ones other modules contribute instead of
        // replacing them.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(UserBOBudgetExtensionFactory.class);
    }
}

/*
 * Contributes the rule repository factory to a Guice set binding of business object extension
 * factories.
 */
package com.cyrinor.component.ruleengine.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryExtensionFactory;

/**
 * Registers the rule repository extension of each repository business object.
 */
public class BcRuleEngineNamingModule extends AbstractNamingModule
{
    /**
     * Suppresses the warning from binding the generic factory interface by its raw class.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Binding to the class lets Guice construct the factory.
        factories.addBinding().to(RuleRepositoryExtensionFactory.class);
    }
}

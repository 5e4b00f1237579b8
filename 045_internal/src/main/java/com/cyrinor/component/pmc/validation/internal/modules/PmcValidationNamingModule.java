/*
 * Adds to four Guice set multibindings: ValidationEngine injects the rule factory and result
 * persistence factory sets, and ORMValidator injects the object listener and validation handler
 * sets. A bound rule factory is asked about every object that is validated. A bound listener's
 * factories are hooked when the server is ready, and a handler is asked for dependent objects when
 * a transaction prepares. A persistence factory is tried for every result that is stored.
 */
package com.cyrinor.component.pmc.validation.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.ConfigurationParameterPOObjectListener;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.DerivedPageletValidationHandler;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.OverridingPlaceholderHandlerListener;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.PageletAssignmentObjectListener;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.PageletAssignmentValidationHandler;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.PageletTemplateValidationHandler;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.PlaceholderDefinitionObjectListener;
import com.cyrinor.component.pmc.validation.internal.ormvalidator.PlaceholderDefinitionValidationHandler;
import com.cyrinor.component.pmc.validation.internal.pagelet.MandatoryConfigParameterCheckForPageletsFactory;
import com.cyrinor.component.pmc.validation.internal.pagelet.PageletValidationResultPersistenceFactory;
import com.cyrinor.component.pmc.validation.internal.pep.EmptyPageletEntryPointValidationRuleFactory;
import com.cyrinor.component.pmc.validation.internal.pep.MandatoryConfigurationParameterCheckForPageletEntryPointsFactory;
import com.cyrinor.component.pmc.validation.internal.pep.PageletEntryPointValidationResultPersistenceFactory;
import com.cyrinor.component.pmc.validation.internal.placeholder.EmptyPlaceholderValidationRuleFactory;
import com.cyrinor.component.pmc.validation.internal.placeholder.PlaceholderValidationResultPersistenceFactory;
import com.cyrinor.component.pmc.validation.internal.slot.EmptySlotValidationRuleFactory;
import com.cyrinor.component.pmc.validation.internal.slot.MandatoryConfigurationParameterCheckForSlotsFactory;
import com.cyrinor.component.pmc.validation.internal.slot.SlotValidationResultPersistenceFactory;
import com.cyrinor.component.pmc.validation.internal.viewcontext.MandatoryConfigurationParameterCheckForViewContextsFactory;
import com.cyrinor.component.pmc.validation.internal.viewcontext.ViewContextValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;
import com.cyrinor.component.validation.capi.rule.ValidationRuleFactory;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

/**
 * Stands for the missing component files of 045_internal: registers its rule factories, the object listeners and
 * validation handlers of the ORM validator, and the persistence factories of the validation results with the
 * validation component.
 */
public class PmcValidationNamingModule extends AbstractNamingModule
{
    /**
     * Each binding is by class, so Guice constructs the element and injects its own dependencies.
     */
    @Override
    protected void configure()
    {
        // Guice keeps the binding order in the set, and ValidationEngine.validate adds results
        // factory by factory, so this order is the order of results for an object that several
        // rules accept.
        Multibinder<ValidationRuleFactory> rules = Multibinder.newSetBinder(binder(), ValidationRuleFactory.class);
        rules.addBinding().to(MandatoryConfigParameterCheckForPageletsFactory.class);
        rules.addBinding().to(MandatoryConfigurationParameterCheckForSlotsFactory.class);
        rules.addBinding().to(MandatoryConfigurationParameterCheckForPageletEntryPointsFactory.class);
        rules.addBinding().to(MandatoryConfigurationParameterCheckForViewContextsFactory.class);
        rules.addBinding().to(EmptySlotValidationRuleFactory.class);
        rules.addBinding().to(EmptyPageletEntryPointValidationRuleFactory.class);
        rules.addBinding().to(EmptyPlaceholderValidationRuleFactory.class);
        // For each listener, ORMValidator hears of creates, changes and deletes on every factory
        // it names, and a null validation object from the listener drops that change.
        Multibinder<ObjectListener> listeners = Multibinder.newSetBinder(binder(), ObjectListener.class);
        listeners.addBinding().to(ConfigurationParameterPOObjectListener.class);
        listeners.addBinding().to(PageletAssignmentObjectListener.class);
        listeners.addBinding().to(PlaceholderDefinitionObjectListener.class);
        // This class is bound again below as a handler, so it serves both sets.
        listeners.addBinding().to(OverridingPlaceholderHandlerListener.class);
        // ORMValidator adds the objects named by every handler whose isSupported accepts a
        // validation object, and validates them in the same commit.
        Multibinder<ValidationHandler> handlers = Multibinder.newSetBinder(binder(), ValidationHandler.class);
        handlers.addBinding().to(PageletAssignmentValidationHandler.class);
        handlers.addBinding().to(PageletTemplateValidationHandler.class);
        handlers.addBinding().to(PlaceholderDefinitionValidationHandler.class);
        handlers.addBinding().to(DerivedPageletValidationHandler.class);
        handlers.addBinding().to(OverridingPlaceholderHandlerListener.class);
        // The element type is generic and needs a TypeLiteral; a class key would bind a set of the
        // raw type, not the Set<AbstractValidationResultPersistenceFactory<?>> that
        // ValidationEngine injects.
        Multibinder<AbstractValidationResultPersistenceFactory<?>> results = Multibinder.newSetBinder(binder(),
                        new TypeLiteral<AbstractValidationResultPersistenceFactory<?>>() {});
        // ValidationEngine.store uses the first factory in this order whose isApplicable accepts
        // the result's object; a result that no factory accepts is neither stored nor replaces
        // earlier results.
        results.addBinding().to(PageletValidationResultPersistenceFactory.class);
        results.addBinding().to(SlotValidationResultPersistenceFactory.class);
        results.addBinding().to(PageletEntryPointValidationResultPersistenceFactory.class);
        results.addBinding().to(ViewContextValidationResultPersistenceFactory.class);
        results.addBinding().to(PlaceholderValidationResultPersistenceFactory.class);
    }
}

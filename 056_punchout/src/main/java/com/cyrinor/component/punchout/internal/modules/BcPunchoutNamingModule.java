/*
 * Registers the punchout component's Guice bindings: the placeholder formatter provider and the
 * configuration data factory as singletons, the configuration service through the inherited
 * bindService call, and two named multibound sets, one of twelve placeholder classes and one of
 * three formatter classes. An injection point receives these sets as Set<PunchoutPlaceholder>
 * qualified with @Named("PunchoutPlaceholder.getValue") and Set<PunchoutFormatter> qualified with
 * @Named("PunchoutFormatter.format"). The qualifier strings must match exactly on both sides, or
 * the injection point gets a different, unrelated binding.
 */
package com.cyrinor.component.punchout.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.punchout.capi.PunchoutFormatter;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholder;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationService;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataFactory;
import com.cyrinor.component.punchout.internal.PunchoutPlaceholderFormatterProviderImpl;
import com.cyrinor.component.punchout.internal.configuration.PunchoutConfigurationServiceImpl;
import com.cyrinor.component.punchout.internal.configuration.data.PunchoutConfigurationDataFactoryImpl;
import com.cyrinor.component.punchout.internal.formatters.PunchoutLowerCaseFormatterImpl;
import com.cyrinor.component.punchout.internal.formatters.PunchoutTrimFormatterImpl;
import com.cyrinor.component.punchout.internal.formatters.PunchoutUpperCaseFormatterImpl;
import com.cyrinor.component.punchout.internal.placeholders.*;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.List;

import javax.inject.Singleton;

/**
 * {@link com.google.inject.Module Google Guice Module} that is used for the Guice bindings.
 */
public class BcPunchoutNamingModule extends AbstractNamingModule {

    /**
     * Binds the implementations to their capi interfaces.
     */
    @Override
    protected void configure() {
        // Singleton scope means every injection of the provider or the factory shares one
        // instance, so any state those classes keep is shared across all callers.
        bind(PunchoutPlaceholderFormatterProvider.class).to(PunchoutPlaceholderFormatterProviderImpl.class).in(Singleton.class);
        bind(PunchoutConfigurationDataFactory.class).to(PunchoutConfigurationDataFactoryImpl.class).in(Singleton.class);

        bindService(PunchoutConfigurationService.class).to(PunchoutConfigurationServiceImpl.class).in(Singleton.class);
        // the placeholders and formatters of the extension points that the provider asks (the component files'
        // extensions)
        Multibinder<PunchoutPlaceholder> placeholders = Multibinder.newSetBinder(binder(), PunchoutPlaceholder.class,
                        Names.named("PunchoutPlaceholder.getValue"));
        // Adding a placeholder means adding its class to this list; nothing else in this module
        // needs to change. These bindings carry no scope, so Guice builds new placeholder
        // instances each time the set is injected.
        for (Class<? extends PunchoutPlaceholder> placeholder : List.of(PunchoutCurrencyPlaceholderImpl.class,
                        PunchoutDescriptionPlaceholderImpl.class, PunchoutDiscardedPlaceholderImpl.class,
                        PunchoutManufacturerNamePlaceholderImpl.class, PunchoutManufacturerSkuPlaceholderImpl.class,
                        PunchoutNamePlaceholderImpl.class, PunchoutPricePlaceholderImpl.class,
                        PunchoutQuantityPlaceholderImpl.class, PunchoutSkuPlaceholderImpl.class,
                        PunchoutSupplierNamePlaceholderImpl.class, PunchoutSupplierSkuPlaceholderImpl.class,
                        PunchoutUnitPlaceholderImpl.class))
        {
            // Each addBinding call adds one element to the named set, and Guice iterates a
            // multibound set in the order its bindings were added.
            placeholders.addBinding().to(placeholder);
        }
        // This second named set is separate from the placeholder set; its qualifier string must
        // match the one the consumer injects.
        Multibinder<PunchoutFormatter> formatters = Multibinder.newSetBinder(binder(), PunchoutFormatter.class,
                        Names.named("PunchoutFormatter.format"));
        // Only these three formatter classes are contributed here; a new formatter needs its own
        // addBinding line.
        formatters.addBinding().to(PunchoutLowerCaseFormatterImpl.class);
        formatters.addBinding().to(PunchoutTrimFormatterImpl.class);
        formatters.addBinding().to(PunchoutUpperCaseFormatterImpl.class);
    }
}

package com.cyrinor.component.pmc.internal.pagelet.batch;

import com.google.common.base.Predicate;
import com.cyrinor.component.pmc.capi.batch.CreateDefaultConfigurationParametersBatchProcessor;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Provides pagelet relevant filters for {@link CreateDefaultConfigurationParametersBatchProcessor}.
 * The returned filter ignores sub pagelet configuration parameters from
 * {@link CreateDefaultConfigurationParametersBatchProcessor}
 */
public class CreateDefaultConfigurationParameterFilterProvider implements CreateDefaultConfigurationParametersBatchProcessor.FilterProvider
{
    @Override
    public Predicate<? super ConfigurationParameterCtnr> provide(final Class<? extends ConfigurationParameterCtnr> c)
    {
        // Any Pagelet subtype gets the top-level filter; other container classes fall through to
        // defaultCase.
        if (Pagelet.class.isAssignableFrom(c))
        {
            return new CreateDefaultConfigurationParameterFilterProvider.PageletFilterProvider();
        }

        // Subclasses can override defaultCase to supply predicates for other container types; here
        // it returns null.
        return defaultCase(c);
    }

    /**
     * Do the default case for unhandled filter predicates.
     * @param c The container class
     * @return null
     */
    protected Predicate<? super ConfigurationParameterCtnr> defaultCase(final Class<? extends ConfigurationParameterCtnr> c)
    {
        // for unhandled cases, we do not provide predicate
        return null;
    }

    /**
     * Filter for ignoring managed pagelets, which are no top level pagelets
     */
    private class PageletFilterProvider implements Predicate<ConfigurationParameterCtnr>
    {
        @Override
        public boolean apply(final ConfigurationParameterCtnr pagelet)
        {
            // Keeps only containers without a parent, so sub pagelets are skipped.
            return pagelet.getParentContainer() == null;
        }
    }
}

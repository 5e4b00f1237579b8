/*
 * Reads a configuration parameter container and a locale from the pipeline dictionary, resolves
 * the values of all its configuration parameters and puts the resulting name-to-value map back
 * under "ConfigurationParameterMap". The "UseLocaleFallback" setting is read once in init, before
 * any execute call, and its flag is passed unchanged to the resolving call. A container that is a
 * Pagelet is first wrapped into a view bound to the content repository domain of the current
 * application; any other container is resolved as it is.
 */
package com.cyrinor.component.pmc.pipelet.rendering;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;

import java.util.Map;

import javax.inject.Inject;

/**
 * Resolves the configuration parameter of the given configuration parameter container and returns it as map, where<br>
 * key = configuration parameter name.<br>
 * value = resolved configuration parameter value<br>
 * 
 */
public class GetConfigurationParametersAsMap extends Pipelet
{
    /**
     * Defaults to false here, so without a "UseLocaleFallback" configuration entry the resolver is
     * asked not to fall back.
     */
    private boolean useLocaleFallback = false;

    @Inject
    private PageletViewProvider pageletViewProvider;

    @Inject
    private ContentSharingProvider contentSharingProvider;

    @Override
    public void init()
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so a value such
        // as "yes" or "1" turns the fallback off.
        final String s = (String) getConfiguration().get("UseLocaleFallback");
        // A missing entry keeps the default of false instead of forcing it.
        if (s != null) {
            this.useLocaleFallback = Boolean.valueOf(s);
        }
    }

    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final ConfigurationParameterCtnr ctnr = dict.getRequired("ConfigurationParameterCtnr");
        final LocaleInformation locale = dict.getRequired("Locale");

        final Domain domain = contentSharingProvider.getContentRepositoryDomainByCurrentApplication();

        final boolean isPagelet = ctnr instanceof Pagelet;

        // Only pagelets get the domain-aware view; the domain is looked up for every call even
        // when it ends up unused.
        final ConfigurationParameterCtnr view = isPagelet ? pageletViewProvider.wrap((Pagelet) ctnr, domain) : ctnr;

        final ParameterContainerOverloadingInfo overloadingHelper = view.getOverloadingInfo();

        // The map from this call is stored as returned, so any later change to it shows in the
        // dictionary entry.
        final Map<String, Object> targetMap = overloadingHelper.resolveAllConfigurationParameterValues(useLocaleFallback, locale);

        dict.put("ConfigurationParameterMap", targetMap);

        return PIPELET_NEXT;
    }
}

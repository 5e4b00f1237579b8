/*
 * Copies configuration parameter values from a source container to a target container, both taken
 * from the dictionary, but only when the two share the same definition qualified name. When the
 * source is a Pagelet, it is wrapped in a view for the target's domain, and the view's derived
 * pagelet is read instead if one exists. Each source parameter is matched in the target by
 * qualified name, created through the pagelet manager when missing, and then given every attribute
 * value of the source parameter. Both exits return PIPELET_NEXT.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Retrieves the 'ConfigurationParameterCtnr' objects from which configuration parameters have to be copied from the
 * pipeline dictionary and the 'ConfigurationParameterCtnr' where the configuration parameters will be copied into. If
 * the qualified name of both 'ConfigurationParameterCtnr' objects are equals, the configuration parameters are copied
 * from the source container into the target container.
 */
public class CopyConfigurationParameters extends Pipelet {
	@SuppressWarnings("javadoc")
    public static final String DN_SOURCE_CONTAINER = "SourceContainer";
	@SuppressWarnings("javadoc")
    public static final String DN_TARGET_CONTAINER = "TargetContainer";
    
	/**
	 * Used only to create target parameters that the target container lacks.
	 */
	@Inject
    private PageletMgr pageletMgr;
    /**
     * Supplies the view that decides whether a pagelet source is read directly or through its
     * derived pagelet.
     */
    @Inject
    private PageletViewProvider pageletViewProvider;
    
    @SuppressWarnings("null")
	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        final ConfigurationParameterCtnr targetContainer = (ConfigurationParameterCtnr) dict.getRequired(DN_TARGET_CONTAINER);
        final ConfigurationParameterCtnr sourceContainer = (ConfigurationParameterCtnr) dict.getRequired(DN_SOURCE_CONTAINER);

        // Containers of different definitions are skipped silently with PIPELET_NEXT, so a
        // mismatch never shows up as an error.
        if (!sourceContainer.getDefinitionQualifiedName().equals(targetContainer.getDefinitionQualifiedName())) {
            return PIPELET_NEXT;
        }

        final boolean isPagelet = sourceContainer instanceof Pagelet;

        final Domain domain = targetContainer.getDomain();
        // The target's domain selects which derived pagelet the view can expose; non-pagelet
        // containers get no view.
        final PageletView view = isPagelet ? pageletViewProvider.wrap((Pagelet) sourceContainer, domain) : null;

        // When there is no view or the view is not derived, the source container itself is read.
        final ConfigurationParameterCtnr realContainer = view != null && view.isDerived() ? view.getDerived()
                        : sourceContainer;
        final Iterator<? extends ConfigurationParameter> itr = realContainer.createConfigurationParametersIterator();
        while (itr.hasNext()) {
            final ConfigurationParameter source = itr.next();
            // Looking up by qualified name reuses an existing target parameter rather than
            // creating a duplicate.
            ConfigurationParameter target = targetContainer.getConfigurationParameter(source
                            .getDefinitionQualifiedName());
            if (target == null) {
                target = pageletMgr.createConfigurationParameter(targetContainer,
                                source.getConfigurationParameterDefinition());
            }

            // The loop only writes the source values into the target and removes nothing already
            // held there.
            final Iterator<AttributeValue> values = source.createAttributeValuesIterator();
            while (values.hasNext()) {
                final AttributeValue next = values.next();
                target.putAttributeValue(next);
            }
        }

        return PIPELET_NEXT;
    }

}

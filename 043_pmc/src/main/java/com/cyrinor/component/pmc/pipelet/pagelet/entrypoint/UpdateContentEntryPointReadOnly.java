package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;

/**
 * Sets the read only flag of a content entry point, optionally for a given domain.
 *
 * @pipelet UpdateContentEntryPointReadOnly
 */
public class UpdateContentEntryPointReadOnly extends Pipelet
{
    /**
     * Input: the content entry point.
     *
     * @pipelet.input ContentEntryPoint The content entry point.
     */
    public static final String DN_CONTENT_ENTRY_POINT= "ContentEntryPoint";

    /**
     * Input: the domain in which the read only flag gets set
     *
     * @pipelet.input.optional Domain The domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Input: the read only value to be set.
     *
     * @pipelet.input ReadOnly True or false.
     */
    public static final String DN_READ_ONLY = "ReadOnly";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // ReadOnly must be a Boolean object; a string "true" would fail the cast with a
        // ClassCastException rather than the mandatory-parameter error.
        final Boolean readOnly = (Boolean)dict.get(DN_READ_ONLY);

        if (readOnly == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ReadOnly' not available in pipeline dictionary.");
        }

        final Domain domain = (Domain)dict.get(DN_DOMAIN);

        final ContentEntryPoint<?> contentEntryPoint =
                (ContentEntryPoint<?>)dict.get(DN_CONTENT_ENTRY_POINT);

        if (contentEntryPoint == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ContentEntryPoint' not available in pipeline dictionary.");
        }

        // With a domain the flag is set for that domain only; without one the domain-independent
        // setter is used.
        if (domain != null)
        {
            contentEntryPoint.setReadOnly(readOnly.booleanValue(), domain);
        }
        else
        {
            contentEntryPoint.setReadOnly(readOnly.booleanValue());
        }

        return PIPELET_NEXT;

    }

}

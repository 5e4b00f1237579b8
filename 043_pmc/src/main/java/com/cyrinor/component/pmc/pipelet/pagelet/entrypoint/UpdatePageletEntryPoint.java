package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * A pipelet to update the localized display name and description of a pagelet entry point.
 *
 * @pipelet UpdatePageletEntryPoint
 */
public class UpdatePageletEntryPoint extends Pipelet
{
    /**
     * Input: pagelet entry point.
     *
     * @pipelet.input PageletEntryPoint The pagelet entry point.
     */
    public static final String DN_PAGELET_ENTRY_POINT = "PageletEntryPoint";

    /**
     * Input: The display name to set.
     *
     * @pipelet.input.optional DisplayName The display name.
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * Input: The locale.
     *
     * @pipelet.input.optional Locale The locale.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * Output: The updated entry point.
     *
     * @pipelet.output UpdatedPageletEntryPoint The updated pagelet entry point.
     */
    public static final String DN_UPDATED_PAGELET_ENTRY_POINT = "UpdatedPageletEntryPoint";

    /**
     * Input: The description to set.
     *
     * @pipelet.input.optional Description The description.
     */
    public static final String DN_DESCRIPTION = "Description";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String description = (String)dict.get(DN_DESCRIPTION);
        final LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        final String displayName = (String)dict.get(DN_DISPLAY_NAME);

        final PageletEntryPoint pageletEntryPoint = (PageletEntryPoint)dict.get(DN_PAGELET_ENTRY_POINT);

        if (null == pageletEntryPoint)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PageletEntryPoint' not available in pipeline dictionary.");
        }

        // Display name and description are each written only when both the value and a locale are
        // present; a value without a locale is ignored without error.
        if (locale != null && displayName != null)
        {
            pageletEntryPoint.setDisplayName(displayName, locale);
        }
        if (description != null && locale != null)
        {
            pageletEntryPoint.setDescription(description, locale);
        }

        // The same instance is put back under a new key even when nothing was changed, so callers
        // always get an output.
        dict.put(DN_UPDATED_PAGELET_ENTRY_POINT, pageletEntryPoint);

        return PIPELET_NEXT;
    }

}

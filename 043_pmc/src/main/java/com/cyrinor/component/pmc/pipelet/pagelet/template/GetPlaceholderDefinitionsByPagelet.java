package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;

/**
 * Returns the placeholder definitions of the given pagelet.
 *
 * @pipelet GetPlaceholderDefinitionsByPagelet
 */
public class GetPlaceholderDefinitionsByPagelet extends Pipelet
{
    /**
     * Input: the pagelet.
     *
     * @pipelet.input Pagelet Pagelet object.
     */
    public static final String DN_PAGELET = "Pagelet";

    /**
     * Output: the list of placeholder definitions found for the given pagelet.
     *
     * @pipelet.output PlaceholderDefinitions List of defined PlaceholderDefinitions.
     */
    public static final String DN_PLACEHOLDER_DEFINITIONS = "PlaceholderDefinitions";

    /**
     * Input: the locale.
     *
     * @pipelet.input.optional Locale The locale.
     */
    public static final String DN_LOCALE = "Locale";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Pagelet pagelet = (Pagelet)dict.get(DN_PAGELET);

        if (null == pagelet)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Pagelet' not available in pipeline dictionary.");
        }
        // The locale is optional and passed on as is, possibly null; how the manager treats a null
        // locale is up to the manager.
        final LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);

        final PageletPlaceholderMgr mgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);

        // The manager's result is stored directly, without a null or empty check, and the next
        // exit is always taken.
        dict.put(DN_PLACEHOLDER_DEFINITIONS, mgr.getPlaceholderDefinitionsByPagelet(pagelet, locale));
        return PIPELET_NEXT;
    }

}

package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The pipelet updates a view context. Description and display name can be updated for a specific locale. If locale is
 * not provided the current locale is used. <br>
 *
 */
public class UpdateViewContext extends Pipelet
{
    // ----- Dictionary names -----
    public static final String DN_CONTENT_VIEW = "ViewContext";
    public static final String DN_LOCALE = "Locale";
    public static final String DN_DISPLAY_NAME = "DisplayName";
    public static final String DN_DESCRIPTION = "Description";

    /**
     * Executes the pipelet.
     *
     * @param dict pipeline dictionary
     * @return next port
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        // get required input parameters
        final ViewContext viewContext = (ViewContext) dict.getRequired(DN_CONTENT_VIEW);

        // get optional input parameters
        final LocaleInformation locale = (LocaleInformation) dict.getOptional(DN_LOCALE);
        final String description = (String) dict.getOptional(DN_DESCRIPTION);
        final String displayName = (String) dict.getOptional(DN_DISPLAY_NAME);

        // update the provided fields
        if (displayName != null) {
            viewContext.setDisplayName(displayName, locale != null ? locale : Request.getCurrent().getLocale());
        }
        if (description != null) {
            viewContext.setDescription(description, locale != null ? locale : Request.getCurrent().getLocale());
        }

        return PIPELET_NEXT;
    }
}

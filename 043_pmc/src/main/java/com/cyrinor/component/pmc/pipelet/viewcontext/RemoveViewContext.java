package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;

/**
 * Removes a given {@link ViewContext} instance.<br>
 * A system managed view context is not removed; in that case the error code is put into the pipeline dictionary
 * under the entry name 'ErrorCode' and the pipelet ends in the error port. <br>
 *
 */
public class RemoveViewContext extends Pipelet
{
    // ----- Dictionary names -----
    public static final String DN_CONTENT_VIEW = "ViewContext";
    public static final String DN_ERROR_CODE = "ErrorCode";

    // ----- Error codes or export status strings -----
    public static final String VIEWCONTEXT_SYSTEMMANAGED = "1";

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
        // System managed view contexts are left in place and signalled with ErrorCode "1" instead
        // of being removed.
        if (viewContext.isSystemManaged()) {
            dict.put(DN_ERROR_CODE, VIEWCONTEXT_SYSTEMMANAGED);
            return PIPELET_ERROR;
        }

        // The manager is fetched from NamingMgr on each call rather than injected.
        final ViewContextMgr viewContextMgr = (ViewContextMgr) NamingMgr.getManager(ViewContextMgr.class);
        viewContextMgr.removeViewContext(viewContext);
        return PIPELET_NEXT;
    }
}

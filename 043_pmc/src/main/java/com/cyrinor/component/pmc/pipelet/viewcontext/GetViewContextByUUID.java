package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOFactory;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOKey;

/**
 * Retrieves a ViewContext. The ViewContext is determined by its UUID.<br>
 * If the ViewContext is found, the ViewContext is put into the pipeline dictionary under the entry name 'ViewContext'. <br>
 * The pipelet ends with next, if the view context instance was found. <br>
 * The pipelet ends with error, if no view context instance is found with the given UUID.<br>
 *
 */
public class GetViewContextByUUID extends Pipelet
{
    // ----- Dictionary names -----
    public static final String DN_CONTENT_VIEW_UUID = "ViewContextUUID";
    public static final String DN_CONTENT_VIEW = "ViewContext";

    /**
     * Executes the pipelet.
     *
     * @param dict pipeline dictionary
     * @return next port
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final String viewContextUUID = (String) dict.getRequired(DN_CONTENT_VIEW_UUID);

        // Looked up on every execution, without injection.
        final ViewContextPOFactory vcf =
                        (ViewContextPOFactory) NamingMgr.getInstance().lookupFactory(ViewContextPO.class);
        // Looks up by primary key only, with no check on domain, resource set or system-managed
        // flag.
        final ViewContext viewContext =
                        vcf.getObjectByPrimaryKeyObject(new ViewContextPOKey(viewContextUUID));

        // A missing view context ends in the error port without setting an ErrorCode entry.
        if (viewContext == null) {
            Logger.debug(this, "No ViewContext found with UUID={}", viewContextUUID);
            return PIPELET_ERROR;
        }

        dict.put(DN_CONTENT_VIEW, viewContext);

        return PIPELET_NEXT;
    }

}

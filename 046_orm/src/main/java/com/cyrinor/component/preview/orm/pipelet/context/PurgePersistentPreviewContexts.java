/*
 * Deletes each preview context from an iterator stored in the pipeline dictionary, using the
 * injected manager, then lets the pipeline continue.
 */
package com.cyrinor.component.preview.orm.pipelet.context;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Deletes the persistent preview contexts given in the pipeline dictionary.
 */
public class PurgePersistentPreviewContexts extends Pipelet
{
    private static final String DN_PREVIEW_CONTEXTS = "PreviewContexts";
    @Inject
    private PreviewContextMgr previewContextMgr;

    @Override
    public int execute(PipelineDictionary dict)
    {
        // The cast is unchecked. A value that is not an iterator fails here, and a wrong element
        // type fails only when that element is read.
        Iterator<PreviewContext> previewContexts = (Iterator<PreviewContext>) dict.getRequired(DN_PREVIEW_CONTEXTS);
        // An empty iterator deletes nothing. The iterator is used up, so later steps cannot walk
        // it again.
        while (previewContexts.hasNext())
        {
            PreviewContext previewContext = previewContexts.next();
            previewContextMgr.deletePreviewContext(previewContext);
        }
        return PIPELET_NEXT;
    }
}

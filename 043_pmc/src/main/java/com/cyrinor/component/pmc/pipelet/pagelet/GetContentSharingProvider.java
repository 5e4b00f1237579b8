/*
 * Pipelet that places the injected content sharing provider into the dictionary under
 * "ContentSharingProvider" for later pipeline steps and always takes the next connector.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;

import javax.inject.Inject;

public class GetContentSharingProvider extends Pipelet
{

    @Inject
    private ContentSharingProvider sharing;

    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        dict.put("ContentSharingProvider", sharing);
        return PIPELET_NEXT;
    }
}

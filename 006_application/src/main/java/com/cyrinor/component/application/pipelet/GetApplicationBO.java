/*
 * Pipeline step that puts the current application business object into the pipeline dictionary
 * under "ApplicationBO", using an injected CurrentApplicationBOProvider.
 */
package com.cyrinor.component.application.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;

import javax.inject.Inject;

public class GetApplicationBO extends Pipelet
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Executes business logic for this pipelet.
     * 
     * @param dict
     *            dictionary
     * @return status code
     */
    public int execute(PipelineDictionary dict)
    {
        // No null check follows, because the provider is expected to signal a missing object by
        // throwing, as CurrentApplicationBOProviderImpl does.
        ApplicationBO applicationBO = this.applicationBOProvider.get();

        // Any existing dictionary entry under this key is replaced.
        dict.put("ApplicationBO", applicationBO);
        return PIPELET_NEXT;
    }

}

/*
 * Pipeline step that reads an application repository and an application ID from the dictionary and
 * looks up the matching ApplicationBO. A found object is stored under "ApplicationBO" and the step
 * continues, while an unknown ID is logged at debug level and ends the step with an error status.
 */
package com.cyrinor.component.application.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;

/**
 * Retrieve ApplicationBO based on UUID
 */
public class GetApplicationBOByID
    extends Pipelet
{
    /**
     * These keys name the dictionary entries that the step reads and writes, so pipelines must use
     * the same names.
     */
    public static final String DN_APPLICATION_ID = "ApplicationID";
    public static final String DN_APPLICATION_BO = "ApplicationBO";
    public static final String DN_APPLICATION_BOREPOSITORY = "ApplicationBORepository";

    /**
     * Executes business logic for this pipelet.
     * 
     * @param dict - Dictionary containing input/output parameters
     * @return status code
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // getRequired is used for both inputs, so a missing repository or ID stops the step before
        // any lookup is attempted.
        ApplicationBORepository applicationBORepository = dict.getRequired(DN_APPLICATION_BOREPOSITORY);
        String id = dict.getRequired(DN_APPLICATION_ID);
        ApplicationBO applicationBO = applicationBORepository.getApplicationBOByID(id);

        // A null result means the repository has no application for this ID.
        if (applicationBO == null)
        {
            Logger.debug(this, "ApplicationBO for application uuid={} is null.", id);
            // No output entry is written on this path, so any earlier "ApplicationBO" value in the
            // dictionary stays as it was.
            return PIPELET_ERROR;
        }

        dict.put(DN_APPLICATION_BO, applicationBO);

        return PIPELET_NEXT;
    }
}

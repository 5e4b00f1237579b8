/*
 * Pipeline node that deletes the given request object through its own delete method and continues
 * through next; it has no error branch, so a failing delete is not caught here.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class DeletePersonalDataRequestBO
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Next deletePersonalDataRequestBO(Input input)
    {
        PersonalDataRequestBO personalDataRequestBO = input.getPersonalDataRequestBO();
        // Unlike DeletePersonalDataRequestBOByID, no exported data is removed first; the request
        // is deleted directly.
        personalDataRequestBO.delete();

        return next;
    }

    /**
     * Interface representing the input parameters for this pipelet.
     */
    public interface Input
    {
        @Nonnull
        PersonalDataRequestBO getPersonalDataRequestBO();

    }

    /**
     * Interface representing the pipelet output / next point.
     */
    public interface Next
    {

    }
}

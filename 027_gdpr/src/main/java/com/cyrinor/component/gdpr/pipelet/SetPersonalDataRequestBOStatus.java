/*
 * Pipeline node that writes the input status onto the input personal-data request and continues
 * through next. It does not check the current status, so any status can replace any other, for
 * example IN_PROGRESS back to INITIAL.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.RequestStatus;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class SetPersonalDataRequestBOStatus
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Next setPersonalDataRequestBOStatus(Input input)
    {
        PersonalDataRequestBO personalDataRequestBO = input.getPersonalDataRequestBO();
        RequestStatus requestStatus = input.getRequestStatus();

        // The status is changed on the business object itself; the node passes nothing on through
        // next.
        personalDataRequestBO.setRequestStatus(requestStatus);
        return next;
    }

    /**
     * Interface representing the input parameters for this pipelet.
     */
    public interface Input
    {
        @Nonnull
        PersonalDataRequestBO getPersonalDataRequestBO();

        @Nonnull
        RequestStatus getRequestStatus();

    }

    /**
     * Interface representing the pipelet output / next point.
     */
    public interface Next
    {

    }
}

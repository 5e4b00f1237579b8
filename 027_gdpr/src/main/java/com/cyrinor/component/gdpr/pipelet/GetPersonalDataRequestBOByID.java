/*
 * Pipeline node that looks up a personal-data request by ID in the input repository and routes by
 * the outcome: a found request is set on next, while an unknown ID is logged as an error and leads
 * to notFound, which carries no data.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBORepository;

import java.util.Optional;

import javax.annotation.Nonnull;

@PipelineNode(transactional = false)
public class GetPersonalDataRequestBOByID
{

    @PipelineNodeOutput
    private Next next;

    @PipelineNodeOutput
    private NotFound notFound;

    @PipelineNodeInput
    public Object getPersonalDataRequestBO(Input input)
    {
        PersonalDataRequestBORepository personalDataRequestBORepository = input.getPersonalDataRequestBORepository();
        String personalDataRequestID = input.getPersonalDataRequestID();

        // The lookup returns an Optional, so an unknown ID yields an empty value rather than null.
        Optional<PersonalDataRequestBO> personalDataRequestBOOptional = personalDataRequestBORepository
                        .getPersonalDataRequestBOByID(personalDataRequestID);

        // Unlike DeletePersonalDataRequestBOByID, a missing request does not throw; the pipeline
        // decides what happens at notFound.
        if (personalDataRequestBOOptional.isPresent())
        {
            next.setPersonalDataRequestBO(personalDataRequestBOOptional.get());
            return next;
        }

        // The ID is logged so failed lookups can be traced; next is left unset in this case.
        Logger.error(this, "PersonalDataRequestBO for id '{}' not found.", personalDataRequestID);
        return notFound;
    }

    /**
     * Interface representing the input parameters for this pipelet.
     */
    public interface Input
    {
        @Nonnull
        PersonalDataRequestBORepository getPersonalDataRequestBORepository();

        @Nonnull
        String getPersonalDataRequestID();
    }

    /**
     * Interface representing the pipelet output / next point.
     */
    public interface Next
    {
        void setPersonalDataRequestBO(PersonalDataRequestBO personalDataRequestBO);
    }

    /**
     * Interface representing the pipelet not found point.
     */
    public interface NotFound
    {

    }
}

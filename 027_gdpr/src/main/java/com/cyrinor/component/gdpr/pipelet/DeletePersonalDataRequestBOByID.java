/*
 * Pipeline node that looks up a personal-data request by ID in the input repository and deletes
 * it, throwing PipeletExecutionException if no request has that ID. For REQUEST_DATA requests it
 * first removes the exported personal data through the export extension, and only then deletes the
 * request through the repository, so the export does not outlive the request record.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBOExportExtension;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBORepository;
import com.cyrinor.component.gdpr.capi.RequestType;

import java.util.Optional;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class DeletePersonalDataRequestBOByID
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Next deletePersonalDataRequestBO(Input input) throws PipeletExecutionException
    {
        PersonalDataRequestBORepository personalDataRequestBORepository = input.getPersonalDataRequestBORepository();
        String personalDataRequestID = input.getPersonalDataRequestID();
        Optional<PersonalDataRequestBO> personalDataRequestBOOptional = personalDataRequestBORepository.getPersonalDataRequestBOByID(personalDataRequestID);

        // An unknown ID stops the node with an exception naming the ID, instead of taking another
        // branch.
        PersonalDataRequestBO personalDataRequestBO = personalDataRequestBOOptional
                        .orElseThrow(() -> new PipeletExecutionException(
                                        "PersonalDataRequestBO with id '" + personalDataRequestID + "' not found!"));

        if (RequestType.REQUEST_DATA.equals(personalDataRequestBO.getRequestType()))
        {
            PersonalDataRequestBOExportExtension exportExtension = personalDataRequestBO
                            .getExtension(PersonalDataRequestBOExportExtension.class);

            // Runs before the repository delete; requests of other types skip this step and are
            // deleted directly.
            exportExtension.deleteExportedPersonalData();
        }

        personalDataRequestBORepository.deletePersonalDataRequestBO(personalDataRequestBO);

        return next;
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

    }
}

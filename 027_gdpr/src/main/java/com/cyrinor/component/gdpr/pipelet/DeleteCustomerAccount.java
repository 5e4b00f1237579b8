/*
 * Pipeline node that deletes the personal data behind a request through its delete-account
 * extension and routes by the result of deletePersonalData. COMPLETED leads to next; a failure
 * leads to error with the first failure code; any other result, and a missing extension, lead to
 * error with MissingDeleteAccountExtension.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultType;

import javax.annotation.Nonnull;

@PipelineNode(transactional = false)
public class DeleteCustomerAccount
{

    static final String MISSING_EXTENSION = "MissingDeleteAccountExtension";

    @PipelineNodeOutput
    private Next next;

    @PipelineNodeOutput
    private Error error;

    @PipelineNodeInput
    public Object deleteAccount(Input input)
    {
        PersonalDataRequestBO personalDataRequestBO = input.getPersonalDataRequestBO();
        PersonalDataRequestBODeleteAccountExtension deleteAccountExtension = personalDataRequestBO
                        .getExtension(PersonalDataRequestBODeleteAccountExtension.class);

        if(deleteAccountExtension != null)
        {
            Result result = deleteAccountExtension.deletePersonalData();
            if(ResultType.COMPLETED.equals(result.getResultType()))
            {
                return next;
            }
            else if(result.isFailure())
            {
                // Only the first failure code is reported; if the failure list is empty the error
                // code is an empty string.
                return getError(result.getFailures().stream().findFirst().orElse(""));
            }
        }
        return getError(MISSING_EXTENSION);
    }

    private Error getError(String errorCode)
    {
        // The code is stored on the error output before it is returned, so the pipeline can read
        // it at the error branch.
        error.setError(errorCode);
        return error;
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

    /**
     * Interface representing the pipelet error / error point.
     */
    public interface Error
    {
        void setError(String errorCode);

    }
}

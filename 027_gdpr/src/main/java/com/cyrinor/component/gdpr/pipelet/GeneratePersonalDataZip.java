/*
 * Pipeline node that exports a request's personal data through its export extension. It routes to
 * error with ERROR_ExportNotAllowed when the request is not exportable, and with
 * ERROR_ExportDataNotAvailable when the export call returns false; only when both checks pass does
 * it continue through next.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBOExportExtension;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class GeneratePersonalDataZip
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeOutput
    private Error error;

    /**
     * The node's input is registered under the name Parameters.
     */
    @PipelineNodeInput(name = "Parameters")
    public Object execute(Input input)
    {
        PersonalDataRequestBO personalDataRequestBO = input.getPersonalDataRequestBO();
        PersonalDataRequestBOExportExtension exportExtension = personalDataRequestBO
                        .getExtension(PersonalDataRequestBOExportExtension.class);

        if (!exportExtension.isExportable())
        {
            return getError("ERROR_ExportNotAllowed");
        }

        // The exportability check runs first, so no export is attempted for a request that may not
        // be exported.
        if (!exportExtension.exportPersonalData())
        {
            return getError("ERROR_ExportDataNotAvailable");
        }

        return next;
    }

    private Error getError(String errorMessage)
    {
        // The message is set on the error output before it is returned, so the pipeline reads it
        // at the error branch.
        error.setError(errorMessage);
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
        void setError(String errorMessage);
    }
}

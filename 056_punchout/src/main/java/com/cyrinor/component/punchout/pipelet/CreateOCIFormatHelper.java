package com.cyrinor.component.punchout.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.punchout.capi.OCIFormatHelper;

/**
 * This pipelet creates an instance of the {@link com.cyrinor.component.punchout.capi.OCIFormatHelper} and stores it
 * in the pipedict.
 */
public class CreateOCIFormatHelper extends Pipelet
{
    /**
     * The key in the pipelet dictionary under which the {@link com.cyrinor.component.punchout.capi.OCIFormatHelper}
     * is stored by this pipelet.
     */
    public static final String DN_OCIFORMAT_HELPER = "OCIFormatHelper";

    /**
     * Creates a new instance of the {@link com.cyrinor.component.punchout.capi.OCIFormatHelper} The newly created
     * {@link com.cyrinor.component.punchout.capi.OCIFormatHelper} is stored in the pipeline dictionary under the
     * output dictionary value {@link #DN_OCIFORMAT_HELPER}.
     *
     * @param dict the pipeline dictionary
     * @return <code>PIPELET_NEXT</code>
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        // A fresh helper is created on every run, so each pipeline execution gets its own instance
        // and nothing is shared between requests through this key.
        dict.put(DN_OCIFORMAT_HELPER, new OCIFormatHelper());
        // There is no error branch; the pipelet always continues with the next node.
        return PIPELET_NEXT;
    }
}

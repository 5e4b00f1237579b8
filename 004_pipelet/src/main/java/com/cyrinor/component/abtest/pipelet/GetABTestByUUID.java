/*
 * Looks up an AB test by the UUID in the dictionary and puts it under ABTest, or signals an error
 * when none exists.
 */
package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * This pipelet returns an AB Test for a given UUID.
 */
public class GetABTestByUUID extends Pipelet
{
    @Inject
    private ABTestMgr abTestMgr;

    private static final String DN_UUID = "UUID";
    private static final String DN_ABTEST = "ABTest";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String uuid = (String)dict.getRequired(DN_UUID);
        // An unknown UUID yields null, which takes the error exit without writing ABTest; a
        // missing UUID entry is handled by getRequired.
        ABTest abTest = abTestMgr.getABTest(uuid);
        if(abTest == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(DN_ABTEST, abTest);

        return PIPELET_NEXT;
    }
}

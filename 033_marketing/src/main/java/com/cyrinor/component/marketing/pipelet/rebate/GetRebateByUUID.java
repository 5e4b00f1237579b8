/*
 * Loads a rebate by its UUID through the rebate manager and puts it into the pipeline dictionary
 * under Rebate. A missing UUID input throws an exception. A UUID with no matching rebate takes the
 * error exit and leaves Rebate unset.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * Gets the rebate with the UUID given by {@link #DN_REBATE_UUID}.
 */
public class GetRebateByUUID extends Pipelet
{
    public static final String DN_REBATE = "Rebate";
    public static final String DN_REBATE_UUID = "RebateUUID";

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.
     * pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException,	SystemException
    {
        String rebateUUID = (String) dict.get(DN_REBATE_UUID);

        if (null == rebateUUID)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE_UUID
                            + "' not available in pipeline dictionary.");
        }

        // The manager is looked up by its class name on every execution, because this pipelet has
        // no init step that could cache it.
        RebateMgr mgr = (RebateMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.marketing.capi.rebate.RebateMgr");

        Rebate r = mgr.getRebate(rebateUUID);

        // Not found is reported through the exit code rather than an exception, so the pipeline
        // can branch on it.
        if (r == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(DN_REBATE, r);

        return PIPELET_NEXT;
    }
}

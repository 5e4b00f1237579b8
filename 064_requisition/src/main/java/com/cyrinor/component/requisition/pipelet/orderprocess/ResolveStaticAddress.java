package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Resolves a static address by its ID.
 */
public class ResolveStaticAddress extends Pipelet {

    /**
     * IO parameter name for the ID of the static address
     */
    public static final String IO_STATICADDRESSID_NAME = "StaticAddressID";
    /**
     * IO parameter name for the resolved static address
     */
    public static final String IO_STATICADDRESS_NAME = "StaticAddress";

    /**
     * Set in init and used without a null check in execute, so a failed lookup shows up as a
     * NullPointerException at the first call.
     */
    protected FulfillmentMgr mgr = null;

    /**
     * Initializes the execution context of a Pipelet.
     * This method is invoked by the runtime environment prior to the
     * invocation of {@link #execute}. It looks up the fulfillment manager.
     * @exception  PipelineInitializationException if initialization
     *             failed (the message identifier of the exception usually
     *             configures the pipeline, in which the error occurred).
     * @exception  SystemException if system error occured.
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException {
        // lookup the fulfillment manager
        mgr = (FulfillmentMgr) NamingMgr.getInstance().lookupManager("FulfillmentMgr");
    }


    /**
     * Executes this <code>Pipelet</code>.
     * @param   dict  <code>PipelineDictionary</code> to get the necessary
     *                parameters from and store the results in.
     * @return Number that indicates the result of the <code>Pipelet</code> method.
     *         It marks the path of the <code>Pipeline</code> to follow.
     * @exception  PipeletExecutionException if initialization
     *             failed (the message identifier of the exception usually
     *             configures the pipelet, in which the error occurred).
     * @exception  SystemException if system error occured.
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException {

        // The ID is mandatory and must be a String; any other type in the dictionary causes a
        // ClassCastException.
        String staticAddressID = (String) dict.get(IO_STATICADDRESSID_NAME);
        if (staticAddressID == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_STATICADDRESSID_NAME +
                                                "' not available in pipeline dictionary.");
        }

        // An unknown ID is not an exception: it takes the error exit and leaves StaticAddress
        // unset.
        StaticAddress sa = mgr.resolveStaticAddressFromID(staticAddressID);
        if (sa == null) {
            return PIPELET_ERROR;
        }

        dict.put(IO_STATICADDRESS_NAME, sa);

        return PIPELET_NEXT;
    }
}

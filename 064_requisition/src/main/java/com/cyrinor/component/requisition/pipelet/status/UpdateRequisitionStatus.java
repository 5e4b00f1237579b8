/*
 * Sets the status of a requisition, or the value of one named state group on it. The requisition
 * is mandatory. The status ID comes from config, falling back to the dictionary, and one of the
 * two is required. The group comes from config, falling back to the dictionary, and may be absent.
 * A non-numeric ID is only logged as an error, and the pipelet still continues.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

public class UpdateRequisitionStatus extends Pipelet {

    /** IO parameter name */
    public static final String IO_INPUTSTATUSGROUP_NAME = "InputStatusGroup";
    public static final String IO_INPUTSTATUSID_NAME = "InputStatusID";
    public static final String IO_REQUISITION_NAME = "Requisition";

    /** Configuration values */
    private String cfg_statusGroup;
    private String cfg_statusID;

    @Override
    public void init() throws PipelineInitializationException, SystemException {
        cfg_statusGroup = (String) getConfiguration().get("StatusGroup");
        cfg_statusID = (String) getConfiguration().get("StatusID");
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        String inputStatusGroup = (String) dict.get(IO_INPUTSTATUSGROUP_NAME);
        String inputStatusID = (String) dict.get(IO_INPUTSTATUSID_NAME);
        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);

        if (requisition == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_REQUISITION_NAME + "' not available in pipeline dictionary.");
        }

        /* Check input parameter values */

        String stateGroup = null;
        // Unlike the ID handling elsewhere in this package, configuration wins here for both the
        // group and the ID.
        if (cfg_statusGroup != null) {
            stateGroup = cfg_statusGroup;
        } else {
            if (inputStatusGroup != null) {
                stateGroup = inputStatusGroup;
            }
        }
        // (statusGroup == null) is allowed here, as the requisition state can be set with or without a group

        String stateID = null;
        if (cfg_statusID != null) {
            stateID = cfg_statusID;
        } else {
            if (inputStatusID == null) {
                throw new PipeletExecutionException("If the configuration parameter 'StateName' is not set the input parameter '"
                                + IO_INPUTSTATUSID_NAME + "'must be available in pipeline dictionary.");
            }

            stateID = inputStatusID;
        }

        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "StateID: " + stateID);
        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "StateGroup: " + stateGroup);

        // Set requisition status
        try {
            int statusInt = Integer.parseInt(stateID);

            // A blank or whitespace-only group counts as absent. For example, "  " leads to
            // setStatus, while " ApprovalStateGroup " is trimmed and passed to setState.
            if (stateGroup != null && stateGroup.trim().length() != 0) {
                requisition.setState(stateGroup.trim(), statusInt);
            } else {
                requisition.setStatus(statusInt);
            }
        } catch (NumberFormatException e) {
            // A parse failure leaves the requisition unchanged and falls through to PIPELET_NEXT
            // instead of failing the pipeline.
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", e.getMessage());
        }

        return Pipelet.PIPELET_NEXT;
    }
}

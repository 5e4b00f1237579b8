package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;

import java.util.Iterator;

/**
 * This pipelet assigns object IDs to a {@link RebateFilterGroup} object.
 * <br/>
 * <b>Parameters</b>
 * <table   border="0" cellspacing="5" cellpadding="0" width="100%" align="left">
 * <tr align="left" valign="top"><th>Name</th>             <th>I/O</th><th>Type</th><th>Description</th></tr>
 * <tr align="left" valign="top"><td>RebateFilterGroup</td><td>I</td>  <td>{@link RebateFilterGroup}</td><td>RebateFilterGroup object the objects IDs will be assigned to.</td></tr>
 * <tr align="left" valign="top"><td>ObjectIDs</td>       <td>I</td>  <td>{@link Iterator}</td><td>Iterator containing object IDs.</td></tr>
 * </table>
 */
public class AssignObjectIDsToRebateFilterGroup extends Pipelet
{

    /**
     * Dictionary name key for the rebate filter group to assign the IDs to.
     */
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";
    /**
     * Dictionary name key for the iterator containing the object IDs to assign.
     */
    public static final String DN_OBJECT_IDS = "ObjectIDs";

    /**
     * Assigns the object IDs to the rebate filter group.
     *
     * @param dict Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}
     * @throws PipeletExecutionException all input parameters not given
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException
    {
        // The iterator is handed on to the filter group as it is; its elements are assumed to be
        // String IDs.
        Iterator<String> objectIDs = (Iterator<String>)dict.get(DN_OBJECT_IDS);
        if (null == objectIDs)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_OBJECT_IDS
                + "' not available in pipeline dictionary.");
        }

        // The object IDs are checked before the group, so when both are missing the error names
        // the IDs.
        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup)dict.get(DN_REBATE_FILTER_GROUP);
        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                + "' not available in pipeline dictionary.");
        }

        // assign the object IDs to the filter group
        rebateFilterGroup.addObjectIDs(objectIDs);

        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.order_orm.pipelet;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.order_orm.internal.OrderDeletionStoredProcedureHelper;

import java.util.StringJoiner;

import javax.inject.Inject;

public class DeleteOrdersBySP extends Pipelet
{
    /**
     * A split delimiter that splits the input string by ',' and will remove leading and trailing white spaces.
     */
    private static final String SPLIT_DELIMITER = "\\s*,\\s*";
    
    /**
     * A join delimiter to join the single status IDs as they are passed to the stored procedure.
     */
    private static final String JOIN_DELIMITER = ",";
    
    private static final String EXCLUDE_NONE = "NONE";
    
    @Inject
    private StateDefinitionMgr stateDefinitionMgr;
    
    @Inject
    private OrderDeletionStoredProcedureHelper storedProcedureHelper;
    
    private String defaultExcludedStatuses;
    
    private Integer defaultMaxNumber;
    
    @Override
    public void init() throws PipelineInitializationException
    {
        // Both defaults are optional; when absent they stay null and null is passed on unless the
        // dictionary supplies a value.
        if (getConfiguration().get("DefaultExcludedStatuses") != null)
        {
            defaultExcludedStatuses = (String) getConfiguration().get("DefaultExcludedStatuses");
        }
        
        if (getConfiguration().get("DefaultMaxNumberOfOrders") != null)
        {
            // Integer.valueOf throws NumberFormatException for a non-numeric setting, so a bad
            // value fails during init.
            defaultMaxNumber = Integer.valueOf((String) getConfiguration().get("DefaultMaxNumberOfOrders"));
        }
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain domain = (Domain) dict.getRequired("OrderDomain");
        
        // Dictionary values take precedence over the configured defaults, per parameter.
        String excludedStatuses = (String) dict.getOptional("ExcludedStatuses");
        if (excludedStatuses == null)
        {
            excludedStatuses = defaultExcludedStatuses;
        }
        
        Integer maxNumber = (Integer) dict.getOptional("MaxNumberOfOrders");
        if (maxNumber == null)
        {
            maxNumber = defaultMaxNumber;
        }
        
        // A null status list means no exclusion and is passed to the stored procedure as null.
        String excludedStatusIDs = (excludedStatuses == null) ? null : getExcludedStatusIDs(excludedStatuses);
        
        // The helper's boolean result selects the next connector: true leads to PIPELET_NEXT,
        // false to PIPELET_ERROR.
        boolean success = storedProcedureHelper.deleteOrders(domain, maxNumber, excludedStatusIDs);
        
        if (success) 
        {
            return PIPELET_NEXT;
        }
        
        return PIPELET_ERROR;
    }
        
    /**
     * Converts status names to a comma separated list of state IDs, for example "NEW, CANCELLED"
     * gives the two IDs joined by ",". Returns null when nothing remains.
     */
    private String getExcludedStatusIDs(String excludedStatuses) throws PipeletExecutionException
    {
        // join the status IDs as they are later passed to the stored procedure
        StringJoiner excludedStatusIDs = new StringJoiner(JOIN_DELIMITER);
        
        // get the status IDs from the excluded status names
        String[] statuses = excludedStatuses.trim().split(SPLIT_DELIMITER);
        for (String status : statuses)
        {
            // if the status list is empty or the key word 'NONE' is found, no status IDs should be added and cause exclusion of orders
            if (!status.isEmpty() && !status.equals(EXCLUDE_NONE))
            {
                // Names are resolved in the "OrderStatus" state group; an unknown name aborts the
                // whole deletion with an exception.
                StateDefinition stateDefinition = stateDefinitionMgr.getStateDefinition("OrderStatus", status);
                
                if (stateDefinition == null)
                {
                    throw new PipeletExecutionException("State '" + status + "' does not exist in state group '" + "OrderStatus" + "'.");
                }
                
                excludedStatusIDs.add(String.valueOf(stateDefinition.getStateId()));
            }
        }
        
        String excludedStatusIDsString = excludedStatusIDs.toString();
        // An empty result, as from blank input or "NONE", becomes null so that no status is
        // excluded.
        return (excludedStatusIDsString.isEmpty()) ? null : excludedStatusIDsString;
    }
    
}

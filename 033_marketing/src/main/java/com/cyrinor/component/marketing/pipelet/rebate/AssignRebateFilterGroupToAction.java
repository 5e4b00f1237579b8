package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

/**
 * This pipelet assigns a {@link RebateFilterGroup} object to a given Action.
 * <br/>
 * <b>Parameters</b>
 * <table   border="0" cellspacing="5" cellpadding="0" width="100%" align="left">
 * <tr align="left" valign="top"><th>Name</th>             <th>I/O</th><th>Type</th><th>Description</th></tr>
 * <tr align="left" valign="top"><td>RebateFilterGroup</td><td>I</td>  <td>{@link RebateFilterGroup}</td><td>RebateFilterGroup object to be assigned to the action.</td></tr>
 * <tr align="left" valign="top"><td>Action</td>     <td>I</td><td>{@link Action}</td><td>Corresponding Action.</td></tr>
 * <tr align="left" valign="top"><td>ActionID</td>       <td>I</td>  <td>{@link String}</td><td>ID of the action, used if no Action is given.</td></tr>
 * </table>
 */
public class AssignRebateFilterGroupToAction extends Pipelet
{

    /**
     * Dictionary name key for the rebate filter group to assign to the action.
     */
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";

    /**
     * Dictionary name key for the action pipelet dictionary field.
     */
    public static final String DN_ACTION = "Action";

    /**
     * Dictionary name key for the ActionID pipelet dictionary field.
     */
    public static final String DN_ACTION_ID = "ActionID";

    /**
     * Dictionary name key for the domain the assignment is for.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Dictionary name key for the Rebate object to be used.
     */
    public static final String DN_REBATE = "Rebate";
    
    /**
     * Dictionary name key for the error code when the action is missing.
     */
    public static final String DN_ERROR_MISSING_ACTION = "ERROR_MISSING_ACTION";

    /**
     * The factory to look up {@link RebateActionPO} objects.
     */
    private RebateActionPOFactory factory;
    /**
     * Set in init and used in every execute call to look up the filter group repository.
     */
    ComponentMgr componentMgr;

    /**
     * Initialize pipelet.
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init()
    {
        // get the component manager from factory
        componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);

        // get the rebate action factory
        factory = (RebateActionPOFactory)NamingMgr.getInstance().lookupFactory(RebateActionPO.class);
    }

    /**
     * Assigns the rebate filter group to the action.
     *
     * @param dict Pipeline dictionary
     * @return {@linkplain com.cyrinor.beehive.core.capi.pipeline.Pipelet#NEXT}, or 2 if the action is missing
     * @throws PipeletExecutionException all input parameters not given
     */
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException
    {
        // first check mandatory parameters
        final RebateFilterGroup rebateFilterGroup = (RebateFilterGroup)dict.get(DN_REBATE_FILTER_GROUP);
        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                + "' not available in pipeline dictionary.");
        }

        // now get action
        Action action = (Action)dict.get(DN_ACTION);
        // The action ID is used only when no Action object is in the dictionary.
        String actionID = (String)dict.get(DN_ACTION_ID);
        
        if (null == action)
        {
            // An empty or missing ID with no Action leaves through exit 2 with an error code, not
            // through an exception.
            if (null == actionID || actionID.isEmpty())
            {
                dict.put(DN_ERROR_MISSING_ACTION, "ErrActionMissing");
                return 2;
            }
            
            // The ID is resolved only as a rebate action primary key; an unknown ID ends the same
            // way as a missing one.
            action = factory.getObjectByPrimaryKey(new RebateActionPOKey(actionID));
            
            if (action == null)
            {
                dict.put(DN_ERROR_MISSING_ACTION, "ErrActionMissing");
                return 2;
            }
        }

        // The repository is fetched by component name and cast to its implementation class,
        // because assignFilterGroupToAction is called on that type.
        RebateFilterGroupRepositoryImpl repository = (RebateFilterGroupRepositoryImpl)componentMgr.getComponent("rebateFilterGroupRepository");
        
        // and assign the filter group to the rebate action
        repository.assignFilterGroupToAction(rebateFilterGroup, action);

        // NEXT is returned only after the assignment call has run.
        return PIPELET_NEXT;
    }
}

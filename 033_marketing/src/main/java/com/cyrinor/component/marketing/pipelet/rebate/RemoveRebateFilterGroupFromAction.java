/*
 * Detaches a rebate filter group from an action. init resolves the component manager and the
 * rebate action factory once, and execute must run after it because both fields are only set
 * there. execute requires the group, takes the action either directly or by looking up its ID, and
 * passes both to the component named rebateFilterGroupRepository. A missing group throws an
 * exception, whereas a missing action is reported through an error key and PIPELET_ERROR so the
 * pipeline can branch on it.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOKey;

/**
 * This pipelet removes a RebateFilterGroup from a RebateAction
 */
@SuppressWarnings("serial")
public class RemoveRebateFilterGroupFromAction extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";
    public static final String DN_ACTION = "Action";
    public static final String DN_ACTION_ID = "ActionID";
    /**
     * Receives the code ErrActionMissing whenever no action can be resolved, alongside the
     * PIPELET_ERROR return.
     */
    public static final String DN_ERROR_MISSING_ACTION = "ERROR_MISSING_ACTION";

    ComponentMgr componentMgr;

    private RebateActionPOFactory factory;

    @Override
    @SuppressWarnings("unchecked")
    public void init()
    {
        componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);

        factory = (RebateActionPOFactory) NamingMgr.getInstance().lookupFactory(RebateActionPO.class);
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup) dict.get(DN_REBATE_FILTER_GROUP);

        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // An Action object takes precedence: the ID is read here but only consulted when Action is
        // absent, so with both present the ID is ignored.
        String actionID = (String) dict.get(DN_ACTION_ID);
        Action action = (Action) dict.get(DN_ACTION);

        if (null == action)
        { // try to find action by id
            // A null or empty ID and an ID that matches no persistent rebate action end the same
            // way, with the same error code.
            if (null != actionID && !actionID.isEmpty())
            {
                action = factory.getObjectByPrimaryKey(new RebateActionPOKey(actionID));

                if (action == null)
                {
                    dict.put(DN_ERROR_MISSING_ACTION, "ErrActionMissing");
                    return PIPELET_ERROR;
                }
            }
            else
            {
                dict.put(DN_ERROR_MISSING_ACTION, "ErrActionMissing");
                return PIPELET_ERROR;
            }
        }

        // The repository comes from the component manager on each call, not from the dictionary.
        RebateFilterGroupRepository rebateFilterGroupRepository =
                        (RebateFilterGroupRepository) componentMgr.getComponent("rebateFilterGroupRepository");
        rebateFilterGroupRepository.removeFilterGroupFromAction(rebateFilterGroup, action);

        return PIPELET_NEXT;
    }
}

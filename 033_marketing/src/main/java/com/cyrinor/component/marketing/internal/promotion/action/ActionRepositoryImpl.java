/*
 * Creates and finds rebate actions through the RebateActionPOFactory, which is looked up once and
 * kept in a static field. Owners must be rebates: creation casts the owner, and listing rejects
 * any other type.
 */
package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionRepository;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of ActionRepository.
 */
public class ActionRepositoryImpl implements ActionRepository
{
    /**
     * Resolved when the class is initialized, so the naming manager must already serve this
     * factory by then.
     */
    private static RebateActionPOFactory actionFactory = (RebateActionPOFactory) NamingMgr.getInstance().lookupFactory(RebateActionPO.class);

    @Override
    public Action createAction(PersistentObject owner, String actionDescriptorID)
    {
        // The owner is cast to RebatePO, so any other owner type fails with ClassCastException
        // before anything is created.
        return actionFactory.create(owner.getDomain(), actionDescriptorID, (RebatePO) owner);
    }

    public Action getActionByID(String actionID)
    {
        return actionFactory.getObjectByPrimaryKey(new RebateActionPOKey(actionID));
    }

    public List<Action> getActionsByOwner(PersistentObject owner)
    {
        List<Action> actionList = new ArrayList<Action>();
        // Actions are read through the rebate's own iterator and copied into a new list, so
        // changing the returned list does not touch the rebate.
        if (owner instanceof Rebate)
        {
            // Access actions through the rebate.
            Rebate rebate = (Rebate) owner;
            Iterator<Action> it = rebate.createActionsIterator();
            while (it.hasNext())
            {
                actionList.add(it.next());
            }
        }
        else
        {
            throw new IllegalArgumentException("Owner have to be a Rebate object");
        }
        return actionList;
    }

}

/*
 * Reacts to a basic profile being deleted by cleaning up the approval data of that user's baskets
 * before the deletion goes ahead. Baskets are found by matching USERID to the profile UUID.
 * Approval steps are then found per basket by matching APPROVALITEMID to the basket UUID. Only
 * objectDeleting does work; every other callback is empty.
 */
package com.cyrinor.component.order.approval.orm.internal.businessobject;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOKey;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPO;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOKey;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

public class UserDeleteObserver implements ORMObjectListener<BasicProfilePO>
{
    @Inject
    private ApprovalStepPOFactory approvalStepPOFactory;

    @Inject
    private BasketPOFactory basketPOFactory;

    public boolean isOldStateNeeded()
    {
        return false;
    }

    @Override
    public void objectDeleting(BasicProfilePO basicProfilePO)
    {
        // removes the approval steps of the user's baskets; a basket with a step that is not approved is removed too
        Collection<BasketPO> basketPOList = (Collection<BasketPO>) basketPOFactory.getObjectsBySQLWhere("USERID=?", new Object[] { basicProfilePO.getUUID() });

        // A basket with no approval steps is left in place, since the inner loop never runs for
        // it.
        basketPOList.stream().forEach(basketPO -> {
            ((Collection<ApprovalStepPO>) approvalStepPOFactory.getObjectsBySQLWhere("APPROVALITEMID=?",
                            new Object[] { basketPO.getUUID() })).stream()
                                            .forEach(approvalStepPO -> {
                                                // Each step is removed by a key built from its UUID,
                                                // whatever its status.
                                                approvalStepPOFactory.remove(new ApprovalStepPOKey(
                                                                approvalStepPO.getUUID()));

                                                // The basket goes only if a step's status differs
                                                // from APPROVED's value, so a basket whose steps are
                                                // all approved survives. With two unapproved steps,
                                                // the basket removal is requested twice.
                                                if (approvalStepPO.getStatus() != ApprovalStepStatus.APPROVED.getValue())
                                                {
                                                    basketPOFactory.remove(new BasketPOKey(basketPO.getUUID()));
                                                }
                                            });
        });
    }

    /**
     * The change, create and deleted callbacks are intentionally no-ops; the cleanup needs the
     * profile's UUID before deletion.
     */
    @Override
    public void objectChanged(BasicProfilePO object, Map<AttributeDescription, Object> previousValues)
    {
    }

    @Override
    public void objectChanging(BasicProfilePO object, Map<AttributeDescription, Object> previousValues)
    {
    }

    @Override
    public void objectCreated(BasicProfilePO object)
    {
    }

    @Override
    public void objectCreating(BasicProfilePO object)
    {
    }

    public void objectDeleted(ORMObjectKey objectKey)
    {
    }
}

package com.cyrinor.component.approval.capi.business.basic;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.approval.capi.business.ApprovalStatus;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRuleProvider;
import com.cyrinor.component.approval.capi.service.ApprovalItem;
import com.cyrinor.component.approval.capi.service.basic.ApprovalItemResolver;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Collection;

/**
 * The approval of a business object: its approval item, resolved by the approval item resolver, and its status,
 * which the subclass keeps. The approval listeners are told when the approval begins and when it ends.
 */
public abstract class AbstractBusinessObjectApprovalExtensionImpl<T extends BusinessObject>
                extends AbstractBusinessObjectExtension<T> implements ApprovalStatus
{
    private final ApprovalItemResolver approvalItemResolver;
    private final Collection<ApprovalListener> approvalListeners;

    /**
     * The listeners collection is used as given and is not copied here.
     */
    protected AbstractBusinessObjectApprovalExtensionImpl(String extensionID, T extendedObject,
                    ApprovalItemResolver approvalItemResolver, Collection<ApprovalListener> approvalListeners)
    {
        super(extensionID, extendedObject);
        this.approvalItemResolver = approvalItemResolver;
        this.approvalListeners = approvalListeners;
    }

    /**
     * @return the status that the business object keeps
     */
    protected abstract StatusValue getStatusValue();

    /**
     * Keeps the status at the business object.
     */
    protected abstract void setStatusValue(StatusValue value);

    @Override
    public StatusValue getOverallApprovalStatus()
    {
        return getStatusValue();
    }

    /**
     * @return whether the business object is to be approved: an approval item is resolved from it, and it is a basket
     *         for which a rule of the approval required rule provider requires approval (for the basket's user)
     */
    public boolean isNeeded()
    {
        // No item means the object is not approvable at all, so the rules are never asked.
        if (approvalItemResolver.resolve(getExtendedObject()) == null || !(getExtendedObject() instanceof BasketBO))
        {
            return false;
        }
        BasketBO basket = (BasketBO)getExtendedObject();
        // An empty rule list gives false, since anyMatch on an empty stream is false. The provider
        // is looked up on every call.
        return NamingMgr.getProvider(ApprovalRequiredRuleProvider.class).getRules().stream()
                        .anyMatch(rule -> rule.isApprovalRequired(basket.getUserBO(), basket));
    }

    /**
     * Begins the approval: the status is PENDING.
     */
    public void start()
    {
        changeStatus(StatusValue.PENDING);
    }

    /**
     * Ends the approval with the status APPROVED or REJECTED.
     */
    public void end(StatusValue value)
    {
        // This also rejects NONE, PENDING and null, since null equals neither value.
        if (value != StatusValue.APPROVED && value != StatusValue.REJECTED)
        {
            throw new IllegalArgumentException("An approval ends approved or rejected, not " + value + ".");
        }
        changeStatus(value);
    }

    private void changeStatus(StatusValue value)
    {
        // The item is resolved before the status is stored, so a missing item throws and leaves
        // the status unchanged.
        ApprovalItem approvalItem = approvalItemResolver.resolve(getExtendedObject());
        if (approvalItem == null)
        {
            throw new IllegalStateException("No approval item is resolved from " + getExtendedObject() + ".");
        }
        setStatusValue(value);
        // Listeners run only after the status is stored, in the collection's iteration order. A
        // listener that throws stops the rest.
        approvalListeners.forEach(listener -> listener.approvalStatusChanged(approvalItem, value));
    }
}

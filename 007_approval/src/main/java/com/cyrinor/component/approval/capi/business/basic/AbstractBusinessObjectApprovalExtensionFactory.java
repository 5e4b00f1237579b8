/*
 * The base class of factories that create approval extensions for one business object type. Guice
 * injects the approval item resolver and the set of all bound approval listeners into the private
 * fields. Subclasses pass both on, through the protected getters, to each extension they create.
 * The fields are null until injection runs, so a factory built by hand must be injected before it
 * creates extensions.
 */
package com.cyrinor.component.approval.capi.business.basic;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.approval.capi.service.basic.ApprovalItemResolver;

import java.util.Collection;
import java.util.Set;

import javax.inject.Inject;

/**
 * The factory of approval extensions: it hands them the approval item resolver and the approval listeners.
 */
public abstract class AbstractBusinessObjectApprovalExtensionFactory<T extends BusinessObject>
                extends AbstractBusinessObjectExtensionFactory<T>
{
    @Inject
    private ApprovalItemResolver approvalItemResolver;

    /**
     * This injection needs a set binding of ApprovalListener, even an empty one, or Guice cannot
     * satisfy it.
     */
    @Inject
    private Set<ApprovalListener> approvalListeners;

    protected ApprovalItemResolver getApprovalItemResolver()
    {
        return approvalItemResolver;
    }

    protected Collection<ApprovalListener> getApprovalListeners()
    {
        return approvalListeners;
    }
}

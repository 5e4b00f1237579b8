/*
 * Gives a business object two fixed approval steps for tests, one for each login passed to the
 * constructor and in that order. getSteps returns them all or only those whose status is in the
 * given collection. A step can be changed only by a user whose login equals the step's login. end
 * stores the new status, approver and comment in the step itself, so later status queries see the
 * change.
 */
package com.cyrinor.component.approval;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.approval.capi.step.BusinessObjectApprovalStepExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The approval steps of a business object for the test (001_component's ORM step extension is not built): one
 * step that the user of each login given may change.
 */
public class TestApprovalSteps extends AbstractBusinessObjectExtension<BusinessObject>
                implements BusinessObjectApprovalStepExtension<BusinessObject>
{
    /**
     * Built with List.of, so the set and order of steps never change, but each step's own status,
     * approver and comment can change through end.
     */
    private final List<ApprovalStepBO> steps;

    public TestApprovalSteps(String firstApprover, String secondApprover)
    {
        super("ApprovalStep", null);
        // The first approver's step always comes first in getSteps and in the filtered result.
        steps = List.of(new Step(firstApprover), new Step(secondApprover));
    }

    @Override
    public Collection<ApprovalStepBO> getSteps()
    {
        return steps;
    }

    @Override
    public Collection<ApprovalStepBO> getSteps(Collection<ApprovalStepStatus> statuses)
    {
        // Builds a new list in the original order. For example, once the first step is ended with
        // any non-pending status, a filter of only PENDING returns just the second step. An empty
        // status collection gives an empty list.
        return steps.stream().filter(step -> statuses.contains(step.getStatus())).collect(Collectors.toList());
    }

    @Override
    public Collection<ApprovalStepBO> createSteps(Collection<ApprovalRequiredRule> rules)
    {
        throw new UnsupportedOperationException();
    }

    private static class Step implements ApprovalStepBO
    {
        private final String eligibleLogin;
        /**
         * Each step reports PENDING until end is called on it.
         */
        private ApprovalStepStatus status = ApprovalStepStatus.PENDING;
        private String approver;
        private String comment;

        Step(String eligibleLogin)
        {
            this.eligibleLogin = eligibleLogin;
        }

        @Override
        public boolean canBeChangedBy(UserBO userBO)
        {
            // Case-sensitive exact match on the login. If the step's login is null, any user with
            // a non-null login gets false.
            return userBO.getLogin().equals(eligibleLogin);
        }

        @Override
        public void end(ApprovalStepStatus value, String approver, String comment)
        {
            // Overwrites the values without checking the current status or the caller, so a second
            // call replaces whatever the first one stored.
            this.status = value;
            this.approver = approver;
            this.comment = comment;
        }

        @Override
        public ApprovalStepStatus getStatus()
        {
            return status;
        }

        @Override
        public Optional<String> getApprover()
        {
            // Empty until end has been called with a non-null approver.
            return Optional.ofNullable(approver);
        }

        @Override
        public Optional<String> getComment()
        {
            return Optional.ofNullable(comment);
        }

        @Override
        public String toString()
        {
            // For login "u1" this reads "u1:PENDING" before end, and "u1:<status>:ok" after
            // end(status, approver, "ok"). A null comment adds no suffix.
            return eligibleLogin + ":" + status + getComment().map(c -> ":" + c).orElse("");
        }

        @Override
        public String getApprovalItemID()
        {
            return null;
        }

        @Override
        public Optional<Date> getApprovalDate()
        {
            return Optional.empty();
        }

        @Override
        public Date getCreationDate()
        {
            return null;
        }

        @Override
        public Collection<String> getApprovalRequiredRuleIDs()
        {
            return List.of();
        }

        @Override
        public String getID()
        {
            // The ID is the eligible login, so two steps for the same login would share an ID.
            return eligibleLogin;
        }

        @Override
        public BusinessObjectContext getContext()
        {
            return null;
        }

        @Override
        public <T> T getExtension(Class<T> extensionType)
        {
            return null;
        }

        @Override
        public <T> T getExtension(String extensionID)
        {
            return null;
        }

        @Override
        public void addListener(BusinessObjectListener<? extends BusinessObject> listener)
        {
        }
    }
}

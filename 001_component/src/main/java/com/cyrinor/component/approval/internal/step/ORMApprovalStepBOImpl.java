/*
 * Wraps a persistent ApprovalStep as a business object, mostly by reading its fields and turning
 * nullable ones into Optional. A user's eligibility is decided by an approver predicate, which is
 * looked up through the supplied function by the ID stored on the step each time it is needed.
 * That predicate is then applied to the approval subject given at construction. Ending a step
 * writes the status, the current date, the approver login and the comment back to the persistent
 * object in one call.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.order.approval.orm.capi.ApprovalStep;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * BO implementation for a {@link ApprovalStep}.
 */
public class ORMApprovalStepBOImpl extends AbstractExtensibleObjectBO<ApprovalStep> implements ApprovalStepBO
{
	private final BusinessObject approvalSubject;
	/**
	 * Maps a stored predicate ID to the configured predicate; a null result is treated as a
	 * configuration error.
	 */
	private final Function<String, EligibleApproverPredicate> predicateSupplier;

	/**
	 * Instantiates a new BO.
	 *
	 * @param delegate the delegate {@link ApprovalStep} object.
	 * @param context the context.
	 * @param approvalSubject the subject of the approval request.
	 * @param predicateSupplier resolves an approver predicate by its ID.
	 */
	public ORMApprovalStepBOImpl(ApprovalStep delegate,
					BusinessObjectContext context,
					BusinessObject approvalSubject,
					Function<String, EligibleApproverPredicate> predicateSupplier)
	{
		super(delegate, context);
		this.approvalSubject = approvalSubject;
		this.predicateSupplier = predicateSupplier;
	}

	@Override
	public boolean canBeChangedBy(UserBO user)
	{
		Objects.requireNonNull(user, "The user was null.");
		EligibleApproverPredicate eligibleApproverPredicate = getEligibleApproverPredicate();
		return eligibleApproverPredicate.isEligible(user, this.approvalSubject);
	}

	private EligibleApproverPredicate getEligibleApproverPredicate()
	{
		String predicateID = getExtensibleObject().getEligibleApproverPredicateID();
		EligibleApproverPredicate predicate = predicateSupplier.apply(predicateID);
		// A step whose stored predicate ID is not configured cannot be checked, so canBeChangedBy
		// fails with IllegalStateException rather than answering false.
		if (predicate == null)
		{
			throw new IllegalStateException("There is no approver predicate configured with id '" + predicateID + "'");
		}
		return predicate;
	}

	@Override
	public String getApprovalItemID()
	{
		return getExtensibleObject().getApprovalItemID();
	}

	@Override
	public ApprovalStepStatus getStatus()
	{
		int value = getExtensibleObject().getStatus();
		// The status is persisted as the int from ApprovalStepStatus.getValue, which end writes,
		// and is mapped back here.
		return ApprovalStepStatus.getStatusByValue(value);
	}

	@Override
	public Optional<String> getApprover()
	{
		return Optional.ofNullable(getExtensibleObject().getApprover());
	}

	@Override
	public Optional<Date> getApprovalDate()
	{
		Date date = getExtensibleObject().getApprovalDate();
		return Optional.ofNullable(date);
	}

	@Override
	public Date getCreationDate()
	{
		return getExtensibleObject().getCreationDate();
	}

	@Override
	public Optional<String> getComment()
	{
		return Optional.ofNullable(getExtensibleObject().getNote());
	}

	@Override
	public Collection<String> getApprovalRequiredRuleIDs()
	{
		// Rule IDs are kept as a multi-valued string attribute named "ApprovalRequiredRuleIDs" on
		// the persistent step.
		Iterator<String> ruleIDsIterator = getExtensibleObject().getMultipleStrings("ApprovalRequiredRuleIDs");
		return Iterators.createCollection(ruleIDsIterator);
	}

	@Override
	public void end(ApprovalStepStatus status, String approverLogin, String comment)
	{
		Objects.requireNonNull(status, "The status can't be null");
		// The checks run in a fixed order: first the target status is validated, then the step
		// must still be PENDING, then the login is checked. So ending a finished step with a null
		// login throws IllegalStateException, not NullPointerException, and a step can be ended at
		// most once.
		if (status.equals(ApprovalStepStatus.PENDING))
		{
			throw new IllegalArgumentException("Pending is not a legal end state for a step.");
		}
		if (!getStatus().equals(ApprovalStepStatus.PENDING))
		{
			throw new IllegalStateException("The step is already finished.");
		}
		Objects.requireNonNull(approverLogin, "The approver login can't be null.");
		getExtensibleObject().setStatus(status.getValue());
		getExtensibleObject().setApprovalDate(new Date());
		getExtensibleObject().setApprover(approverLogin);
		// The comment may be null and is stored as given.
		getExtensibleObject().setNote(comment);
	}
}

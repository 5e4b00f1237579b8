/*
 * Creates the approval step extension for baskets and holds the configuration that decides which
 * approver predicates apply. Predicates are registered either per approval-required rule through
 * addBinding or as defaults through addDefaultPredicate, and both paths also index the predicate
 * by its ID. Each created extension receives three method references into this factory: one for
 * the domain, one for the predicates of a rule and one for a predicate by ID. The extension
 * therefore sees the configuration as it stands when it calls them, not as it was when the
 * extension was created.
 */
package com.cyrinor.component.approval.internal.step;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.approval.capi.step.ApprovalStepBORepository;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Factory that provides access to the approval steps that are started for this BO.
 */
public class BasketBOApprovalStepExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
	@Inject
	private ApprovalStepPOFactory approvalStepPOFactory;
	@Inject
	private DomainMgr domainMgr;
	@Inject
	private BusinessObjectRepositoryContextProvider businessObjectRepositoryContextProvider;
	/**
	 * Maps a rule ID to the predicates bound to that rule; the linked collections keep predicates
	 * in the order they were added.
	 */
	private Map<String, Set<EligibleApproverPredicate>> ruleToPredicateMap = new LinkedHashMap<>();
	private Set<EligibleApproverPredicate> defaultPredicates = new LinkedHashSet<>();
	/**
	 * Holds every predicate seen by addBinding or addDefaultPredicate, keyed by predicate ID; one
	 * ID may map to only one predicate.
	 */
	private Map<String, EligibleApproverPredicate> configuredPredicates = new LinkedHashMap<>();

	@Override
	public BusinessObjectExtension<BasketBO> createExtension(BasketBO basketBO)
	{
		return new ORMBusinessObjectApprovalStepExtensionImpl<BasketBO>("ApprovalStep", basketBO, approvalStepPOFactory,
						this::getDomain,
						this::getPredicates,
						this::getPredicate);
	}

	@Override
	public Class<BasketBO> getExtendedType()
	{
		return BasketBO.class;
	}

	private Domain getDomain()
	{
		BusinessObjectRepositoryContext repositoryContext = businessObjectRepositoryContextProvider.getBusinessObjectRepositoryContext();
		// The domain is the one whose UUID equals the repository ID of the
		// ApprovalStepBORepository found in the current repository context.
		ApprovalStepBORepository approvalStepBORepository = (ApprovalStepBORepository) repositoryContext.getRepository(ApprovalStepBORepository.class.getSimpleName());
		String repositoryID = approvalStepBORepository.getRepositoryID();
		return domainMgr.getDomainByUUID(repositoryID);
	}

	public void addBinding(ApprovalRulePredicateBinding binding)
	{
		Objects.requireNonNull(binding, "Can't add null.");
		ApprovalRequiredRule rule = binding.getApprovalRequiredRule();
		Objects.requireNonNull(rule, "Can't add binding if the approval required rule is null.");
		EligibleApproverPredicate predicate = binding.getApproverPredicate();
		Objects.requireNonNull(predicate, "Can't add binding if the approver predicate is null.");

		Set<EligibleApproverPredicate> mappedSet =
						ruleToPredicateMap.computeIfAbsent(rule.getID(), key -> new LinkedHashSet<>());
		mappedSet.add(predicate);
		addPredicate(predicate);
	}

	public void addDefaultPredicate(EligibleApproverPredicate predicate)
	{
		Objects.requireNonNull(predicate, "Can't add null as an approver predicate.");
		defaultPredicates.add(predicate);
		addPredicate(predicate);
	}

	public Set<EligibleApproverPredicate> getPredicates(String approvalRuleID)
	{
		Objects.requireNonNull(approvalRuleID, "Null is not a valid approval rule ID.");
		// A rule with bindings gets only its bound predicates, and the defaults are not merged in;
		// any other rule ID gets the default set. For example, with bindings only for rule "R1",
		// asking for "R2" returns the defaults.
		return ruleToPredicateMap.getOrDefault(approvalRuleID, defaultPredicates);
	}

	private void addPredicate(EligibleApproverPredicate predicate)
	{
		String predicateID = predicate.getID();
		EligibleApproverPredicate previousPredicate = configuredPredicates.putIfAbsent(predicateID, predicate);
		// Adding the same or an equal predicate again is accepted, so one predicate can serve
		// several rules and also be a default. A different predicate that reuses an ID throws
		// IllegalArgumentException, and the first predicate stays registered.
		if (previousPredicate != null && !predicate.equals(previousPredicate))
		{
			throw new IllegalArgumentException("A different predicate with id '"
							+ predicateID
							+ "' has been already configured.");
		}
	}

	public EligibleApproverPredicate getPredicate(String predicateID)
	{
		Objects.requireNonNull(predicateID, "Null is not a valid predicate ID.");
		// Returns null for an ID that was never configured.
		return configuredPredicates.get(predicateID);
	}
}

/*
 * Creates and reads the approval steps of one extended business object. getSteps fetches the
 * persistent steps whose approval item ID equals the extended object's ID and maps each to a step
 * business object through resolve; the status overload filters that view. createSteps asks the
 * rule-to-predicate function for each rule's predicates, groups rule IDs by predicate, and
 * persists one pending step per distinct predicate, stamped with the supplied domain and the
 * current time.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.approval.capi.step.BusinessObjectApprovalStepExtension;
import com.cyrinor.component.order.approval.orm.capi.ApprovalStep;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ORMBusinessObjectApprovalStepExtensionImpl<T extends BusinessObject>
                extends AbstractBusinessObjectExtension<T>
                implements BusinessObjectApprovalStepExtension<T>, ObjectMapper<ApprovalStep, ApprovalStepBO>
{

    private final ApprovalStepPOFactory approvalStepPOFactory;
    private final Supplier<Domain> domainSupplier;
    /**
     * Maps a rule ID to the predicates bound to that rule; createSteps calls it once per rule and
     * needs a non-null set back.
     */
    private final Function<String, Set<EligibleApproverPredicate>> ruleBoundPredicatesSupplier;
    private final Function<String, EligibleApproverPredicate> predicateSupplier;

    public ORMBusinessObjectApprovalStepExtensionImpl(String extensionID, T extendedObject,
                    final ApprovalStepPOFactory approvalStepPOFactory,
                    final Supplier<Domain> domainSupplier,
                    final Function<String, Set<EligibleApproverPredicate>> ruleBoundPredicatesSupplier,
                    final Function<String, EligibleApproverPredicate> predicateSupplier)
    {
        super(extensionID, extendedObject);

        // Each collaborator is checked before assignment, so a missing one fails at construction
        // with a NullPointerException rather than later inside getSteps or createSteps.
        Objects.requireNonNull(approvalStepPOFactory, "The approval step PO factory can't be null.");
        this.approvalStepPOFactory = approvalStepPOFactory;

        Objects.requireNonNull(domainSupplier, "The domain supplier can't be null.");
        this.domainSupplier = domainSupplier;

        Objects.requireNonNull(ruleBoundPredicatesSupplier, "The rule bound predicates supplier can't be null.");
        this.ruleBoundPredicatesSupplier = ruleBoundPredicatesSupplier;

        Objects.requireNonNull(predicateSupplier, "The predicate supplier can't be null.");
        this.predicateSupplier = predicateSupplier;
    }

    @Override
    public Collection<ApprovalStepBO> getSteps()
    {
        // Only steps whose approvalItemID attribute equals this object's ID are returned.
        final Collection<ApprovalStep> approvalStepsByApprovalItem = approvalStepPOFactory.getObjectsByApprovalItemID(getExtendedObject().getID());
        // This extension is passed as the mapper, so each ApprovalStep is turned into a step
        // business object by resolve below.
        final Collection<ApprovalStepBO> stepBOs = new ObjectMappingCollection<>(approvalStepsByApprovalItem, this);
        return Collections.unmodifiableCollection(stepBOs);
    }

    public Collection<ApprovalStepBO> getSteps(Collection<ApprovalStepStatus> approvalStepStatuses)
    {
        Objects.requireNonNull(approvalStepStatuses, "The step statuses collection can't be null.");

        final Collection<ApprovalStepBO> steps = getSteps();

        // An empty status collection means no filtering, and all steps come back in the read-only
        // view. The check must come before EnumSet.copyOf, which throws IllegalArgumentException
        // for an empty collection that is not itself an EnumSet.
        if (approvalStepStatuses.isEmpty())
        {
            return steps;
        }

        final EnumSet<ApprovalStepStatus> statusSet = EnumSet.copyOf(approvalStepStatuses);

        // For a non-empty filter the result is a new list, not the read-only view.
        return steps.stream()
                        .filter(step -> statusSet.contains(step.getStatus()))
                        .collect(Collectors.toList());
    }

    public Collection<ApprovalStepBO> createSteps(Collection<ApprovalRequiredRule> rules)
    {
        // Keys are predicates and values are the IDs of the rules that bind them; the
        // LinkedHashSet keeps rule IDs in first-seen order and drops duplicates.
        final Map<EligibleApproverPredicate, Collection<String>> requiredPredicates = new HashMap<>();
        for (ApprovalRequiredRule rule : rules)
        {
            final Set<EligibleApproverPredicate> approverPredicates = ruleBoundPredicatesSupplier.apply(rule.getID());

            approverPredicates.forEach(approverPredicate -> {
                // Example: rule R1 binds predicates P1 and P2, rule R2 binds P2; the map ends as
                // P1 to [R1] and P2 to [R1, R2], so two steps are created, not three. An empty
                // rules collection yields an empty list.
                requiredPredicates.putIfAbsent(approverPredicate, new LinkedHashSet<>());
                final Collection<String> ruleIDs = requiredPredicates.get(approverPredicate);
                ruleIDs.add(rule.getID());
            });
        }

        // Step order follows HashMap iteration order, not the order of the rules.
        return requiredPredicates.entrySet().stream()
                        .map(entry -> createApprovalStepBO(entry.getKey(), entry.getValue(), getExtendedObject()))
                        .collect(Collectors.toList());
    }

    private ApprovalStepBO createApprovalStepBO(EligibleApproverPredicate approverPredicate, Collection<String> ruleIDs, BusinessObject approvalSubject)
    {
        Objects.requireNonNull(approverPredicate, "predicateInstance when creating can not be null!");
        Objects.requireNonNull(approvalSubject, "approvalItemBO when creating can not be null!");

        // The domain is fetched once per step; a null domain stops creation with a
        // NullPointerException, possibly after earlier steps of the same call were already
        // created.
        final Domain domain = domainSupplier.get();
        Objects.requireNonNull(domain, "The domain supplier supplied null as domain.");

        // The Domain overload of the factory draws a fresh UUID, so every call persists a new
        // step.
        final ApprovalStep po = approvalStepPOFactory.create(domain, approvalSubject.getID(), approverPredicate.getID(), ApprovalStepStatus.PENDING.getValue(), new Date());
        // This literal equals ApprovalStep.APPROVAL_RULE_IDS_ATTRIBUTE_NAME, the name under which
        // the grouped rule IDs are kept.
        po.putMultipleStrings("ApprovalRequiredRuleIDs", ruleIDs.iterator());

        return resolve(po);
    }

    @Override
    public ApprovalStepBO resolve(ApprovalStep source)
    {
        Objects.requireNonNull(source, "ApprovalStepPO for resolving can not be null!");
        // Each call builds a new business object around the given step that shares this
        // extension's context, extended object and predicate lookup.
        return new ORMApprovalStepBOImpl(source, getContext(), getExtendedObject(), predicateSupplier);
    }

}

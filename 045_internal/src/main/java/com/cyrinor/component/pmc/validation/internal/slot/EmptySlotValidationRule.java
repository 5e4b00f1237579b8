/*
 * Validation rule for slots that supplies the inherited content entry point rule with the pagelet
 * assignments to check for a given content sharing path. Assignments from an overriding
 * placeholder in the path take precedence over the slot's own assignments for the leaf domain. The
 * success and failure builders add a message key and the slot definition's display name as the
 * only message parameter.
 */
package com.cyrinor.component.pmc.validation.internal.slot;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.validation.internal.AbstractContentEntryPointValidationRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

/**
 * Checks that the slot has at least one pagelet assigned.
 */
public class EmptySlotValidationRule extends AbstractContentEntryPointValidationRule<Slot>
{
    /**
     * The rule ID is the fully qualified class name, and EmptySlotValidationRuleFactory returns
     * this same constant from getRuleID.
     */
    static final String RULE_ID = EmptySlotValidationRule.class.getName();
    private static final String MESSAGEKEY_PREFIX = "EmptySlot";
    private PageletPlaceholderMgr ppMgr;

    /**
     * @param context {@link ValidationContext}
     * @param ppMgr {@link PageletPlaceholderMgr}
     * @param sharingProvider {@link ContentSharingProvider}
     */
    public EmptySlotValidationRule(ValidationContext context, PageletPlaceholderMgr ppMgr, ContentSharingProvider sharingProvider)
    {
        super(context, sharingProvider);
        this.ppMgr  = ppMgr;
    }

    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    protected Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignments(Slot slot, ContentSharingProvider.Path p)
    {
        // A single-domain path uses the leaf's own assignments. Longer paths first search every
        // domain of the path for an overriding placeholder of this slot.
        if (p.size() > 1)
        {
            // Domains without an override yield null and are filtered out. For example, with path
            // [A, B] where only B overrides the slot, B's placeholder assignments are returned.
            Optional<? extends OverridingPlaceholder> findFirst = p.stream()
                            .map(domain -> ppMgr.getOverridingPlaceholder(slot, domain)).filter(op -> op != null)
                            /* use the first we find, because better domain is before domain in the list */
                            .findFirst();
            // If no domain in the path overrides the slot, this falls back to the slot's
            // assignments in the leaf domain.
            return findFirst.isPresent() ? findFirst.get().getPageletAssignments() : slot.getPageletAssignments(p.getLeaf());

        }
        return slot.getPageletAssignments(p.getLeaf());
    }

    @Override
    protected ValidationResultBuilder<Slot> createFailureResult(Slot slot, Date startTime, Date endTime)
    {
        // The locale passed to displayName is null, so the message parameter is always the en_US
        // text or, failing that, the qualified name.
        ValidationResultBuilder<Slot> ret = super.createFailureResult(slot, startTime, endTime);
        return ret.setMessageKey(getFailureMessageKey())
                 .setMessageParameters(Arrays.asList(displayName(slot.getSlotDefinition(), null)));
    }

    @Override
    protected ValidationResultBuilder<Slot> createSuccessResult(Slot slot, Date startTime, Date endTime)
    {
        // The success message has the same single slot-name parameter as the failure message, and
        // only the message key differs.
        ValidationResultBuilder<Slot> ret = super.createSuccessResult(slot, startTime, endTime);
        return ret.setMessageKey(getSuccessMessageKey())
                        .setMessageParameters(Arrays.asList(displayName(slot.getSlotDefinition(), null)));
    }

    private String getFailureMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".failure.slotName";
    }

    private String getSuccessMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".success.slotName";
    }

    /**
     * Lookup order is the given locale's ID, then Locale.US ("en_US"), then the definition's
     * qualified name. A missing LocalizableString goes straight to the qualified name. For
     * example, a null locale and no en_US entry return getQualifiedName().
     */
    private String displayName(SlotDefinition sd, LocaleInformation locale)
    {
        LocalizableString ls = sd.getDisplayName();
        if (ls == null)
        {
            return sd.getQualifiedName();
        }
        String displayName = locale != null ? ls.get(locale.getLocaleID()) : null;
        displayName = displayName != null ? displayName : ls.get(Locale.US.toString());
        return displayName != null ? displayName : sd.getQualifiedName();
    }
}

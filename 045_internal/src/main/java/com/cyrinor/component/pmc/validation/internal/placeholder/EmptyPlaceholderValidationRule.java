/*
 * Supplies the content-entry-point rule base class with the pagelet assignments that apply to a
 * placeholder along a content-sharing path, and sets the message key and display-name parameter of
 * its success and failure results. An overriding placeholder counts only when its own domain lies
 * on the path. A non-overriding placeholder first looks for an overriding placeholder in the
 * path's domains through the injected manager. Without one, it falls back to its own leaf-domain
 * assignments plus defaults inherited from its target placeholder chain or target slot.
 */
package com.cyrinor.component.pmc.validation.internal.placeholder;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.validation.internal.AbstractContentEntryPointValidationRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Optional;

/**
 * Checks if any pagelets have been assigned to the given placeholder.
 */
public class EmptyPlaceholderValidationRule extends AbstractContentEntryPointValidationRule<Placeholder>
{
    /**
     * The id is the class's fully qualified name, and the factory's getRuleID returns this same
     * constant, so factory and rule always report the same id.
     */
    static final String RULE_ID = EmptyPlaceholderValidationRule.class.getName();
    
    /**
     * Shared by both message keys, giving "EmptyPlaceholder.failure.placeholderName" and
     * "EmptyPlaceholder.success.placeholderName".
     */
    private static final String MESSAGEKEY_PREFIX = "EmptyPlaceholder";
    
    /**
     * Used only to look up an overriding placeholder for a non-overriding one in each domain of
     * the path.
     */
    private PageletPlaceholderMgr ppMgr;
    
    /**
     * @param context ValidationContext
     * @param sharingProvider ContentSharingProvider
     * @param ppMgr PageletPlaceholderMgr
     */
    public EmptyPlaceholderValidationRule(ValidationContext context, ContentSharingProvider sharingProvider,
                                          PageletPlaceholderMgr ppMgr)
    {
        super(context, sharingProvider);
        this.ppMgr = ppMgr;
    }

    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    protected Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignments(Placeholder ph, ContentSharingProvider.Path path)
    {
    	// The casts rely on isOverride() being true exactly for OverridingPlaceholder instances
    	// and false for NoneOverridingPlaceholder ones; any other pairing throws
    	// ClassCastException.
    	if (ph.isOverride())
    	{
    		return getApplicablePageletAssignmentsFromOverride((OverridingPlaceholder)ph, path);
    	}
    	else
    	{
    		return getApplicablePageletAssignmentsFromNoneOverride((NoneOverridingPlaceholder)ph, path);
    	}
    }

    private Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignmentsFromNoneOverride(
            NoneOverridingPlaceholder ph, ContentSharingProvider.Path path)
    {
        // A single-domain path skips the override lookup. The path's domains are tried in stream
        // order, and the first one whose lookup returns non-null wins. Its assignments replace the
        // placeholder's own entirely, so no defaults are added in that case.
        if (path.size() > 1)
    	{
    		Optional<? extends OverridingPlaceholder> findFirst = path.stream()
                                                                      .map(domain -> ppMgr.getOverridingPlaceholder(ph, domain))
                                                                      .filter(op -> op != null)
                                                                      .findFirst();
    		if (findFirst.isPresent())
    		{
    			return findFirst.get().getPageletAssignments();
    		}
    	}
    	
		// Fallback order is the placeholder's own leaf-domain assignments first, then inherited
		// defaults; the LinkedList keeps that order and does not drop duplicates.
		LinkedList<Assignment<Pagelet, ?>> applicablePageletAssignments = new LinkedList<>();

		applicablePageletAssignments.addAll(ph.getPageletAssignments(path.getLeaf()));
		applicablePageletAssignments.addAll(getDefaultAssignments(ph, path.getLeaf()));

		return applicablePageletAssignments;
	}

    private Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignmentsFromOverride(OverridingPlaceholder ph, ContentSharingProvider.Path path)
    {
    	// An override whose domain is not on the path contributes nothing, so it is reported as
    	// having no assignments.
    	if (path.contains(ph.getDomain()))
    	{
    		return ph.getPageletAssignments();
    	}
    	return Collections.<Assignment<Pagelet, ?>>emptySet();
	}

	@Override
    protected ValidationResultBuilder<Placeholder> createFailureResult(Placeholder ph, Date startTime, Date endTime)
    {
        // The base class builds the result, and this adds the message key plus one parameter, the
        // target definition's display name.
        ValidationResultBuilder<Placeholder> ret = super.createFailureResult(ph, startTime, endTime);
        return ret.setMessageKey(getFailureMessageKey())
                  .setMessageParameters(Arrays.asList(displayName(ph.getTargetPlaceholderDefinition(), null)));
    }

    @Override
    protected ValidationResultBuilder<Placeholder> createSuccessResult(Placeholder ph, Date startTime, Date endTime)
    {
        ValidationResultBuilder<Placeholder> ret = super.createSuccessResult(ph, startTime, endTime);
        return ret.setMessageKey(getSuccessMessageKey())
                  .setMessageParameters(Arrays.asList(displayName(ph.getTargetPlaceholderDefinition(), null)));
    }
    
    private String getFailureMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".failure.placeholderName";
    }
    
    private String getSuccessMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".success.placeholderName";
    }
    
    /**
     * Collects inherited assignments for one domain. Nothing is inherited when the placeholder
     * hides target content. A target placeholder takes precedence, and the target slot is
     * consulted only when there is none. Example: for placeholder A targeting placeholder B, whose
     * definition targets slot S, the result is S's assignments followed by B's. Recursion stops at
     * a placeholder that hides target content or has neither target.
     */
    private Collection<? extends Assignment<Pagelet, ?>> getDefaultAssignments(Placeholder ph, Domain domain)
    {
        if (!ph.isHideTargetContent())
        {
            PlaceholderDefinition phDef = ph.getTargetPlaceholderDefinition();
            Placeholder targetPh = phDef.getTargetPlaceholder();
            if (targetPh != null)
            {
                LinkedList<Assignment<Pagelet, ?>> result = null;
            
                result = new LinkedList<>();
                result.addAll(getDefaultAssignments(targetPh, domain));
                result.addAll(targetPh.getPageletAssignments(domain));
                
                return result;
            }
            Slot slot = phDef.getTargetSlot();
            if (slot != null)
            {
                return slot.getPageletAssignments(domain);
            }
        }
        return Collections.emptyList();
    }
    
    private String displayName(PlaceholderDefinition phd, LocaleInformation locale)
    {
        // Display name is requested for the given locale, which both callers pass as null; a null
        // name falls back to the definition's qualified name.
        String displayName = phd.getDisplayName(locale);
        return displayName != null ? displayName : phd.getDefinitionQualifiedName();
    }
            
}

/*
 * Supplies the inherited content entry point rule with a pagelet entry point's pagelet assignments
 * and builds the messages for its results. Assignments are taken only from the leaf of the sharing
 * path handed in. Message keys distinguish page entry points from includes, and the entry point ID
 * is the only message parameter.
 */
package com.cyrinor.component.pmc.validation.internal.pep;

import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.validation.internal.AbstractContentEntryPointValidationRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * Rule to check whether a PEP references at least one Pagelet, based on the pagelet assignments of the leaf of the
 * sharing path.
 */
public class EmptyPageletEntryPointValidationRule extends AbstractContentEntryPointValidationRule<PageletEntryPoint>
{

    /**
     * The class name serves as the rule ID; it is also returned by the factory's getRuleID.
     */
    static final String RULE_ID = EmptyPageletEntryPointValidationRule.class.getName();

    private static final String MESSAGEKEY_PREFIX = "EmptyPageletEntryPoint";

    public EmptyPageletEntryPointValidationRule(ValidationContext context, ContentSharingProvider sharingProvider)
    {
        // The sharing provider is passed only to the base class; this rule keeps no reference of
        // its own.
        super(context, sharingProvider);
    }

    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    protected Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignments(PageletEntryPoint pep,
                    ContentSharingProvider.Path path)
    {
        // Only the leaf of the path is asked for assignments, so assignments held for other
        // elements of the path are not included.
        return pep.getPageletAssignments(path.getLeaf());
    }

    @Override
    protected ValidationResultBuilder<PageletEntryPoint> createFailureResult(PageletEntryPoint pep, Date startTime,
                    Date endTime)
    {
        ValidationResultBuilder<PageletEntryPoint> ret = super.createFailureResult(pep, startTime,
                        endTime);
        // The single parameter is the entry point ID, matching the pageletEntryPointID ending of
        // the key.
        return ret.setMessageKey(getFailureMessageKey(pep))
                        .setMessageParameters(Arrays.asList(new String[] { pep.getId() }));
    }

    @Override
    protected ValidationResultBuilder<PageletEntryPoint> createSuccessResult(PageletEntryPoint pep, Date startTime,
                    Date endTime)
    {
        ValidationResultBuilder<PageletEntryPoint> ret = super.createSuccessResult(pep, startTime,
                        endTime);
        // Success messages use the same single ID parameter as failures.
        return ret.setMessageKey(getSuccessMessageKey(pep))
                        .setMessageParameters(Arrays.asList(new String[] { pep.getId() }));
    }

    private String getFailureMessageKey(PageletEntryPoint pep)
    {
        // A page entry point gives EmptyPageletEntryPoint.page.failure.pageletEntryPointID, and
        // any other entry point gets the .include variant.
        return MESSAGEKEY_PREFIX + (pep.isPage() ? ".page.failure.pageletEntryPointID"
                        : ".include.failure.pageletEntryPointID");
    }

    private String getSuccessMessageKey(PageletEntryPoint pep)
    {
        // A page entry point gives EmptyPageletEntryPoint.page.success.pageletEntryPointID, and
        // any other entry point gets .include.success.pageletEntryPointID.
        return MESSAGEKEY_PREFIX + (pep.isPage() ? ".page.success.pageletEntryPointID"
                        : ".include.success.pageletEntryPointID");
    }
}

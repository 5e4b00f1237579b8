/*
 * Finds what must be revalidated when a PageletPO changes, namely the objects its assignments
 * point to within the pagelet's own domain. All slot assignment targets are gathered, plus the
 * generic assignment targets that are ContentEntryPoints. Both collectors fill one shared HashSet,
 * so duplicates collapse. Any object that is not a PageletPO yields an empty list.
 */
package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ValidationHandler} for all {@link Pagelet} with assigned
 * {@link com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignableTemplate}s (including those with
 * assignments to {@link com.cyrinor.component.pmc.capi.pagelet.Slot}s).
 */
public class PageletAssignmentValidationHandler implements ValidationHandler {

    @Override
    public boolean isSupported(ORMObject object) {
        return object instanceof PageletPO;
    }

    @Override
    public Collection<?> getObjectsForValidation(ORMObject object) {
        if (isSupported(object)) {
            final Set<Object> ret = new HashSet<>();
            final PageletPO pagelet = (PageletPO) object;
            // Both collectors write into the same set, so a target reached through a slot
            // assignment and through a generic assignment is reported once.
            collectObjectsForSlotAssignments(pagelet, pagelet.getDomain(), ret);
            collectObjectsForAbstractPageletAssignments(pagelet, pagelet.getDomain(), ret);
            return ret;
        }
        return Collections.emptyList();
    }

    private void collectObjectsForSlotAssignments(PageletPO pagelet, Domain domain, Set<Object> ret) {
        // Slot assignment targets are added without any type filter.
        for (SlotPageletAssignmentPO assignment : pagelet.getParentSlotPageletAssignmentPOs(domain)) {
            ret.add(assignment.getTo());
        }
    }

    private void collectObjectsForAbstractPageletAssignments(PageletPO pagelet, Domain domain, Set<Object> ret) {
        for (AbstractPageletAssignmentPO assignment : pagelet.getPageletAssignmentPOs(domain)) {
            // Targets of other kinds are skipped, so only ContentEntryPoint targets of generic
            // assignments are validated.
            if (assignment.getTo() instanceof ContentEntryPoint) {
                ret.add(assignment.getTo());
            }
        }
    }
}

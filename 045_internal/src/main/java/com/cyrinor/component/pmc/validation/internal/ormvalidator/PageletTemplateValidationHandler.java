/*
 * Collects the non-template pagelets below an active template pagelet for validation, so that they
 * are checked when the template changes. isSupported and getObjectsForValidation apply the same
 * test, and anything else yields an empty list. traverse walks the tree recursively within the
 * template's own domain.
 */
package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ValidationHandler} for {@link Pagelet} templates.
 */
public class PageletTemplateValidationHandler implements ValidationHandler {

    @Override
    public boolean isSupported(ORMObject object) {
        if (object instanceof PageletPO) {
            final PageletPO p = (PageletPO) object;
            return p.isTemplate() && p.isActive();
        }
        return false;
    }

    @Override
    public Collection<?> getObjectsForValidation(ORMObject object) {
        if (object instanceof PageletPO) {
            final PageletPO p = (PageletPO) object;
            if (p.isTemplate() && p.isActive()) {
                final Set<Pagelet> ret = new HashSet<>();
                traverse(p, p.getDomain(), ret);
                return ret;
            }
        }
        return Collections.emptyList();
    }

    /**
     * The starting template is never added. A child that has child pagelets contributes only those
     * pagelets and is not added or descended into itself. For example, template T with child C,
     * where C has pagelets X and Y, yields {X, Y}. A child without child pagelets is recursed into
     * instead.
     */
    private void traverse(PageletPO p, Domain domain, Set<Pagelet> set) {
        if (!p.isTemplate()) {
            set.add(p);
        }
        for (PageletPO child : p.getChildPOs(domain)) {
            if (child.hasChildPagelets(domain)) {
                set.addAll(child.getChildPagelets(domain));
            } else {
                traverse(child, domain, set);
            }
        }
    }
}

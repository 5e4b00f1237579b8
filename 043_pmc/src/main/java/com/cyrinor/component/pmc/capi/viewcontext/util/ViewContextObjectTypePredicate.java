package com.cyrinor.component.pmc.capi.viewcontext.util;

import com.google.common.base.Predicate;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * This class implements the {@link Predicate} interface to filter {@link ViewContext} objects by their type.
 */
public class ViewContextObjectTypePredicate implements Predicate<ViewContext> {

    private String objectType;

    /**
     * Creates a new predicate to filter {@link ViewContext} objects by their type.
     *
     * @param objectType
     *            the given type.
     */
    public ViewContextObjectTypePredicate(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Determines whether the given object's type is equal to the type specified when this predicate was constructed.
     *
     * @param vc
     *            the given {@link ViewContext} object which will be filtered.
     * @return {@code true} if the given object's type is equal to the type specified when the predicate was
     *         constructed and {@code false} if not.
     */
    @Override
    public boolean apply(ViewContext vc) {
        // Matching ignores case, so "Pagelet" and "PAGELET" select the same contexts. A null
        // relation or object type on the context throws rather than returning false.
        return vc.getContextObjectRelation().getObjectType().equalsIgnoreCase(objectType);
    }
}

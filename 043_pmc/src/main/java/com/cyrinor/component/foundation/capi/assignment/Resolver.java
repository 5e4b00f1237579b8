package com.cyrinor.component.foundation.capi.assignment;

/**
 * Resolves the objects of an assignment.
 */
public interface Resolver<S, T>
{
    /**
     * The assignment whose objects resolveFrom and resolveTo return.
     */
    Assignment<S, T> getAssignment();

    S resolveFrom();

    T resolveTo();
}

package com.cyrinor.component.foundation.capi.assignment;

/**
 * An assignment of one object (from) to another (to).
 */
public interface Assignment<S, T>
{
    S getFrom();

    /**
     * The object assigned to. getToReferenceString names this same object as text.
     */
    T getTo();

    /** A reference to the object assigned to, as text (e.g. its UUID). */
    String getToReferenceString();
}

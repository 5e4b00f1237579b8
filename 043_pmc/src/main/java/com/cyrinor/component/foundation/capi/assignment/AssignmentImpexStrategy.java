package com.cyrinor.component.foundation.capi.assignment;

/**
 * How the assignments of a pair of classes are imported and exported: the class of their ImpEx
 * reference element.
 */
public interface AssignmentImpexStrategy<S, T>
{
    /**
     * The element class that ImpEx reads and writes these assignments as.
     */
    Class<? extends AssignmentReference<S, T>> getReferenceClass();
}

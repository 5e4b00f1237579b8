package com.cyrinor.component.pmc.internal.pagelet.assignment;

public abstract class AbstractAssignmentFactory<S, T> implements AssignmentFactory<T>
{
}

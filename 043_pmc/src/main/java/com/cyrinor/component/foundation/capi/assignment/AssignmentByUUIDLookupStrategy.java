package com.cyrinor.component.foundation.capi.assignment;

public interface AssignmentByUUIDLookupStrategy<S, T> extends AssignmentLookupStrategy<S, T>
{
}

package com.cyrinor.component.foundation.capi.assignment;

public interface AssignmentFactory<T>
{
}

package com.cyrinor.component.foundation.internal.assignment.filter;

public abstract class AbstractAssignmentFilterConfiguration implements AssignmentFilterConfiguration
{
}

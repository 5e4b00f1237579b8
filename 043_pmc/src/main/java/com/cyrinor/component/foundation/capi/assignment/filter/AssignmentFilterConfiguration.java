package com.cyrinor.component.foundation.capi.assignment.filter;

public interface AssignmentFilterConfiguration
{
}

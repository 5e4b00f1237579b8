package com.cyrinor.component.foundation.internal.assignment.filter;

public class AssignmentFilterImpl implements AssignmentFilter
{
}

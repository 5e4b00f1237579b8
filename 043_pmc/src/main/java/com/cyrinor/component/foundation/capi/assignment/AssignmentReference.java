package com.cyrinor.component.foundation.capi.assignment;

public class AssignmentReference
{
}

package com.cyrinor.component.foundation.capi.labeling;

public interface LabelAssignment
{
}

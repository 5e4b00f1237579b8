package com.cyrinor.component.foundation.capi.batch;

public interface BatchProcessor
{
}

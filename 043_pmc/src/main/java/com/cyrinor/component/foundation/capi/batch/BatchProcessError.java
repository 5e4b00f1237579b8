package com.cyrinor.component.foundation.capi.batch;

public class BatchProcessError
{
}

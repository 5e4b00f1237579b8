package com.cyrinor.component.foundation.capi.id;

public interface NameOrIdGenerator<S>
{
}

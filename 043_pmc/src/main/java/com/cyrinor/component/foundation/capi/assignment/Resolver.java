package com.cyrinor.component.foundation.capi.assignment;

public interface Resolver<S, T>
{
}

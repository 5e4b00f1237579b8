package com.cyrinor.beehive.core.capi.impex;

public interface DTD
{
}

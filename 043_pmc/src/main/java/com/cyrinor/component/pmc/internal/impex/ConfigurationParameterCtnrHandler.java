package com.cyrinor.component.pmc.internal.impex;

public abstract class ConfigurationParameterCtnrHandler
{
}

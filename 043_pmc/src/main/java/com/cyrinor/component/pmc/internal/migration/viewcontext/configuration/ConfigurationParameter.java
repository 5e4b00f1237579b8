package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

public class ConfigurationParameter
{
}

package com.cyrinor.component.pmc.internal.impex;

public class ElementConfigurationParameter
{
}

package com.cyrinor.component.pmc.binding.impex;

public class PageletReferenceType
{
}

package com.cyrinor.component.foundation.capi.impex;

public class XmlPath
{
}

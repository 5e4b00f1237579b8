package com.cyrinor.beehive.xcs.capi.auditing;

public class AuditProductUtils
{
}

package com.cyrinor.component.auditing.capi.payload;

public class AuditMessagePayload
{
}

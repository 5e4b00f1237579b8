package com.cyrinor.component.auditing.capi.serialization;

public final class AuditSerializeHelper
{
}

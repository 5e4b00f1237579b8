package com.cyrinor.component.auditing.capi.payload;

public abstract class AbstractPayloadAuditMessageProducer
{
}

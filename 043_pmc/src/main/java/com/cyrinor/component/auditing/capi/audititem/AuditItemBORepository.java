package com.cyrinor.component.auditing.capi.audititem;

public interface AuditItemBORepository
{
}

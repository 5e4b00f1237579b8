package com.cyrinor.component.auditing.capi.audititem;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface AuditItemBO extends BusinessObject
{
}

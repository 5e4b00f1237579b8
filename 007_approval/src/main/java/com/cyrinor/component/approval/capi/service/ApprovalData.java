package com.cyrinor.component.approval.capi.service;

/**
 * The data of an approval item that an approval service is handed, e.g. {@link StandardOrderApprovalData}.
 */
public interface ApprovalData
{
}

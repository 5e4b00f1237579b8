package com.cyrinor.component.approval.capi.service;

import java.util.Objects;

/**
 * What is to be approved: the ID of a business object and its approval data.
 */
public class ApprovalItem
{
    private final String id;
    private final ApprovalData data;

    public ApprovalItem(String id, ApprovalData data)
    {
        // Both fields are never null, so callers need no null checks.
        this.id = Objects.requireNonNull(id, "The approval item ID can't be null.");
        this.data = Objects.requireNonNull(data, "The approval data can't be null.");
    }

    public String getID()
    {
        return id;
    }

    public ApprovalData getData()
    {
        return data;
    }
}

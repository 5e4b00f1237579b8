/*
 * Serializable event that carries only the ID of a domain whose rule repository is to be reloaded,
 * together with a fixed channel name.
 */
package com.cyrinor.component.ruleengine.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.io.Serializable;

public class RuleRepositoryReloadEvent implements Serializable
{
    public static final String CHANNEL_NAME = "RuleRepository";

    private static final long serialVersionUID = 1L;

    private String domainID;

    /**
     * Only the ID is copied, so the Domain object itself is never serialized; a null domain throws
     * NullPointerException here.
     */
    public RuleRepositoryReloadEvent(final Domain domain)
    {
        this.domainID = domain.getDomainID();
    }

    public String getDomainID()
    {
        return domainID;
    }
}

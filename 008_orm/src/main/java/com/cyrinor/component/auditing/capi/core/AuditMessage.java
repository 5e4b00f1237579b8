package com.cyrinor.component.auditing.capi.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * What an audit event tells: the action done, the objects it was done to and the message (payload) that
 * describes it.
 */
public class AuditMessage
{
    private String action;

    /**
     * The payload of the event, usually an AuditMessagePayload, though any object is accepted.
     */
    private Object message;

    /**
     * Never null. getObjects returns this list itself, so what a caller adds to it is part of the
     * message.
     */
    private final Collection<Object> objects = new ArrayList<>();

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public Object getMessage()
    {
        return message;
    }

    public void setMessage(Object message)
    {
        this.message = message;
    }

    public Collection<Object> getObjects()
    {
        return objects;
    }

    public void addObject(Object object)
    {
        objects.add(object);
    }
}

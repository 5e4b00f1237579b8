package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Handler;

import java.util.Objects;

/**
 * Registration of a handler in a handler chain under a name and at a position.
 *
 * @param <C> type of Context of registered Handler
 */
public class HandlerDefinition<C extends Context>
{

    /**
     * Fields stay null when the no-argument constructor is used until each setter is called; the
     * chain rejects such a definition on add because its name is null.
     */
    private String name;

    private Handler<C> handler;

    /**
     * Boxed so null can be rejected explicitly; the chain sorts and matches handlers by this value
     * and requires it to be unique per chain.
     */
    private Integer position;

    /**
     * Standard constructor.
     */
    public HandlerDefinition()
    {
        // empty
    }

    /**
     * Constructor with all necessary parameters.
     *
     * @param name of the handler.
     * @param handler the handler object.
     * @param position of the handler in the chain
     */
    public HandlerDefinition(String name, Handler<C> handler, Integer position)
    {
        Objects.requireNonNull(name);
        Objects.requireNonNull(handler);
        Objects.requireNonNull(position);

        this.name = name;
        this.handler = handler;
        this.position = position;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        Objects.requireNonNull(name);
        this.name = name;
    }

    public Handler<C> getHandler()
    {
        return handler;
    }

    public void setHandler(Handler<C> handler)
    {
        Objects.requireNonNull(handler);
        this.handler = handler;
    }

    public Integer getPosition()
    {
        return position;
    }

    public void setPosition(Integer position)
    {
        Objects.requireNonNull(position);
        this.position = position;
    }
}

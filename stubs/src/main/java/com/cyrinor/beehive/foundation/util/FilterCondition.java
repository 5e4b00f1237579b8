/* Stand-in of the host's filter condition: decides whether a filter iterator hands on an element. */
package com.cyrinor.beehive.foundation.util;

import java.io.Serializable;

public abstract class FilterCondition<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract boolean isValid(T object);
}

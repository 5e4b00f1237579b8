/* Stand-in of the host's filter condition: decides which elements a FilterIterator lets through. */
package com.cyrinor.beehive.foundation.util;

import java.io.Serializable;

public abstract class FilterCondition<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract boolean isValid(T object);
}

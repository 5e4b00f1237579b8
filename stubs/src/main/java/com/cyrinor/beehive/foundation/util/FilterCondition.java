/* Stand-in of the host's filter condition: decides which elements a FilterIterator lets through. */
package com.cyrinor.beehive.foundation.util;

public abstract class FilterCondition
{
    public abstract boolean isValid(Object object);
}

/* Stand-in of the host server's comparator that tells whether two objects stand for the same thing. */
package com.cyrinor.beehive.core.internal.util;

public interface EqualityComparator<T>
{
    boolean equals(T one, T other);
}

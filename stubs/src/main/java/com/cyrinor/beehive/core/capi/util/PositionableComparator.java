/* Stand-in of the host server's comparator of positionable objects: by ascending position. */
package com.cyrinor.beehive.core.capi.util;

import java.util.Comparator;

public class PositionableComparator<T extends Positionable> implements Comparator<T>
{
    @Override
    public int compare(T a, T b)
    {
        return Double.compare(a.getPosition(), b.getPosition());
    }
}

/* Stand-in of the host server's helper that moves positionable objects up or down among their siblings: the
   siblings are ordered by position, and a selected one changes places with the sibling before (up) or after
   (down) it, unless that one is selected too. */
package com.cyrinor.beehive.core.internal.util;

import com.cyrinor.beehive.core.capi.util.Positionable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class PositionableMoveHelper
{
    public static final PositionableMoveHelper INSTANCE = new PositionableMoveHelper();

    private PositionableMoveHelper()
    {
    }

    /** Numbers the objects 1, 2, ... in the order of their positions (ties keep their order), so that each
        position is taken once. */
    public <T extends Positionable> void initPositions(Collection<T> objects)
    {
        int position = 1;
        for (T o : sorted(objects))
        {
            o.setPosition(position++);
        }
    }

    public <T extends Positionable> void moveUp(Collection<T> all, Collection<T> selected, EqualityComparator<T> equality)
    {
        move(sorted(all), selected, equality);
    }

    public <T extends Positionable> void moveDown(Collection<T> all, Collection<T> selected, EqualityComparator<T> equality)
    {
        List<T> reversed = sorted(all);
        java.util.Collections.reverse(reversed);
        move(reversed, selected, equality);
    }

    /** Each selected object changes places with the one before it in the list if that one is not selected. */
    private static <T extends Positionable> void move(List<T> list, Collection<T> selected, EqualityComparator<T> equality)
    {
        for (int i = 1; i < list.size(); i++)
        {
            T current = list.get(i);
            T before = list.get(i - 1);
            if (isSelected(current, selected, equality) && !isSelected(before, selected, equality))
            {
                double position = current.getPosition();
                current.setPosition(before.getPosition());
                before.setPosition(position);
                list.set(i - 1, current);
                list.set(i, before);
            }
        }
    }

    private static <T> boolean isSelected(T object, Collection<T> selected, EqualityComparator<T> equality)
    {
        return selected.stream().anyMatch(s -> equality.equals(s, object));
    }

    private static <T extends Positionable> List<T> sorted(Collection<T> objects)
    {
        List<T> list = new ArrayList<>(objects);
        list.sort(Comparator.comparingDouble(Positionable::getPosition));
        return list;
    }
}

package com.cyrinor.component.foundation.capi.assignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;

/**
 * Base of the containers of assignment strategies: the strategy of each pair of classes (from, to) that a subclass
 * adds. Such a container has no ImpEx strategies.
 */
public abstract class AbstractAssignmentStrategyCtnr implements AssignmentStrategyCtnr
{
    /**
     * Keeps the order of adding. Adding a pair again replaces its strategy.
     */
    private final Map<List<Class<?>>, AssignmentStrategy> strategies = new LinkedHashMap<>();

    /** Adds the strategy of the assignments from objects of a class to objects of another one. */
    protected void addAssignmentStrategySelection(Class<?> from, Class<?> to, AssignmentStrategy strategy)
    {
        strategies.put(List.of(from, to), strategy);
    }

    @Override
    public <S, T> boolean isResponsibleFor(Class<S> from, Class<T> to)
    {
        return select(from, to) != null;
    }

    /** The strategy of the pair of classes, or of the nearest pair that they extend; null if there is none. */
    @Override
    public <S, T> AssignmentStrategy select(Class<S> from, Class<T> to)
    {
        // An exact pair is found without the scan.
        AssignmentStrategy strategy = strategies.get(List.of(from, to));
        if (strategy != null)
        {
            return strategy;
        }
        List<Class<?>> best = null;
        for (Map.Entry<List<Class<?>>, AssignmentStrategy> entry : strategies.entrySet())
        {
            List<Class<?>> key = entry.getKey();
            // A key replaces the best one only if it is at least as near on both classes. With
            // (Object, X) and (Number, X) added, (Integer, X) gets the (Number, X) strategy. Of
            // two matches where neither is nearer, the one added first stays.
            if (key.get(0).isAssignableFrom(from) && key.get(1).isAssignableFrom(to)
                && (best == null || best.get(0).isAssignableFrom(key.get(0)) && best.get(1).isAssignableFrom(key.get(1))))
            {
                best = key;
                strategy = entry.getValue();
            }
        }
        // Still null if no exact pair was found and no key matched.
        return strategy;
    }

    @Override
    public <T> Collection<? extends Class<?>> getFromClasses(Class<T> to)
    {
        List<Class<?>> result = new ArrayList<>();
        // Only exact classes count here, not subclasses as in select.
        strategies.keySet().stream().filter(k -> k.get(1).equals(to)).forEach(k -> result.add(k.get(0)));
        return result;
    }

    @Override
    public <S> Collection<? extends Class<?>> getToClasses(Class<S> from)
    {
        List<Class<?>> result = new ArrayList<>();
        strategies.keySet().stream().filter(k -> k.get(0).equals(from)).forEach(k -> result.add(k.get(1)));
        return result;
    }

    @Override
    public boolean hasImpexFor(QName name)
    {
        return false;
    }

    @Override
    public <S, T> AssignmentImpexStrategy<S, T> select(QName name)
    {
        return null;
    }

    @Override
    public <S, T> AssignmentImpexStrategy<S, T> selectAssignmentImpexStrategy(Class<S> from, Class<T> to)
    {
        return null;
    }
}

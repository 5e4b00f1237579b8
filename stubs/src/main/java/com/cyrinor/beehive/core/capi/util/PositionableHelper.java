/* Stand-in of the host server's positionable helper: the positions of the assignments (objects of an
   assignment class) that refer to a context object through one column (attribute), in a domain. */
package com.cyrinor.beehive.core.capi.util;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class PositionableHelper<S extends PersistentObject, T extends Positionable>
{
    private final Class<T> assignmentClass;
    private final String columnName;
    private final S contextObject;
    private final Domain domain;

    private PositionableHelper(S contextObject, Class<T> assignmentClass, Domain domain, String columnName)
    {
        this.contextObject = contextObject;
        this.assignmentClass = assignmentClass;
        this.domain = domain;
        this.columnName = columnName;
    }

    /** A helper for any context object of that class. */
    public static <S extends PersistentObject, T extends Positionable> PositionableHelper<S, T> newInstance(Class<S> contextClass,
                    Class<T> assignmentClass, String columnName)
    {
        return new PositionableHelper<>(null, assignmentClass, null, columnName);
    }

    /** A helper for one context object in one domain. */
    public static <S extends PersistentObject, T extends Positionable> PositionableHelper<S, T> newInstance(S contextObject,
                    Class<T> assignmentClass, Domain domain, String columnName)
    {
        return new PositionableHelper<>(contextObject, assignmentClass, domain, columnName);
    }

    @SuppressWarnings("unchecked")
    private List<T> positionables(S context, Domain d)
    {
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(assignmentClass);
        List<T> result = new ArrayList<>();
        for (Object o : factory.getObjectsBySQLWhere(columnName + " = ?", new Object[] { context.getUUID() }))
        {
            if (d == null || d.getUUID().equals(((PersistentObject)o).getDomainID()))
            {
                result.add((T)o);
            }
        }
        return result;
    }

    /** The highest position, or 0 if there is none. */
    public double getMaxPosition(S context, Domain d)
    {
        return positionables(context, d).stream().mapToDouble(Positionable::getPosition).max().orElse(0);
    }

    /** The lowest position, or 0 if there is none. */
    public double getMinPosition(S context, Domain d)
    {
        return positionables(context, d).stream().mapToDouble(Positionable::getPosition).min().orElse(0);
    }

    public double getMaxPosition()
    {
        return getMaxPosition(contextObject, domain);
    }

    public int getPositionablesCount()
    {
        return positionables(contextObject, domain).size();
    }
}

/* Stand-in of the host ORM's object factory: one a persistent class, made by the in-memory engine with
   the class description; finds objects of its class and tells its listeners of changes.
   getObjectsBySQLWhere takes the plain SQL conditions that the parts write: "<column> = ?",
   "<column> = <number>" or "<column> is null", joined by "and" (alternatives joined by "or" in parentheses);
   column names are attribute names but for case, and a flag column holds 1 for true. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ORMObjectFactory
{
    private final ORMEngine engine;
    private final ClassDescription classDescription;
    private final List<ORMObjectListener<Object>> listeners = new CopyOnWriteArrayList<>();

    protected ORMObjectFactory(ORMEngine engine, ClassDescription classDescription)
    {
        this.engine = engine;
        this.classDescription = classDescription;
    }

    public ORMEngine getEngine()
    {
        return engine;
    }

    public ClassDescription getClassDescription()
    {
        return classDescription;
    }

    public ORMObject getObjectByPrimaryKeyObject(ORMObjectKey key)
    {
        return engine.getPersistenceManager().getObjectByPrimaryKey(key, classDescription);
    }

    public ORMObject getObjectByPrimaryKeyObject(ORMObjectKey key, FindMode mode)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    /** The object whose attributes equal all fields of the alternate key, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ORMObject> T getObjectByAlternateKeyObject(ORMObjectAlternateKey key)
    {
        Map<String, Object> wanted = key.keyAttributes();
        for (ORMObject o : engine.getPersistenceManager().getObjects(classDescription))
        {
            if (wanted.entrySet().stream().allMatch(e -> Objects.equals(o.getAttributeValue(e.getKey()), e.getValue())))
            {
                return (T)o;
            }
        }
        return null;
    }

    public ORMObject getObjectByAlternateKeyObject(ORMObjectAlternateKey key, FindMode mode)
    {
        return getObjectByAlternateKeyObject(key);
    }

    /** The objects of this class that meet every condition of the plain SQL where clause, which has no parameters. */
    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where)
    {
        return getObjectsBySQLWhere(where, new Object[0]);
    }

    /** The objects of this class that meet every condition of the plain SQL where clause. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters)
    {
        String[] conditions = where.trim().split("(?i)\\s+and\\s+");
        ORMObjectCollection result = new ORMObjectCollection();
        for (ORMObject o : engine.getPersistenceManager().getObjects(classDescription))
        {
            int parameter = 0;
            boolean matches = true;
            for (String condition : conditions)
            {
                boolean any = false;
                for (String alternative : condition.replaceAll("[()]", "").split("(?i)\\s+or\\s+"))
                {
                    if (alternative.trim().matches("(?i)\\w+\\s+is\\s+null"))
                    {
                        any |= o.getAttributeValueIgnoreCase(alternative.trim().split("\\s+")[0]) == null;
                        continue;
                    }
                    String[] sides = alternative.split("=");
                    if (sides.length != 2)
                    {
                        throw new IllegalArgumentException("Unsupported SQL condition '" + alternative + "' in: " + where);
                    }
                    String operand = sides[1].trim();
                    Object wanted = operand.equals("?") ? parameters[parameter++] : new BigDecimal(operand);
                    any |= sqlEquals(o.getAttributeValueIgnoreCase(sides[0].trim()), wanted);
                }
                matches &= any;
            }
            if (matches)
            {
                result.add(o);
            }
        }
        return result;
    }

    /** The objects of this class ("this") that, with some object of the joined table ("<table> <alias>",
        a table that the ORM schemas name), meet every condition of the plain SQL where clause:
        "<operand> = <operand>" or "!=", joined by "and"; an operand is "this.<column>", "<alias>.<column>", a
        number or "?". */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsBySQLJoin(String join, String where, Object[] parameters)
    {
        String[] table = join.trim().split("\\s+");
        ORMObjectFactory joined = engine.getFactoryByTable(table[0]);
        if (joined == null)
        {
            throw new IllegalArgumentException("No persistent class has the table " + table[0]);
        }
        String[] conditions = where.trim().split("(?i)\\s+and\\s+");
        ORMObjectCollection result = new ORMObjectCollection();
        for (ORMObject o : engine.getPersistenceManager().getObjects(classDescription))
        {
            for (ORMObject other : engine.getPersistenceManager().getObjects(joined.getClassDescription()))
            {
                Map<String, ORMObject> aliases = Map.of("this", o, table[table.length - 1].toLowerCase(), other);
                int parameter = 0;
                boolean matches = true;
                for (String condition : conditions)
                {
                    boolean unequal = condition.contains("!=");
                    String[] sides = condition.split(unequal ? "!=" : "=");
                    if (sides.length != 2)
                    {
                        throw new IllegalArgumentException("Unsupported SQL condition '" + condition + "' in: " + where);
                    }
                    Object[] values = new Object[2];
                    for (int i = 0; i < 2; i++)
                    {
                        String operand = sides[i].trim();
                        int dot = operand.indexOf('.');
                        values[i] = operand.equals("?") ? parameters[parameter++]
                                        : dot < 0 ? new BigDecimal(operand)
                                                        : aliases.get(operand.substring(0, dot).toLowerCase())
                                                                        .getAttributeValueIgnoreCase(operand.substring(dot + 1));
                    }
                    boolean equal = sqlEquals(values[0], values[1]);
                    matches &= unequal ? values[0] != null && values[1] != null && !equal : equal;
                }
                if (matches)
                {
                    result.add(o);
                    break;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters, CacheMode cacheMode)
    {
        return getObjectsBySQLWhere(where, parameters);
    }

    /** All objects of this class, in the order of creation. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getAllObjects()
    {
        ORMObjectCollection result = new ORMObjectCollection();
        result.addAll(engine.getPersistenceManager().getObjects(classDescription));
        return result;
    }

    private static boolean sqlEquals(Object value, Object wanted)
    {
        if (value instanceof Boolean)
        {
            value = (Boolean)value ? 1 : 0;
        }
        if (value instanceof Number && wanted instanceof String && ((String)wanted).trim().matches("-?\\d+(\\.\\d*)?"))
        {
            // as SQL does, a text parameter is compared with a number column as a number
            wanted = new BigDecimal(((String)wanted).trim());
        }
        if (value instanceof Number && wanted instanceof Number)
        {
            return new BigDecimal(value.toString()).compareTo(new BigDecimal(wanted.toString())) == 0;
        }
        return value != null && value.equals(wanted);
    }

    @SuppressWarnings("unchecked")
    public void addObjectListener(ORMObjectListener<?> listener, AttributeDescription... attributes)
    {
        listeners.add((ORMObjectListener<Object>)listener);
    }

    public void fireCreating(ORMObject o)
    {
        listeners.forEach(l -> l.objectCreating(o));
    }

    public void fireCreated(ORMObject o)
    {
        listeners.forEach(l -> l.objectCreated(o));
    }

    public void fireChanging(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanging(o, previousValues));
    }

    public void fireChanged(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanged(o, previousValues));
    }

    public void fireDeleting(ORMObject o)
    {
        listeners.forEach(l -> l.objectDeleting(o));
    }

    public void fireDeleted(ORMObjectKey key)
    {
        listeners.forEach(l -> l.objectDeleted(key));
    }
}

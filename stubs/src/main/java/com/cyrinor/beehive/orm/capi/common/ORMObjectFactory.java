/* Stand-in of the host ORM's object factory: one a persistent class, made by the in-memory engine with
   the class description; finds objects of its class and tells its listeners of changes.
   getObjectsBySQLWhere takes the plain SQL conditions that the parts write (see SQLWhere); column names are
   attribute names but for case, and a flag column holds 1 for true. Listeners hear of a change after the
   object holds the new value, with the values that the object held before. A join whose clause has other
   comparisons (<, >), "is [not] null", "not" or nested parentheses runs as real SQL on a copy of the
   persistent objects (see JDBCQueryMgr). */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    @SuppressWarnings("unchecked")
    public <T extends ORMObject> T getObjectByPrimaryKeyObject(ORMObjectKey key)
    {
        return (T)engine.getPersistenceManager().getObjectByPrimaryKey(key, classDescription);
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
            if (wanted.entrySet().stream().allMatch(e -> Objects.equals(o.getAttributeValue(classDescription.getAttributeDescription(e.getKey())), e.getValue())))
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
        return new ORMObjectCollection(SQLWhere.select(this, where, parameters));
    }

    /** The objects of this class ("this") that, with some row of the joined table ("<table> <alias>", a table
        that the ORM schemas name, or the host's jobconfiguration), meet every condition of the plain SQL where
        clause: "<operand> = <operand>" or "!=", or "<operand> in (select <column> from <table> where <column> = ?
        or <column> like ? ...)", joined by "and"; an operand is "this.<column>", "<alias>.<column>", a number or
        "?"; a column is an attribute, else a getter, of that name but for case. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ORMObjectCollection getObjectsBySQLJoin(String join, String where, Object[] parameters)
    {
        if (NEEDS_SQL.matcher(where).matches() || JOINS.matcher(join).matches())
        {
            return bySQL(join, where, parameters);
        }
        String[] table = join.trim().split("\\s+");
        Collection<?> joined = rows(table[0]);
        String[] conditions = where.trim().split("(?i)\\s+and\\s+");
        ORMObjectCollection result = new ORMObjectCollection();
        for (Object o : getAllObjects())
        {
            for (Object other : joined)
            {
                Map<String, Object> aliases = Map.of("this", o, table[table.length - 1].toLowerCase(), other);
                int[] parameter = { 0 };
                boolean matches = true;
                for (String condition : conditions)
                {
                    Matcher in = IN_SELECT.matcher(condition.trim());
                    if (in.matches())
                    {
                        Object value = operand(in.group(1), aliases, parameters, parameter);
                        matches &= select(in, parameters, parameter).stream().anyMatch(v -> sqlEquals(value, v));
                        continue;
                    }
                    boolean unequal = condition.contains("!=");
                    String[] sides = condition.split(unequal ? "!=" : "=");
                    if (sides.length != 2)
                    {
                        throw new IllegalArgumentException("Unsupported SQL condition '" + condition + "' in: " + where);
                    }
                    Object[] values = new Object[2];
                    for (int i = 0; i < 2; i++)
                    {
                        values[i] = operand(sides[i].trim(), aliases, parameters, parameter);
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

    private static final Pattern OUTER_JOIN = Pattern.compile("([\\w.]+)\\s*\\(\\+\\)\\s*=\\s*([\\w.]+)");

    /** A join of several tables ("<table> <alias> JOIN <table> <alias> on (...)") goes to the SQL database too. */
    private static final Pattern JOINS = Pattern.compile("(?is).*\\sjoin\\s.*");

    private static final Pattern NEEDS_SQL = Pattern.compile("(?is).*(<|>|\\bis\\b|\\bnot\\b|\\(\\s*\\().*");

    /** The objects of this class ("this") whose rows, joined with the table ("<table> <alias>") if one is given,
        the SQL database finds with the where clause, in the order of creation. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private ORMObjectCollection bySQL(String join, String where, Object[] parameters)
    {
        java.util.Set<Object> uuids = new java.util.HashSet<>();
        // the host's database marks an outer join with (+) on the joined table's side, H2 takes it as a left join
        Matcher outer = OUTER_JOIN.matcher(where);
        String from = join == null ? "" : outer.find() ? " LEFT JOIN " + join + " ON " + outer.group(1) + " = " + outer.group(2)
                        : ", " + join;
        String sql = "SELECT this.UUID FROM \"" + com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr.tableName(classDescription.getClassName())
                        + "\" this" + from + " WHERE " + (from.startsWith(" LEFT") ? outer.replaceFirst("1 = 1") : where);
        try (java.sql.Connection connection = NamingMgr.getManager(com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr.class)
                        .getConnection("ormsql"); java.sql.PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < parameters.length; i++)
            {
                statement.setObject(i + 1, parameters[i] instanceof java.util.Date
                                ? new java.sql.Timestamp(((java.util.Date)parameters[i]).getTime()) : parameters[i]);
            }
            try (java.sql.ResultSet rows = statement.executeQuery())
            {
                while (rows.next())
                {
                    uuids.add(rows.getObject(1));
                }
            }
        }
        catch(java.sql.SQLException e)
        {
            throw new IllegalArgumentException("Cannot run the SQL condition of " + classDescription.getClassName() + ": " + sql, e);
        }
        ORMObjectCollection result = new ORMObjectCollection();
        for (Object o : getAllObjects())
        {
            if (uuids.contains(((ORMObject)o).getAttributeValueByName("UUID")))
            {
                result.add(o);
            }
        }
        return result;
    }

    private static final Pattern IN_SELECT = Pattern.compile("(?is)(\\S+)\\s+in\\s*\\(\\s*select\\s+(\\w+)\\s+from\\s+(\\w+)\\s+where\\s+(.*)\\)");
    private static final Pattern COMPARISON = Pattern.compile("(?i)(\\w+)\\s*(=|like)\\s*\\?");

    private static Object operand(String operand, Map<String, Object> aliases, Object[] parameters, int[] parameter)
    {
        int dot = operand.indexOf('.');
        return operand.equals("?") ? parameters[parameter[0]++]
                        : dot < 0 ? new BigDecimal(operand)
                                        : column(aliases.get(operand.substring(0, dot).toLowerCase()), operand.substring(dot + 1));
    }

    /** The values of the column of the subquery's rows that meet one of its conditions (joined by "or"). */
    private List<Object> select(Matcher in, Object[] parameters, int[] parameter)
    {
        List<Matcher> alternatives = new ArrayList<>();
        List<Object> wanted = new ArrayList<>();
        for (String alternative : in.group(4).trim().split("(?i)\\s+or\\s+"))
        {
            Matcher comparison = COMPARISON.matcher(alternative.trim());
            if (!comparison.matches())
            {
                throw new IllegalArgumentException("Unsupported SQL condition '" + alternative + "' in: " + in.group());
            }
            alternatives.add(comparison);
            wanted.add(parameters[parameter[0]++]);
        }
        List<Object> values = new ArrayList<>();
        for (Object row : rows(in.group(3)))
        {
            for (int i = 0; i < alternatives.size(); i++)
            {
                Object value = column(row, alternatives.get(i).group(1));
                boolean like = alternatives.get(i).group(2).equalsIgnoreCase("like");
                if (like ? value != null && like(value.toString(), wanted.get(i).toString()) : sqlEquals(value, wanted.get(i)))
                {
                    values.add(column(row, in.group(2)));
                    break;
                }
            }
        }
        return values;
    }

    /** Whether the text matches the SQL pattern (% any text, _ any character). */
    private static boolean like(String text, String pattern)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray())
        {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return text.matches(regex.toString());
    }

    /** The rows of the table: the objects of its persistent class, or the host's job configurations. */
    private Collection<?> rows(String table)
    {
        if (table.equalsIgnoreCase("jobconfiguration"))
        {
            return NamingMgr.getManager(JobMgr.class).getJobConfigurations();
        }
        ORMObjectFactory factory = engine.getFactoryByTable(table);
        if (factory == null)
        {
            throw new IllegalArgumentException("No persistent class has the table " + table);
        }
        return factory.getAllObjects();
    }

    /** The row's value of the column: the attribute of that name but for case, else what its getter of that name gives. */
    private static Object column(Object row, String name)
    {
        Object value = row instanceof ORMObject ? ((ORMObject)row).getAttributeValueIgnoreCase(name) : null;
        if (value == null)
        {
            for (Method getter : row.getClass().getMethods())
            {
                if (getter.getParameterCount() == 0 && getter.getName().equalsIgnoreCase("get" + name))
                {
                    try
                    {
                        return getter.invoke(row);
                    }
                    catch(ReflectiveOperationException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return value;
    }

    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters, CacheMode cacheMode)
    {
        return getObjectsBySQLWhere(where, parameters);
    }

    /** The objects of this class ("this") that, with some row of the joined table, meet the where clause (see
        getObjectsBySQLJoin with parameters). */
    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLJoin(String join, String where)
    {
        return getObjectsBySQLJoin(join, where, new Object[0]);
    }

    /** All objects of this class, in the order of creation (the rows of its table for plain SQL). */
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
        engine.objectChanged(o);
    }

    public void fireChanging(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanging(o, previousValues));
    }

    public void fireChanged(ORMObject o, Map<AttributeDescription, Object> previousValues)
    {
        listeners.forEach(l -> l.objectChanged(o, previousValues));
        engine.objectChanged(o);
    }

    public void fireDeleting(ORMObject o)
    {
        listeners.forEach(l -> l.objectDeleting(o));
        engine.objectChanged(o);
    }

    public void fireDeleted(ORMObjectKey key)
    {
        listeners.forEach(l -> l.objectDeleted(key));
    }
}

/* Stand-in of the host ORM's SQL: the plain SQL that the parts write, evaluated over the objects in memory.
   A table is a persistent class (ORMEngine.getFactoryByTable); a column is an attribute whose name equals
   it but for case (a flag column holds 1 for true). A column's prefix (alias.column, or table.column where the table
   has no alias) names the row of that table in its select or, in a correlated subselect, in an outer one; any other
   prefix is ignored. Understood:
     <condition> [order by <operand> [asc|desc] [nulls first|last], ...]  (or nlssort(<column>, '...'))
     condition: and/or of (condition), <operand> <op> <operand> (op: = <> != < <= > >=), <operand> is [not] null,
                <operand> [not] in (select [distinct] <column> from <table> [alias] [where <condition>]),
                <operand> [not] in (<operand>, ...), [not] exists (select <column or 1> from <table> [alias] [where ...])
     operand:   ? (the next parameter), :Name (a named parameter; a persistent object stands for its UUID), a number,
                'text', a column, least(...) / greatest(...) (of the values that are not null), bitand(a, b),
                cast(a as integer), (select ...) (its first value), or
                case <operand> when <operand> then <operand> ... [else <operand>] end,
                case when <condition> then <operand> ... [else <operand>] end
     select [distinct] max|min|count(<column or *>)|<column> from <table> [alias] [where <condition>]  (the first
     value, or all values)
     delete from <table> [alias] where <condition>, update <table> set <column> = <operand or UTCTIMESTAMP()>, ... where
     <condition> (setting lastmodified touches the object) */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SQLWhere
{
    private static final Pattern TOKEN = Pattern.compile("\\s*(\\?|:[A-Za-z_][A-Za-z_0-9]*|'(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?|[A-Za-z_][A-Za-z_0-9.]*|<=|>=|<>|!=|[=<>(),*])");

    private static final String NUMBER = "-?\\d+(\\.\\d*)?";

    private final ORMEngine engine;
    private final List<String> tokens = new ArrayList<>();
    private final Object[] parameters;
    private final java.util.Map<String, Object> namedParameters;
    private int position;
    private int parameter;
    /** The row that each select (by its table's alias, else its name) is testing, for the columns that name it. */
    private final java.util.Map<String, ORMObject> rows = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private SQLWhere(ORMEngine engine, String sql, Object[] parameters, java.util.Map<String, Object> namedParameters)
    {
        this.engine = engine;
        this.parameters = parameters == null ? new Object[0] : parameters;
        this.namedParameters = namedParameters == null ? java.util.Map.of() : namedParameters;
        Matcher m = TOKEN.matcher(sql);
        int end = 0;
        while (m.find() && m.start() == end)
        {
            tokens.add(m.group(1));
            end = m.end();
        }
        if (!sql.substring(end).trim().isEmpty())
        {
            throw new IllegalArgumentException("Unsupported SQL at '" + sql.substring(end) + "' in: " + sql);
        }
    }

    /** The objects of the factory's class that meet the condition, ordered as it says. */
    public static List<ORMObject> select(ORMObjectFactory factory, String where, Object[] parameters)
    {
        return select(factory, where, parameters, null);
    }

    /** The same, with named parameters (:Name). */
    public static List<ORMObject> select(ORMObjectFactory factory, String where, Object[] parameters,
                    java.util.Map<String, Object> namedParameters)
    {
        SQLWhere sql = new SQLWhere(factory.getEngine(), where, parameters, namedParameters);
        List<ORMObject> result = sql.filter(factory, null, sql.condition());
        if (sql.accept("order"))
        {
            sql.expect("by");
            Comparator<ORMObject> order = null;
            do
            {
                Operand key;
                if (sql.accept("nlssort"))
                {
                    // a linguistic sort key; the binary sort that the parts ask for is the column's own order
                    sql.expect("(");
                    String column = sql.next();
                    sql.expect(",");
                    sql.next();
                    sql.expect(")");
                    key = o -> value(o, column);
                }
                else
                {
                    key = sql.operand();
                }
                Comparator<ORMObject> c = (a, b) -> compare(key.value(a), key.value(b));
                if (sql.accept("desc"))
                {
                    c = c.reversed();
                }
                else
                {
                    sql.accept("asc");
                }
                if (sql.accept("nulls"))
                {
                    Comparator<ORMObject> nullsLast = Comparator.comparing(o -> key.value(o) == null);
                    c = (sql.accept("last") ? nullsLast : nullsLast.reversed()).thenComparing(c);
                    sql.accept("first");
                }
                order = order == null ? c : order.thenComparing(c);
            }
            while (sql.accept(","));
            result.sort(order);
        }
        sql.end();
        return result;
    }

    /** The first value of a plain select statement. */
    public static Object query(ORMEngine engine, String statement, Object[] parameters)
    {
        SQLWhere sql = new SQLWhere(engine, statement, parameters, null);
        sql.expect("select");
        List<Object> values = sql.subselect();
        sql.end();
        return values.isEmpty() ? null : values.get(0);
    }

    /** The values of a plain select statement of one column or aggregate, "select distinct ..." without repeats. */
    public static List<Object> values(ORMEngine engine, String statement, Object[] parameters)
    {
        SQLWhere sql = new SQLWhere(engine, statement, parameters, null);
        sql.expect("select");
        List<Object> values = sql.subselect();
        sql.end();
        return values;
    }

    /** The value of an operand (see the header) for the object, with named parameters. */
    public static Object value(ORMObject object, String operand, java.util.Map<String, Object> namedParameters)
    {
        SQLWhere sql = new SQLWhere(object.getFactory().getEngine(), operand, null, namedParameters);
        Operand o = sql.operand();
        sql.end();
        return o.value(object);
    }

    /** Runs a delete or update statement; returns the number of objects it removed or changed. */
    public static int execute(ORMEngine engine, String statement)
    {
        return execute(engine, statement, null);
    }

    /** The same with parameters for its ? marks. */
    public static int execute(ORMEngine engine, String statement, Object[] parameters)
    {
        SQLWhere sql = new SQLWhere(engine, statement, parameters, null);
        boolean delete = sql.accept("delete");
        if (delete)
        {
            sql.expect("from");
        }
        else
        {
            sql.expect("update");
        }
        String name = sql.next();
        ORMObjectFactory factory = engine.getFactoryByTable(name);
        if (factory == null)
        {
            throw new IllegalArgumentException("No persistent class for table " + name);
        }
        if (delete && sql.position < sql.tokens.size() && !isKeyword(sql.tokens.get(sql.position)))
        {
            name = sql.next(); // alias
        }
        java.util.Map<String, Operand> set = new java.util.LinkedHashMap<>();
        if (!delete)
        {
            sql.expect("set");
            do
            {
                String column = sql.next();
                sql.expect("=");
                if (sql.accept("UTCTIMESTAMP"))
                {
                    sql.expect("(");
                    sql.expect(")");
                    set.put(column, o -> new Date());
                }
                else
                {
                    set.put(column, sql.operand());
                }
            }
            while (sql.accept(","));
        }
        // Unlike SQL, which allows a delete or update with no where clause, this requires one and
        // throws otherwise.
        sql.expect("where");
        List<ORMObject> objects = sql.filter(factory, name, sql.condition());
        sql.end();
        for (ORMObject o : objects)
        {
            if (delete)
            {
                o.remove();
            }
            set.forEach((column, value) -> {
                if (column.equalsIgnoreCase("lastmodified"))
                {
                    o.touch();
                }
                else
                {
                    ClassDescription cd = o.getFactory().getClassDescription();
                    o.setAttributeValue(cd.getAttributeDescription(cd.getAttributeName(column)), value.value(o));
                }
            });
        }
        return objects.size();
    }

    private interface Condition
    {
        boolean test(ORMObject o);
    }

    private interface Operand
    {
        Object value(ORMObject o);
    }

    /** The objects that meet the condition; while it tests one, it is the row of the name given (if any). */
    private List<ORMObject> filter(ORMObjectFactory factory, String name, Condition condition)
    {
        List<ORMObject> result = new ArrayList<>();
        ORMObject outer = name == null ? null : rows.get(name);
        for (Object o : factory.getAllObjects())
        {
            if (name != null)
            {
                rows.put(name, (ORMObject)o);
            }
            if (condition == null || condition.test((ORMObject)o))
            {
                result.add((ORMObject)o);
            }
        }
        if (outer != null)
        {
            rows.put(name, outer);
        }
        else if (name != null)
        {
            rows.remove(name);
        }
        return result;
    }

    /** After "select": the values of the selected column (or the one aggregate) of the rows that match. */
    private List<Object> subselect()
    {
        boolean distinct = accept("distinct");
        String function = null;
        String column = next();
        if (accept("("))
        {
            function = column.toLowerCase();
            column = next();
            expect(")");
        }
        expect("from");
        String name = next();
        ORMObjectFactory factory = engine.getFactoryByTable(name);
        if (factory == null)
        {
            throw new IllegalArgumentException("No persistent class for table " + name);
        }
        if (position < tokens.size() && !isKeyword(tokens.get(position)))
        {
            name = next(); // alias
        }
        Condition condition = accept("where") ? condition() : null;
        List<Object> values = new ArrayList<>();
        for (ORMObject o : filter(factory, name, condition))
        {
            values.add(column.equals("*") ? o : value(o, column));
        }
        if (function == null)
        {
            return distinct ? new ArrayList<>(new java.util.LinkedHashSet<>(values)) : values;
        }
        Object result;
        switch (function)
        {
            case "count":
                // Unlike SQL, where count(column) skips null values, this counts every matching
                // row, nulls included; only count(*) gives the same count as SQL.
                result = values.size();
                break;
            case "max":
            case "min":
                result = null;
                for (Object v : values)
                {
                    if (v != null && (result == null || compare(v, result) * (function.equals("max") ? 1 : -1) > 0))
                    {
                        result = v;
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported SQL function " + function);
        }
        List<Object> one = new ArrayList<>();
        one.add(result);
        return one;
    }

    private static boolean isKeyword(String token)
    {
        return token.equalsIgnoreCase("where") || token.equalsIgnoreCase("order") || token.equals(")");
    }

    private Condition condition()
    {
        Condition left = conjunction();
        while (accept("or"))
        {
            Condition a = left;
            Condition b = conjunction();
            left = o -> a.test(o) || b.test(o);
        }
        return left;
    }

    private Condition conjunction()
    {
        Condition left = atom();
        while (accept("and"))
        {
            Condition a = left;
            Condition b = atom();
            left = o -> a.test(o) && b.test(o);
        }
        return left;
    }

    private Condition atom()
    {
        if (position + 1 < tokens.size() && tokens.get(position).equals("(") && !tokens.get(position + 1).equalsIgnoreCase("select"))
        {
            position++;
            Condition c = condition();
            expect(")");
            return c;
        }
        int start = position;
        boolean notExists = accept("not");
        if (accept("exists"))
        {
            expect("(");
            expect("select");
            Supplier<List<Object>> values = replayableSubselect();
            return o -> values.get().isEmpty() == notExists;
        }
        position = start;
        Operand left = operand();
        if (accept("is"))
        {
            boolean not = accept("not");
            expect("null");
            return o -> (left.value(o) == null) != not;
        }
        boolean not = accept("not");
        if (accept("in"))
        {
            expect("(");
            if (!accept("select"))
            {
                List<Operand> values = new ArrayList<>();
                do
                {
                    values.add(operand());
                }
                while (accept(","));
                expect(")");
                // Unlike SQL, where a null among the listed values makes "not in" match no row,
                // here "not in" matches any value equal to none of the non-null values. A null
                // left value also makes "not in" match here, where SQL would not.
                return o -> {
                    Object v = left.value(o);
                    boolean in = values.stream().map(x -> x.value(o)).anyMatch(x -> x != null && v != null && compare(x, v) == 0);
                    return in != not;
                };
            }
            Supplier<List<Object>> values = replayableSubselect();
            // Same difference from SQL as the list form: nulls that the subselect yields are
            // skipped, and a null left value makes "not in" match.
            return o -> {
                Object v = left.value(o);
                boolean in = values.get().stream().anyMatch(x -> x != null && v != null && compare(x, v) == 0);
                return in != not;
            };
        }
        String op = next();
        Operand right = operand();
        switch (op)
        {
            case "=":
                return o -> equal(left.value(o), right.value(o));
            case "<>":
            case "!=":
                return o -> ordered(left.value(o), right.value(o), c -> c != 0);
            case "<":
                return o -> ordered(left.value(o), right.value(o), c -> c < 0);
            case "<=":
                return o -> ordered(left.value(o), right.value(o), c -> c <= 0);
            case ">":
                return o -> ordered(left.value(o), right.value(o), c -> c > 0);
            case ">=":
                return o -> ordered(left.value(o), right.value(o), c -> c >= 0);
            default:
                throw new IllegalArgumentException("Unsupported SQL operator " + op);
        }
    }

    /** Parses a subselect and its closing parenthesis; the function given evaluates it again from its start over the
        same parameters, for the rows that its outer selects test at that time (a correlated subselect reads them). */
    private Supplier<List<Object>> replayableSubselect()
    {
        int start = position;
        int firstParameter = parameter;
        subselect();
        expect(")");
        return () -> {
            int p = position;
            int q = parameter;
            position = start;
            parameter = firstParameter;
            List<Object> values = subselect();
            position = p;
            parameter = q;
            return values;
        };
    }

    private Operand operand()
    {
        String token = next();
        if (token.equals("?"))
        {
            Object value = parameters[parameter++];
            return o -> value;
        }
        if (token.startsWith(":"))
        {
            Object value = namedParameters.get(token.substring(1));
            return o -> value;
        }
        if (token.equals("("))
        {
            // a scalar subquery, evaluated again from its start for each object
            expect("select");
            Supplier<List<Object>> values = replayableSubselect();
            // Unlike SQL, which fails when a scalar subquery yields more than one row, this takes
            // the first value and ignores the rest.
            return o -> {
                List<Object> list = values.get();
                return list.isEmpty() ? null : list.get(0);
            };
        }
        if ((token.equalsIgnoreCase("least") || token.equalsIgnoreCase("greatest")) && accept("("))
        {
            List<Operand> arguments = new ArrayList<>();
            do
            {
                arguments.add(operand());
            }
            while (accept(","));
            expect(")");
            int sign = token.equalsIgnoreCase("least") ? -1 : 1;
            return o -> {
                Object result = null;
                for (Operand a : arguments)
                {
                    Object v = a.value(o);
                    if (v != null && (result == null || compare(v, result) * sign > 0))
                    {
                        result = v;
                    }
                }
                return result;
            };
        }
        if (token.equalsIgnoreCase("case") && accept("when"))
        {
            // case when <condition> then <operand> ... [else <operand>] end
            List<Condition> conditions = new ArrayList<>();
            List<Operand> results = new ArrayList<>();
            do
            {
                conditions.add(condition());
                expect("then");
                results.add(operand());
            }
            while (accept("when"));
            Operand otherwise = accept("else") ? operand() : o -> null;
            expect("end");
            return o -> {
                for (int i = 0; i < conditions.size(); i++)
                {
                    if (conditions.get(i).test(o))
                    {
                        return results.get(i).value(o);
                    }
                }
                return otherwise.value(o);
            };
        }
        if (token.equalsIgnoreCase("case"))
        {
            // case <operand> when <operand> then <operand> ... [else <operand>] end
            Operand subject = operand();
            List<Operand[]> branches = new ArrayList<>();
            while (accept("when"))
            {
                Operand when = operand();
                expect("then");
                branches.add(new Operand[] { when, operand() });
            }
            Operand otherwise = accept("else") ? operand() : o -> null;
            expect("end");
            return o -> {
                Object v = subject.value(o);
                for (Operand[] branch : branches)
                {
                    if (equal(v, branch[0].value(o)))
                    {
                        return branch[1].value(o);
                    }
                }
                return otherwise.value(o);
            };
        }
        if (token.equalsIgnoreCase("bitand") && accept("("))
        {
            Operand a = operand();
            expect(",");
            Operand b = operand();
            expect(")");
            return o -> {
                Object x = comparable(a.value(o));
                Object y = comparable(b.value(o));
                return x == null || y == null ? null
                                : BigDecimal.valueOf(new BigDecimal(x.toString()).longValue() & new BigDecimal(y.toString()).longValue());
            };
        }
        if (token.equalsIgnoreCase("cast") && accept("("))
        {
            Operand value = operand();
            expect("as");
            String type = next();
            expect(")");
            return o -> {
                Object v = comparable(value.value(o));
                return v == null || !type.equalsIgnoreCase("integer") ? v : BigDecimal.valueOf(new BigDecimal(v.toString()).longValue());
            };
        }
        if (token.startsWith("'"))
        {
            String text = token.substring(1, token.length() - 1).replace("''", "'");
            return o -> text;
        }
        if (Character.isDigit(token.charAt(0)) || token.startsWith("-"))
        {
            BigDecimal number = new BigDecimal(token);
            return o -> number;
        }
        return o -> {
            // a prefix that names a select's table reads the row that it tests
            int dot = token.lastIndexOf('.');
            ORMObject row = dot < 0 ? null : rows.get(token.substring(0, dot));
            return value(row == null ? o : row, token);
        };
    }

    private static Object value(ORMObject o, String column)
    {
        String name = column.substring(column.lastIndexOf('.') + 1);
        return o.getAttributeValueIgnoreCase(name);
    }

    private static Object comparable(Object v)
    {
        if (v instanceof com.cyrinor.beehive.core.capi.domain.PersistentObject)
        {
            // a persistent object stands for its UUID, as the host binds it as a parameter
            return ((com.cyrinor.beehive.core.capi.domain.PersistentObject)v).getUUID();
        }
        if (v instanceof Boolean)
        {
            return (Boolean)v ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof Number)
        {
            return new BigDecimal(v.toString());
        }
        if (v instanceof Date)
        {
            return ((Date)v).getTime();
        }
        return v;
    }

    private static boolean equal(Object a, Object b)
    {
        return a != null && b != null && compare(a, b) == 0;
    }

    private static boolean ordered(Object a, Object b, java.util.function.IntPredicate test)
    {
        return a != null && b != null && test.test(compare(a, b));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(Object a, Object b)
    {
        if (a == null || b == null)
        {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        Object x = comparable(a);
        Object y = comparable(b);
        // as SQL does, a text is compared with a number as a number
        x = x instanceof String && y instanceof BigDecimal && ((String)x).trim().matches(NUMBER) ? new BigDecimal(((String)x).trim()) : x;
        y = y instanceof String && x instanceof BigDecimal && ((String)y).trim().matches(NUMBER) ? new BigDecimal(((String)y).trim()) : y;
        if (x instanceof BigDecimal && y instanceof BigDecimal)
        {
            return ((BigDecimal)x).compareTo((BigDecimal)y);
        }
        if (x.getClass() == y.getClass() && x instanceof Comparable)
        {
            return ((Comparable)x).compareTo(y);
        }
        return x.toString().compareTo(y.toString());
    }

    private String next()
    {
        if (position >= tokens.size())
        {
            throw new IllegalArgumentException("Unexpected end of SQL: " + String.join(" ", tokens));
        }
        return tokens.get(position++);
    }

    private boolean accept(String token)
    {
        if (position < tokens.size() && tokens.get(position).equalsIgnoreCase(token))
        {
            position++;
            return true;
        }
        return false;
    }

    private void expect(String token)
    {
        if (!accept(token))
        {
            throw new IllegalArgumentException("Expected '" + token + "' at " + position + " in SQL: " + String.join(" ", tokens));
        }
    }

    private void end()
    {
        if (position != tokens.size())
        {
            throw new IllegalArgumentException("Unsupported SQL after '" + tokens.get(position) + "': " + String.join(" ", tokens));
        }
    }
}

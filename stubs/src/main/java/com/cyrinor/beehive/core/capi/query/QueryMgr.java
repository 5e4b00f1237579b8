/* Stand-in of the host server's query manager: a named query is a plain resource that ships with the part
   that needs it, queries/<name>.query, evaluated over the persistent objects in memory. One step a line
   ('#' begins a comment):
     from <PO class>                the candidates: the objects of that persistent class (and its subclasses),
                                    or for the product class (xcs.capi.product.Product) the products
     let <Key> <expression>         puts the value of an expression for the candidate
     where <expression>             keeps the candidate if the value is true
     where <expression> = <expression>  keeps the candidate if both values are equal
     where <expression> like <expression>  keeps the candidate if the text matches the pattern, case ignored,
                                    where * and % stand for any text
     where <expression> <= <expression>  keeps the candidate if the first value is at most the second
     where <expression> in <expression>  keeps the candidate if the second value (a collection or an iterator)
                                    holds the first, or a persistent object whose UUID it is
     where <expression> not in <expression>  keeps the candidate unless the second value holds the first
     where <expression> among <Key>:<path>  keeps the candidate if the value equals the path's value of one of
                                    the elements of the collection Key
     sort <expression> [<Key>]      sorts the result by the value (nulls last); descending if the value of
                                    the parameter Key (or Key itself) is "descending", case ignored; of several
                                    sort steps, the first sorts, the next ones order what it leaves equal
     limit <Key>                    the result holds at most the first (value of the parameter Key) objects
     if <Key> <step>                takes the step only if the parameter Key is set
     unless <Key> <step>            takes the step unless the parameter Key is true
     sql <condition>                the candidates: those that meet the plain SQL condition (see SQLWhere), in
                                    its order; :Name stands for the query parameter Name
     row <Name> <SQL operand>       the result holds a row (see Row) of these named values for each candidate
     select <expression>            the result holds the value of the expression for each candidate
     total <Name> <expression>      (an aggregate) the result is one row (see Row): Name the sum of the values (of a
                                    Money its value) over the objects kept, a decimal, 0 if none
     count [<Name>]                 (an aggregate) the row's Name holds the number of the objects kept, a decimal;
                                    without a name (and without a total) the result is that number alone
     update <attribute> <value>     (an update query) each object found takes the value (true, false, a quoted text or an
                                    expression) as that attribute; an
                                    update query without such a step removes the objects it finds
     map <class> [<Name>=<text> ...]  the object mapper of that class (core.capi.util.ObjectMapper, made by the
                                    object graph, with set<Name>(text) called) resolves the candidate to what it
                                    is from here on, or, in a query with a select, each selected value: the
                                    return mapping of a host query, e.g. to business objects
   An expression is one of the stand-in's dictionary expressions (see com.cyrinor.standin.Expressions) over
   the query's parameters, the candidate (Object) and the let values, e.g. Object:DomainID = Domain:UUID.
   The objects that every where keeps are the result, in the order of creation. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.SQLWhere;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.standin.Expressions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QueryMgr
{
    private final ORMEngine engine;

    @Inject
    public QueryMgr(ORMEngine engine)
    {
        this.engine = engine;
    }

    /** Loads the named query; the stand-in's queries are the same in every site. */
    public Query loadQuery(Domain site, String name) throws QueryLoadingException
    {
        List<String> lines = new ArrayList<>();
        try (InputStream in = QueryMgr.class.getResourceAsStream("/queries/" + name + ".query"))
        {
            if (in == null)
            {
                throw new QueryLoadingException("No query " + name + " (queries/" + name + ".query)");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#"))
                {
                    lines.add(line);
                }
            }
        }
        catch(IOException e)
        {
            throw new QueryLoadingException("Cannot read the query " + name + ": " + e);
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("from "))
        {
            throw new QueryLoadingException("The query " + name + " does not begin with 'from <PO class>'");
        }
        return new Query(name, lines);
    }

    /** Loads the named query of the application's site. */
    public Query loadQuery(Application application, String name) throws QueryLoadingException
    {
        return loadQuery(application.getSite(), name);
    }

    /** Loads the named query, or gives null if there is none. */
    public Query loadQuery(String name)
    {
        try
        {
            return loadQuery((Domain)null, name);
        }
        catch(QueryLoadingException e)
        {
            return null;
        }
    }

    /** Runs an update query: removes the persistent objects that the query keeps; returns their number. */
    public int executeUpdateQuery(Query query, QueryContext context)
    {
        int count = 0;
        try
        {
            List<String[]> updates = new ArrayList<>();
            query.getLines().stream().filter(line -> line.startsWith("update ")).forEach(line -> updates.add(line.split("\\s+", 3)));
            for (Iterator<?> it = executeObjectsQuery(query, context); it.hasNext(); count++)
            {
                ORMObject object = (ORMObject)it.next();
                if (updates.isEmpty())
                {
                    object.remove();
                }
                PipelineDictionary dict = new PipelineDictionaryImpl();
                query.getParameters().forEach(dict::put);
                dict.put("Object", object);
                for (String[] update : updates)
                {
                    object.setAttributeValue(object.getFactory().getClassDescription().getAttributeDescription(update[1]),
                                    update[2].matches("true|false") ? Boolean.valueOf(update[2])
                                    : update[2].startsWith("\"") ? update[2].substring(1, update[2].length() - 1)
                                    : Expressions.evaluate(update[2], dict));
                }
            }
        }
        catch(QueryRejectedException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return count;
    }

    /** Runs the query over the objects in memory and returns the objects it keeps. */
    @SuppressWarnings("rawtypes")
    public Iterator executeObjectsQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        List<Object> result = new ArrayList<>();
        Map<Object, List<Object>> sortValues = new HashMap<>();
        try
        {
            String from = query.getLines().get(0).substring("from ".length()).trim();
            ORMObjectFactory factory = engine.getFactory(from);
            if (factory == null && !from.equals(com.cyrinor.beehive.xcs.capi.product.Product.class.getName()))
            {
                throw new IllegalArgumentException("No persistent class in: " + query.getLines().get(0));
            }
            List<?> candidates = factory == null
                            ? new ArrayList<>(com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.product.ProductMgr.class).getProducts())
                            : engine.getPersistenceManager().getObjects(factory.getClassDescription());
            Row.Columns columns = new Row.Columns();
            String select = null;
            ObjectMapper<Object, Object> mapper = null;
            for (String line : query.getLines())
            {
                line = step(line, query.getParameters()::get);
                if (line == null)
                {
                    continue;
                }
                String[] words = line.split("\\s+", 3);
                if (words[0].equals("sql"))
                {
                    candidates = SQLWhere.select(factory, line.substring("sql".length()).trim(), null, query.getParameters());
                }
                else if (words[0].equals("row"))
                {
                    columns.add(words[1], words[2]);
                }
                else if (words[0].equals("select"))
                {
                    select = line.substring("select".length()).trim();
                }
                else if (words[0].equals("map"))
                {
                    mapper = mapper(line.split("\\s+"));
                }
            }
            for (Object candidate : candidates)
            {
                PipelineDictionary dict = new PipelineDictionaryImpl();
                query.getParameters().forEach(dict::put);
                dict.put("Object", candidate);
                if (keeps(query, dict, select == null ? mapper : null))
                {
                    Object value = select != null ? Expressions.evaluate(select, dict)
                                    : columns.isEmpty() ? dict.get("Object") : columns.row((ORMObject)candidate, query.getParameters());
                    result.add(value);
                    sortValues.put(value, sortValue(query, dict));
                }
            }
            sort(query, result, sortValues);
            if (mapper != null && select != null)
            {
                result.replaceAll(mapper::resolve);
            }
            for (String line : query.getLines())
            {
                if (line.startsWith("limit ") && result.size() > ((Number)query.getParameters().get(line.substring(6).trim())).intValue())
                {
                    result.subList(((Number)query.getParameters().get(line.substring(6).trim())).intValue(), result.size()).clear();
                }
            }
        }
        catch(RuntimeException e)
        {
            throw new QueryRejectedException("The query " + query.getName() + " failed: " + e.getMessage(), e);
        }
        return aggregate(query, result).iterator();
    }

    /** The one row (or number) of the query's total and count steps over the result, or the result if it has none. */
    private static List<Object> aggregate(Query query, List<Object> result)
    {
        Map<String, Object> values = new java.util.LinkedHashMap<>();
        for (String line : query.getLines())
        {
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("count"))
            {
                values.put(words.length > 1 ? words[1] : "", new java.math.BigDecimal(result.size()));
            }
            else if (words[0].equals("total"))
            {
                java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                for (Object object : result)
                {
                    PipelineDictionary dict = new PipelineDictionaryImpl();
                    query.getParameters().forEach(dict::put);
                    dict.put("Object", object);
                    Object value = Expressions.evaluate(words[2], dict);
                    value = value instanceof com.cyrinor.beehive.foundation.quantity.Money
                                    ? ((com.cyrinor.beehive.foundation.quantity.Money)value).getValue() : value;
                    sum = value == null ? sum : sum.add(new java.math.BigDecimal(value.toString()));
                }
                values.put(words[1], sum);
            }
        }
        return values.isEmpty() ? result : List.of(values.containsKey("") ? values.get("") : new Row(values));
    }

    /** The object mapper of a map step, made by the object graph, with set<Name>(text) called. */
    @SuppressWarnings("unchecked")
    private static ObjectMapper<Object, Object> mapper(String[] words)
    {
        try
        {
            Object mapper = com.cyrinor.beehive.core.capi.naming.NamingMgr.getObjectGraph().getInstance(Class.forName(words[1]));
            for (int i = 2; i < words.length; i++)
            {
                String[] property = words[i].split("=", 2);
                mapper.getClass().getMethod("set" + property[0], String.class).invoke(mapper, property[1]);
            }
            return (ObjectMapper<Object, Object>)mapper;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Cannot make the object mapper of: " + String.join(" ", words), e);
        }
    }

    /** The number of objects that the query finds. */
    public int executeCountQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        int count = 0;
        for (Iterator<?> it = executeObjectsQuery(query, context); it.hasNext(); it.next())
        {
            count++;
        }
        return count;
    }

    /** Runs the query and gives its objects as one page. */
    @SuppressWarnings("unchecked")
    public <T> com.cyrinor.beehive.core.capi.paging.PageableIterator<T> executePageableQuery(Query query, QueryContext context)
                    throws QueryRejectedException
    {
        List<T> result = new ArrayList<>();
        executeObjectsQuery(query, context).forEachRemaining(o -> result.add((T)o));
        return com.cyrinor.beehive.foundation.util.Iterators.createPageableIterator(result, 0);
    }

    /** The sort steps of the query that its parameters take. */
    private static List<String[]> sortSteps(Query query)
    {
        List<String[]> steps = new ArrayList<>();
        for (String line : query.getLines())
        {
            String step = step(line, query.getParameters()::get);
            if (step != null && step.split("\\s+")[0].equals("sort"))
            {
                steps.add(step.split("\\s+"));
            }
        }
        return steps;
    }

    /** The values of the query's sort expressions for the candidate, one a sort step. */
    private static List<Object> sortValue(Query query, PipelineDictionary dict)
    {
        List<Object> values = new ArrayList<>();
        for (String[] words : sortSteps(query))
        {
            values.add(dict.get(words[1].split(":")[0]) == null ? null : Expressions.evaluate(words[1], dict));
        }
        return values;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <T> void sort(Query query, List<T> result, Map<Object, List<Object>> sortValues)
    {
        Comparator<T> comparator = null;
        List<String[]> steps = sortSteps(query);
        for (int i = 0; i < steps.size(); i++)
        {
            String[] words = steps.get(i);
            Comparator<Object> order = Comparator.nullsLast(Comparator.comparing(o -> (Comparable)o));
            if (words.length > 2 && ("descending".equalsIgnoreCase(words[2])
                            || "descending".equalsIgnoreCase(String.valueOf(query.getParameters().get(words[2])))))
            {
                order = Comparator.nullsLast(Comparator.comparing(o -> (Comparable)o, Comparator.reverseOrder()));
            }
            Comparator<Object> byValue = order;
            int index = i;
            Comparator<T> byStep = (a, b) -> byValue.compare(sortValues.get(a).get(index), sortValues.get(b).get(index));
            comparator = comparator == null ? byStep : comparator.thenComparing(byStep);
        }
        if (comparator != null)
        {
            result.sort(comparator);
        }
    }

    /** Whether the value equals the path's value of one of the elements of the collection Key (Key:path). */
    private static boolean among(Object value, String collection, PipelineDictionary dict)
    {
        int colon = collection.indexOf(':');
        for (Object element : (Iterable<?>)Expressions.evaluate(colon < 0 ? collection : collection.substring(0, colon), dict))
        {
            PipelineDictionary elementDict = new PipelineDictionaryImpl();
            elementDict.put("Element", element);
            if (Objects.equals(value, colon < 0 ? element : Expressions.evaluate("Element" + collection.substring(colon), elementDict)))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean like(Object text, Object pattern)
    {
        StringBuilder regex = new StringBuilder();
        for (String part : String.valueOf(pattern).split("[*%]", -1))
        {
            regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
        }
        return text != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                        .matcher(text.toString()).matches();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static boolean atMost(Object a, Object b)
    {
        return a instanceof Comparable && b != null && ((Comparable)a).compareTo(b) <= 0;
    }

    private static boolean in(Object value, Object elements)
    {
        java.util.Iterator<?> it = elements instanceof Iterable ? ((Iterable<?>)elements).iterator()
                        : elements instanceof java.util.Iterator ? (java.util.Iterator<?>)elements : List.of().iterator();
        while (it.hasNext())
        {
            Object element = it.next();
            if (Objects.equals(element, value) || element instanceof com.cyrinor.beehive.core.capi.domain.PersistentObject
                            && Objects.equals(((com.cyrinor.beehive.core.capi.domain.PersistentObject)element).getUUID(), value))
            {
                return true;
            }
        }
        return false;
    }

    /** The step of the line that the parameters take (its if or unless part met), else null. */
    private static String step(String line, java.util.function.Function<String, Object> values)
    {
        String[] words = line.split("\\s+", 3);
        if (words[0].equals("if") || words[0].equals("unless"))
        {
            Object value = values.apply(words[1]);
            return (words[0].equals("if") ? value != null : !Boolean.TRUE.equals(value)) ? words[2] : null;
        }
        return line;
    }

    /** Whether the candidate meets the steps; a mapper (of a query without a select) maps it at its map step. */
    private static boolean keeps(Query query, PipelineDictionary dict, ObjectMapper<Object, Object> mapper)
    {
        for (String line : query.getLines().subList(1, query.getLines().size()))
        {
            line = step(line, dict::get);
            if (line == null)
            {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("map") && mapper != null)
            {
                dict.put("Object", mapper.resolve(dict.get("Object")));
                continue;
            }
            if (words[0].equals("sql") || words[0].equals("row") || words[0].equals("select") || words[0].equals("map"))
            {
                continue;
            }
            if (words[0].equals("let"))
            {
                dict.put(words[1], Expressions.evaluate(words[2], dict));
            }
            else if (words[0].equals("where"))
            {
                String condition = line.substring("where".length()).trim();
                int eq = condition.indexOf(" = ");
                int like = condition.indexOf(" like ");
                int atMost = condition.indexOf(" <= ");
                int in = condition.indexOf(" in ");
                int notIn = condition.indexOf(" not in ");
                int among = condition.indexOf(" among ");
                boolean kept = among >= 0 ? among(Expressions.evaluate(condition.substring(0, among), dict), condition.substring(among + 7).trim(), dict)
                                : atMost >= 0 ? atMost(Expressions.evaluate(condition.substring(0, atMost), dict),
                                Expressions.evaluate(condition.substring(atMost + 4), dict))
                                : notIn >= 0 ? !in(Expressions.evaluate(condition.substring(0, notIn), dict),
                                Expressions.evaluate(condition.substring(notIn + 8), dict))
                                : in >= 0 ? in(Expressions.evaluate(condition.substring(0, in), dict),
                                Expressions.evaluate(condition.substring(in + 4), dict))
                                : like >= 0 ? like(Expressions.evaluate(condition.substring(0, like), dict),
                                Expressions.evaluate(condition.substring(like + 6), dict))
                                : eq < 0 ? Boolean.TRUE.equals(Expressions.evaluate(condition, dict))
                                : Objects.equals(Expressions.evaluate(condition.substring(0, eq), dict),
                                                Expressions.evaluate(condition.substring(eq + 3), dict));
                if (!kept)
                {
                    return false;
                }
            }
            else if (words[0].equals("sort") || words[0].equals("limit") || words[0].equals("update")
                            || words[0].equals("total") || words[0].equals("count"))
            {
                continue;
            }
            else
            {
                throw new IllegalArgumentException("Unknown query step: " + line);
            }
        }
        return true;
    }
}

/* Stand-in of the host server's query manager: a named query is a plain resource that ships with the part
   that needs it, queries/<name>.query, evaluated over the persistent objects in memory. One step a line
   ('#' begins a comment):
     from <PO class>                the candidates: the objects of that persistent class (and its subclasses)
     let <Key> <expression>         puts the value of an expression for the candidate
     where <expression>             keeps the candidate if the value is true
     where <expression> = <expression>  keeps the candidate if both values are equal
     sql <condition>                the candidates: those that meet the plain SQL condition (see SQLWhere), in
                                    its order; :Name stands for the query parameter Name
     row <Name> <SQL operand>       the result holds a row (see Row) of these named values for each candidate
     select <expression>            the result holds the value of the expression for each candidate
   An expression is one of the stand-in's dictionary expressions (see com.cyrinor.standin.Expressions) over
   the query's parameters, the candidate (Object) and the let values, e.g. Object:DomainID = Domain:UUID.
   The objects that every where keeps are the result, in the order of creation. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.SQLWhere;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.standin.Expressions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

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

    public Query loadQuery(String name) throws QueryLoadingException
    {
        return loadQuery(null, name);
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

    /** Runs the query over the objects in memory and returns the objects it keeps. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Iterator executeObjectsQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        List<Object> result = new ArrayList<>();
        try
        {
            ORMObjectFactory factory = engine.getFactory(query.getLines().get(0).substring("from ".length()).trim());
            if (factory == null)
            {
                throw new IllegalArgumentException("No persistent class in: " + query.getLines().get(0));
            }
            List<ORMObject> candidates = engine.getPersistenceManager().getObjects(factory.getClassDescription());
            Row.Columns columns = new Row.Columns();
            String select = null;
            for (String line : query.getLines())
            {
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
            }
            for (ORMObject candidate : candidates)
            {
                PipelineDictionary dict = new PipelineDictionaryImpl();
                query.getParameters().forEach(dict::put);
                dict.put("Object", candidate);
                if (keeps(query, dict))
                {
                    result.add((select != null ? Expressions.evaluate(select, dict)
                                    : columns.isEmpty() ? candidate : columns.row(candidate, query.getParameters())));
                }
            }
        }
        catch(RuntimeException e)
        {
            throw new QueryRejectedException("The query " + query.getName() + " failed: " + e.getMessage(), e);
        }
        return result.iterator();
    }

    /** The number of objects that the query finds. */
    public int executeCountQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        int count = 0;
        for (Iterator<Object> it = executeObjectsQuery(query, context); it.hasNext(); it.next())
        {
            count++;
        }
        return count;
    }

    /** The objects that the query finds, as a pageable iterator of one page. */
    @SuppressWarnings("unchecked")
    public <T> PageableIterator<T> executePageableQuery(Query query, QueryContext context) throws QueryRejectedException
    {
        List<T> result = new ArrayList<>();
        executeObjectsQuery(query, context).forEachRemaining(o -> result.add((T)o));
        return PagingMgr.createPageable(result);
    }

    private static boolean keeps(Query query, PipelineDictionary dict)
    {
        for (String line : query.getLines().subList(1, query.getLines().size()))
        {
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("let"))
            {
                dict.put(words[1], Expressions.evaluate(words[2], dict));
            }
            else if (words[0].equals("sql") || words[0].equals("row") || words[0].equals("select"))
            {
                continue;
            }
            else if (words[0].equals("where"))
            {
                String condition = line.substring("where".length()).trim();
                int eq = condition.indexOf(" = ");
                boolean kept = eq < 0 ? Boolean.TRUE.equals(Expressions.evaluate(condition, dict))
                                : Objects.equals(Expressions.evaluate(condition.substring(0, eq), dict),
                                                Expressions.evaluate(condition.substring(eq + 3), dict));
                if (!kept)
                {
                    return false;
                }
            }
            else
            {
                throw new IllegalArgumentException("Unknown query step: " + line);
            }
        }
        return true;
    }
}

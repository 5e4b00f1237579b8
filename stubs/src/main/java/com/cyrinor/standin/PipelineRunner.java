/* Stand-in server: runs pipelines in an application's context, step by step over one dictionary, and
   prints the dictionary after each step. It is the pipeline executor of an application. */
package com.cyrinor.standin;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeParameter;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public class PipelineRunner implements PipelineExecutor
{
    /** The name of a pipelet's configuration entry, before its '=': a word, or words in quotes ("Calculation Mode"). */
    private static final Pattern CONFIGURATION_NAME = Pattern.compile("(?:^| )(?:\"([^\"]*)\"|([^ =]*))=");

    private final Application application;

    public PipelineRunner(Application application)
    {
        this.application = application;
    }

    @Override
    public PipelineResult executePipeline(String pipelineName, String startNodeName, PipelineDictionary dictionary)
    {
        try
        {
            run(Server.getPipeline(pipelineName), startNodeName, dictionary, System.out);
            return new PipelineResult(dictionary, null);
        }
        catch(Exception e)
        {
            return new PipelineResult(dictionary, e);
        }
    }

    /** Runs the start node in this runner's application, in the current context if it is the application's, else
        in one opened for the run; returns the last connector ("next", "error", ...). */
    public String run(Pipeline pipeline, String startNode, PipelineDictionary dict, PrintStream out) throws Exception
    {
        AppContext current = AppContextUtil.getCurrentAppContext();
        AppContext own = current != null && current.getApplication().getUUID().equals(application.getUUID()) ? null
                        : application.createAppContext();
        if (com.cyrinor.beehive.core.capi.request.Request.getCurrent() != null)
        {
            com.cyrinor.beehive.core.capi.request.Request.getCurrent().setPipeline(pipeline.getName(), startNode == null || startNode.isEmpty() ? "Start" : startNode);
        }
        try
        {
            return run(pipeline.getName() + (startNode == null || startNode.isEmpty() ? "" : "-" + startNode),
                            pipeline.getSteps(startNode), dict, out);
        }
        finally
        {
            if (own != null)
            {
                own.release();
            }
        }
    }

    /** Runs the steps until one ends at "error"; a loop step runs its steps for each element of its iterator. */
    private String run(String label, List<Pipeline.Step> steps, PipelineDictionary dict, PrintStream out) throws Exception
    {
        String connector = "next";
        for (Pipeline.Step step : steps)
        {
            if (step.command.equals("loop"))
            {
                Object elements = Expressions.evaluate(step.text.substring(step.words[0].length()), dict);
                Iterator<?> it = elements instanceof Iterable ? ((Iterable<?>)elements).iterator() : (Iterator<?>)elements;
                while (it.hasNext() && !connector.equalsIgnoreCase("error"))
                {
                    dict.put(step.words[0], it.next());
                    connector = run(label, step.body, dict, out);
                }
            }
            else
            {
                connector = execute(step, dict);
                if (out != null)
                {
                    out.println("[" + label + "] " + step + "  -> " + connector);
                    for (String key : dict.keySet())
                    {
                        out.println("    " + key + " = " + show(dict.get(key)));
                    }
                }
            }
            if (connector.equalsIgnoreCase("error"))
            {
                break;
            }
        }
        return connector;
    }

    private String execute(Pipeline.Step step, PipelineDictionary dict) throws Exception
    {
        String[] w = step.words;
        switch (step.command)
        {
            case "set":
                dict.put(w[0], step.text.substring(w[0].length()).trim());
                return "next";
            case "create":
                dict.put(w[0], Server.create(w[1], Arrays.copyOfRange(w, 2, w.length)));
                return "next";
            case "eval":
                dict.put(w[0], Expressions.evaluate(step.text.substring(w[0].length()), dict));
                return "next";
            case "call":
                Expressions.evaluate(step.text, dict);
                return "next";
            case "new":
                dict.put(w[0], construct(Class.forName(w[1]), Arrays.copyOfRange(w, 2, w.length), dict));
                return "next";
            case "remove":
                dict.remove(w[0]);
                return "next";
            case "pipelet":
                return runPipelet(Class.forName(w[0]), Arrays.copyOfRange(w, 1, w.length), dict);
            default:
                throw new IllegalArgumentException("Unknown pipeline step: " + step);
        }
    }

    /** An object of the class made by its public constructor that takes the values of the dictionary keys (a
        primitive parameter its wrapper's). */
    private static Object construct(Class<?> type, String[] keys, PipelineDictionary dict) throws Exception
    {
        Object[] args = new Object[keys.length];
        for (int i = 0; i < keys.length; i++)
        {
            args[i] = Expressions.evaluate(keys[i], dict);
        }
        for (java.lang.reflect.Constructor<?> c : type.getConstructors())
        {
            Class<?>[] p = c.getParameterTypes();
            boolean fits = p.length == args.length;
            for (int i = 0; fits && i < p.length; i++)
            {
                fits = java.lang.invoke.MethodType.methodType(p[i]).wrap().returnType().isInstance(args[i]);
            }
            if (fits)
            {
                Object o = c.newInstance(args);
                NamingMgr.injectMembers(o);
                return o;
            }
        }
        throw new IllegalArgumentException("No public constructor of " + type.getName() + " takes " + Arrays.toString(keys));
    }

    private static String runPipelet(Class<?> type, String[] configuration, PipelineDictionary dict) throws Exception
    {
        Object node = type.getDeclaredConstructor().newInstance();
        NamingMgr.injectMembers(node);
        if (node instanceof Pipelet)
        {
            Pipelet pipelet = (Pipelet)node;
            // a value with spaces: the words up to the next name=value belong to it
            String text = String.join(" ", configuration);
            Matcher entry = CONFIGURATION_NAME.matcher(text);
            String name = null;
            int end = 0;
            while (entry.find())
            {
                if (name != null)
                {
                    pipelet.getConfiguration().put(name, text.substring(end, entry.start()));
                }
                name = entry.group(1) != null ? entry.group(1) : entry.group(2);
                end = entry.end();
            }
            if (name != null)
            {
                pipelet.getConfiguration().put(name, text.substring(end));
            }
            pipelet.init();
            pipelet.preExecute();
            try
            {
                return pipelet.execute(dict) == Pipelet.PIPELET_ERROR ? "error" : "next";
            }
            finally
            {
                pipelet.postExecute();
            }
        }
        for (String entry : configuration)
        {
            configure(node, entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
        }
        return runNode(node, dict);
    }

    /** Sets the node's configuration parameter of that name (a @PipelineNodeParameter field) to the value. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void configure(Object node, String name, String value) throws Exception
    {
        for (Field f : node.getClass().getDeclaredFields())
        {
            PipelineNodeParameter parameter = f.getAnnotation(PipelineNodeParameter.class);
            if (parameter != null && parameter.name().equals(name))
            {
                Class<?> type = f.getType();
                f.setAccessible(true);
                f.set(node, type.isEnum() ? Enum.valueOf((Class<Enum>)type, value)
                                : type == boolean.class || type == Boolean.class ? Boolean.valueOf(value)
                                : type == int.class || type == Integer.class ? Integer.valueOf(value) : value);
                return;
            }
        }
        throw new IllegalArgumentException(node.getClass().getName() + " has no configuration parameter " + name);
    }

    /** A pipeline node: outputs are proxies whose setters write the dictionary; the input is a proxy whose
        getters read it. */
    private static String runNode(Object node, PipelineDictionary dict) throws Exception
    {
        Map<Object, String> outputs = new IdentityHashMap<>();
        for (Field f : node.getClass().getDeclaredFields())
        {
            PipelineNodeOutput output = f.getAnnotation(PipelineNodeOutput.class);
            if (output != null)
            {
                String name = output.name().isEmpty() ? f.getName() : output.name();
                Object proxy = Proxy.newProxyInstance(f.getType().getClassLoader(), new Class<?>[] { f.getType() },
                                (p, m, args) -> {
                                    if (m.getName().equals("toString"))
                                    {
                                        return name;
                                    }
                                    if (m.getName().startsWith("set") && args != null && args.length == 1)
                                    {
                                        dict.put(m.getName().substring(3), args[0]);
                                    }
                                    return null;
                                });
                f.setAccessible(true);
                f.set(node, proxy);
                outputs.put(proxy, name);
            }
        }
        for (Method m : node.getClass().getDeclaredMethods())
        {
            if (m.isAnnotationPresent(PipelineNodeInput.class))
            {
                Class<?> inputType = m.getParameterTypes()[0];
                Object input = Proxy.newProxyInstance(inputType.getClassLoader(), new Class<?>[] { inputType },
                                (p, getter, args) -> input(getter, dict));
                m.setAccessible(true);
                Object result;
                try
                {
                    result = m.invoke(node, input);
                }
                catch(InvocationTargetException e)
                {
                    throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
                }
                return result == null ? "next" : outputs.getOrDefault(result, String.valueOf(result));
            }
        }
        throw new IllegalArgumentException(node.getClass().getName() + " is neither a pipelet nor a pipeline node");
    }

    private static Object input(Method getter, PipelineDictionary dict)
    {
        String name = getter.getName().replaceFirst("^(get|is)", "");
        Object value = dict.get(name);
        if (value == null && getter.isAnnotationPresent(Nonnull.class))
        {
            throw new IllegalArgumentException("Required pipeline node input '" + name + "' is missing.");
        }
        return value;
    }

    static String show(Object value)
    {
        if (value instanceof Object[])
        {
            return Arrays.toString((Object[])value);
        }
        if (value instanceof Collection)
        {
            Collection<?> c = (Collection<?>)value;
            StringBuilder b = new StringBuilder(c.size() + " elements");
            int i = 0;
            for (Object o : c)
            {
                if (i++ == 5)
                {
                    b.append(", ...");
                    break;
                }
                b.append(i == 1 ? ": " : ", ").append(o);
            }
            return b.toString();
        }
        return String.valueOf(value);
    }
}

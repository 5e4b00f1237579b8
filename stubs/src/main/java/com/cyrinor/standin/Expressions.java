/* Stand-in server: the dictionary expressions of pipelines. An expression starts with a dictionary key and
   follows getters: Key:Name calls getName() (or isName(), name()); Key:Name("text", 5, OtherKey) passes
   arguments: quoted text, whole numbers (also for long parameters), true/false, class literals (a.b.C.class),
   enum constants and other public static constants (a.b.E.NAME) or the values of dictionary keys.
   Iterator:elements is the list of the iterator's remaining elements. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Expressions
{
    private Expressions()
    {
    }

    public static Object evaluate(String expression, PipelineDictionary dict)
    {
        List<String> segments = split(expression.trim(), ':');
        Object value = dict.get(segments.get(0));
        if (value == null)
        {
            throw new IllegalArgumentException("No dictionary entry '" + segments.get(0) + "' for " + expression);
        }
        for (String segment : segments.subList(1, segments.size()))
        {
            int paren = segment.indexOf('(');
            String name = paren < 0 ? segment : segment.substring(0, paren);
            List<Object> args = new ArrayList<>();
            if (paren >= 0)
            {
                String inner = segment.substring(paren + 1, segment.lastIndexOf(')')).trim();
                for (String arg : inner.isEmpty() ? List.<String> of() : split(inner, ','))
                {
                    args.add(argument(arg.trim(), dict));
                }
            }
            value = call(value, name, args);
            if (value == null)
            {
                return null;
            }
        }
        return value;
    }

    private static Object argument(String arg, PipelineDictionary dict)
    {
        if (arg.startsWith("\""))
        {
            return arg.substring(1, arg.length() - 1);
        }
        if (arg.matches("-?\\d+"))
        {
            return Integer.valueOf(arg);
        }
        if (arg.equals("true") || arg.equals("false"))
        {
            return Boolean.valueOf(arg);
        }
        if (arg.endsWith(".class"))
        {
            try
            {
                return Class.forName(arg.substring(0, arg.length() - ".class".length()));
            }
            catch(ClassNotFoundException e)
            {
                throw new IllegalArgumentException("No class " + arg, e);
            }
        }
        if (arg.matches("[\\w.$]+\\.[A-Z][A-Z0-9_]*"))
        {
            try
            {
                Class<?> type = Class.forName(arg.substring(0, arg.lastIndexOf('.')));
                if (type.isEnum())
                {
                    for (Object constant : type.getEnumConstants())
                    {
                        if (((Enum<?>)constant).name().equals(arg.substring(arg.lastIndexOf('.') + 1)))
                        {
                            return constant;
                        }
                    }
                }
                return type.getField(arg.substring(arg.lastIndexOf('.') + 1)).get(null);
            }
            catch(ReflectiveOperationException e)
            {
                // a dictionary key
            }
        }
        return dict.get(arg);
    }

    private static Object call(Object target, String name, List<Object> args)
    {
        if (target instanceof java.util.Iterator && name.equals("elements") && args.isEmpty())
        {
            return com.google.common.collect.Lists.newArrayList((java.util.Iterator<?>)target);
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String candidate : new String[] { "get" + cap, "is" + cap, name })
        {
            for (Method m : target.getClass().getMethods())
            {
                if (!m.getName().equals(candidate))
                {
                    continue;
                }
                List<Object> actual = m.isVarArgs() ? varArgs(m.getParameterTypes(), args) : args;
                if (accepts(m.getParameterTypes(), actual))
                {
                    try
                    {
                        Method callable = declaredPublic(target.getClass(), m);
                        callable.setAccessible(true);
                        return callable.invoke(target, actual.toArray());
                    }
                    catch(ReflectiveOperationException e)
                    {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        throw new IllegalStateException(candidate + " failed: " + cause, cause);
                    }
                }
            }
        }
        throw new IllegalArgumentException("No method " + name + " taking " + args + " on " + target.getClass().getName());
    }

    /** The method as a public supertype declares it, so that a public method of a hidden class (such as the
        iterator of a stream) can be called. */
    private static Method declaredPublic(Class<?> targetType, Method m)
    {
        for (Class<?> type : TypeToken.of(targetType).getTypes().rawTypes())
        {
            if (Modifier.isPublic(type.getModifiers()))
            {
                try
                {
                    return type.getMethod(m.getName(), m.getParameterTypes());
                }
                catch(NoSuchMethodException e)
                {
                    // not declared there
                }
            }
        }
        return m;
    }

    /** The arguments of a method of variable arity: the trailing ones in an array of its last parameter's type. */
    private static List<Object> varArgs(Class<?>[] types, List<Object> args)
    {
        int fixed = types.length - 1;
        Class<?> element = types[fixed].getComponentType();
        if (args.size() < fixed || args.size() == types.length && types[fixed].isInstance(args.get(fixed))
                        || args.subList(fixed, args.size()).stream().anyMatch(a -> !box(element).isInstance(a) && !element.isInstance(a)))
        {
            return args;
        }
        Object rest = Array.newInstance(element, args.size() - fixed);
        for (int i = fixed; i < args.size(); i++)
        {
            Array.set(rest, i - fixed, args.get(i));
        }
        List<Object> actual = new ArrayList<>(args.subList(0, fixed));
        actual.add(rest);
        return actual;
    }

    private static boolean accepts(Class<?>[] types, List<Object> args)
    {
        if (types.length != args.size())
        {
            return false;
        }
        for (int i = 0; i < types.length; i++)
        {
            Object a = args.get(i);
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (a != null && !t.isInstance(a) && !(types[i] == long.class && a instanceof Integer))
            {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive)
    {
        return primitive == int.class ? Integer.class : primitive == boolean.class ? Boolean.class
                        : primitive == long.class ? Long.class : primitive == double.class ? Double.class : Object.class;
    }

    /** Splits at the separator outside quotes and parentheses. */
    private static List<String> split(String text, char separator)
    {
        List<String> result = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (!quoted && c == '(')
            {
                depth++;
            }
            else if (!quoted && c == ')')
            {
                depth--;
            }
            else if (!quoted && depth == 0 && c == separator)
            {
                result.add(text.substring(start, i));
                start = i + 1;
            }
        }
        result.add(text.substring(start));
        return result;
    }
}

/* Stand-in of the auditing's helper of message producers: a sharing proxy shows an object as it is seen in a
   domain that shares it. The stand-in's proxy hands every call to the object, but getDomain() answers the
   domain of the proxy; two proxies of one object are equal, and equal to the object. */
package com.cyrinor.component.auditing.capi.messageproducer;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MessageProducerUtils
{
    private MessageProducerUtils()
    {
    }

    /** The object as seen in the domain, through the interface (and every other interface of the object);
        null for null. */
    @SuppressWarnings("unchecked")
    public static <T> T createSharingProxy(Class<T> type, Object object, Domain domain)
    {
        // Null gives null before the type is checked.
        if (object == null)
        {
            return null;
        }
        if (!type.isInstance(object))
        {
            throw new IllegalArgumentException(object.getClass().getName() + " is no " + type.getName());
        }
        // The set keeps the given type first and drops repeats, since Proxy rejects an interface
        // listed twice.
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        interfaces.add(type);
        // getInterfaces gives only the interfaces a class declares itself, so every superclass is
        // walked too.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
        {
            for (Class<?> i : c.getInterfaces())
            {
                interfaces.add(i);
            }
        }
        interfaces.add(SharingProxy.class);
        InvocationHandler handler = (proxy, method, args) -> {
            switch(method.getName())
            {
                case "getDomain":
                    // Only the no-argument getDomain answers the proxy's domain. Any overload goes
                    // to the object.
                    if (method.getParameterCount() == 0)
                    {
                        return domain;
                    }
                    break;
                case "getSharedObject":
                    return object;
                case "equals":
                    if (method.getParameterCount() == 1)
                    {
                        // The other side is unwrapped first, so two proxies of one object are
                        // equal, and a proxy equals its object.
                        Object other = args[0] instanceof SharingProxy ? ((SharingProxy)args[0]).getSharedObject() : args[0];
                        return object.equals(other);
                    }
                    break;
                case "hashCode":
                    if (method.getParameterCount() == 0)
                    {
                        return object.hashCode();
                    }
                    break;
                case "toString":
                    if (method.getParameterCount() == 0)
                    {
                        // The domain may be null.
                        return "SharingProxy(" + object + " in " + (domain == null ? null : domain.getDomainName()) + ")";
                    }
                    break;
                default:
                    break;
            }
            try
            {
                return method.invoke(object, args);
            }
            catch(InvocationTargetException e)
            {
                // The object's own exception is rethrown, not the reflective wrapper around it.
                throw e.getCause();
            }
        };
        // Every interface collected must be visible from the given type's class loader, or Proxy
        // refuses to build the proxy.
        return (T)Proxy.newProxyInstance(type.getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
    }

    /** What every sharing proxy is: it gives the object it shows. */
    public interface SharingProxy
    {
        Object getSharedObject();
    }
}

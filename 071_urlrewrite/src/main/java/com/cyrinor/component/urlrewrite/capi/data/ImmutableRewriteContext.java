/*
 * Wraps an existing RewriteContext so that it can be read but not changed through this object:
 * every overridden setter and the cloneContext call throw UnsupportedOperationException, while
 * getters, equality, hashing, toString and clone are forwarded to the wrapped context. The state
 * this object inherits through super() is not consulted by any overridden method, so what a caller
 * sees always comes from the delegate. Query parameters are handed out as a Guava immutable copy,
 * so that multimap cannot be changed through the result.
 */
package com.cyrinor.component.urlrewrite.capi.data;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Decorator for the RewriteContext object to block any modification to it
 */
public final class ImmutableRewriteContext extends RewriteContext
{
    /**
     * Set only by the constructor; all forwarded reads go to this context.
     */
    private RewriteContext contextDelegate;

    /**
     * @param context
     *            the context to delegate all read access to
     */
    public ImmutableRewriteContext(final RewriteContext context)
    {
        super();
        // A null context is not rejected here; the first forwarded read would then throw
        // NullPointerException.
        this.contextDelegate = context;
    }

    @Override
    public RewriteContext variable(String key, Object value)
    {
        // Each mutator, including the ones further down, throws rather than forwarding, so a rule
        // handed this wrapper cannot alter the context it wraps through these setters.
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext variables(Map<String, Object> newVariables)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext protocol(String aProtocol)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public int hashCode()
    {
        // Forwarded together with equals so that the wrapper hashes the same as the context it
        // wraps.
        return contextDelegate.hashCode();
    }

    @Override
    public RewriteContext host(String aHost)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext port(String aPort)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext query(String aQuery)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext path(String aPath)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public void cloneContext(VariablesContext<?> clonedObject)
    {
        // Also blocked, with the same exception as the setters.
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext domainsplitting(DomainSplitting aDomainsplitting)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext serverGroup(String aServerGroup)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext site(String aSite)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext locale(String aLocale)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext appUrlId(String aAppUrlId)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext currency(String aCurrency)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext pipeline(String aPipeline)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext pgID(String aPgID)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality is decided by the delegate, so wrapper.equals(delegate) returns whatever
        // delegate.equals(delegate) does.
        return contextDelegate.equals(obj);
    }

    @Override
    public RewriteContext redirectShortPath(String aRedirectShortPath)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public RewriteContext shortPathPattern(String aShortPathPattern)
    {
        throw new UnsupportedOperationException("Trying to modify an immutable RewriteContext object.");
    }

    @Override
    public DomainSplitting getDomainsplitting()
    {
        return contextDelegate.getDomainsplitting();
    }

    @Override
    public String getProtocol()
    {
        return contextDelegate.getProtocol();
    }

    @Override
    public String getHost()
    {
        return contextDelegate.getHost();
    }

    @Override
    public String getPort()
    {
        return contextDelegate.getPort();
    }

    @Override
    public String getPath()
    {
        return contextDelegate.getPath();
    }

    @Override
    public String getQuery()
    {
        return contextDelegate.getQuery();
    }

    @Override
    public ListMultimap<String, String> getQueryParameters()
    {
        // A fresh immutable copy is built on every call; later changes to the delegate's
        // parameters do not appear in an earlier result, and put or remove on it throws
        // UnsupportedOperationException.
        return ImmutableListMultimap.copyOf(contextDelegate.getQueryParameters());
    }

    @Override
    public List<String> getQueryParameter(String key)
    {
        return contextDelegate.getQueryParameter(key);
    }

    @Override
    public String getServerGroup()
    {
        return contextDelegate.getServerGroup();
    }

    @Override
    public String getSite()
    {
        return contextDelegate.getSite();
    }

    @Override
    public String getLocale()
    {
        return contextDelegate.getLocale();
    }

    @Override
    public String getAppUrlId()
    {
        return contextDelegate.getAppUrlId();
    }

    @Override
    public String getCurrency()
    {
        return contextDelegate.getCurrency();
    }

    @Override
    public String getPipeline()
    {
        return contextDelegate.getPipeline();
    }

    @Override
    public String getPgid()
    {
        return contextDelegate.getPgid();
    }

    @Override
    public String getRedirectShortPath()
    {
        return contextDelegate.getRedirectShortPath();
    }

    @Override
    public String getShortPathPattern()
    {
        return contextDelegate.getShortPathPattern();
    }

    @Override
    public RewriteContext clone()
    {
        // The clone comes straight from the delegate and is not wrapped in a new
        // ImmutableRewriteContext.
        return contextDelegate.clone();
    }

    @Override
    public String toString()
    {
        return contextDelegate.toString();
    }

    @Override
    public Optional<Object> getVariable(String key)
    {
        return contextDelegate.getVariable(key);
    }

    @Override
    public Map<String, Object> getVariables()
    {
        return contextDelegate.getVariables();
    }

}

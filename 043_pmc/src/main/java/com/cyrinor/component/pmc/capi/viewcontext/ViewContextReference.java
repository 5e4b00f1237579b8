/*
 * Holds a view context's id, domain name and optional resource set id, converts between that and
 * the string form "id@domain" or "resourceSetId:id@domain", and resolves it back to a ViewContext
 * through the injected DomainMgr and ViewContextMgr. Each valueFrom method writes its fields into
 * the injected instance and then returns a copy made by the private copy constructor. The injected
 * instance therefore works as a template that supplies the managers, and its own fields keep
 * whatever the last call wrote. The deprecated static factories reach such an instance through the
 * statically injected provider.
 */
package com.cyrinor.component.pmc.capi.viewcontext;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

/** 
 * A view context reference is a lightweight object that contains the view context id and it's domain name.
 */
public class ViewContextReference implements Serializable
{
    private static final long serialVersionUID = -6906269054693458598L;

    /**
     * Group 1 (the id, possibly with a resource set prefix) allows letters, digits, dot, slash,
     * space, ampersand, colon, semicolon, hyphen and underscore. Group 2 (the domain name) allows
     * only letters, digits, hyphen and underscore. '@' is in neither class, so a match has exactly
     * one '@'; for example "home@shop-1" gives "home" and "shop-1".
     */
    private static final Pattern viewContextReferencePattern = Pattern
                    .compile("^([\\.\\/ &:;\\-_\\p{Alnum}]+)@([\\-_\\p{Alnum}]+)$");

    private String viewContextId;

    private String viewContextDomainName;

    /**
     * Static field injection; until the injector sets it, the deprecated static factories throw
     * NullPointerException at provider.get().
     */
    @Inject
    private static Provider<ViewContextReference> provider;

    /**
     * Transient, like viewContextMgr, so Java serialization carries only the id, domain name and
     * resource set id.
     */
    private transient DomainMgr domainMgr;

    private transient ViewContextMgr viewContextMgr;

    private String resourceSetId;

    /**
     * @deprecated use {@link #valueFrom(String)} on an injected instance
     */
    @Deprecated
    public static ViewContextReference fromString(String referenceString)
    {
        return provider.get().valueFrom(referenceString);
    }

    /**
     * @deprecated use {@link #valueFrom(ViewContext)} on an injected instance
     */
    @Deprecated
    public static ViewContextReference fromViewContext(ViewContext viewContext)
    {
        return provider.get().valueFrom(viewContext);
    }

    /**
     * @deprecated use {@link #valueFrom(String, String)} on an injected instance
     */
    @Deprecated
    public static ViewContextReference fromViewContext(String viewContextId, String viewContextDomainName)
    {
        return provider.get().valueFrom(viewContextId, viewContextDomainName);
    }

    /**
     * This constructor for the injection mechanisem
     * 
     * @param domainMgr
     * @param viewContextMgr
     */
    @Inject
    public ViewContextReference(DomainMgr domainMgr, ViewContextMgr viewContextMgr)
    {
        this.domainMgr = domainMgr;
        this.viewContextMgr = viewContextMgr;
    }

    /**
     * Copy constructor used by the valueFrom methods. Instances are otherwise obtained from the injected provider.
     * 
     * @param that
     */
    private ViewContextReference(ViewContextReference that)
    {
        // Copying the managers lets the returned reference call resolveViewContext on its own.
        this.viewContextId = that.viewContextId;
        this.viewContextDomainName = that.viewContextDomainName;
        this.resourceSetId = that.resourceSetId;
        this.domainMgr = that.domainMgr;
        this.viewContextMgr = that.viewContextMgr;
    }

    /**
     * Get the ViewContextReference from the two parameters
     * 
     * @param viewContextId
     * @param viewContextDomainName
     * @return the corresponding ViewContextReference
     */
    public ViewContextReference valueFrom(String viewContextId, String viewContextDomainName)
    {
        this.viewContextId = viewContextId;
        this.viewContextDomainName = viewContextDomainName;
        // Clearing the resource set id keeps a value left on this template by an earlier call from
        // reaching the new copy.
        this.resourceSetId = null;

        return new ViewContextReference(this);
    }

    /**
     * Creates a ViewContextReference object for a given ViewContext
     */
    public ViewContextReference valueFrom(ViewContext viewContext)
    {
        this.viewContextId = viewContext.getId();
        this.viewContextDomainName = viewContext.getDomain().getDomainName();
        this.resourceSetId = viewContext.getResourceSetId();

        return new ViewContextReference(this);
    }

    /**
     * Deserializes a view context reference from a string representation.
     * 
     * @param referenceString
     * @return a ViewContextReference object
     */
    public ViewContextReference valueFrom(String referenceString)
    {
        Matcher matcher = viewContextReferencePattern.matcher(referenceString);

        if (!matcher.matches())
        {
            // Any string that does not match fully is rejected here, before any field of the
            // template is changed.
            throw new IllegalArgumentException("'" + referenceString + "' is not a valid view context reference string.");
        }
        String maybeQname = matcher.group(1);
        // The helper takes any resource set prefix out of group 1, and the rest of group 1 becomes
        // the view context id.
        resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(maybeQname);

        viewContextId = ResourceSetIdentifiableHelper.INSTANCE.removeResourceSetId(resourceSetId, maybeQname);
        viewContextDomainName = matcher.group(2);

        return new ViewContextReference(this);
    }

    public String getViewContextId()
    {
        return viewContextId;
    }

    public String getViewContextDomainName()
    {
        return viewContextDomainName;
    }

    /**
     * Resolves the referenced view context.
     * 
     * @return the view context or <code>null</code>
     */
    public ViewContext resolveViewContext()
    {
        // Resolution has two lookups, first the domain by name and then the view context within
        // it; if either fails, a debug message is logged and null is returned.
        Domain viewContextDomain = domainMgr.getDomainByName(viewContextDomainName);
        if (viewContextDomain == null)
        {
            Logger.debug(this, "Could not find domain with name '{}'.", new Object[] {viewContextDomainName});
            return null;
        }

        ViewContext viewContext = viewContextMgr.getViewContextByID(viewContextId, resourceSetId, viewContextDomain);
        if (viewContext == null)
        {
            Logger.debug(this, "Could not find view context with Id '{}' and domain '{}'.",
                            new Object[] {viewContextId, viewContextDomainName});
        }
        return viewContext;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // resourceSetId is left out of the hash even though equals compares it, which still gives
        // equal objects equal hashes.
        result = prime * result + ((viewContextDomainName == null) ? 0 : viewContextDomainName.hashCode());
        result = prime * result + ((viewContextId == null) ? 0 : viewContextId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ViewContextReference other = (ViewContextReference) obj;
        if (viewContextDomainName == null)
        {
            if (other.viewContextDomainName != null)
                return false;
        }
        else if (!viewContextDomainName.equals(other.viewContextDomainName))
            return false;
        if (viewContextId == null)
        {
            if (other.viewContextId != null)
                return false;
        }
        else if (!viewContextId.equals(other.viewContextId))
            return false;
        if (resourceSetId == null)
        {
            if (other.resourceSetId != null)
                return false;
        }
        else if (!resourceSetId.equals(other.resourceSetId))
            return false;

        return true;
    }

    @Override
    public String toString()
    {
        // The output has the shape the pattern accepts; for example id "home" in domain "shop-1"
        // prints "home@shop-1", or "rs:home@shop-1" when the resource set id is "rs".
        if (resourceSetId == null)
            return viewContextId + "@" + viewContextDomainName;
        else
            return resourceSetId + ":" + viewContextId + "@" + viewContextDomainName;

    }

    public Object getResourceSetId()
    {
        return resourceSetId;
    }

}

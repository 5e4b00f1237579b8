/*
 * Wraps pagelets into PageletView objects tied to a context domain. With no domain given,
 * wrap(Pagelet) picks the context from the default sharing helper and delegates to wrap(Pagelet,
 * Domain). That method accepts a PageletPO, or takes the base out of an existing PageletViewImpl
 * so that views never wrap views. create then checks the context's sharing configuration. When
 * sharing is enabled, it looks up the DerivedPageletPO keyed by base UUID and context UUID and
 * builds a view with sharing capabilities. Otherwise it builds a plain view. unwrap returns the
 * base of a PageletViewImpl.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class PageletViewProviderImpl implements PageletViewProvider
{
    private ContentSharingHelperProvider sharingHelperProvider;

    @Inject
    public PageletViewProviderImpl(ContentSharingHelperProvider sharingHelperProvider)
    {
        this.sharingHelperProvider = sharingHelperProvider;
    }

    @Override
    public PageletView wrap(Pagelet base)
    {
        Objects.requireNonNull(base);

        // Resolve parent domain by means of sharing helper provider
        ContentSharingHelper csh = sharingHelperProvider.get();

        // The parent comes from the helper returned by the no-argument get(), not from a helper
        // for the pagelet's own domain.
        Domain parent = csh.getParent();
        
        // if no sharing is present or not of interest for base pagelet -> wrap with original domain
        if (parent.equals(base.getDomain()) || csh.getDomainsAsSet().headSet(base.getDomain()).isEmpty())
        {
            // Used when the parent is the base's own domain, or when no domain in the sharing set
            // sorts before the base's domain, since headSet keeps only smaller elements.
            return wrap(base, base.getDomain());
        }
        else
        {
            return wrap(base, parent);
        }
    }

    @Override
    public PageletView wrap(Pagelet base, Domain context)
    {
        Objects.requireNonNull(base);
        Objects.requireNonNull(context);

        if (base instanceof PageletPO)
        {
            return create((PageletPO)base, context);
        }
        else if (base instanceof PageletViewImpl)
        {
            // Rewraps the underlying PageletPO in the new context, so wrapping a view gives a
            // single-level view and not a nested one.
            return create(((PageletViewImpl)base).getBase(), context);
        }
        else
        {
            // Only PageletPO and PageletViewImpl can be wrapped; any other Pagelet implementation
            // fails here.
            throw new IllegalArgumentException(
                            "Wrapping pagelet implementations of class " + base.getClass() + " is not supported.");
        }
    }

    @Override
    public Pagelet unwrap(PageletView p)
    {
        if (p instanceof PageletViewImpl)
        {
            return ((PageletViewImpl)p).getBase();
        }
        else
        {
            throw new IllegalArgumentException(
                            "Unwrapping pagelet implementations of class " + p.getClass() + " is not supported.");
        }
    }

    private PageletView create(PageletPO base, Domain context)
    {
        ContentSharingHelper csh = sharingHelperProvider.get(context);

        // The base domain may be null; its name is used only in the error message, so a null
        // domain becomes "Unknown".
        String baseDomainName = Optional.ofNullable(base.getDomain()).map(d -> d.getDomainName()).orElse("Unknown");
        String ctxDomainName = context.getDomainName();

        // Sharing is read from the helper for the context domain, so the same pagelet can get a
        // derived-pagelet view in one context and a plain view in another.
        if (csh.isSharingEnabled())
        {
            // check if sharing path contains pagelet's defining domain
            if (!csh.getDomainsAsSet().contains(base.getDomain()))
            {
                // Building an override for a pagelet whose domain is outside the context's sharing
                // path is rejected, rather than producing a view with no link to that domain.
                throw new IllegalArgumentException("Wrapping a pagelet of domain '" + baseDomainName
                                + "' in context domain '" + ctxDomainName
                                + "' is not supported. Pagelet domain is not in the sharing path of context domain.");
            }

            DerivedPageletPOFactory f = (DerivedPageletPOFactory)base.getEngine()
                            .getFactory(DerivedPageletPO.class);
            // Uses the same two fields that DerivedPageletPOAlternateKey compares, so there is at
            // most one derived pagelet per base pagelet and context domain.
            DerivedPageletPOAlternateKey key = new DerivedPageletPOAlternateKey(base.getUUID(), context.getUUID());

            DerivedPageletPO derived = f.getObjectByAlternateKey(key);

            return new PageletViewImpl(base, derived, csh, this); // pagelet view with sharing capabilities

        }
        else

        {
            // no sharing configured - pagelet view without derived pagelet
            return new PageletViewImpl(base, csh, this);
        }
    }
}

package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;

/**
 * The PageletEntryPoint class represents the logical 'root' of a hierarchy of Pagelets. It is used whenever there is
 * the need to refer to the 'content' seen by the customer. PageletEntryPoints may be 'static', which means that they
 * exist within a Domain for all times (they are created once - i.e. when a new Domain is created - and cannot be
 * removed from that Domain), or they are 'dynamic' which means that they are created an removed as content is
 * published from or 'edited' on the staging server. Each PageletEntryPoint is bound to a certain
 * 'ViewContext'. (<code>getViewContext()</code>). This means that when it is used within the context of a business- or
 * controller logic, it has to be combined with a PageletEntryPoint instance that has the same <code>ViewContext</code>.
 * This PageletEntryPoint instance is the representation of the Pagelet that forms the main 'content' of a requested
 * site ('page').
 */
public interface PageletEntryPoint extends ConfigurationParameterCtnr, ContentEntryPoint<PageletEntryPoint>,
                Nameable, Describable
{
    /**
     * Returns true if a Pagelet for this PageletEntryPoint exists within the given Domain
     *
     * This call will always be routed to the default model repository configured with the default class loader.
     * This method should only be used from within the foundation mainly from managers.
     *
     * @param domain The domain in which to examine.
     *
     * @return Whether a Pagelet for this PageletEntryPoint exist within the given domain.
     */
    @Deprecated
    boolean hasParent(Domain domain);

    /**
     * Returns true if a Pagelet for this PageletEntryPoint exists within the given Domain
     *
     * @param domain The domain in which to examine.
     * @param modelRepository The model repository to use for domain and view context lookup.
     *
     * @return Whether a Pagelet for this PageletEntryPoint exist within the given domain.
     */
    boolean hasParent(Domain domain, PageletModelRepository modelRepository);

    /**
     * Returns the parent pageletEntryPoint for this pageletEntryPoint. Returns null if there is no parent
     * pageletEntryPoint.
     *
     * This call will always be routed to the default model repository configured with the default class loader.
     * This method should only be used from within the foundation mainly from managers.
     *
     * @param domain The domain in which the parent Pagelet searched.
     *
     * @return The parent PageletEntryPoint-
     */
    @Deprecated
    PageletEntryPoint getParentPageletEntryPoint(Domain domain);

    /**
     * Returns the parent pageletEntryPoint for this pageletEntryPoint. Returns null if there is no parent
     * pageletEntryPoint.
     *
     * @param domain The domain in which the parent Pagelet searched.
     * @param modelRepository The model repository to use for domain and view context lookup.
     *
     * @return The parent PageletEntryPoint-
     */
    PageletEntryPoint getParentPageletEntryPoint(Domain domain, PageletModelRepository modelRepository);

    /**
     * Returns true if the Pagelet that corresponds to this PageletEntryPoint has any sub PageletEntryPoints. The
     * results may vary depending on the provided model repository.
     *
     * This call will always be routed to the default model repository configured with the default class loader.
     * This method should only be used from within the foundation mainly from managers.
     *
     * @param domain The domain within which to examine
     *
     * @return Whether the Pagelet that corresponds to this PageletEntryPoint has any sub-PageletEntryPoints
     */
    @Deprecated
    boolean hasSubPageletEntryPoints(Domain domain);

    /**
     * Returns true if the Pagelet that corresponds to this PageletEntryPoint has any sub PageletEntryPoints. The
     * results may vary depending on the provided model repository.
     *
     * @param domain The domain within which to examine
     * @param modelRepository The model repository to use for domain and view context lookup.
     *
     * @return Whether the Pagelet that corresponds to this PageletEntryPoint has any sub-PageletEntryPoints
     */
    boolean hasSubPageletEntryPoints(Domain domain, PageletModelRepository modelRepository);

    /**
     * Returns a collection containing all sub PageletEntryPoints for the given PageletEntryPoint. The results may vary
     * depending on the provided model repository.
     *
     * This call will always be routed to the default model repository configured with the default class loader.
     * This method should only be used from within the foundation mainly from managers.
     *
     * @param domain The products domain
     *
     * @return Collection containing all sub PageletEntryPoints for the given Pagelet
     */
    @Deprecated
    Collection<? extends PageletEntryPoint> getSubPageletEntryPoints(Domain domain);

    /**
     * Returns a collection containing all sub PageletEntryPoints for the given PageletEntryPoint. The results may vary
     * depending on the provided model repository.
     *
     * @param domain The products domain
     * @param modelRepository The model repository to use for domain and view context lookup.
     *
     * @return Collection containing all sub PageletEntryPoints for the given Pagelet
     */
    Collection<? extends PageletEntryPoint> getSubPageletEntryPoints(Domain domain,
                    PageletModelRepository modelRepository);

    /**
     * Returns the PageletEntryPoints id value. This method is similar
     * to getUUID() in that it returns an object that identifies the PageletEntryPoint,
     * but in this case, it isn't related to the underlying database. Instead,
     * it is related to the semantics business meaning of the PageletEntryPoint For example, in
     * the case of a shop, one PageletEntryPoint instance should be the 'Start' Pagelet. This method
     * would then return 'Start', or something equivalent. This id can be used when a Domain
     * replication is sent from a Staging Server to a Live Server. Within the replication, new
     * PageletEntryPoints are 'transferred'. With this method, the local staging server may 'tell' the
     * target server that a new 'Start' PageletEntryPoint should be created that is related to the
     * 'Start' PageletEntryPoint constructed on the Staging Server.
     *
     * @return PageletEntryPoints id.
     */
    String getId();

    /**
     * {@inheritDoc}
     */
    String getDisplayName();

    /**
     * {@inheritDoc}
     */
    String getDisplayName(LocaleInformation pLocaleInformation);

    /**
     * {@inheritDoc}
     */
    void setDisplayName(String pName, LocaleInformation pLocaleInformation);

    /**
     * Returns if a PageletEntryPoint corresponds to a site. That is, if a 'parent' PageletEntryPoint
     * is available and if that 'parent' PageletEntryPoint has one Pagelet (shared between all Domains) assigned, the
     * corresponding PageletEntryPoint is considered to be a page.
     * <code>isPage</code> may return 'false', if for example a PageletEntryPoint is used to create a
     * 'boxBanner' that is included in a sites Pagelet tree, but is not the root Pagelet itself. Please
     * keep in mind, when requests are received, the server normally searches for a PageletEntryPoint that
     * <code>isPage</code> and which <code>ViewContext</code> equals the given
     * <code>ViewContext</code> parameter.
     *
     * @return If the given PageletEntryPoint represents a page.
     */
    boolean isPage();

    /**
     * Returns if a PageletEntryPoint represents a dynamic PageletEntryPoint. That can be, if the
     * PageletEntryPoint is used in content pages or as dynamic content. It can be checked if this PageletEntryPoint is
     * used in content pages or not.
     *
     * @return Whether the given PageletEntryPoint is used as content pages
     */
    boolean isDynamic();

    /**
     * {@inheritDoc}
     */
    String getDescription();

    /**
     * {@inheritDoc}
     */
    String getDescription(LocaleInformation pLocaleInformation);

    /**
     * {@inheritDoc}
     */
    void setDescription(String pDescription, LocaleInformation pLocaleInformation);

    /**
     * Returns whether the object is read only. Applying changes to a read-only object is illegal.
     *
     * @return <em>true</em> if the object is read-only, otherwise <em>false</em>
     */
    boolean isReadOnly();

    /**
     * Sets whether the object is read only. Applying changes to a read-only object is illegal.
     *
     * @param readOnly <em>true</em> to set the object in read-only mode, otherwise <em>false</em>
     */
    void setReadOnly(boolean readOnly);
}

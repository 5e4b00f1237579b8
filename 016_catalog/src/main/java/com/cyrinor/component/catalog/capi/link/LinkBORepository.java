package com.cyrinor.component.catalog.capi.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Collection;

/**
 * The links of a business object (S): outgoing to targets (T) and incoming from them, in order.
 */
public interface LinkBORepository<S extends BusinessObject, T extends BusinessObject>
{
    /**
     * The repository's own object becomes the source of the new link.
     */
    LinkBO<S, T> createOutgoingLink(LinkType linkType, T target);

    /**
     * The repository's own object becomes the target here, which is why the parameter named source
     * has type T and the result is a LinkBO<T, S>.
     */
    LinkBO<T, S> createIncomingLink(LinkType linkType, T source);

    /** The outgoing link of that ID (see LinkBOID), or null. */
    LinkBO<S, T> getOutgoingLinkBOByID(String id);

    /** The incoming link of that ID (see LinkBOID), or null. */
    LinkBO<T, S> getIncomingLinkBOByID(String id);

    /** Whether links of the type can lead to the business object. */
    boolean isApplicableIncoming(LinkType linkType);

    /** Whether links of the type can lead from the business object. */
    boolean isApplicableOutgoing(LinkType linkType);

    void removeOutgoingLink(LinkBO<S, T> linkBO);

    void removeIncomingLink(LinkBO<T, S> linkBO);

    /**
     * The given links change their place in the position order that getOutgoingLinks returns.
     */
    void moveOutgoingLinksUp(Collection<LinkBO<S, T>> linkBOs);

    void moveOutgoingLinksDown(Collection<LinkBO<S, T>> linkBOs);

    /** The outgoing links of the type, by position. */
    Collection<LinkBO<S, T>> getOutgoingLinks(LinkType linkType);

    /** The outgoing links of the type whose targets are accessible. */
    Collection<LinkBO<S, T>> getAccessibleOutgoingLinks(LinkType linkType);

    Collection<LinkBO<T, S>> getIncomingLinks(LinkType linkType);

    /** The targets of the outgoing links of the type. */
    Collection<T> getOutgoingLinksLinkedObjects(LinkType linkType);

    /**
     * This returns the targets of the outgoing links of the type whose targets are accessible.
     */
    Collection<T> getAccessibleOutgoingLinksLinkedObjects(LinkType linkType);

    /** The sources of the incoming links of the type. */
    Collection<T> getIncomingLinksLinkedObjects(LinkType linkType);
}

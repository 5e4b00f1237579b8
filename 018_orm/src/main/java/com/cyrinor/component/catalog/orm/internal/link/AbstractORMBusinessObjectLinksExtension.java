package com.cyrinor.component.catalog.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.internal.util.EqualityComparator;
import com.cyrinor.beehive.core.internal.util.PersistentObjectUUIDEqualityComparator;
import com.cyrinor.beehive.core.internal.util.PositionableMoveHelper;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.link.LinkBOID;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

/**
 * This class provides a generalized implementation of the {@link LinkBORepository} behavior.
 * This general ORM layer implementation is based on type codes.
 * <p>
 * The concrete implementation will have to additionally define bindings from {@link LinkType} to the corresponding
 * {@link TypeCodeDefinition}s used for resolving the link persistent objects.
 *
 * @param <S> the type of the business object which is extended with this links extension.
 * @param <T> the type of target objects which can be referenced by this links extension.
 * @param <LinkPOType> type of the link persistent object
 */
public abstract class AbstractORMBusinessObjectLinksExtension<S extends BusinessObject, T extends BusinessObject, LinkPOType extends Positionable>
                extends AbstractBusinessObjectExtension<S> implements LinkBORepository<S, T> {
    /**
     * type restrictions resolver.
     */
    private final TypeCodeRegistry typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);

    /**
     * Fixed at construction; this extension never replaces it.
     */
    private final LinkTypeProvider linkTypeProvider;

    /**
     * Creates a new BusinessObjectLinksExtension implementation for the specified business object.
     *
     * @param extensionID identification of the extension for which this implementation is to be used
     * @param extendedObject the business object to be extended with this extension
     * @param linkTypeProvider a LinkTypeProvider implementation
     */
    protected AbstractORMBusinessObjectLinksExtension(String extensionID, S extendedObject,
                    LinkTypeProvider linkTypeProvider)
    {
        super(extensionID, extendedObject);
        this.linkTypeProvider = linkTypeProvider;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.link.LinkBORepository#removeOutgoingLink(com.cyrinor.component.catalog.capi.link.LinkBO)
     */
    public void removeOutgoingLink(LinkBO<S, T> linkBO) {
        // The direction flag selects which type code mapper is used to resolve the link.
        removeLink(linkBO, true);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.link.LinkBORepository#removeIncomingLink(com.cyrinor.component.catalog.capi.link.LinkBO)
     */
    public void removeIncomingLink(LinkBO<T, S> linkBO) {
        removeLink(linkBO, false);
    }

    /**
     * Check if the provided source and target IDs match the identity of the
     * source of this abstract business object.
     *
     * @param sourceObjectID
     * @param targetObjectID
     */
    public void checkLinkIsOwnedByThisLinkBORepository(String sourceObjectID, String targetObjectID) {
        // A link is owned if either end is this business object. Example: with own ID "A", a link
        // "A"->"B" passes, while a link "B"->"C" throws an IllegalArgumentException.
        String thisLinkBORepositoryID = getExtendedObject().getID();
        if (!thisLinkBORepositoryID.equals(sourceObjectID) && !thisLinkBORepositoryID.equals(targetObjectID)) {
            throw new IllegalArgumentException("Invalid access to link with sourceObjectID=" + sourceObjectID
                            + " and targetObjectID=" + targetObjectID
                            + " which is not owned by contextObject with id=" + thisLinkBORepositoryID);
        }
    }

    /**
     * Attempts to cross check provided linkBO object against this extension object for whether it is an allowed
     * instance to be deleted. If so then this links is actually deleted by removing the currently linked
     * link persistent object.
     *
     * @param linkBO the link to remove
     * @param outgoingDirection <code>true</code> if the link is an outgoing link of this business object extension
     *        extended object,
     *        <code>false</code> if the link is an incoming link
     */
    private void removeLink(LinkBO<? extends BusinessObject, ? extends BusinessObject> linkBO,
                    boolean outgoingDirection)
    {
        // Checks run in this order: null, local, ownership. Each one fails before any type code or
        // persistent-object lookup.
        Objects.requireNonNull(linkBO, "Required linkBO parameter is missing.");

        // Only local links can be removed.
        if (!linkBO.isLocal()) {
            throw new IllegalArgumentException("Only local LinkBO instances can be removed.");
        }

        // The source, target and link type used for the lookup come from the encoded link ID, which
        // is also what the ownership check uses.
        LinkBOID linkBOID = new LinkBOID(linkBO.getID());
        checkLinkIsOwnedByThisLinkBORepository(linkBOID.getSourceID(), linkBOID.getTargetID());
        LinkTypeCodeDefinitionMapperEnum linkTypeCodeDefinitionMapperEnum = outgoingDirection
                        ? getOutgoingLinkTypeCodeDefinitionMapperEnum()
                        : getIncomingLinkTypeCodeDefinitionMapperEnum();

        // Mappers with a suffix look up the type code name with "_C" appended. Example: link type
        // ID "Accessory" becomes "Accessory_C".
        String typeCodeDefinitionName = linkTypeCodeDefinitionMapperEnum.hasSuffix() ? linkBOID.getLinkTypeID() + "_C"
                        : linkBOID.getLinkTypeID();

        TypeCodeDefinition typeCodeDefinition = typeCodeRegistry.getTypeCodeDefinition(typeCodeDefinitionName,
                        linkTypeCodeDefinitionMapperEnum.getTypeCodeGroupName());

        // If we can not find the TypeCodeDefinition then it signals an illegal attempt to retrieve a LinkPO of a
        // wrong TypeCodeGroup
        if (typeCodeDefinition == null) {
            Logger.error(this,
                            "Attempt to retrieve LinkBO by id with incorrect TypeCodeGroup {} and TypeCodeName='{}'.",
                            linkTypeCodeDefinitionMapperEnum.getTypeCodeGroupName(), typeCodeDefinitionName);
            // An unknown type code is logged as an error and the removal is skipped without an
            // exception.
            return;
        }

        LinkPOType linkPO = getLinkPO(typeCodeDefinition, linkBOID.getSourceID(), linkBOID.getTargetID(),
                        outgoingDirection);
        if (linkPO == null)
        {
            Logger.info(this, "No LinkBO found for id='{}'.", linkBO.getID());
            // A link that no longer exists is only logged at info level, so removing it twice is
            // harmless.
            return;
        }

        // Removal of the specified link.
        doRemoveLinkPO(linkPO);
    }

    /**
     * Only outgoing links can be reordered.
     */
    public void moveOutgoingLinksUp(Collection<LinkBO<S, T>> linkBOs) {
        moveLinks(linkBOs, true);
    }

    public void moveOutgoingLinksDown(Collection<LinkBO<S, T>> linkBOs) {
        moveLinks(linkBOs, false);
    }

    /**
     * Moves from the collection defined as first parameter of this method the {@link LinkBO}s up or down within the
     * collection of {@link LinkBO}s of the same {@link LinkType} linking to the same source business object as the
     * {@link LinkBO} to move.
     * <p>
     * The {@link LinkBO}s of one link type are relocated before the {@link LinkBO}s of another link type are handled.
     *
     * @param linkBOs the links to move.
     * @param moveDirectionUp <code>true</code> if the links are to be moved up in collection and position order,
     *        <code>false</code> if the links are to be moved down
     */
    private void moveLinks(Collection<LinkBO<S, T>> linkBOs, boolean moveDirectionUp) {
        // categorize links per link type
        Map<LinkType, Collection<LinkBO<S, T>>> linkBOsOfLinkTypes = prepareLinkTypeMapOfLinksToMove(linkBOs);

        // A Hashtable has no defined iteration order, so link types are handled in arbitrary
        // order. Each type is reordered independently of the others.
        for (LinkType linkType : linkBOsOfLinkTypes.keySet()) {
            Collection<LinkBO<S, T>> linkBOsOfLinkType = linkBOsOfLinkTypes.get(linkType);
            moveLinksOfLinkType(linkType, linkBOsOfLinkType, moveDirectionUp);
        }
    }

    /**
     * Moves from the collection defined as first parameter of this method the {@link LinkBO}s up or down within the
     * collection of {@link LinkBO}s of the same {@link LinkType} belonging to this business object.
     * Nothing is moved if there are no links of the type or no links to move.
     * <p>
     * All {@link LinkBO}s must have the same {@link LinkType}.
     *
     * @param linkType the type of the links to be moved.
     * @param linkBOs the links to move.
     * @param moveDirectionUp <code>true</code> if the links are to be moved up in collection and position order,
     *        <code>false</code> if the links are to be moved down
     */
    private void moveLinksOfLinkType(LinkType linkType, Collection<LinkBO<S, T>> linkBOs, boolean moveDirectionUp) {
        // all links of the type
        Collection<LinkBO<S, T>> allLinkBOs = getOutgoingLinks(linkType);
        // Nothing to reorder when the type has no links or none were selected.
        if (allLinkBOs.size() == 0 || linkBOs.size() == 0) {
            return;
        }

        // collect all link po's which are possible candidates for reordering
        Collection<LinkPOType> allLinkPOs = getLinkPOCollectionForMove(linkType, allLinkBOs);

        // collect all link po's which shall be moved
        Collection<LinkPOType> selectedLinkPOs = getLinkPOCollectionForMove(linkType, linkBOs);

        // move the links inside of the collection, if possible
        PositionableMoveHelper.INSTANCE.initPositions(allLinkPOs);
        // Positions of all candidates are initialised before the move. Selected persistent objects
        // are matched against the candidates with getEqualityComparator(), which compares by UUID
        // unless overridden.
        if (moveDirectionUp) {
            PositionableMoveHelper.INSTANCE.moveUp(allLinkPOs, selectedLinkPOs, getEqualityComparator());
        }
        else {
            PositionableMoveHelper.INSTANCE.moveDown(allLinkPOs, selectedLinkPOs, getEqualityComparator());
        }
    }

    /**
     * Retrieves all link persistent objects which are represented by the local link bo instances.
     *
     * @param linkType the link type
     * @param linkBOs the to be moved link BOs
     *
     * @return a list of link POs of the local link BOs
     */
    private Collection<LinkPOType> getLinkPOCollectionForMove(LinkType linkType, Collection<LinkBO<S, T>> linkBOs) {
        // Throws an IllegalStateException for an unknown link type before any persistent object is
        // fetched.
        TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinitionByLinkType(linkType);

        Collection<LinkPOType> result = new ArrayList<LinkPOType>();

        // only local links are considered
        for (LinkBO<S, T> linkBO : linkBOs) {
            // Non-local links are skipped, so they never take part in reordering.
            if (linkBO.isLocal()) {
                LinkPOType linkPO = getLinkPO(typeCodeDefinition, linkBO.getSource().getID(), linkBO.getTarget().getID(), true);
                result.add(linkPO);
            }
        }

        return result;
    }

    /**
     * retrieves the concrete TypeCodeDefinition class for given LinkType.
     *
     * @param linkType <code>LinkType</code> to transform to TypeCodeDefinition
     *
     * @return the TypeCodeDefinition object for the given LinkType.
     */
    protected TypeCodeDefinition getTypeCodeDefinitionByLinkType(LinkType linkType) {
        // Always uses the outgoing mapper, so this lookup serves outgoing links only.
        LinkTypeCodeDefinitionMapperEnum mapper = getOutgoingLinkTypeCodeDefinitionMapperEnum();
        String typeCodeName = mapper.resolveTypeCodeName(linkType.getID());

        TypeCodeDefinition typeCodeDefinition = typeCodeRegistry.getTypeCodeDefinition(typeCodeName,
                        mapper.getTypeCodeGroupName());
        if (typeCodeDefinition == null) {
            throw new IllegalStateException(
                            "Illegal attempt to retrieve Product Links TypeCodeDefinition of type " + linkType.getID()
                                            + '.');
        }

        return typeCodeDefinition;
    }

    /**
     * Creates a map of collections of linkBOs for each link type of the given links.
     *
     * @param linkBOsToMove the links to move
     *
     * @return a map of prepared links for each link type
     */
    private Map<LinkType, Collection<LinkBO<S, T>>> prepareLinkTypeMapOfLinksToMove(
                    Collection<LinkBO<S, T>> linkBOsToMove)
    {
        // A Hashtable rejects null keys, so a link without a link type causes a
        // NullPointerException. The HashSet drops links that are equal to one already collected.
        Map<LinkType, Collection<LinkBO<S, T>>> result = new Hashtable<LinkType, Collection<LinkBO<S, T>>>();

        for (LinkBO<S, T> linkBO : linkBOsToMove) {
            LinkType linkType = linkBO.getLinkType();
            Collection<LinkBO<S, T>> linkBOs = result.get(linkType);
            if (linkBOs == null) {
                linkBOs = new HashSet<LinkBO<S, T>>();
                result.put(linkType, linkBOs);
            }
            linkBOs.add(linkBO);
        }

        return result;
    }

    /**
     * @return the linkTypeProvider
     */
    public LinkTypeProvider getLinkTypeProvider() {
        return this.linkTypeProvider;
    }

    @Override
    public Collection<T> getOutgoingLinksLinkedObjects(LinkType linkType) {
        Collection<LinkBO<S, T>> outgoingLinks = getOutgoingLinks(linkType);
        // Exposes the targets of the outgoing links as a mapped collection built on top of the
        // link collection.
        return new ObjectMappingCollection<LinkBO<S, T>, T>(outgoingLinks, new ObjectMapper<LinkBO<S, T>, T>() {
            @Override
            public T resolve(LinkBO<S, T> link) {
                return link.getTarget();
            }
        });
    }

    @Override
    public Collection<T> getAccessibleOutgoingLinksLinkedObjects(LinkType linkType) {
        Collection<LinkBO<S, T>> outgoingLinks = getAccessibleOutgoingLinks(linkType);
        return new ObjectMappingCollection<LinkBO<S, T>, T>(outgoingLinks, new ObjectMapper<LinkBO<S, T>, T>() {
            @Override
            public T resolve(LinkBO<S, T> link) {
                return link.getTarget();
            }
        });
    }

    @Override
    public Collection<T> getIncomingLinksLinkedObjects(LinkType linkType) {
        // Incoming links are mapped to their source, which is the far end from this business
        // object's point of view.
        Collection<LinkBO<T, S>> outgoingLinks = getIncomingLinks(linkType);
        return new ObjectMappingCollection<LinkBO<T, S>, T>(outgoingLinks, new ObjectMapper<LinkBO<T, S>, T>() {
            @Override
            public T resolve(LinkBO<T, S> link) {
                return link.getSource();
            }
        });
    }

    /*
     * Checks whether the given link target may be accessed.
     */
    protected abstract boolean isTargetAccessible(T element);

    /*
     * The following helper methods suffice to implement in concrete extension.
     */
    protected abstract LinkTypeCodeDefinitionMapperEnum getOutgoingLinkTypeCodeDefinitionMapperEnum();

    /**
     * Used by removeIncomingLink() to resolve the type code of incoming links.
     */
    protected abstract LinkTypeCodeDefinitionMapperEnum getIncomingLinkTypeCodeDefinitionMapperEnum();

    /**
     * Called only after the link passed the locality, ownership and type code checks.
     */
    protected abstract void doRemoveLinkPO(LinkPOType linkPO);

    /**
     * Must return null when no such link exists; removeLink() treats null as "not found".
     */
    protected abstract LinkPOType getLinkPO(TypeCodeDefinition typeCodeDefinition, String sourceID, String targetID,
                    boolean outgoing);

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected EqualityComparator<LinkPOType> getEqualityComparator() {
        // Raw cast: the default assumes link persistent objects are persistent objects compared by
        // UUID. Subclasses with other link types must override this.
        return (EqualityComparator) new PersistentObjectUUIDEqualityComparator();
    }

    @Override
    public Collection<LinkBO<S, T>> getAccessibleOutgoingLinks(LinkType linkType)
    {
        Collection<LinkBO<S, T>> outgoingLinks = getOutgoingLinks(linkType);
        // Returns a new list that keeps the order of getOutgoingLinks() and holds only links whose
        // target passes isTargetAccessible().
        Collection<LinkBO<S, T>> accessibleLinks = new ArrayList<>(outgoingLinks.size());
        for (LinkBO<S, T> link : outgoingLinks) {
            T target = link.getTarget();
            if (isTargetAccessible(target)) {
                accessibleLinks.add(link);
            }
        }
        return accessibleLinks;
    }
}

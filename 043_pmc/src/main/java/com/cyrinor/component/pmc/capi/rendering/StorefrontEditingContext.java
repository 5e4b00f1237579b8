package com.cyrinor.component.pmc.capi.rendering;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Date;

/**
 * Gives editing code the current user, the domain that may be written, the permission checks and
 * the per-request rendering info. The content repository domain is the only one meant for updates;
 * domains further upstream are read-only.
 */
public interface StorefrontEditingContext
{
    /**
     * Gets the menu type of a slot.
     *
     * @param slot
     *            slot
     * @param slotPageletEntryPointDate
     *            slot pagelet entry point date
     * @return menu type
     * @deprecated obsolete
     */
    @Deprecated
    MenuType getMenuType(Slot slot, Date slotPageletEntryPointDate);

    /**
     * Gets the menu type of a pagelet.
     *
     * @param pagelet
     *            pagelet
     * @return menu type
     * @deprecated obsolete
     */
    @Deprecated
    MenuType getMenuType(Pagelet pagelet);

    /**
     * Gets the menu type of a pagelet within a slot.
     *
     * @param slot
     *            slot
     * @param pagelet
     *            pagelet
     * @return menu type
     * @deprecated obsolete
     */
    @Deprecated
    MenuType getMenuType(Slot slot, Pagelet pagelet);

    /**
     * Gets the menu type of a pagelet within a slot within another pagelet.
     *
     * @param slot
     *            slot
     * @param subPageletAssignment
     *            pagelet assignment
     * @param parentPagelet
     *            parent pagelet
     * @return menu type
     * @deprecated obsolete
     */
    @Deprecated
    MenuType getMenuType(Slot slot, SlotPageletAssignment subPageletAssignment, Pagelet parentPagelet);

    /**
     * Gets the SlotPageletAssignment for a specific slot, the parent pagelet and the date.
     *
     * @param slot
     *            the slot
     * @param parent
     *            pagelet
     * @param slotPageletEntryPointDate
     *            date
     * @return the PageletAssignment
     * @deprecated Use pagelet assignments.
     */
    @Deprecated
    SlotPageletAssignment getSlotSubPageletAssignment(Slot slot, Pagelet parent, Date slotPageletEntryPointDate);

    /**
     * @return the logged in translation user or backoffice user
     */
    User getBackofficeUser();

    /**
     * The the current domain, this instance is working on. This domain also located the possible available domain for the current site. This is a domain
     * which is meant for updating any data. Any domain in up-stream direction is meant as read. E.g.: for a site, which is in the test channel, the domain
     * which is returned is the test channel.
     * 
     * @return
     */
    Domain getContentRepositoryDomain();

    /**
     * Gets the user with the permissions needed for fetching some pagelets.
     *
     * @return the authorization object
     */
    AuthorizationObject getAuthorizationObject();

    /**
     * Function to determine if the current editing context can be used to manage master data for pmc like places, templates, slots etc. Basically this can
     * be done if either the currently used editing domain is the master domain or the editing user is assigned to the master editing role which allows
     * editing of the pmc objects.
     *
     * @return true if the middleware is allowed to add, edit and delete these type of objects
     * @deprecated as this indicates that the master menu ist shown, this can be obsolete (however still used).
     */
    @Deprecated
    boolean isMasterEditingContext();

    /**
     * Returns if the current site context has the defined permission.
     * 
     * @param permString
     * @return
     */
    boolean hasPermission(String permString);

    /**
     * Allow editing of a slot.
     *
     * @param slot
     *            the slot
     * @return true if the slot is dynamic
     * @deprecated obsolete
     */
    @Deprecated
    boolean isDynamic(Slot slot);

    /**
     * Function to determine if a persistent object is defined only in a base domain or would be a shared object in a content domain.
     *
     * @param po
     *            the persistent object to be check the relation for
     * @return true if only shared in content domain
     */
    boolean isShared(PersistentObject po);

    /**
     * Function to determine if a persistent object is an object created in the current context.
     *
     * @param po
     *            the persistent object to be check the relation for
     * @return true if created from the current context domain
     */
    boolean isOwnerOf(PersistentObject po);

    /**
     * Function to determine if a persistent object is supposed to make available for assignment usage for the current context.
     *
     * @param po
     *            Persistent Object
     * @return true if available in the currently selected context
     */
    boolean isAvailable(PersistentObject po);

    /**
     * Returns whether the user has selected a page assignment to process.
     *
     * @return true if the user has selected a page assignment, false otherwise.
     * @deprecated obsolete API function
     */
    @Deprecated
    boolean hasSelectedPageAssignment();

    /**
     * Returns selected page assignment object including a navigation menu.
     *
     * @return the navigation menu of the selected page assignment, <code>null</code> if no page assignment is selected.
     * @deprecated obsolete API function
     */
    @Deprecated
    PageletAssignment<?> getSelectedPageAssignment();

    /**
     * Returns the rendering info object from the context.
     * 
     * @return
     */
    RenderingInfo getRenderingInfo();

    /**
     * Replaces the info that getRenderingInfo returns for this context.
     */
    void setRenderingInfo(RenderingInfo renderingInfo);
}

package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.foundation.capi.impex.validation.ObjectReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * XML element object. Pagelets are used to compile pages.
 * 
 */
public class ElementPagelet extends ElementConfigurationParameterCtnr implements ValidityPeriod, ObjectReference
{

    // The ID of the pagelet
    private String pageletID = null;

    // The ID of the parent
    private String parentID = null;

    // ParentDomainName
    private String parentDomainName = null;

    // The author
    private ElementPageletUser author = null;

    // The authorUUID
    private String authorUUID = null;

    // The validFrom date
    private Date validFrom = null;

    // The validTo date
    private Date validTo = null;

    // The state
    private boolean onlineflag = true;

    // The state (Folder)
    private boolean pageflag = true;

    // Template
    private boolean templateFlag = false;

    // shared
    private boolean sharedFlag = false;

    // The SlotDefinitions belonging to the pagelet
    private final List<ElementSlot> slots = new ArrayList<>();

    /**
     * Kept only for the deprecated getSharedSlots(); clear() still empties it.
     */
    private final List<ElementSharedSlot> sharedSlots = new ArrayList<>();

    // The PlaceholderConfigurations belonging to the pagelet
    private final List<ElementPlaceholderConfiguration> placeholderConfigurations;

    // The placeholder definitions belonging to the pagelet
    private final List<ElementPlaceholderDefinition> placeholderDefinitions = new ArrayList<>();

    // The PageletUserGroupAssignments belonging to the pagelet
    private final List<ElementPageletUserGroupAssignment> pageletUserGroupAssignments;

    /**
     * Default constructor that initializes the internal field.
     */
    public ElementPagelet()
    {
        // The parent constructor creates the configuration parameter list and the localized
        // display name and description that clear() relies on.
        super();
        placeholderConfigurations = new ArrayList<>();
        pageletUserGroupAssignments = new ArrayList<>();
    }

    /**
     * Gets the author of this pagelet
     * 
     * @return Author of this pagelet
     */
    public ElementPageletUser getAuthor()
    {
        return author;
    }

    /**
     * Sets the author of this pagelet
     * 
     * @param newAuthor
     *            author to set
     */
    public void setAuthor(ElementPageletUser newAuthor)
    {
        author = newAuthor;
    }

    /**
     * Gets the UUID of the author of this pagelet
     * 
     * @return the UUID of the author of this pagelet
     */
    public String getAuthorUUID()
    {
        return authorUUID;
    }

    /**
     * Sets the UUID of the author of this pagelet
     * 
     * @param id
     *            UUID of the author to set
     */
    public void setAuthorUUID(String id)
    {
        authorUUID = id;
    }

    /**
     * Get the id of the parent of this pagelet
     * 
     * @return The id of the parent of this pagelet
     */
    public String getParentID()
    {
        return parentID;
    }

    /**
     * Set the id of the parent of this pagelet
     * 
     * @param newParentID
     *            id of the parent to set
     */
    public void setParentID(String newParentID)
    {
        parentID = newParentID;
    }

    /**
     * Gets the domain name of the parent of this pagelet
     * 
     * @return Domain name of the parent of this pagelet
     */
    public String getParentDomainName()
    {
        return parentDomainName;
    }

    /**
     * Sets the domain name of the parent of this pagelet
     * 
     * @param newParentDomainName
     *            Name of the parent domain
     */
    public void setParentDomainName(String newParentDomainName)
    {
        parentDomainName = newParentDomainName;
    }

    /**
     * @return the onlineflag
     */
    public boolean isOnlineflag()
    {
        return onlineflag;
    }

    /**
     * @param newOnlineflag
     *            the onlineflag to set
     */
    public void setOnlineflag(boolean newOnlineflag)
    {
        onlineflag = newOnlineflag;
    }

    /**
     * @return the pageflag
     */
    public boolean isPageflag()
    {
        return pageflag;
    }

    /**
     * @param newPageflag
     *            the pageflag to set
     */
    public void setPageflag(boolean newPageflag)
    {
        pageflag = newPageflag;
    }

    /**
     * Sets if the pagelet is a template
     * 
     * @param isTemplateFlag
     *            true if pagelet will be a template
     */
    public void setTemplateFlag(boolean isTemplateFlag)
    {
        templateFlag = isTemplateFlag;
    }

    /**
     * Returns if the pagelet is a template
     * 
     * @return true if the pagelet is a template
     */
    public boolean isTemplate()
    {
        return templateFlag;
    }

    /**
     * Sets if the pagelet is shared
     * 
     * @param isSharedFlag
     *            true if pagelet will be shared
     */
    public void setShared(boolean isSharedFlag)
    {
        sharedFlag = isSharedFlag;
    }

    /**
     * Returns if the pagelet is shared
     * 
     * @return true if the pagelet is shared
     */
    public boolean isShared()
    {
        return sharedFlag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#isActive()
     */
    @Override
    public boolean isActive()
    {
        // The active state of the validity period is the online flag itself, so setActive and
        // setOnlineflag change the same field.
        return isOnlineflag();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#setActive(
     * boolean)
     */
    @Override
    public void setActive(boolean active)
    {
        // Writes the online flag, which clear() resets to true rather than false.
        setOnlineflag(active);
    }

    /**
     * @return the pageletID
     */
    public String getPageletID()
    {
        return pageletID;
    }

    /**
     * @param newPageletID
     *            the pageletID to set
     */
    public void setPageletID(String newPageletID)
    {
        pageletID = newPageletID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#getValidFrom
     * ()
     */
    @Override
    public Date getValidFrom()
    {
        return validFrom;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#setValidFrom
     * (java.util.Date)
     */
    @Override
    public void setValidFrom(Date newValidFrom)
    {
        validFrom = newValidFrom;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#getValidTo
     * ()
     */
    @Override
    public Date getValidTo()
    {
        return validTo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.foundation.capi.assignment.ValidityPeriod#setValidTo
     * (java.util.Date)
     */
    @Override
    public void setValidTo(Date newValidTo)
    {
        validTo = newValidTo;
    }

    /**
     * Get the slot definitions of the pagelet
     * 
     * @return The slot definitions of the pagelet
     */
    public List<ElementSlot> getSlots()
    {
        // Each of these list getters returns the live list, so callers add children through the
        // returned reference.
        return slots;
    }

    /**
     * Get the shared slots of the pagelet
     * 
     * @return The shared slots of the pagelet
     */
    @Deprecated
    public List<ElementSharedSlot> getSharedSlots()
    {
        return sharedSlots;
    }

    /**
     * Get the placeholder definitions of the pagelet
     * 
     * @return the placeholder definitions of the pagelet
     */
    public List<ElementPlaceholderDefinition> getPlaceholderDefinitions()
    {
        return placeholderDefinitions;
    }

    /**
     * Get the placeholder configurations of the pagelet
     * 
     * @return the placeholder configurations of the pagelet
     */
    public List<ElementPlaceholderConfiguration> getPlaceholderConfigurations()
    {
        return placeholderConfigurations;
    }

    /**
     * Get the pageletUserGroupAssignments of the pagelet.
     * 
     * @return The pageletUserGroupAssignments of the pagelet
     */
    public List<ElementPageletUserGroupAssignment> getPageletUserGroupAssignments()
    {
        return pageletUserGroupAssignments;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        definitionName = null;
        parentID = null;
        parentDomainName = null;
        validFrom = null;
        validTo = null;
        // The online and page flags reset to true, not false, matching their initial values; the
        // template and shared flags reset to false.
        onlineflag = true;
        pageflag = true;
        templateFlag = false;
        sharedFlag = false;
        author = null;
        authorUUID = null;
        pageletID = null;
        // The display name is not cleared here, but super.clear() clears it together with the
        // description, so the description is cleared twice.
        description.clear();

        // All child lists are emptied in place because they are final and shared with callers
        // through the getters.
        slots.clear();
        sharedSlots.clear();
        placeholderDefinitions.clear();
        placeholderConfigurations.clear();
        pageletUserGroupAssignments.clear();

        // Called last so the parent also clears configuration parameters, display name and
        // inherited fields.
        super.clear();
    }

    /**
     * Returns the name of this element's class.
     * 
     * @return the class name
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

    /**
     * Returns a string identifying this pagelet by its ID and domain.
     * 
     * @return the reference string
     */
    public String getReferenceString()
    {
        // Identifies the pagelet by ID and domain only; both parts print as "null" when unset,
        // e.g. "Pagelet[id=null, domain=null]".
        return "Pagelet[id=" + pageletID + ", domain=" + getDomainName() + "]";
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Child lists and the author UUID are left out, keeping the output short; the author is
        // printed through its own toString().
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPagelet [uuid=");
        builder.append(uuid);
        builder.append(", domainName=");
        builder.append(domainName);
        builder.append(", pageletID=");
        builder.append(pageletID);
        builder.append(", definitionName=");
        builder.append(definitionName);
        builder.append(", parentID=");
        builder.append(parentID);
        builder.append(", parentDomainName=");
        builder.append(parentDomainName);
        builder.append(", author=");
        builder.append(author);
        builder.append(", onlineflag=");
        builder.append(onlineflag);
        builder.append(", pageflag=");
        builder.append(pageflag);
        builder.append(", templateFlag=");
        builder.append(templateFlag);
        builder.append(", sharedFlag=");
        builder.append(sharedFlag);
        builder.append(", validFrom=");
        builder.append(validFrom);
        builder.append(", validTo=");
        builder.append(validTo);
        builder.append("]");
        return builder.toString();
    }
}

package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPO;

/**
 * The label assignment refers to its pagelet only by the stored pageletUUID string, with no ORM
 * relation.
 */
public class PageletLabelAssignmentPO extends LabelAssignmentPO
{

    /**
     * Refers to the 'pageletUUID' attribute.
     */
    public static AttributeDescription pageletUUIDAttribute = null;


    /**
     * Primary constructor.
     * 
     * @param factory ORMObjectFactory to be associated with the new instance.
     * @param key Primary key of the new PageletLabelAssignmentPO belonging to
     *            this factory.
     */
    public PageletLabelAssignmentPO(ORMObjectFactory factory, PageletLabelAssignmentPOKey key)
    {
        super(factory, key);
    }


    /**
     * @return The corresponding factory's name to be used in combination with
     *         the name manager.
     */
    public String getFactoryName()
    {
        // The runtime class name is returned, so a subclass would report its own name.
        return this.getClass().getName();
    }


    /**
     * Loads the persistent object (PO).
     */
    public void load()
    {
        refresh();
    }


    /**
     * Called after an attribute value of this object has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();

    }


    /**
     * Returns the pageletUUID attribute value.
     * 
     * @return String
     */
    public String getPageletUUID()
    {
        String value = (String) getAttributeValue(PageletLabelAssignmentPO.pageletUUIDAttribute);

        // An unset UUID reads as an empty string. Use getPageletUUIDNull to tell unset from empty.
        return (value != null) ? value : "";
    }


    /**
     * Set value for attribute pageletUUID.
     * 
     * @param aValue The new value for the attribute pageletUUID.
     */
    public void setPageletUUID(String aValue)
    {
        // onChange fires only when the stored value actually changed.
        if (setAttributeValue(PageletLabelAssignmentPO.pageletUUIDAttribute, aValue))
            onChange();
    }

    /**
     * null/<not set> indicator for String attribute pageletUUID.
     * 
     * @return true if the attribute is null, false otherwise
     */
    public boolean getPageletUUIDNull()
    {
        return getAttributeValue(PageletLabelAssignmentPO.pageletUUIDAttribute) == null;
    }


    /**
     * Set valueNULL (or &lt;not set&gt;).
     * 
     * @param aFlag must be always set to <code>true</code>.
     */
    public void setPageletUUIDNull(boolean aFlag)
    {
        // The flag is ignored: this always clears the attribute, even when false is passed.
        if (setAttributeValue(PageletLabelAssignmentPO.pageletUUIDAttribute, null))
            onChange();
    }


    /**
     * Retrieves the pagelet.
     * 
     * @return PageletPO
     */
    public PageletPO getPagelet()
    {
        // This avoids a lookup with an empty UUID key when no pagelet is assigned.
        if (getPageletUUIDNull())
        {
            return null;
        }

        PageletPOFactory factory = (PageletPOFactory) NamingMgr.getInstance().lookupFactory(PageletPO.class);
        // It returns null if the UUID no longer names an existing pagelet.
        return factory.getObjectByPrimaryKey(new PageletPOKey(getPageletUUID()));
    }


    /**
     * Set value for relation pagelet.
     * 
     * @param pageletpo PageletPO
     */
    public void setPagelet(PageletPO pageletpo)
    {
        if (pageletpo == null)
        {
            setPageletUUIDNull(true);
        }
        else
        {
            setPageletUUID(pageletpo.getUUID());
        }
    }


    /**
     * Gets the object refered to by this label assignment.
     * 
     * @return The object this label is assigned to
     */
    public Object getObject()
    {
        return getPagelet();
    }


    /**
     * Gets the name of object the label is assigned to.
     * 
     * @return The name of the labels' object if possible. If the name of the
     *         object is not available, null will be returned.
     */
    public String getName()
    {
        PageletPO p = getPagelet();
        if (p != null)
        {
            return p.getDisplayName();
        }
        return null;
    }


    /**
     * Gets the object type of object the label is assigned to.
     * 
     * @return The type of the labels' object.
     */
    public String getType()
    {
        // The type name must match the key used in getAssignableObjectClassMap.
        return "Pagelet";
    }


    /**
     * Gets the ID of object the label is assigned to.
     * 
     * @return The ID of the labels' object.
     */
    public String getID()
    {
        // An empty string is returned when no pagelet is set, never null.
        return getPageletUUID();
    }


    /**
     * Sets the object to be labeled. If the parameter po is not a PageletPO,
     * the object is ignored.
     * 
     * @param po object to be labeled.
     */
    @Override
    public void setObject(Object po)
    {
        // Objects that are not pagelets, including null, are ignored silently, and the current
        // assignment is kept.
        if (po instanceof PageletPO)
        {
            this.setPagelet((PageletPO) po);
        }
    }
}

package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPO;

/**
 * Business object PageletEntryPointLabelAssignmtPO.
 */
public class PageletEntryPointLabelAssignmtPO extends LabelAssignmentPO  //NOSONAR
{

    /**
     * Cached attribute description instance for the underlying persistence
     * architecture for the attribute pageletentrypointUUID.
     */
    public static AttributeDescription pageletentrypointUUIDAttribute = null;

    /**
     * Creates a new instance for the given factory and key.
     */
    public PageletEntryPointLabelAssignmtPO(ORMObjectFactory aFactory, PageletEntryPointLabelAssignmtPOKey aKey)
    {
        super(aFactory, aKey);
    }

    /**
     * Returns the factory name, which is the class name of this object.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Refreshes this object.
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * This Method is called, if an object is created, changed or removed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    // attribute pageletentrypointUUID

    /**
     * Returns the value of the <i>pageletentrypointUUID</i> attribute.
     * @return String
     */
    public String getPageletentrypointUUID()
    {
        String value = (String)this.getAttributeValue(PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute);
        // A missing value is reported as an empty string; use getPageletentrypointUUIDNull to tell
        // a null value apart from a stored empty one.
        return (value != null) ? value : "";
    }

    /**
     * Sets  the value of the <i>pageletentrypointUUID</i> attribute
     * @param aValue new value of the attribute pageletentrypointUUID
     */
    public void setPageletentrypointUUID(String aValue)
    {
        // onChange fires only when setAttributeValue reports that the stored value actually
        // changed.
        if (this.setAttributeValue(PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute, aValue))
        {
            this.onChange();
        }
    }

    /**
     * Returns a flag indicating if the related attribute value is null or not.
     * @return boolean
     */
    public boolean getPageletentrypointUUIDNull()
    {
        return (this.getAttributeValue(PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute) == null);
    }

    /**
     * Sets the pageletentrypointUUID attribute to null.
     * @param aFlag Not used.
     */
    public void setPageletentrypointUUIDNull(boolean aFlag)
    {
        // The flag is ignored; the attribute is always cleared, whether true or false is passed.
        if (this.setAttributeValue(PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute, null))
        {
            this.onChange();
        }
    }

    // related object pageletentrypoint

    /**
     * Returns the related PageletEntryPointPO for the attribute pageletentrypoint.
     * @return PageletEntryPointPO
     */
    public PageletEntryPointPO getPageletentrypoint()
    {
        // A null UUID short-circuits to null, which avoids a factory lookup with an empty key.
        if (this.getPageletentrypointUUIDNull())
        {
            return null;
        }

        PageletEntryPointPOFactory factory = (PageletEntryPointPOFactory)NamingMgr.getInstance().lookupFactory(PageletEntryPointPO.class);
        // If the UUID points to an entry point that no longer exists, the non-throwing lookup
        // yields null rather than an exception.
        return factory.getObjectByPrimaryKey(new PageletEntryPointPOKey(this.getPageletentrypointUUID()));
    }

    /**
     * Connects the pageletentrypoint PageletEntryPointPO with this PageletEntryPointLabelAssignmtPO instance
     * by storing its UUID.
     * @param anObject Related PageletEntryPointPO
     */
    public void setPageletentrypoint(PageletEntryPointPO anObject)
    {
        if (anObject == null)
        {
            // Passing null clears the link instead of storing an empty UUID.
            this.setPageletentrypointUUIDNull(true);
        }
        else
        {
            this.setPageletentrypointUUID(anObject.getUUID());
        }
    }
    public Object getObject()
    {
        return getPageletentrypoint();
    }

    public String getName()
    {
        PageletEntryPointPO p = getPageletentrypoint();
        // The name is null when no entry point is linked or the linked one cannot be found.
        if (null != p)
        {
            return p.getDisplayName();
        }
        return null;
    }

    public String getType()
    {
        return "PageletEntryPoint";
    }

    public String getID()
    {
        return getPageletentrypointUUID();
    }

    /**
     * Objects of any other type are silently ignored, so the link stays unchanged.
     */
    @Override
    public void setObject(Object po) {
        if(po instanceof PageletEntryPointPO)  {
            setPageletentrypoint((PageletEntryPointPO)po ) ;
        }
    }

}

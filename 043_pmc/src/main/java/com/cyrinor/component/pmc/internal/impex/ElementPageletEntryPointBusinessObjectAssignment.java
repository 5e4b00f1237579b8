package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextObjectAssignmentReference;

/**
 * XML element object. PageletEntryPoint-BusinessObject-Assignment.
 */
public class ElementPageletEntryPointBusinessObjectAssignment extends ElementBusinessObject
{

    /**
     * Every field starts as null through Java's default value; clear() restores that state.
     */
    private String pageletEntryPointID;

    private String pageletEntryPointDomainName;

    private String pageletEntryPointUUID;

    private String pageletEntryPointResourceSetID;

    private String viewContextID;

    private String viewContextResourceSetID;

    private String viewContextDomainName;

    private String viewContextUUID;

    /**
     * Holds a resolved object reference, unlike the string fields around it; clear() drops it to
     * null.
     */
    private PageletEntryPointViewContextObjectAssignmentReference<PersistentObject> assignmentReference;

    private String businessObjectUUID;

    /**
     * The field name ends in DomainID, but the accessors use DomainUUID; both refer to the same
     * value.
     */
    private String businessObjectDomainID;

    private String definitionQualifiedName;


    /**
     * @return pageletEntryPointResourceSetID
     */
    public String getPageletEntryPointResourceSetID()
    {
        return pageletEntryPointResourceSetID;
    }

    /**
     * @param newPageletEntryPointResourceSetID
     *            pageletEntryPointResourceSetID to set
     */
    public void setPageletEntryPointResourceSetID(String newPageletEntryPointResourceSetID)
    {
        pageletEntryPointResourceSetID = newPageletEntryPointResourceSetID;
    }

    /**
     * @return viewContextResourceSetID
     */
    public String getViewContextResourceSetID()
    {
        return viewContextResourceSetID;
    }

    /**
     * @param newViewContextResourceSetID
     *            viewContextResourceSetID to set
     */
    public void setViewContextResourceSetID(String newViewContextResourceSetID)
    {
        viewContextResourceSetID = newViewContextResourceSetID;
    }

    /**
     * @return definitionQualifiedName
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    /**
     * @param newDefinitionQualifiedName
     *            definitionQualifiedName to set
     */
    public void setDefinitionQualifiedName(String newDefinitionQualifiedName)
    {
        definitionQualifiedName = newDefinitionQualifiedName;
    }

    /**
     * Gets pageletEntryPointID
     * 
     * @return pageletEntryPointID
     */
    public String getPageletEntryPointID()
    {
        return pageletEntryPointID;
    }

    /**
     * Sets pageletEntryPointID
     * 
     * @param pageletEntryPointID
     *            new value
     */
    public void setPageletEntryPointID(String pageletEntryPointID)
    {
        this.pageletEntryPointID = pageletEntryPointID;
    }

    /**
     * Gets pageletEntryPointDomainName
     * 
     * @return pageletEntryPointDomainName
     */
    public String getPageletEntryPointDomainName()
    {
        return pageletEntryPointDomainName;
    }

    /**
     * Sets pageletEntryPointDomainName
     * 
     * @param pageletEntryPointDomainName
     *            new value
     */
    public void setPageletEntryPointDomainName(String pageletEntryPointDomainName)
    {
        this.pageletEntryPointDomainName = pageletEntryPointDomainName;
    }

    /**
     * Returns the UUID of the pagelet entrypoint
     * 
     * @return the UUID of the pagelet entrypoint
     */
    public String getPageletEntryPointUUID()
    {
        return pageletEntryPointUUID;
    }

    /**
     * Sets the UUID of the pagelet entrypoint
     * 
     * @param newPageletEntryPointUUID
     *            UUID of the pagelet entrypoint to set
     */
    public void setPageletEntryPointUUID(String newPageletEntryPointUUID)
    {
        pageletEntryPointUUID = newPageletEntryPointUUID;
    }

    /**
     * Gets viewContextID
     * 
     * @return viewContextID
     */
    public String getViewContextID()
    {
        return viewContextID;
    }

    /**
     * Sets viewContextID
     * 
     * @param viewContextID
     *            new value
     */
    public void setViewContextID(String viewContextID)
    {
        this.viewContextID = viewContextID;
    }

    /**
     * Gets viewContextDomainName
     * 
     * @return viewContextDomainName
     */
    public String getViewContextDomainName()
    {
        return viewContextDomainName;
    }

    /**
     * Sets viewContextDomainName
     * 
     * @param viewContextDomainName
     *            new value
     */
    public void setViewContextDomainName(String viewContextDomainName)
    {
        this.viewContextDomainName = viewContextDomainName;
    }

    /**
     * Returns the UUID of the view context
     * 
     * @return the UUID of the view context
     */
    public String getViewContextUUID()
    {
        return viewContextUUID;
    }

    /**
     * Sets the UUID of the view context
     * 
     * @param newViewContextUUID
     *            UUID of the view context to set
     */
    public void setViewContextUUID(String newViewContextUUID)
    {
        viewContextUUID = newViewContextUUID;
    }

    /**
     * Gets assignmentReference
     * 
     * @return assignmentReference
     */
    public PageletEntryPointViewContextObjectAssignmentReference<PersistentObject> getAssignmentReference()
    {
        return assignmentReference;
    }

    /**
     * Sets assignmentReference
     * 
     * @param assignmentReference
     *            new value
     */
    public void setAssignmentReference(PageletEntryPointViewContextObjectAssignmentReference<PersistentObject> assignmentReference)
    {
        this.assignmentReference = assignmentReference;
    }

    /**
     * Get the UUID of the related business object
     * 
     * @return businessObjectUUID
     */
    public String getBusinessObjectUUID()
    {
        return businessObjectUUID;
    }

    /**
     * Sets the UUID of the related business object
     * 
     * @param businessObjectUUID
     *            the UUID businessObjectUUID to set
     */
    public void setBusinessObjectUUID(String businessObjectUUID)
    {
        this.businessObjectUUID = businessObjectUUID;
    }

    /**
     * Get the domains unique id of the related business object
     * 
     * @return UUID of the domain
     */
    public String getBusinessObjectDomainUUID()
    {
        // Returns the field named businessObjectDomainID under the DomainUUID name.
        return businessObjectDomainID;
    }

    /**
     * Sets the domain on the related business object
     * 
     * @param businessObjectDomainUUID
     *            the UUID of the domain to set
     */
    public void setBusinessObjectDomainUUID(String businessObjectDomainUUID)
    {
        // Stored in the field named businessObjectDomainID.
        this.businessObjectDomainID = businessObjectDomainUUID;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        // Every field returns to null so the instance can be refilled for the next parsed
        // assignment.
        pageletEntryPointID = null;
        pageletEntryPointResourceSetID = null;
        pageletEntryPointDomainName = null;
        pageletEntryPointUUID = null;
        viewContextID = null;
        viewContextResourceSetID = null;
        viewContextDomainName = null;
        viewContextUUID = null;
        assignmentReference = null;
        businessObjectUUID = null;
        businessObjectDomainID = null;
        definitionQualifiedName = null;

        // Inherited fields are reset after this class's own fields.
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

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // UUIDs, resource set IDs and business object references are left out; the assignment
        // reference is printed through its own toString().
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPageletEntryPointBusinessObjectAssignment [pageletEntryPointID=");
        builder.append(pageletEntryPointID);
        builder.append(", pageletEntryPointDomainName=");
        builder.append(pageletEntryPointDomainName);
        builder.append(", viewContextID=");
        builder.append(viewContextID);
        builder.append(", viewContextDomainName=");
        builder.append(viewContextDomainName);
        builder.append(", assignmentReference=");
        builder.append(assignmentReference);
        builder.append(", definitionQualifiedName=");
        builder.append(definitionQualifiedName);
        builder.append("]");
        return builder.toString();
    }
}

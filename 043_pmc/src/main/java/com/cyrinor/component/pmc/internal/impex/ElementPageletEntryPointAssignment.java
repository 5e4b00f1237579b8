package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.foundation.capi.impex.validation.ObjectReference;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;

import org.w3c.dom.Element;

/**
 * Abstract XML element object for assignments of a pagelet entry point.
 */
public abstract class ElementPageletEntryPointAssignment extends ElementBusinessObject
                implements ValidityPeriod, ObjectReference
{
    // Id of the pagelet entrypoint of the assignment
    private String pageletEntrypointID = null;

    // UUID of the assignment pagelet entrypoint
    private String pageletEntrypointUUID = null;


    /**
     * resolve the object by the given element
     */
    public abstract <T extends PersistentObject> T resolveObject(Element element);

    /**
     * Returns the PageletEntryPointAssignment persistent object of this element.
     * 
     * @return the PageletEntryPointAssignment as its super type.
     */
    public abstract <S extends PersistentObject, U extends ReferenceableElement, T extends PageletEntryPointAssignment<S, U>> T getPageletEntryPointAssignmentPO();

    /**
     * Gets the ID of the related assignment pagelet entrypoint.
     * 
     * @return the assignment pagelet entrypoint ID
     */
    public String getPageletEntrypointID()
    {
        // The entry point is kept here only as ID and UUID strings; resolving it is left to the
        // subclass.
        return pageletEntrypointID;
    }

    /**
     * Sets the ID of the related assignment pagelet entrypoint.
     * 
     * @param newPageletEntrypointID
     *            to set
     */
    public void setPageletEntrypointID(String newPageletEntrypointID)
    {
        pageletEntrypointID = newPageletEntrypointID;
    }

    /**
     * Gets the UUID of the related assignment pagelet entrypoint.
     * 
     * @return the assignment pagelet entrypoint UUID
     */
    public String getPageletEntrypointUUID()
    {
        return pageletEntrypointUUID;
    }

    /**
     * Sets the UUID of the related assignment pagelet entrypoint.
     * 
     * @param newPageletEntrypointUUID
     *            to set
     */
    public void setPageletEntrypointUUID(String newPageletEntrypointUUID)
    {
        pageletEntrypointUUID = newPageletEntrypointUUID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        pageletEntrypointID = null;
        pageletEntrypointUUID = null;

        // Subclasses resetting their own fields should call this, so these references and the
        // inherited fields are also cleared.
        super.clear();
    }

    /**
     * Returns the name of this element's class.
     * 
     * @return the class name
     */
    public String getClassName()
    {
        // Returns the concrete subclass name, since this class is abstract.
        return this.getClass().getName();
    }

}

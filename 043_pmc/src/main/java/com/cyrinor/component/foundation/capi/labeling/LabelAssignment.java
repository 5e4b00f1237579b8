package com.cyrinor.component.foundation.capi.labeling;

/**
 * The assignment of a label to an object.
 */
public interface LabelAssignment
{
    Label getLabel();

    /** The object that the label is assigned to. */
    Object getObject();

    /**
     * LabelMgr finds assignments by the UUID of the object set here.
     */
    void setObject(Object object);
}

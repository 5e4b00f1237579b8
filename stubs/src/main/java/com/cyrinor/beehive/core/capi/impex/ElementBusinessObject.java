/* Stand-in of the host server's import element of a business object: an element whose custom attributes
   become the object's. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBusinessObject extends Element
{

    private int oca = -1;

    /** The optimistic control attribute that the object is to get when it is bulked (-1: none). */
    public void setOCA(int oca)
    {
        this.oca = oca;
    }

    public int getOCA()
    {
        return oca;
    }

    @Override
    public void clear()
    {
        super.clear();
        oca = -1;
    }
}

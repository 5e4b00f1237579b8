/* Stand-in of the host server's import element of a business object: an element whose custom attributes
   become the object's. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBusinessObject extends Element
{
}

/* Stand-in of the host server's element validator: tells the import controller whether an element is to be
   bulked, and whether its run went well when the run ends. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementValidator
{
    public abstract boolean isValid(Element element);

    public abstract boolean finish();
}

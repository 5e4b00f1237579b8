/* Stand-in of the host server's element bulker: writes the import elements that the controller hands it,
   and tells at the end of the run whether every one went well. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBulker
{
    protected Controller controller;

    public void setController(Controller controller)
    {
        this.controller = controller;
    }

    public abstract boolean bulk(Element element);

    public abstract boolean finish();
}

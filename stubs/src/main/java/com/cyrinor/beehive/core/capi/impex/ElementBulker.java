/* Stand-in of the host server's element bulker: prepared for the run by the controller, writes the import
   elements that the controller hands it, and tells at the end of the run whether every one went well. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBulker
{
    protected Controller controller;
    protected ImpexLogger logger;

    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
    }

    /** Prepares the bulker for the run of the controller; false stops the run. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }

    public Controller getController()
    {
        return controller;
    }

    public abstract boolean bulk(Element element);

    public abstract boolean finish();
}

/* Stand-in of the host server's element bulker: writes the import elements that the controller hands it,
   and tells at the end of the run whether every one went well. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public abstract class ElementBulker
{
    protected Controller controller;
    protected ImpexLogger logger;
    protected DomainMgr domainMgr;
    private int elementCounter;

    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        this.domainMgr = NamingMgr.getManager(DomainMgr.class);
    }

    /** Counts an element that the bulker wrote. */
    protected void incElementCounter()
    {
        elementCounter++;
    }

    public int getElementCounter()
    {
        return elementCounter;
    }

    public abstract boolean bulk(Element element);

    public abstract boolean finish();

    /** Prepares the bulker for the run of the controller; false if it cannot run. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }
}

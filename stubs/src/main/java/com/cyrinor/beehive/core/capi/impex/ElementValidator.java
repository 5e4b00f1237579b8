/* Stand-in of the host server's element validator: prepared for a run of the import controller (its
   logger), tells the controller whether an element is to be bulked, and whether its run went well when the
   run ends. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementValidator
{
    protected Controller controller;
    protected ImpexLogger logger;

    /** Prepares the validator for a run of the controller. */
    public boolean prepare(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        return true;
    }

    /** The domain of that name, or null. */
    protected com.cyrinor.beehive.core.capi.domain.Domain getDomainByName(String name)
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.domain.DomainMgr.class)
                        .getDomainByName(name);
    }

    /** Fills the element with what the existing object holds and the import does not give: its optimistic
        control attribute. */
    protected void complementPersistentObjectAttributes(ElementBusinessObject element,
                    com.cyrinor.beehive.core.capi.domain.PersistentObject source)
    {
        if (element.getOCA() < 0 && source instanceof com.cyrinor.beehive.core.capi.domain.PersistentObjectPO
                        && !((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)source).getOcaNull())
        {
            element.setOCA(((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)source).getOca());
        }
    }

    public abstract boolean isValid(Element element);

    public abstract boolean finish();
}

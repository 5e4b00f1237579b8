/* Stand-in of the host server's element bulker: prepared for the run by the controller, writes the import
   elements that the controller hands it, and tells at the end of the run whether every one went well. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBulker
{
    protected Controller controller;
    protected ImpexLogger logger;
    protected com.cyrinor.beehive.core.capi.domain.DomainMgr domainMgr;
    private final ImportElementRecorder recorder = new ImportElementRecorder();

    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        this.domainMgr = com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.domain.DomainMgr.class);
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

    /** The elements being bulked, for the messages of the import log. */
    protected ImportElementRecorder getImportElementRecorder()
    {
        return recorder;
    }

    /** Writes the custom attributes of the element into the object, in their languages. */
    protected void bulkCustomAttributes(Element element, com.cyrinor.beehive.core.capi.domain.ExtensibleObject object)
    {
        com.cyrinor.beehive.core.capi.localization.LocaleMgr locales = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class);
        for (XMLLocalizedElement attribute : element.getCustomAttributes().values())
        {
            for (XMLElement value : attribute.getElements().values())
            {
                ((com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO)object).putAttribute(value.getName(), value.getObject(),
                                value.isLocalized() ? locales.getLocaleBy(value.getLanguage()) : null);
            }
        }
    }

    public abstract boolean bulk(Element element);

    public abstract boolean finish();

    public void setLogger(ImpexLogger logger)
    {
        this.logger = logger;
    }
}

/* Stand-in of the host server's element bulker: writes the import elements that the controller hands it,
   and tells at the end of the run whether every one went well. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class ElementBulker
{
    protected Controller controller;
    protected ImpexLogger logger;
    private final ImportElementRecorder recorder = new ImportElementRecorder();

    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
    }

    /** Prepares the bulker for a run of the controller. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }

    /** The elements being bulked, for the messages of the import log. */
    public ImportElementRecorder getImportElementRecorder()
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
}

package com.cyrinor.component.pmc.capi.definition.pagelet;

/**
 * A component entry point is the entry point of a pipeline which represents a area to be rendered independently, e.g. via
 * an AJAX call or by including its (iSML) rendering into another page. Additionally, it is not associated with the pagelet
 * lifecycle and not assigned to any page pagelet.
 */
public interface ComponentEntryPointDefinition extends ContentEntryPointDefinition, LifeCycleDefinition, Includable, MultiplicityDefinition, ContextObjectRelationExtensionCtnr,
                TypeAliasCtnr<ComponentEntryPointDefinition>
{

    /**
     * Returns the parental pagelet model element.
     * 
     * @return PageletModel
     */
    public PageletModel getPageletModel();

    /**
     * Sets the parental pagelet model element.
     * 
     */
    public void setPageletModel(PageletModel pageletModel);

}

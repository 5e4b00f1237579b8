package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement;

/**
 * A page entry point is the entry point of a pipeline which represents a page to be rendered. Any page entry point might
 * be directly called by a URL. Pages themselves and other kinds of pagelets may be assigned to pages in order to define
 * the final result to be rendered.
 * <p>
 * There are different kind of page entry points
 * </p>
 * <ul>
 * <li>static pages - pages that are called dierectly by a URL. Die Seite wird in einem bestimmten Kontext ohne weitere
 * Parameter ausgeführt.</li>
 * <li>dynamic pages - das sind Pages, die für eine bestimmte Entität (Produkt, Kategorie, CMS-Seite) ausgeführt werden.
 * Diese Pages sollen als technische Pages für Pagevarianten verwendet werden. Der Zugffspfad bleibt der gleiche.</li>
 * </ul>
 * 
 */
public interface PageEntryPointDefinition extends ContentEntryPointDefinition, LifeCycleDefinition, ContextObjectRelationExtensionCtnr, TypeAliasCtnr<PageEntryPointDefinition>,
                ParameterizedPipelineElement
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

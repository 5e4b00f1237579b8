package com.cyrinor.component.dashboard.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;

/**
 * Retrieves the collection of all {@link WidgetType}s 
 * of a given category registered in the {@link WidgetTypeRegistry} of the current application 
 * and returns this collection to the calling pipeline.
 * If no categoryName is provided all found Widgets are returned in the pipeline.
 */
public class GetWidgetTypesByCategory extends Pipelet
{
	/**
	 * This pipelet uses Guice's Inject annotation, while its siblings use javax.inject. Both mark
	 * the field for injection by the framework.
	 */
	@Inject
	private CurrentApplicationBOProvider applicationBOProvider;


    /**
     * {@link PipelineDictionary} key: All WidgetTypes available as input for this pipelet.
     */
    public static final String DN_WIDGET_TYPES = "WidgetTypes";

	/**
	 * {@link PipelineDictionary} key: The name of the category.
	 */
	public static final String DN_CATEGORY_NAME = "categoryName";

	/**
	 * Retrieves the collection of the {@link WidgetType}s of the given category, or of all
	 * {@link WidgetType}s if no category is given, and returns this
	 * collection to calling pipeline
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		ApplicationBO applicationBO = applicationBOProvider.get();
		WidgetTypeRegistry registry = (WidgetTypeRegistry) applicationBO.getNamedObject("WidgetTypeRegistry");
		
		if (null == registry)
		{
			throw new PipeletExecutionException("No WidgetTypeRegistry with name 'WidgetTypeRegistry' under context '" + applicationBO.toString() + "'");
		}
	    // The category is optional. Its dictionary key "categoryName" is lower camel case, unlike
	    // the other keys.
	    String cat = (String)aPipelineDictionary.getOptional(DN_CATEGORY_NAME);
	    // Both null and an empty string fall back to returning every widget type. For example,
	    // passing "" behaves the same as passing nothing. A blank string such as " " still counts
	    // as a category name.
	    if(cat != null && !cat.isEmpty())
	    {
		// A category with no matching types produces whatever the registry returns for it. There
		// is no fallback to all types in that case.
		aPipelineDictionary.put(DN_WIDGET_TYPES, registry.getWidgetTypesByCategory(cat));
	    }
	    else
	    {
	    	aPipelineDictionary.put(DN_WIDGET_TYPES, registry.getWidgetTypes());
	    }
	    return PIPELET_NEXT;
	}

}

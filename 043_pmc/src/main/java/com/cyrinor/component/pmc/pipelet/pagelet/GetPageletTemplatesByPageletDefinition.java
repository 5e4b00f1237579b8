/*
 * Collects the template pagelets of a given pagelet definition across the domains that the content
 * sharing helper supplies. execute reads the required PageletDefinition and asks the factory for
 * the pagelets with that definition's qualified name in each domain. It keeps only those that
 * filterTemplates accepts and stores the combined list under "PageletTemplates".
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Gets all template Pagelets for a given PageletDefinition.
 */

public class GetPageletTemplatesByPageletDefinition  extends Pipelet
{
    @Inject private PageletPOFactory factory;

    @Inject private ContentSharingHelperProvider sharingHelper;
    
    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException {
    	PageletDefinition pageletDefinition = (PageletDefinition)dict.getRequired("PageletDefinition");

    	final Collection<Pagelet> pageletTemplates = new ArrayList<Pagelet>();
    	// The domains are fetched on each call; if the set is empty, an empty list is still
    	// stored.
    	for (Domain domain : sharingHelper.get().getDomainsAsSet()){
    		final Collection<? extends Pagelet> all = factory.getObjectsByDefinitionQualifiedName(pageletDefinition.getQualifiedName(), domain);
    		// Collections2.filter returns a view, and addAll copies the matches; results from
    		// different domains are appended without removing duplicates.
    		pageletTemplates.addAll(Collections2.filter(all, filterTemplates()));
     	}

    	dict.put("PageletTemplates", pageletTemplates);
    	
        return PIPELET_NEXT;
    }
    
    /**
     * Builds a new predicate on each call, which accepts a pagelet only when isTemplate is true.
     */
    private Predicate<? super Pagelet> filterTemplates()
    {
		return new Predicate<Pagelet>(){
			
			@Override
			public boolean apply(Pagelet p) {
				return p.isTemplate();
			}
	    };
    }

}

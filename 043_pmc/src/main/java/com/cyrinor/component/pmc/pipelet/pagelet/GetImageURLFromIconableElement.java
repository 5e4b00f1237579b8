/*
 * Pipelet that resolves the image URL of the "IconableElement" for the locale ID string in
 * "Locale". If that first lookup gives null, it retries with the lead locale from the injected
 * locale manager. The URL is treated as a file path and is published under "ImageURL" only if a
 * readable file exists there; otherwise the error connector is taken.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;

import java.io.File;

import javax.inject.Inject;

public class GetImageURLFromIconableElement extends Pipelet
{
    private static final String IMAGE_URL = "ImageURL";
    private static final String LOCALE = "Locale";
    private static final String ICONABLE_ELEMENT = "IconableElement";
    
    @Inject
    private LocaleMgr localeMgr;
    
    @Override
    public  int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        IconableElement iconableElement = (IconableElement)aPipelineDictionary.getRequired(ICONABLE_ELEMENT);
        String locale = (String)aPipelineDictionary.getRequired(LOCALE);
        
        String imageURL = iconableElement.getImageURL(locale);
        
        // Only a null URL triggers the lead-locale retry; a URL that points to an unreadable file
        // does not.
        if(imageURL == null)
        {
            locale = localeMgr.getLeadLocale().getLocaleID();
            imageURL = iconableElement.getImageURL(locale);
        }
        if ((imageURL == null) || (new File(imageURL).canRead() == false))
        {
            // image does not exist, give up...
            Logger.debug(this, "File '{}' cannot be found or read.", imageURL);
            return PIPELET_ERROR;
        }
        
        aPipelineDictionary.put(IMAGE_URL, imageURL);
        
        return PIPELET_NEXT;
    }
}

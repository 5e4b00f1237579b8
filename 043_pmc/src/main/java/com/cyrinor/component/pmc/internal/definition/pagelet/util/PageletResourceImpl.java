package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.cyrinor.beehive.emf.core.resource.CoreXMIResource;

import org.eclipse.emf.common.util.URI;

/**
 * This class represents a resource for loading/saving all Pagelet models including localized ones
 * 
 * @see PageletResourceFactoryImpl
 */
@SuppressWarnings("restriction")
public class PageletResourceImpl extends CoreXMIResource
{
    
    
    /**
     * This constructor creates this resource for a provided URI
     * 
     * @param uri the {@link URI} to resolve the content from while loading or the target the content should be saved
     * to. In case of non localized model definitions the uri directly points to the file. In case of localized
     * resources the provided URI points to the file that contains the language independent definitions.
     */
    public PageletResourceImpl(URI uri)
    {
       // The URI is passed through unchanged; for localized models it names the language
       // independent file.
       super(uri);
    }
    
}

/* Stand-in of the host's EMF engine: the model files of the cartridges, loaded when a cartridge registers
   the folder that holds them (each file found below it that the registration context accepts, into one
   resource set of the cartridge). A lookup in a context sees the models of the context's cartridges, in their
   order: the models (root objects of a type), the elements of a class, and the element of a class with a
   qualified name. */
package com.cyrinor.beehive.emf.capi.loader;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.emf.core.ReferenceableElement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

@Singleton
public class EMFEngine
{
    private final Map<String, List<Resource>> resources = new ConcurrentHashMap<>();

    static
    {
        // no thread of EMF's own that outlives the start (the models are held as long as the server runs)
        if (System.getProperty("org.eclipse.emf.common.util.ReferenceClearingQueue") == null)
        {
            System.setProperty("org.eclipse.emf.common.util.ReferenceClearingQueue", "false");
        }
    }

    /** Loads the model files below the folder as the models of the cartridge (replacing those it had). */
    public void registerModels(String cartridgeName, File folder, EMFEngineRegistrationContext context)
    {
        ResourceSet set = context.getResourceSetFactory().createResourceSet();
        List<Resource> loaded = new ArrayList<>();
        for (File file : files(folder, context))
        {
            loaded.add(set.getResource(URI.createFileURI(file.getAbsolutePath()), true));
        }
        resources.put(cartridgeName, loaded);
        Logger.info(this, "Registered {} model files of cartridge {}", loaded.size(), cartridgeName);
    }

    private static List<File> files(File folder, EMFEngineRegistrationContext context)
    {
        List<File> result = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null)
        {
            Arrays.sort(children);
            for (File child : children)
            {
                if (child.isDirectory())
                {
                    result.addAll(files(child, context));
                }
                else if (context.getModelFileFilter().accept(child))
                {
                    result.add(child);
                }
            }
        }
        return result;
    }

    /** The root objects of the model type in the models of the context's cartridges. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getModels(Class<?> modelType, EMFEngineContext context)
    {
        List<T> result = new ArrayList<>();
        for (String cartridge : context.getCartridgeNames())
        {
            for (Resource resource : resources.getOrDefault(cartridge, List.of()))
            {
                for (EObject root : resource.getContents())
                {
                    if (modelType.isInstance(root))
                    {
                        result.add((T)root);
                    }
                }
            }
        }
        return result;
    }

    /** The elements of the class (not of its subclasses) in the models of the context's cartridges. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getReferencableElements(Class<?> modelType, EClass type, EMFEngineContext context)
    {
        List<T> result = new ArrayList<>();
        for (Object model : getModels(modelType, context))
        {
            for (TreeIterator<EObject> it = ((EObject)model).eAllContents(); it.hasNext();)
            {
                EObject element = it.next();
                if (element.eClass() == type)
                {
                    result.add((T)element);
                }
            }
        }
        return result;
    }

    /** The first element of the class with that qualified name, or null. */
    public EObject getReferencable(Class<?> modelType, EClass type, String qualifiedName, EMFEngineContext context)
    {
        for (Object element : getReferencableElements(modelType, type, context))
        {
            if (element instanceof ReferenceableElement && qualifiedName.equals(((ReferenceableElement)element).getQualifiedName()))
            {
                return (EObject)element;
            }
        }
        return null;
    }
}

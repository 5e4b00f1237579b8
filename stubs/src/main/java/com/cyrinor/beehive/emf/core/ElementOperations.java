/* Stand-in of the host's core model (EMF): the operations on core elements. The ID of an element is its
   name; its qualified name is "<resource set>:<model file path below the pagelets folder, '.' for
   '/'>-<name>" for an element of a model file, "<container's qualified name>-<name>" for one held by
   another referenceable element. The resource set of a model file is the cartridge of its folder
   ".../<cartridge>/release/pagelets/...". */
package com.cyrinor.beehive.emf.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public final class ElementOperations
{
    public static final String RESOURCE_SET_SEPARATOR = ":";
    public static final String NAME_SEPARATOR = "-";

    private ElementOperations()
    {
    }

    public static String calculateId(NamedElement element)
    {
        return element.getName();
    }

    public static String calculateQualifiedName(NamedElement element)
    {
        EObject container = element.eContainer();
        if (container instanceof ReferenceableElement)
        {
            return ((ReferenceableElement)container).getQualifiedName() + NAME_SEPARATOR + element.getName();
        }
        Resource resource = element.eResource();
        return resource == null ? element.getName() : modelName(resource.getURI()) + NAME_SEPARATOR + element.getName();
    }

    /** "<resource set>:<path of the model file below its pagelets folder, with '.' for '/'>". */
    static String modelName(URI uri)
    {
        List<String> segments = uri.segmentsList();
        for (int i = segments.size() - 2; i >= 2; i--)
        {
            if (segments.get(i).equals("pagelets") && segments.get(i - 1).equals("release"))
            {
                return segments.get(i - 2) + RESOURCE_SET_SEPARATOR + String.join(".", segments.subList(i + 1, segments.size()));
            }
        }
        return uri.lastSegment();
    }

    /** The parts of a qualified name: its resource set, then the parts of the rest between '-'. */
    public static String[] getQualifiedNameElements(String qualifiedName)
    {
        List<String> result = new ArrayList<>();
        int colon = qualifiedName.indexOf(RESOURCE_SET_SEPARATOR);
        result.add(colon < 0 ? null : qualifiedName.substring(0, colon));
        for (String part : qualifiedName.substring(colon + 1).split(NAME_SEPARATOR))
        {
            result.add(part);
        }
        return result.toArray(new String[0]);
    }

    /** The first element of that name (ignoring case if asked), or null. */
    public static <T extends NamedElement> T getNamedElement(Collection<T> elements, String name, boolean ignoreCase)
    {
        for (T e : elements)
        {
            if (ignoreCase ? e.getName() != null && e.getName().equalsIgnoreCase(name) : name != null && name.equals(e.getName()))
            {
                return e;
            }
        }
        return null;
    }

    /** The first element of that qualified name, or null. */
    public static <T extends ReferenceableElement> T getReferenceableElement(Collection<T> elements, String qualifiedName)
    {
        for (T e : elements)
        {
            if (qualifiedName != null && qualifiedName.equals(e.getQualifiedName()))
            {
                return e;
            }
        }
        return null;
    }
}

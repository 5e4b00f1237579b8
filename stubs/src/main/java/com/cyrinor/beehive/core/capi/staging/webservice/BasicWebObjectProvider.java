/* Stand-in of the host server's basic staging web object provider. create makes the web object of a
   persistent object: its class name and its attribute values as text with their Java types. merge makes or
   updates the persistent object of that UUID (of the class of the web object's name), then those of its
   dependents. A dependent object is made into a web object by the provider bound under the name
   "<persistent class>_WOProvider", else by this class. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicWebObjectProvider implements WebObjectProvider
{
    /** The replication time of an object that was never replicated. */
    protected static final Date ZERO_DATE = new Date(0);

    /** Whether the object changed after it was last replicated to one of the target servers. */
    protected boolean containsChangesForTargetServer(com.cyrinor.beehive.core.capi.domain.PersistentObject po,
                    List<String> targetIDs)
    {
        Date replicated = com.cyrinor.beehive.core.capi.replication.ReplicationTimesAdapter
                        .getMinReplicationTime((com.cyrinor.beehive.core.capi.replication.ReplicationObject)po, targetIDs);
        Date modified = ((ORMObject)po).getLastModified();
        return modified == null || modified.after(replicated);
    }

    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        List<WebAttribute> attributes = new ArrayList<>();
        new TreeMap<>(((ORMObject)orm).getAttributeValueMap()).forEach((name, value) -> attributes.add(new WebAttribute(name,
                        value instanceof Date ? Long.toString(((Date)value).getTime()) : value.toString(), value.getClass().getName())));
        return new WebObject(orm.getClass().getName(), attributes.toArray(new WebAttribute[0]));
    }

    /** The provider of the web objects of that persistent class. */
    protected static WebObjectProvider getWOProvider(String className)
    {
        Object provider = NamingMgr.getInstance().lookupProvider(className + "_WOProvider");
        return provider instanceof WebObjectProvider ? (WebObjectProvider)provider : new BasicWebObjectProvider();
    }

    /** Adds to the web object the web objects of the dependent objects. */
    protected void createAndAddDependentWebObjects(WebObject webObject, Iterator<?> dependents, Map<String, Object> parameters)
    {
        while (dependents.hasNext())
        {
            Object dependent = dependents.next();
            webObject.addDependent(getWOProvider(dependent.getClass().getName()).create(dependent, parameters));
        }
    }

    /** The value of the web object's attribute of that name, or null. */
    protected String getWebAttributeValue(String name, WebObject webObject)
    {
        for (WebAttribute attribute : webObject.getAttributes())
        {
            if (attribute.getName().equals(name))
            {
                return attribute.getValue();
            }
        }
        return null;
    }

    @Override
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        Collection<ORMObject> affected = new ArrayList<>();
        if (webObject.getContainerOnly() == null || !webObject.getContainerOnly())
        {
            ORMObject object = findOrCreate(webObject);
            setAttributes(webObject, object);
            affected.add(object);
        }
        for (WebObject dependent : webObject.getDependents())
        {
            affected.addAll(getWOProvider(dependent.getName()).merge(dependent, removeDeleted, parameters));
        }
        return affected;
    }

    /** The persistent object of the web object's UUID, made if it has none. */
    protected ORMObject findOrCreate(WebObject webObject)
    {
        try
        {
            ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(Class.forName(webObject.getName()));
            String uuid = getWebAttributeValue("UUID", webObject);
            for (Object o : factory.getObjectsBySQLWhere("UUID = ?", new Object[] { uuid }))
            {
                return (ORMObject)o;
            }
            ORMObjectKey key = (ORMObjectKey)Class.forName(webObject.getName() + "Key").getConstructor(String.class).newInstance(uuid);
            return factory.getEngine().getPersistenceManager().createObject(key, factory.getClassDescription());
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot merge " + webObject, e);
        }
    }

    /** Gives the persistent object the attribute values of the web object. */
    protected void setAttributes(WebObject webObject, ORMObject object)
    {
        for (WebAttribute attribute : webObject.getAttributes())
        {
            if (!attribute.getName().contains(":"))
            {
                object.setAttributeValue(object.getClassDescription().getAttributeDescription(attribute.getName()), value(attribute));
            }
        }
    }

    private static Object value(WebAttribute attribute)
    {
        String text = attribute.getValue();
        switch (String.valueOf(attribute.getType()))
        {
            case "java.lang.Integer":
                return Integer.valueOf(text);
            case "java.lang.Long":
                return Long.valueOf(text);
            case "java.lang.Double":
                return Double.valueOf(text);
            case "java.lang.Boolean":
                return Boolean.valueOf(text);
            case "java.math.BigDecimal":
                return new BigDecimal(text);
            case "java.util.Date":
                return new Date(Long.parseLong(text));
            default:
                return text;
        }
    }

    /** The attributes src and href of HTML that refer to files (not to other sites). */
    private static final Pattern FILE_REFERENCE = Pattern.compile("(?i)(?:src|href)\\s*=\\s*\"([^\":]+)\"");

    /** Adds the file of the folder (a static content folder) to the files. */
    protected void addToFiles(Collection<String> files, String folder, String fileReference)
    {
        if (fileReference != null && !fileReference.isEmpty())
        {
            files.add(folder + "/" + fileReference.replaceFirst("^/+", ""));
        }
    }

    /** The static files that the HTML refers to. */
    protected Collection<String> extractFileReferences(String html)
    {
        Collection<String> files = new LinkedHashSet<>();
        if (html != null)
        {
            for (Matcher m = FILE_REFERENCE.matcher(html); m.find();)
            {
                addToFiles(files, "static", m.group(1));
            }
        }
        return files;
    }

    /** Marks the files as replicated with the web object: an attribute "file:<n>" a file. */
    protected void addDependentFiles(WebObject webObject, Collection<String> files)
    {
        List<WebAttribute> attributes = new ArrayList<>(Arrays.asList(webObject.getAttributes()));
        for (String file : files)
        {
            attributes.add(new WebAttribute("file:" + attributes.size(), file, String.class.getName()));
        }
        webObject.setAttributes(attributes.toArray(new WebAttribute[0]));
    }
}

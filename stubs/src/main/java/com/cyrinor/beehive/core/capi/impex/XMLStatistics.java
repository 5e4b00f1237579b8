/* Stand-in of the host server's import statistics: how many elements of each kind were imported, and, for
   statistics made of an XML file, how many elements of each (local) name the source file holds, counted when
   they are made. */
package com.cyrinor.beehive.core.capi.impex;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XMLStatistics
{
    private final Map<String, Integer> imported = new TreeMap<>();
    private final Map<String, Integer> sourceCounters = new ConcurrentHashMap<>();

    public XMLStatistics()
    {
    }

    public XMLStatistics(String fileName) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new File(fileName), new DefaultHandler()
        {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes)
            {
                sourceCounters.merge(localName, 1, Integer::sum);
            }
        });
    }

    public synchronized void incSuccessfulImportedCount(Class<?> elementType, int count)
    {
        imported.merge(elementType.getSimpleName(), count, Integer::sum);
    }

    /** Counts one more element of that name read. */
    public synchronized void incrementProgressCounter(String elementName)
    {
        imported.merge(elementName, 1, Integer::sum);
    }

    public synchronized int getSuccessfulImportedCount(Class<?> elementType)
    {
        return imported.getOrDefault(elementType.getSimpleName(), 0);
    }

    /** How many elements of that name the source file holds. */
    public int getSourceCounter(String elementName)
    {
        return sourceCounters.getOrDefault(elementName, 0);
    }

    @Override
    public synchronized String toString()
    {
        return "imported " + imported;
    }
}

package com.cyrinor.component.foundation.capi.impex;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ElementQueue;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.impex.XMLStatistics;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class of the import content handlers whose XML elements are bound with JAXB. The handler reads the
 * import file as a SAX content handler: each element named by one of its qualified names is unmarshalled
 * with the JAXB context of the binding package, made into an import element ({@link #createElement()},
 * {@link #transform(Object, Element)}) and handed to the import controller, which validates and bulks it.
 * All other elements are passed over. The elements may instead be named by their paths ({@link XmlPath}).
 */
public abstract class JAXBContentHandler extends DefaultHandler
{
    /**
     * The import mode of the elements, the controller's default; a transform copies it to each element.
     */
    protected int defaultImportMode = ImportMode.INITIAL;

    /**
     * Made once per handler; each read element gets a fresh unmarshaller from it.
     */
    private final JAXBContext context;
    /**
     * Only one of names and paths is given; the public constructors pass an empty array for the
     * other.
     */
    private final Set<QName> elementNames;
    private final XmlPath[] elementPaths;
    /**
     * Stack of the open elements from the root, current one last. Paths are matched against it, so
     * it is pushed before isRead and popped on every end tag.
     */
    private final List<QName> openElements = new ArrayList<>();

    /**
     * The controller of the import run.
     */
    protected Controller controller;

    /**
     * The log of the import run.
     */
    protected ImpexLogger logger;
    private String defaultLocaleID;

    /**
     * The namespace prefixes in scope, so that an unmarshalled element sees the declarations of its
     * ancestors.
     */
    private final Map<String, Deque<String>> prefixes = new TreeMap<>();

    /**
     * Set only while a read element is being unmarshalled; it then gets every event until that
     * element ends.
     */
    private UnmarshallerHandler unmarshaller;
    /**
     * Depth inside the read element: 1 after its start tag, and back at 0 its end tag finishes it.
     */
    private int depth;

    /**
     * @param contextPath the package of the JAXB binding
     * @param elementNames the qualified names of the elements this handler reads
     */
    protected JAXBContentHandler(String contextPath, QName[] elementNames)
    {
        this(contextPath, elementNames, new XmlPath[0]);
    }

    /**
     * @param contextPath the package of the JAXB binding
     * @param elementPaths the paths of the elements this handler reads
     */
    protected JAXBContentHandler(String contextPath, XmlPath[] elementPaths)
    {
        this(contextPath, new QName[0], elementPaths);
    }

    private JAXBContentHandler(String contextPath, QName[] elementNames, XmlPath[] elementPaths)
    {
        try
        {
            // Loads the binding with the subclass's class loader.
            this.context = JAXBContext.newInstance(contextPath, getClass().getClassLoader());
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException("Cannot make the JAXB context of " + contextPath, e);
        }
        // Duplicates collapse. QName equality ignores the prefix, so only namespace URI and local
        // name count.
        this.elementNames = new HashSet<>(Arrays.asList(elementNames));
        this.elementPaths = elementPaths;
    }

    /**
     * Sets the controller of the import run; its default import mode and locale become the handler's.
     */
    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        // Read once here; a later change on the controller is not seen.
        this.defaultImportMode = controller.getDefaultImportMode();
        this.defaultLocaleID = controller.getDefaultLocaleID();
    }

    /**
     * Prepares the handler for the import run of the controller; false stops the run.
     */
    public boolean prepare(Controller controller, XMLStatistics statistics, ElementQueue in, ElementQueue out)
    {
        setController(controller);
        return true;
    }

    /**
     * Puts the string value of the attribute in the language into the localized element.
     */
    protected void saveLocalizedStringAttribute(XMLLocalizedElement element, String attributeName, String language, String value)
    {
        element.getElements().put(language, new XMLElement(attributeName, language, true, AttributeValue.STRING, defaultImportMode, value));
    }

    private boolean isRead(String uri, String localName)
    {
        // A name matches the element itself. Paths are matched against the whole open stack, which
        // already ends with it.
        if (elementNames.contains(new QName(uri, localName)))
        {
            return true;
        }
        for (XmlPath path : elementPaths)
        {
            if (path.matches(openElements))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the locale ID of values whose language the XML does not name.
     */
    public String getDefaultLocaleID()
    {
        return defaultLocaleID;
    }

    /**
     * Copies the unmarshalled JAXB object into the import element.
     */
    public abstract void transform(Object jaxbObject, Element element);

    /**
     * Makes an empty import element of the handler's kind.
     */
    public abstract Element createElement();

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
        // One stack per prefix, so an inner redeclaration hides the outer one until
        // endPrefixMapping pops it.
        prefixes.computeIfAbsent(prefix, p -> new ArrayDeque<>()).push(uri);
        // Forwarded only mid-element; declarations made before it began are replayed in
        // startElement.
        if (unmarshaller != null)
        {
            unmarshaller.startPrefixMapping(prefix, uri);
        }
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException
    {
        if (unmarshaller != null)
        {
            unmarshaller.endPrefixMapping(prefix);
        }
        // Popped whether or not an element is being read, so the stacks always mirror the
        // document's scopes.
        prefixes.get(prefix).pop();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        openElements.add(new QName(uri, localName));
        // Starts only when nothing is being read. A matching element nested in a read one goes
        // into that element's object, not a new one.
        if (unmarshaller == null && isRead(uri, localName))
        {
            try
            {
                unmarshaller = context.createUnmarshaller().getUnmarshallerHandler();
            }
            catch (JAXBException e)
            {
                throw new SAXException(e);
            }
            // Each read element is a document of its own for the unmarshaller.
            unmarshaller.startDocument();
            // Replays the innermost declaration of each prefix in scope, in prefix order, so
            // prefixed names resolve as in the whole file. This includes declarations on the read
            // element itself, which SAX reports before its start tag.
            for (Map.Entry<String, Deque<String>> prefix : prefixes.entrySet())
            {
                if (!prefix.getValue().isEmpty())
                {
                    unmarshaller.startPrefixMapping(prefix.getKey(), prefix.getValue().peek());
                }
            }
            // Reset here and counted up at once below, so the read element's start tag makes it 1.
            depth = 0;
        }
        if (unmarshaller != null)
        {
            depth++;
            unmarshaller.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (unmarshaller != null)
        {
            unmarshaller.characters(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Popped first, so only ancestors stay on the stack.
        openElements.remove(openElements.size() - 1);
        if (unmarshaller == null)
        {
            return;
        }
        unmarshaller.endElement(uri, localName, qName);
        // Still inside the read element; only its own end tag finishes it.
        if (--depth > 0)
        {
            return;
        }
        // Ends the replayed declarations before endDocument. The read element's own declarations
        // end after its end tag, when no unmarshaller is set, so they are closed here too.
        for (Map.Entry<String, Deque<String>> prefix : prefixes.entrySet())
        {
            if (!prefix.getValue().isEmpty())
            {
                unmarshaller.endPrefixMapping(prefix.getKey());
            }
        }
        unmarshaller.endDocument();
        Object jaxbObject;
        try
        {
            jaxbObject = unmarshaller.getResult();
        }
        catch (JAXBException e)
        {
            throw new SAXException(e);
        }
        finally
        {
            // Cleared even when getResult fails, so the next read element gets a fresh
            // unmarshaller.
            unmarshaller = null;
        }
        Element element = createElement();
        transform(jaxbObject, element);
        // Called within the SAX event, so the controller gets each element before parsing goes on.
        controller.processElement(element);
    }
}

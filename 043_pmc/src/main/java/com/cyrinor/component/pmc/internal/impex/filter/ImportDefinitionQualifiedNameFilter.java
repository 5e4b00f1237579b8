package com.cyrinor.component.pmc.internal.impex.filter;

import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.XMLImportFilter;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This filter parses the input XML document of an import and replaces definition-qualified names (DQFN) according to a mapping file.<br>
 * The dictionary entry with the key {@code ImportDefinitionQualifiedNameFilterMappingResource} must name the mapping file,
 * which is loaded as a properties resource from the class path.<br>
 *<br>
 * Use the {@code ImportDefinitionQualifiedNameFilterReplacePartialMappings} dictionary entry to allow DQFN prefix matching
 * instead of strict mapping as in the following example:<br>
 * with the partial mapping {@code com.cyrinor.beehiveforms.form.partial} and the input DQFN
 * {@code com.cyrinor.beehiveforms.form.partial.base} the DQFN will be replaced by the first of
 * {@code com.cyrinor.beehiveforms.form.test1.base} and {@code com.cyrinor.beehiveforms.form.test2.base}
 * whose resource set is available, based on
 * <pre>
 * com.cyrinor.beehiveforms.form.partial = com.cyrinor.beehiveforms.form.test1 com.cyrinor.beehiveforms.form.test2
 * </pre>
 */
public class ImportDefinitionQualifiedNameFilter extends XMLImportFilter
{
    private static final String ELEMENT_ATTRIBUTE_NAME_DEFINITION_NAME = "definition-name";
    private static final String DICTIONARY_KEY_MAPPING_RESOURCE = "ImportDefinitionQualifiedNameFilterMappingResource";
    private static final String DICTIONARY_KEY_REPLACE_PARTIAL_MAPPINGS = "ImportDefinitionQualifiedNameFilterReplacePartialMappings";

    private XmlPath currentElementPath;

    // this mapping represents the base rules of how to map from one DQFN to the others
    // values are stored in an Iterable since there's usually a single mapping applied depending on the loaded apps/cartridges
    // but we must support multiple alternatives in case the mapping file contains several rows from the same app/cartridge
    private Map<String, Iterable<String>> mapping = new HashMap<>();
    /**
     * Boolean.valueOf yields false for a missing or non-"true" dictionary entry, so prefix
     * matching is off by default.
     */
    private boolean replacePartialMappings = false;//will be initialized in the prepare method

    // collects the text of the current definition-name element across characters callbacks
    private final StringBuilder definitionNameBuffer = new StringBuilder();


    /**
     * Default constructor.
     */
    public ImportDefinitionQualifiedNameFilter()
    {
        currentElementPath = XmlPath.newMutableInstance();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Additionally loads the mapping file.
     * </p>
     * 
     * @param controller
     *            the import related controller, never {@code null}.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // Mapping is only loaded when the base preparation succeeds; a false result from either
        // aborts the import.
        return super.prepare(controller) && prepareMapping();
    }

    private boolean prepareMapping()
    {
        String replacePartialMapping = (String)controller.getDictionaryEntry(DICTIONARY_KEY_REPLACE_PARTIAL_MAPPINGS);
        replacePartialMappings = Boolean.valueOf(replacePartialMapping);
        String mappingResource = (String)controller.getDictionaryEntry(DICTIONARY_KEY_MAPPING_RESOURCE);
        if (mappingResource != null)
        {
            try (InputStream mappingResourceInputStream = this.getClass().getClassLoader()
                            .getResourceAsStream(mappingResource))
            {
                if (mappingResourceInputStream != null)
                {
                    ResourceBundle mappingResourceBundle = new PropertyResourceBundle(mappingResourceInputStream);
                    for (String key : mappingResourceBundle.keySet())
                    {
                        // A value such as "a.b  c.d" yields the alternatives "a.b" and "c.d";
                        // their order is kept and decides which one wins later.
                        Iterable<String> values = Splitter.on(" ").trimResults().omitEmptyStrings()
                                        .split(mappingResourceBundle.getString(key));
                        mapping.put(key, values);
                    }
                    // An empty properties file still returns true, leaving the mapping empty so
                    // every element passes through unchanged.
                    return true;
                }
                else
                {
                    Logger.error(this,
                                    "Mapping file '{}' specified for dictionary string '{}' could not be loaded as a set of properties.",
                                    mappingResource, DICTIONARY_KEY_MAPPING_RESOURCE);
                }
            }
            catch (IOException e)
            {
                Logger.error(this,
                                "Mapping file '{}' specified for dictionary string '{}' could not be loaded as a set of properties.",
                                mappingResource, DICTIONARY_KEY_MAPPING_RESOURCE);

            }
        }
        else
        {
            Logger.error(this, "No mapping file was specified for dictionary string '{}' ",
                            DICTIONARY_KEY_MAPPING_RESOURCE);
        }
        return false;
    }

    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String,
     *      java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
                    throws SAXException
    {
        flushDefinitionName();
        // With an empty mapping the path is never recorded here, and characters then also skips
        // replacement.
        if (!mapping.isEmpty()) // replacement required
        {
            currentElementPath.add(new QName(uri, localName));
            AttributesWrapper wrapped = new AttributesWrapper(atts);
            // Only attributes in the bc_pmc impex namespace are rewritten; other elements keep
            // their attribute values.
            if (uri.equals("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex"))
            {
                for (Integer index : getAttributeIndexesWithDefinitionQualifiedNameReference(atts))
                {
                    String oldValue = wrapped.getValue(index);
                    String newValue = getMappedDefinitionQualifiedName(oldValue);
                    wrapped.setValue(index, newValue);
                }
            }
            super.startElement(uri, localName, qName, wrapped);
        }
        else
        {
            super.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException
    {
            flushDefinitionName();
            // Removal runs even when startElement added nothing because the mapping was empty.
            currentElementPath.remove(new QName(uri, localName));
            super.endElement(uri, localName, qName);
    }
    
    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException
    {
        if (!mapping.isEmpty()) // replacement required
        {
            QName parentElement = null;
            if (currentElementPath.size() > 0)
            {
                QName[] pythParts = (QName[])currentElementPath.toArray(new QName[currentElementPath.size()]);

                parentElement = pythParts[pythParts.length - 1];
                // Only text directly inside a definition-name element is mapped; the chunks are
                // collected and the whole name is mapped when the element ends.
                if (ELEMENT_ATTRIBUTE_NAME_DEFINITION_NAME.equals(parentElement.getLocalPart()))
                {
                    definitionNameBuffer.append(ch, start, length);
                }
                else
                {
                    super.characters(ch, start, length);
                }
            }
            else
            {
                super.characters(ch, start, length);
            }
        }
        else // no replacement required
        {
            super.characters(ch, start, length);
        }
    }

    // The replacement is written out instead of the original text, so lengths may differ.
    private void flushDefinitionName() throws SAXException
    {
        if (definitionNameBuffer.length() > 0)
        {
            String newValue = getMappedDefinitionQualifiedName(definitionNameBuffer.toString());
            definitionNameBuffer.setLength(0);
            super.characters(newValue.toCharArray(), 0, newValue.length());
        }
    }

    private Iterable<Integer> getAttributeIndexesWithDefinitionQualifiedNameReference(final Attributes atts)
    {
        return new Iterable<Integer>()
        {
            @Override
            public Iterator<Integer> iterator()
            {
                return new AttributeIndexIterator(atts, ELEMENT_ATTRIBUTE_NAME_DEFINITION_NAME);
            }
        };
    }

    /**
     * Returns the first mapped name whose resource set is loaded; otherwise the input unchanged.
     * Logging distinguishes no mapping entry from no loaded alternative.
     */
    private String getMappedDefinitionQualifiedName(String definitionQualifiedName)
    {
        final Iterable<String> mappedDefinitionQualifiedNames = resolveMappedDefinitionQualifiedNames(definitionQualifiedName);
        if (mappedDefinitionQualifiedNames != null)
        {
            for (String mdqfn : mappedDefinitionQualifiedNames)
            {
                if (isInCartridgeList(ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(mdqfn)))
                {
                    Logger.debug(this, "The reference '{}' will be mapped to the reference '{}'",
                                    definitionQualifiedName, mdqfn);
                    return mdqfn;
                }
            }
            Logger.warn(this, "No mapped reference could be found for the reference '{}' and it won't be replaced",
                            definitionQualifiedName);
            return definitionQualifiedName;
        }
        Logger.info(this, "The reference '{}' could not be found in the mapping file and it won't be replaced",
                        definitionQualifiedName);
        return definitionQualifiedName;
    }

    private Iterable<String> resolveMappedDefinitionQualifiedNames(String definitionQualifiedName)
    {
        Iterable<String> mappedDefinitionQualifiedNames = mapping.get(definitionQualifiedName);
        // An exact key always wins; prefix matching is tried only when enabled and no exact entry
        // exists.
        if (!replacePartialMappings || mappedDefinitionQualifiedNames != null)
        {
            return mappedDefinitionQualifiedNames;
        }
        else
        {
            // HashMap order is unspecified, so with several matching prefixes the chosen one is
            // not predictable.
            for (String partialMapping : mapping.keySet())
            {
                if (definitionQualifiedName.startsWith(partialMapping))
                {
                    // replace removes every occurrence of the prefix, not just the leading one;
                    // e.g. "x.form.partial.base" with prefix "x.form.partial" gives ".base".
                    String suffix = definitionQualifiedName.replace(partialMapping, "");
                    // The transformed iterable is lazy, so the suffix is appended as each
                    // alternative is examined.
                    return Iterables.transform(mapping.get(partialMapping), new AddSuffixFunction(suffix));
                }
            }
            return null;
        }
    }

    // appends the part of the input DQFN that follows a partial mapping to each mapped DQFN
    private class AddSuffixFunction implements Function<String, String>
    {

        private String suffix;

        public AddSuffixFunction(String suffix)
        {
            this.suffix = suffix;
        }

        @Override
        public String apply(String input)
        {
            return input + this.suffix;
        }
    }
    
    private boolean isInCartridgeList(String resourceSetId)
    {
        // Throws AssertionError when the dictionary has no PageletModelRepository, which aborts
        // the import rather than skipping the mapping.
        Object modelRepo = controller.getDictionaryEntry("PageletModelRepository");
        if (modelRepo instanceof PageletModelRepository && modelRepo != null)
        {
            final PageletModelRepository pageletRepo = PageletModelRepository.class.cast(modelRepo);
            return pageletRepo.getResourceSetIds().contains(resourceSetId);
        }
        else
        {
            throw new AssertionError("Wrong app context! Current App is not of expected type. ");
        }
    }

}

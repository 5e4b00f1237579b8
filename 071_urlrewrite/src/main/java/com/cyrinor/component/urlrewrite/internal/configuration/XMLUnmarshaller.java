package com.cyrinor.component.urlrewrite.internal.configuration;

import com.cyrinor.beehive.core.capi.log.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Utility class for unmarshalling XML content into Java objects.
 *
 * @param <T> The type of object to unmarshal
 */
public class XMLUnmarshaller<T>
{
   /**
    * Unmarshall XML content into Java object.
    *
    * @param source StreamSource containing XML to unmarshall
    * @param packageName The package name for the JAXBContext.
    * @param schemaSource The XML schema to check the XML against, or null for no check.
    * @return The unmarshalled object.
    * @throws JAXBException if unmarshalling fails
    * @throws SAXException if the schema or the XML parser cannot be created
    */
   public T unmarshall(StreamSource source, String packageName, StreamSource schemaSource)
      throws JAXBException, SAXException
   {
      JAXBContext jaxbContext = JAXBContext.newInstance(packageName);
      Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
      if(schemaSource != null){
         // With a schema set, JAXB validates while reading, and a document that breaks the schema
         // fails as a JAXBException.
         SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
         Schema schema = schemaFactory.newSchema(schemaSource);
         unmarshaller.setSchema(schema);
      } else {
         // Without a schema, any well-formed document that binds is accepted as it is.
         Logger.warn(this,"It was no XML schema specified that can be checked against the XML document.");
      }
      // parse without resolving external entities or DTDs
      XMLReader xmlReader;
      try
      {
         SAXParserFactory parserFactory = SAXParserFactory.newInstance();
         parserFactory.setNamespaceAware(true);
         // These features stop the parser from fetching external entities and external DTDs, so
         // the file cannot pull in other files or network resources while it is read.
         parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         xmlReader = parserFactory.newSAXParser().getXMLReader();
      }
      catch (ParserConfigurationException e)
      {
         // Wrapped so callers need to handle only the two declared exception types.
         throw new SAXException(e);
      }
      // The cast is unchecked; the caller must pass a package whose root element really is of type
      // T, or a ClassCastException appears at the call site.
      return (T) unmarshaller.unmarshal(new SAXSource(xmlReader, SAXSource.sourceToInputSource(source)));
   }
}

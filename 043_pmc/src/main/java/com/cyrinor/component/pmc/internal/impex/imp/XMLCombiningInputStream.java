package com.cyrinor.component.pmc.internal.impex.imp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XMLCombiningInputStream is used to combine ZipFile entry XML files to a new
 * resulting InputStream.
 */
public final class XMLCombiningInputStream extends InputStream {

    /**
     * Closed by close(); this stream owns the archive once it is passed in.
     */
    private final ZipFile zipFile;

    /**
     * Index of the next byte to hand out from buffer; reset to 0 whenever buffer is dropped.
     */
    private int currentPosition = 0;

    /**
     * Entries are consumed once in archive order, so component files appear in the output in that
     * order and the stream cannot be rewound.
     */
    private Enumeration<? extends ZipEntry> zipEntries;

    /**
     * Bytes of the current piece: first the start tag, then one component body per entry, then the
     * end tag. Null means the next piece must be fetched.
     */
    private byte[] buffer;

    // flag for header close
    private boolean headerClosed = false;

    /**
     * Attribute enfinityStartTag. This holds the
     * "<enfinity>" start tag data.
     */
    private byte[] enfinityStartTag;

    /**
     * Attribute enfinityEndTag. This holds the End tag data.
     */
    private byte[] enfinityEndTag;

    /**
     * Taken from the manifest; used both in the XML declaration and to turn every piece into
     * bytes, so declaration and content always agree.
     */
    private String encoding;

    private DocumentBuilder documentBuilder;
    private Transformer transformer;

    /**
     * The constructor.
     * 
     * @param zipFile
     * @throws IOException
     */
    public XMLCombiningInputStream(final ZipFile zipFile) throws IOException {
        this.zipFile = zipFile;
        // Enumeration is taken before the manifest and enfinity entries are read; those two are
        // skipped later by name, not removed here.
        this.zipEntries = this.zipFile.entries();
        /*
         * Build DocumentBuilder
         */
        DocumentBuilderFactory dbf;
        // Configuration failures surface as unchecked exceptions, so callers only ever see
        // IOException or RuntimeException from the constructor.
        try {
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // do not resolve external entities or DTDs of the imported files
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            this.documentBuilder = dbf.newDocumentBuilder();
            // create transformer factory
            TransformerFactory tf = TransformerFactory.newInstance();
            // One transformer is reused for every node of every entry, so this stream is not meant
            // for use from several threads.
            this.transformer = tf.newTransformer();
            // omit xml declaration
            this.transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        } catch (final ParserConfigurationException pce) {
            throw new RuntimeException("DocumentBuilder could not be created.", pce);
        } catch (TransformerConfigurationException tce) {
            throw new RuntimeException("Transformer could not be created.", tce);
        }
        // get data from manifest file
        this.processManifest();
        // init <enfinity> tag data
        this.initEnfinityTag();
    }

    @Override
    public int read() throws IOException {
        // Null buffer means the last piece is used up; fetch the next. If fetching still leaves it
        // null, entries and end tag are both done.
        if (this.buffer == null) {
            this.prefetchComponent();

            if (this.buffer == null) {
                return -1;
            }
        }

        if (this.currentPosition < this.buffer.length) {
            // Mask to 0..255 so a negative byte is not mistaken for end of stream (-1).
            return this.buffer[this.currentPosition++] & 0xff;
        }

        // Current piece is exhausted: drop it and recurse to fetch the next. Each call descends
        // only as deep as there are consecutive entries yielding empty bodies.
        this.buffer = null;
        this.currentPosition = 0;
        return this.read();
    }

    /**
     * Read the manifest file to get the ComponentEncoding which is necessary to
     * generate the header with correct encoding.
     * 
     *
     * @throws IOException
     */
    private void processManifest() throws IOException {
        // A missing manifest or section or encoding is a fatal archive error, thrown unchecked
        // rather than as IOException.
        ZipEntry zipEntry = zipFile.getEntry("META-INF/MANIFEST.MF");
        if (zipEntry == null)
            throw new RuntimeException("Manifest file not available! Please check your zip file for correct manifest.");

        Manifest mf = new Manifest(zipFile.getInputStream(zipEntry));

        final Attributes attrs = mf.getAttributes("enfinity-impex");
        if (attrs == null)
            throw new RuntimeException("No impex sectionin the manifest. Invalid manifest.");

        this.encoding = attrs.getValue("ComponentEncoding");
        if (encoding == null)
            throw new RuntimeException("Unable to extract the encoding from the manifest. Invalid manifest.");
    }

    /**
     * Parses the enfinity tag from the enfinity.xml entry and creates start and end
     * tag. This is initialized only once and reused for each source.
     * 
     * @throws IOException
     */
    private void initEnfinityTag() throws IOException {
        // Its root element supplies the namespaces and attributes of the wrapping start tag, which
        // is why it is left out of the component list.
        ZipEntry zipEntry = zipFile.getEntry("enfinity/enfinity.xml");
        if (zipEntry == null)
            throw new RuntimeException("enfinity/enfinity.xml"
                            + " is missing in the archive. Check zip: " + zipFile.getName());

        try {
            processEnfinityTag(zipEntry);
        } catch (final XMLStreamException ese) {
            throw new RuntimeException(ese);
        }

        // Null tags mean no element with local name enfinity was found anywhere in the file.
        if (enfinityStartTag == null || enfinityEndTag == null)
            throw new RuntimeException("Unable to initialize enfinity start/end tags!");

        // start with enfinity tag
        this.buffer = this.enfinityStartTag;
    }

    private void processEnfinityTag(ZipEntry entry) throws IOException, FileNotFoundException, 
                    XMLStreamException {
        XMLInputFactory xmlif = XMLInputFactory.newInstance();
        // do not resolve external entities
        xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlr = xmlif.createXMLStreamReader(zipFile.getInputStream(entry));

        // Every matching element rewrites the tags, so with several enfinity elements the last one
        // wins.
        while (xmlr.hasNext()) {
            int eventType = xmlr.next();
            if (eventType == XMLStreamReader.START_ELEMENT) {
                QName qName = xmlr.getName();
                if ("enfinity".equals(qName.getLocalPart())) {
                   this.writeEnfinityTags(xmlr);
                }
            }
        }
        // close stream reader
        xmlr.close();
    }

    private void writeEnfinityTags(final XMLStreamReader xmlr) throws XMLStreamException {
        XMLOutputFactory xof = XMLOutputFactory.newInstance();
        XMLStreamWriter tagWriter = null;

        StringWriter sw = new StringWriter();
        tagWriter = xof.createXMLStreamWriter(sw);

        // write header
        tagWriter.writeStartDocument(this.encoding, "1.0");
        // write start tag
        QName qName = xmlr.getName();
        // Rebuilds the start tag with the original prefix and namespace, so component content
        // keeps resolving its prefixes once nested under it.
        tagWriter.writeStartElement(xmlr.getPrefix(), qName.getLocalPart(), qName.getNamespaceURI());
        // write namespaces
        for (int ns = 0; ns < xmlr.getNamespaceCount(); ns++) {
            final String nsPrefix = xmlr.getNamespacePrefix(ns);
            final String nsURI;
            if (nsPrefix == null) {
                // A null prefix marks the default namespace; the URI is then read without a prefix
                // argument.
                nsURI = xmlr.getNamespaceURI();
            } else {
                nsURI = xmlr.getNamespaceURI(nsPrefix);
            }
            tagWriter.writeNamespace(nsPrefix, nsURI);
        }
        // write attributes
        for (int att = 0; att < xmlr.getAttributeCount(); att++) {
            tagWriter.writeAttribute(xmlr.getAttributePrefix(att), xmlr.getAttributeNamespace(att),
                            xmlr.getAttributeLocalName(att), xmlr.getAttributeValue(att));
        }
        // Writing empty text forces the writer to close the start tag with ">" so the tag stays
        // open rather than becoming self-closing "/>".
        tagWriter.writeCharacters("");

        tagWriter.flush();

        try {
            this.enfinityStartTag = sw.toString().getBytes(this.encoding);
            // The end tag is a fixed literal with no prefix; it matches only when the root element
            // is written without a prefix.
            this.enfinityEndTag = "</enfinity>".getBytes(this.encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // close tag writer
        tagWriter.close();
    }

    private void prefetchComponent() throws IOException {
        // Guards against discarding an unread piece; read() always nulls buffer first.
        if (this.buffer != null)
            throw new IllegalStateException("Cannot call this method with initialized buffer!");

        ZipEntry zipComponentEntry = this.prefetchNextComponentEntry();
        if (zipComponentEntry != null) {
            try {
                Document doc = this.documentBuilder.parse(zipFile.getInputStream(zipComponentEntry));
                // create a new string writer which is used for transformer update
                StringWriter sw = new StringWriter();

                // only one per file!
                if (doc.getDocumentElement() != null) {
                    // Only the document's root element is unwrapped; sibling comments or
                    // processing instructions around it are not part of the content.
                    Node childNode = doc.getDocumentElement().getFirstChild();
                    // loop over all children to get real content
                    while (childNode != null) {
                        transformer.transform(new DOMSource(childNode), new StreamResult(sw));
                        childNode = childNode.getNextSibling();
                    }
                }

                // An entry whose root is empty gives an empty buffer; read() then just moves on to
                // the next entry.
                this.buffer = sw.toString().getBytes(this.encoding);
            } catch (final TransformerException te) {
                throw new RuntimeException(zipComponentEntry.getName(), te);
            } catch (final SAXException se) {
                throw new RuntimeException(zipComponentEntry.getName(), se);
            }
        } else if (!headerClosed) {
            headerClosed = true;
            // finally the end tag
            this.buffer = this.enfinityEndTag;
        }
    }

    private ZipEntry prefetchNextComponentEntry() {
        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = zipEntries.nextElement();
            // check for supported entries
            if (!zipEntry.isDirectory() &&
                            !isEnfinityEntry(zipEntry) &&
                            !isManifestEntry(zipEntry))
                return zipEntry;
        }

        return null;
    }

    /**
     * Test, if zipEntry is a manifest file.
     * 
     * @param zipEntry
     * @return true, if zipEntry is the manifest file, otherwise false
     */
    private boolean isManifestEntry(ZipEntry zipEntry) {
        return zipEntry.getName().equals("META-INF/MANIFEST.MF");
    }

    /**
     * Test, if zipEntry is enfinity xml file.
     * 
     * @param zipEntry
     * @return true, if zipEntry is the enfinity.xml file, otherwise false.
     */
    private boolean isEnfinityEntry(ZipEntry zipEntry) {
        return zipEntry.getName().equals("enfinity/enfinity.xml");
    }

    @Override
    public void close() throws IOException {
        // Closing this stream also closes the archive passed to the constructor.
        this.zipFile.close();
    }

}

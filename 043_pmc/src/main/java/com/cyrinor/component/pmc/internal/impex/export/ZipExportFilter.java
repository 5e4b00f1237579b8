package com.cyrinor.component.pmc.internal.impex.export;

import com.google.common.base.Charsets;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.impex.Filter;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * This class is a concrete implementation of a com.cyrinor.beehive.core.internal.impex.Filter. An instance of this
 * class processes the XML output written to it. There must be no Zip markers within the Zip entry content. These are
 * converted to Zip files and directory structures.
 */
public class ZipExportFilter extends Filter
{
    /**
     * String identifier of the UTF-8 encoding type.
     */
    final static String DEFAULT_ENCODING = "UTF-8";

    private Set<String> usedEntryNames;
    private String inEncoding;
    private String outEncoding;
    private Pattern entryPattern;
    private Unmarshaller entryUnmarshaller;
    private String lineSeparator;

    /**
     * Prepares the pipelet for execution. If this method returns <code>false</code>, the pipelet will not be executed.
     */
    @Override
    public boolean prepare(final Controller controller, final InputStream source, final OutputStream target)
    {
        // Initialize and configure the JAXB processors
        try
        {
            JAXBContext jc = JAXBContext.newInstance(EntryMarker.class);
            this.entryUnmarshaller = jc.createUnmarshaller();
        }
        catch (JAXBException e)
        {
            Logger.error(this, e.getMessage(), e);
            return (false);
        }
        // Group 1 captures the inner entry element; the pattern only matches a whole trimmed line,
        // so markers sharing a line with content are copied as plain text.
        this.entryPattern = Pattern.compile("^<[?]" + ZipExportConstants.IMPEX_PROCESSING_INSTRUCTION
                                        + "\\s+(<entry.*/>)\\s*[?]>$");

        inEncoding = controller.retrieveConfigurationStringValue("Filter.Input.Encoding", controller.getPipeletID(),
                    DEFAULT_ENCODING);
        this.outEncoding = controller.retrieveConfigurationStringValue("Filter.Output.Encoding", controller
                        .getPipeletID(), DEFAULT_ENCODING);
        // The manifest and the collected header text use the platform line separator, not a fixed
        // one.
        this.lineSeparator = System.getProperty("line.separator");

        // initialize usedEntryNames HashSet
        usedEntryNames = new HashSet<String>(200);
        return super.prepare(controller, source, target);
    }

    /**
     * Conducts the filtering of the XML Character data.
     */
    public void filter()
    {
        if (source == null)
        {
            return;
        }
        if (target == null)
        {
            return;
        }

        BufferedReader lineReader = getInputReader();
        // Every output goes into this zip stream; the manifest entry is written first, the header
        // entry last.
        ZipOutputStream zos = new ZipOutputStream(target);
        // Auto-flush writes each println through to the zip stream, so the current entry gets its
        // content before the next putNextEntry.
        PrintWriter lineWriter = new PrintWriter(getOutputWriter(zos), true);

        try
        {
            boolean zipEntryInProcess = false;
            processManifest(zos);

            StringBuilder enfinity = new StringBuilder();

            for (String line = null; (line = lineReader.readLine()) != null;)
            {
                // Lines are trimmed and blank ones dropped, so entry content loses indentation.
                line = line.trim();

                if (line.length() > 0)
                {
                    Matcher matcher = this.entryPattern.matcher(line);
                    if (matcher.matches())
                    {
                        zipEntryInProcess = processZipEntry(matcher.group(1), zos, lineWriter);
                    }
                    else
                    {
                        if (zipEntryInProcess)
                        {
                            lineWriter.println(line);
                        }
                        // we collect enfinity tag values and write it down at another 
                        // point of time, when it's clear that we finished complexObj processing
                        else
                        {
                            // Lines outside any entry are buffered and written to the header entry
                            // only after all entries are done.
                            enfinity.append(line).append(lineSeparator);
                        }
                    }
                }
            }

            processEnfinity(enfinity.toString(), zos, lineWriter);
            
            zos.flush();
            zos.finish();
        }
        catch (final IOException e)
        {
            // On a read failure the zip is not finished.
            logger.logMessage(1, "core.impex.XMLExportFilter_E_READ", new Object[] { e.getMessage() });
        }
        finally
        {
            try
            {
                lineReader.close();
            }
            catch (final IOException e)
            {
                logger.logMessage(1, "core.impex.XMLExportFilter_E_READ", new Object[] { e.getMessage() });
            }
        }
    }

    private void processEnfinity(final String enfinity, final ZipOutputStream zos, final PrintWriter lineWriter)
        throws IOException
    {
        zos.putNextEntry(new ZipEntry(ZipExportConstants.ENFINITY_ENTRY_NAME));
        // The header entry is always written in UTF-8, regardless of the configured output
        // encoding.
        OutputStreamWriter osw = new OutputStreamWriter(zos, DEFAULT_ENCODING);
        osw.append(enfinity);
        osw.flush();
        
    }

    private void processManifest(final ZipOutputStream zos) throws IOException
    {
        // MANIFEST_ENTRY_NAME
        zos.putNextEntry(new ZipEntry(ZipExportConstants.MANIFEST_ENTRY_NAME));
        OutputStreamWriter osw = new OutputStreamWriter(zos, DEFAULT_ENCODING);
        osw.append("Manifest-Version: 1.0").append(lineSeparator);
        osw.append("Created-By: Enfinity").append(lineSeparator).append(lineSeparator);
        osw.append("Name: ").append(ZipExportConstants.IMPEX_PROCESSING_INSTRUCTION).append(lineSeparator);
        // Records the output encoding used for the entry files so a reader can decode them.
        osw.append(ZipExportConstants.MANIFEST_ENCODING_ENTRY_NAME).append(": ").append(outEncoding)
                        .append(lineSeparator);
        osw.flush();
    }

    /*
     * The method processes a zip entry marker. It returns true if the marker starts a new zip entry and false if it
     * ends the current one.
     */
    private boolean processZipEntry(final String newElementAsStr, final ZipOutputStream zos,
                    final PrintWriter lineWriter) throws IOException
    {
        boolean result = true;

        EntryMarker entry = null;
        try
        {
            // The marker text is encoded as UTF-8, the parser's default without a declaration,
            // before JAXB parses it.
            entry = (EntryMarker) this.entryUnmarshaller.unmarshal(new ByteArrayInputStream(newElementAsStr
                            .getBytes(Charsets.UTF_8)));
        }
        catch (JAXBException exc)
        {
            throw new IllegalStateException(exc);
        }

        // A missing or empty type means an end marker: the entry's root element is closed and no
        // new zip entry is opened.
        if (entry.getType() == null || entry.getType().isEmpty())
        {
            lineWriter.println("</enfinity>");
            result = false;
        }
        else
        {
            // if entry type can't be resolved to ZipEntryType, 'unknown' is used as default.
            ZipEntryType zet = ZipEntryType.UNKNOWN;

            try
            {
                // Unknown type names fall back to UNKNOWN and go to the "unknown" directory
                // instead of failing the export.
                zet = ZipEntryType.valueOf(entry.getType());
            }
            catch (IllegalArgumentException iae)
            {
                logger.logMessage(1, "core.impex.XMLExportFilter_E_READ", new Object[] { iae });
            }
            // create zip entry
            zos.putNextEntry(new ZipEntry(zet.toString().toLowerCase() + ZipExportConstants.ZIP_ENTRY_SEPARATOR
                            + getFileName(entry, usedEntryNames) + ".xml"));

            // The declared encoding matches outEncoding, which may have been reset to UTF-8 when
            // the configured one was unsupported.
            lineWriter.println("<?xml version=\"1.0\" encoding=\"" + XMLUtils.encodeXMLString(outEncoding) + "\"?>");
            lineWriter.println("<enfinity xmlns:dt=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt\">");
        }

        return result;
    }

    private static String getFileName(final EntryMarker entry, final Set<String> usedEntryNames)
    {
        String fileName = entry.getID();
        
        // Duplicates get a two-digit suffix: "home" is followed by "home01", "home02"; the format
        // is built once from the original id.
        final String format = fileName + "%1$02d";
        int i = 1;
        while (usedEntryNames.contains(fileName)) {
            fileName = String.format(format, i++);
        }
        // The name recorded is the one before shortening, so uniqueness is checked on full names.
        usedEntryNames.add(fileName);
        
        // names longer than 99 characters keep their first 59 characters,
        // the rest is replaced by its SHA-1 hex digest
        if (fileName.length() <= 99) {
            return fileName;
        }
        String s1 = fileName.substring(0, 59);
        String s2 = fileName.substring(59);
        try
        {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.update(s2.getBytes(Charsets.UTF_8));
            byte[] out = sha1.digest();
            s2 = asHex(out);
        }
        catch (NoSuchAlgorithmException nsax)
        {
            throw new RuntimeException(nsax);
        }
        return s1 + s2;
    }

    
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static String asHex(byte[] buf)
    {
        final char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i)
        {
            // High nibble first, so byte 0xA5 becomes "a5".
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }

    // builds input reader based on source input stream and current input encoding
    private BufferedReader getInputReader()
    {
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(source, inEncoding));
        }
        catch (UnsupportedEncodingException e)
        {
            logger.logMessage(8, e, true);
            logger.logMessage(1, "core.impex.XMLExportFilter_E_ENCODING", new Object[] { e.getMessage() });
        }

        // In case of unsupported user encoding the default encoding is used
        if (in == null && !DEFAULT_ENCODING.equalsIgnoreCase(inEncoding))
        {
            try
            {
                in = new BufferedReader(new InputStreamReader(source, DEFAULT_ENCODING));
                // inEncoding is updated so that later marker parsing uses the encoding actually in
                // effect.
                inEncoding = DEFAULT_ENCODING;
            }
            catch (UnsupportedEncodingException e)
            {
                logger.logMessage(8, e, true);
                logger.logMessage(1, "core.impex.XMLExportFilter_E_ENCODING", new Object[] { e.getMessage() });
            }
        }

        return in;
    }

    // builds output writer based on output stream and current out encoding 
    private OutputStreamWriter getOutputWriter(ZipOutputStream zos)
    {
        OutputStreamWriter out = null;
        try
        {
            out = new OutputStreamWriter(zos, outEncoding);
        }
        catch (UnsupportedEncodingException e)
        {
            logger.logMessage(8, e, true);
            logger.logMessage(1, "core.impex.XMLExportFilter_E_ENCODING", new Object[] { e.getMessage() });
        }

        // In case of unsupported user encoding the default encoding is used
        if (out == null && !DEFAULT_ENCODING.equalsIgnoreCase(outEncoding))
        {
            try
            {
                out = new OutputStreamWriter(zos, DEFAULT_ENCODING);
                // outEncoding is updated so the XML declarations and manifest show the encoding
                // actually in effect.
                outEncoding = DEFAULT_ENCODING;
            }
            catch (UnsupportedEncodingException e)
            {
                logger.logMessage(8, e, true);
                logger.logMessage(1, "core.impex.XMLExportFilter_E_ENCODING", new Object[] { e.getMessage() });
            }
        }
        return out;
    }
}

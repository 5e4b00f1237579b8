/*
 * Serves an image file from the local file system as the HTTP response of a pipeline end node.
 * execute checks both inputs for null, takes the extension after the last dot in the path and
 * looks it up in a fixed table of lowercase extensions and their MIME types. An unknown extension
 * is logged and answered with status 415. For a known one, writeResponseToStream opens the file,
 * sets the content type and caching headers through setImageHeader, then copies the bytes. A
 * missing file becomes a redirect to the URL from the overridable redirectTo, and any other I/O
 * failure becomes a 404.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.ServletResponse;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.ServletOutputStream;

/**
 * This pipelet writes a given image to the servlet response stream.
 * 
 */
@PipelineNode(
                name = "WriteImageToResponse",
                type = PipelineNode.Types.EndNode,
                attributes = {
                                @Attribute(name = "EndNodeType", value = "InteractionNode"),
                                @Attribute(name = "Label", value = "WriteImageToResponse"),
                                @Attribute(name = "CartridgeLabel", value = "bc_pmc")
                })
public class WriteImageToResponse
{

    /**
     * The name of the input entry point.
     */
    public static final String INPUT_LABEL_NAME = "Input"; //$NON-NLS-1$

    /**
     * The allowed mime types for the response.
     */
    private static final Map<String, String> MIMETYPES = defineMIMETYPES();

    /**
     * The time for expiration of the headers (60 days in milliseconds).
     */
    private static final long EXPIRES_AFTER_60_DAYS = 1000l * 60l * 60l * 24l * 60l;

    /**
     * Input interface for the pipelet.
     */
    public interface Input
    {
        /**
         * image url
         * 
         * @return the image url
         */
        String getImageURL();

        /**
         * servlet response stream
         * @return the servlet response
         */
        ServletResponse getResponse();
    }


    @PipelineNodeInput(name = INPUT_LABEL_NAME)
    public void execute(Input input)
    {
        final String imageURL = input.getImageURL();
        final ServletResponse response = input.getResponse();
        
        // Both checks throw NullPointerException before anything is written to the response, so a
        // null input never yields a partial reply.
        Objects.requireNonNull(imageURL);
        Objects.requireNonNull(response);

        // The extension lookup is case-sensitive, so "logo.PNG" gives "PNG", misses the lowercase
        // keys and ends in a 415.
        final String fileExtension = getFileExtension(imageURL);

        if (MIMETYPES.containsKey(fileExtension))
        {
            final String mimeType = MIMETYPES.get(fileExtension);
            writeResponseToStream(imageURL, mimeType, response);
        }
        else
        {
            Logger.error(this, "Unsupported image format '{}'. Supported formats are {}.", //$NON-NLS-1$
                            fileExtension, MIMETYPES.keySet());

            // Status 415 is sent without a body, and no file is opened for an unsupported
            // extension.
            response.sendError(415); // 415: Unsupported Media Type.
        }
    }


    private void writeResponseToStream(String imageURL, String mimeType, ServletResponse response)
    {
        // imageURL is used as a file system path here, not as a URL. If the file is absent, the
        // constructor throws FileNotFoundException before any header is set, so the redirect below
        // goes out on an untouched response.
        try (FileInputStream fileIn = new FileInputStream(imageURL);
                    BufferedInputStream bufferedIn = new BufferedInputStream(fileIn))
        {
            // Headers are set only after the file has opened, and before the first byte is
            // written, because headers cannot change once the body is committed.
            setImageHeader(imageURL, mimeType, response);
            final ServletOutputStream outStream = response.getOutputStream();
            final BufferedOutputStream bout = new BufferedOutputStream(outStream);
            int ch;
            // The copy goes one byte at a time, and both buffers keep it from turning into one
            // system call per byte.
            while ((ch = bufferedIn.read()) != -1)
            {
                bout.write(ch);
            }
            // Closing the buffered stream flushes the bytes still held in its buffer. Without it,
            // the tail of the image would be lost.
            bout.close();
            outStream.close();
        }
        catch (FileNotFoundException fnfe)
        {
            final String redirect = redirectTo(imageURL);
            Logger.debug(this, "Image '{}' could not be found. Redirecting to {}", imageURL, redirect); //$NON-NLS-1$
            response.sendRedirect(redirect);
        }
        catch (IOException e)
        {
            // This catches read or write failures after the file has opened, so some headers or
            // bytes may already have been sent when 404 is requested.
            Logger.error(this, "Image '{}' could not be provided to response.", imageURL, e); //$NON-NLS-1$
            response.sendError(404); // 404: Not Found.
        }
    }


    /**
     * Allows subclasses to redirect the response to a specific location.
     * @param imageURL the image url
     * @return the url for redirection
     */
    protected String redirectTo(String imageURL)
    {
        return URLUtils.createContentURL(imageURL);
    }


    private void setImageHeader(String imageURL, String mimeType, ServletResponse response)
    {
        response.setContentType(mimeType);

        // set cache header
        response.addHeader("Cache-Control", "public,max-age=86400");
        // This is the file's modification time in epoch milliseconds, taken from the same path
        // just opened.
        final long lastModifierdDate = new File(imageURL).lastModified();
        final long now = System.currentTimeMillis();
        // Example: with now = 1,000,000 ms, the Expires value is 1,000,000 + 5,184,000,000 =
        // 5,185,000,000 ms, which is 60 days later.
        final long expiresDate = now + EXPIRES_AFTER_60_DAYS;
        response.addDateHeader("Last-Modified", lastModifierdDate);
        response.setDateHeader("Expires", expiresDate);

        Date currentCacheTime = new Date(now);

        // set cacheexpire header
        final Date calculatedCacheTime = new Date(expiresDate);

        if (calculatedCacheTime != new Date(Long.MAX_VALUE))
        {
            if (null == currentCacheTime || currentCacheTime.after(calculatedCacheTime))
            {
                String headerName;

                if (currentCacheTime != null)
                {
                    headerName = "X-IS-CACHEEXPIRE"; //$NON-NLS-1$
                }
                else
                {
                    headerName = "EXT-CACHEEXPIRE"; //$NON-NLS-1$

                }

                // The header value is the expiry in whole seconds, so 5,185,000,000 ms becomes
                // "5185000".
                response.setHeader(headerName, String.valueOf(calculatedCacheTime.getTime() / 1000L));
            }

        }
    }


    private String getFileExtension(String fileName)
    {
        String extension = ""; //$NON-NLS-1$

        final int dotIndex = fileName.lastIndexOf('.');
        // The test requires dotIndex > 0, so a name starting with a dot, such as ".png", or one
        // with no dot yields an empty extension and then a 415.
        if (dotIndex > 0)
        {
            extension = fileName.substring(dotIndex + 1);
        }

        return extension;
    }


    // Several extensions share one type; jpeg, jpg and jpe all map to image/jpeg. Every key must
    // be lowercase to match what getFileExtension returns.
    private static Map<String, String> defineMIMETYPES()
    {
        final Map<String, String> map = new HashMap<>();

        map.put("gif", "image/gif"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("jpeg", "image/jpeg"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("jpg", "image/jpeg"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("jpe", "image/jpeg"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("png", "image/png"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("ico", "image/x-icon"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("rgb", "image/x-rgb"); //$NON-NLS-1$//$NON-NLS-2$
        map.put("svg", "image/svg+xml"); //$NON-NLS-1$//$NON-NLS-2$

        return map;

    }
}

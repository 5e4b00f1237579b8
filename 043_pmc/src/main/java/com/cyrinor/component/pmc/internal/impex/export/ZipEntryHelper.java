package com.cyrinor.component.pmc.internal.impex.export;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Helper class to export ZIP entry identifier, e.g. &lt;?enfinity-impex &lt;entry type="ZIPENTRY_ENUM"
 * id="ZIPENTRY_ID"/&gt; ?&gt;
 */
public class ZipEntryHelper
{
    private final PrintWriter out;

    /**
     * Construct new helper class printing Zip entry separators to a PrintWriter
     *
     * @param w the print writer that receives the Zip entry separators
     */
    public ZipEntryHelper(final Writer w)
    {
        this.out = new PrintWriter(w);
    }

    /**
     * Begin of a ViewContext zip entry.
     *
     * @param vc
     *               the view context to export.
     */
    public void processBeginViewContextZipEntry(final ViewContext vc)
    {
        Preconditions.checkNotNull(vc, "The view context must not be null");
        printStartNewElement(vc.getId(), ZipEntryType.VIEWCONTEXT.toString());
    }

    /**
     * Begin of a Pagelet zip entry. Use this begin method for private pagelets, i.e. pages, page variants,
     * layouts, components, includes.
     *
     * @param pagelet
     *                    the pagelet to export.
     * @throws IllegalArgumentException
     *                                      if the provided pagelet is <code>null</code>.
     */
    public void processBeginPageletZipEntry(final Pagelet pagelet) throws IllegalArgumentException
    {
        if (pagelet == null)
        {
            throw new IllegalArgumentException("The provided pagelet cannot be null.");
        }

        // The same id can appear under different entry types, which is why the type is written
        // alongside it.
        printStartNewElement(pagelet.getId(), getPageletType(pagelet).toString());
    }

    /**
     * Begin of a shared Pagelet zip entry. Use this begin method for shared pagelets, i.e. pages, page
     * variants, layouts, components, includes.
     *
     * @param pagelet
     *                    the pagelet to export.
     * @throws IllegalArgumentException
     *                                      if the provided pagelet is <code>null</code>.
     */
    public void processBeginSharedPageletZipEntry(final Pagelet pagelet) throws IllegalArgumentException
    {
        if (pagelet == null)
        {
            throw new IllegalArgumentException("The provided pagelet cannot be null.");
        }

        // Shared ids carry the owning domain name after '@', so a shared and a private element
        // with the same id end up with different file names.
        printStartNewElement(pagelet.getId() + '@' + pagelet.getDomain().getDomainName(), getSharedPageletType(
                        pagelet).toString());
    }

    /**
     * Begin of a PagletEntryPoint element. Use this method for private pagelet entry points.
     *
     * @param pep
     *                the pagelet entry point to export.
     * @throws NullPointerException
     *                                  if the <code>pep</code> is <code>null</code>.
     */
    public void processBeginPEPZipEntry(final PageletEntryPoint pep)
    {
        Preconditions.checkNotNull(pep, "The provided pagelet entry point must not be null.");
        printStartNewElement(pep.getId(), getPEPType(pep).toString());
    }

    /**
     * Begin of a shared PagletEntryPoint zip entry element. Use this method for shared pagelet entry points.
     *
     * @param pep
     *                the pagelet entry point to export.
     * @throws NullPointerException
     *                                  if the <code>pep</code> is <code>null</code>.
     */
    public void processBeginSharedPEPZipEntry(final PageletEntryPoint pep)
    {
        Preconditions.checkNotNull(pep, "The provided pagelet entry point must not be null.");
        printStartNewElement(pep.getId() + '@' + pep.getDomain().getDomainName(), getSharedPEPType(pep).toString());
    }

    /**
     * End of the current zip entry,
     */
    public void processEndZipEntry()
    {
        printEndNewElement();
    }

    /**
     * Get the corresponding ENTRY_TYPE of the pagelet to future export. The entry type could be: shared page
     * template, shared component template, shared page variant or shared component.
     *
     * @param pagelet
     *                    the pagelet.
     * @return the corresponding <code>ZipEntryType</code> for the provided pagelet.
     */
    private ZipEntryType getSharedPageletType(final Pagelet pagelet)
    {
        // Four outcomes from two flags: page or not, template or not, each mapped to its shared
        // counterpart.
        assert pagelet != null;

        if (pagelet.isPage())
        {
            if (pagelet.isTemplate())
            {
                return ZipEntryType.SHAREDPAGETEMPLATE;
            }
            return ZipEntryType.SHAREDPAGEVARIANT;
        }
        else
        {
            if (pagelet.isTemplate())
            {
                return ZipEntryType.SHAREDCOMPONENTTEMPLATE;
            }
            return ZipEntryType.SHAREDCOMPONENT;
        }
    }

    /**
     * Get the corresponding ENTRY_TYPE of the pagelet to future export. The entry type could be: page template,
     * component template, page variant or component.
     *
     * @param pagelet
     *                    the pagelet.
     * @return the corresponding <code>ZipEntryType</code> for the provided pagelet.
     */
    private ZipEntryType getPageletType(final Pagelet pagelet)
    {
        assert pagelet != null;

        if (pagelet.isPage())
        {
            if (pagelet.isTemplate())
            {
                return ZipEntryType.PAGETEMPLATE;
            }
            return ZipEntryType.PAGEVARIANT;
        }
        else
        {
            if (pagelet.isTemplate())
            {
                return ZipEntryType.COMPONENTTEMPLATE;
            }
            return ZipEntryType.COMPONENT;
        }
    }

    /**
     * Get the corresponding ENTRY_TYPE of the provided pagelet entry point.
     *
     * @param pep
     *                the pagelet to get the corresponding ENTRY_TYPE.
     * @return the corresponding <code>ZipEntryType</code> for the provided pagelet entry point.
     */
    private ZipEntryType getPEPType(final PageletEntryPoint pep)
    {
        // Every entry point that is not a page is exported as an include.
        return (pep.isPage()) ? ZipEntryType.PAGE : ZipEntryType.INCLUDE;
    }

    /**
     * Get the corresponding ENTRY_TYPE of the shared pagelet entry point.
     *
     * @param pep
     *                the pagelet to get the corresponding ENTRY_TYPE.
     * @return the corresponding <code>ZipEntryType</code> for the provided pagelet entry point.
     */
    private ZipEntryType getSharedPEPType(final PageletEntryPoint pep)
    {
        return (pep.isPage()) ? ZipEntryType.SHAREDPAGE : ZipEntryType.SHAREDINCLUDE;
    }

    /**
     * Print start of new element to exported content. The element type will be filled into an as "type"
     * attribute and the element identifier will be filled into an as "id" attribute.
     *
     * @param identifier
     *                       the identifier of the element to export.
     * @param type
     *                       the type of the element to export.
     */
    private void printStartNewElement(final String identifier, final String type)
    {
        // Both values are XML-encoded because they land inside attribute quotes of the marker
        // line.
        assert (identifier != null && type != null);

        StringBuilder sb = new StringBuilder();
        sb.append("<?").append(ZipExportConstants.IMPEX_PROCESSING_INSTRUCTION).append(" ");
        sb.append("<entry type=\"");
        sb.append(XMLUtils.encodeXMLString(type)).append("\" id=\"");
        sb.append(XMLUtils.encodeXMLString(identifier));
        sb.append("\"/>");
        sb.append(" ?>");

        // The leading blank line keeps the marker on a line of its own, since the filter matches
        // whole trimmed lines only.
        out.println();
        // Produces e.g. "<?enfinity-impex <entry type="PAGE" id="p1"/> ?>", which
        // ZipExportFilter's entry pattern accepts.
        out.println(sb.toString());
    }

    /**
     * Print end of new element to exported content.
     */
    private void printEndNewElement()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<?").append(ZipExportConstants.IMPEX_PROCESSING_INSTRUCTION);
        sb.append(" <entry");
        // The end marker has no type attribute, which the filter reads as closing the current
        // entry.
        sb.append("/>?>");

        out.println();
        out.println(sb.toString());
    }
}

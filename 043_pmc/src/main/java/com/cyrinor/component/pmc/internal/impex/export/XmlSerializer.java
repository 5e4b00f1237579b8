/*
 * Writes a content repository's pagelet model as XML to a writer. It starts from view contexts and
 * moves to their pagelet entry points, then to the pagelet assignments of those entry points, and
 * then recursively to the assigned pagelets with their slots, placeholders and sub-assignments.
 * The three public print methods each record the object's UUID in one shared set, so an object
 * reached along several paths is written at most once per serializer instance. Objects owned by
 * the repository domain are written in full. Objects of other domains yield shared-* elements or
 * only their repository-domain assignments, or are skipped when nothing in the repository domain
 * touches them. In zip mode each top-level element is framed by begin and end calls on a
 * ZipEntryHelper, and audit item IDs passed in a multimap are resolved and embedded as CDATA
 * audit-information blocks.
 */
package com.cyrinor.component.pmc.internal.impex.export;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ListMultimap;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.AttributeValueTypes;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.binding.ConversionUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBORepository;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.serialization.AuditSerializeHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentReference;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.auditing.AuditItemBOExportExtension;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.configuration.CDATAEmbedded;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.impex.export.sorting.AttributeValuesComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.ConfigurationParameterComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.LocaleComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletConstraintComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletDefinitionConstraintComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletEntryPointComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletEntryPointViewContextAssignmentComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletPageletEntryPointAssignmentComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletPlaceholderAssignmentComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletSlotAssignmentComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PageletUserGroupAssignmentComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PlaceholderComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.PlaceholderDefinitionComparator;
import com.cyrinor.component.pmc.internal.impex.export.sorting.SlotComparator;
import com.cyrinor.component.pmc.internal.impex.filter.ImpexPHDefOVPHFilter;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Instances keep state across calls: the visited UUID set and the zip helper persist. After one
 * export has reached an object, any later call for that object on the same instance writes
 * nothing.
 */
public class XmlSerializer
{

  /**
   * All XML text goes through this PrintWriter wrapped around the constructor's writer.
   * PrintWriter does not throw on write errors; it only records them for checkError.
   */
  private PrintWriter out;
  /**
   * Domain whose objects count as owned. equalsContentRepositoryDomain compares against it, and
   * assignment lookups and domainPredicate filters are scoped with it.
   */
  private Domain repositoryDomain;
  private PageletModelRepository pageletModelRepository;
  private Application application;
  
  @Inject
  private PageletMgr pageletMgr;
  
  @Inject
  private DomainMgr domainMgr;

  /**
   * Created only when mode equals MODE_Zip, otherwise null. Every use below is guarded by the same
   * mode check.
   */
  private ZipEntryHelper zipEntryHelper;
  /**
   * Compared through mode.equals, so a null mode makes the constructor throw NullPointerException.
   */
  private String mode = null;
  
  /**
   * Visited set for the recursive walk. Set.add returns false for a UUID already present, which
   * stops repeated or cyclic references between entry points and pagelets.
   */
  private Set<String> printedObjectsUUIDs;

  /**
   * Built from repositoryDomain and applied through Collections2.filter and anyMatch to narrow
   * assignments and overriding placeholders to the repository domain's ones.
   */
  private DomainPredicate<PersistentObject> domainPredicate;
  
  /**
   * Only this mode value triggers zip entry handling; any other string produces plain XML with no
   * helper calls.
   */
  private String MODE_Zip = "zip";
  /**
   * Maps an owner type (PEPTYPE or PAGELETTYPE) to canonical class names of assignment types whose
   * deletion audits are appended for that owner. It is filled once by createDeletedAuditDataTypes.
   */
  private ListMultimap<String, String> deletedAuditDataTypes;
  
  /** Serialize helper */
  @Inject
  private AuditSerializeHelper serializeHelper;
  
  @Inject
  private LocaleMgr localMgr;
  
  @Inject
  private AssignmentStrategyProvider aStrategyProvider;
  
  @Inject
  private DerivedPageletPOFactory derivedPageletFactory;
  
  /**
   * Read once in the constructor from the repository domain configuration, defaulting to false.
   * When true, printPagelet writes no author element.
   */
  private boolean excludeAuthorFromExport;

  /**
   * Resolves audit item IDs from the auditInformations multimap into their exportable text in
   * getAuditInformation.
   */
  private AuditItemBORepository auditBORepository;


  /**
   * Type name handed to serializeHelper.getAuditMessagePayload so stored audit text is parsed back
   * into an AuditMessagePayload.
   */
  public static final String PAYLOADTYPE = "com.cyrinor.component.auditing.capi.payload.AuditMessagePayload";

  /** Name for Pagelet Entry Point Type */
  public static final String PEPTYPE = "PageletEntryPoint";

  /** Name for Pagelet Type */
  public static final String PAGELETTYPE = "Pagelet";
  
  /**
   * Must run on a thread whose current app context carries both the Application and the
   * CurrentBusinessObjectRepositoryContext variables. The business object context is dereferenced
   * without a check, so a missing one throws NullPointerException. The mode string must also be
   * non-null.
   */
  public XmlSerializer(PageletModelRepository pageletModelRepository, Domain domain, Writer w, String mode)
  {
    // Fills the @Inject fields (pageletMgr, domainMgr, localMgr and the others); they are used
    // only by the print methods, not by the remaining constructor steps.
    NamingMgr.injectMembers(this);

    this.pageletModelRepository = pageletModelRepository;
    this.repositoryDomain = domain;
    this.application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
    BusinessObjectRepositoryContext appBO = (BusinessObjectRepositoryContext) AppContextUtil.getCurrentAppContext()
                    .getVariable("CurrentBusinessObjectRepositoryContext");
    // The audit repository is fetched by name from the business object repository context and
    // cast; a different repository type under that name fails here with ClassCastException.
    this.auditBORepository = (AuditItemBORepository) appBO.getRepository("AuditItemBORepository");
    this.out = new PrintWriter(w);
    this.mode = mode;
    
    domainPredicate = new DomainPredicate<PersistentObject>(repositoryDomain);
    excludeAuthorFromExport = repositoryDomain.getConfiguration().getBoolean("cyrinor.cartridge.bc_pmc.author.excludeFromExport", false);
    // The helper wraps the same PrintWriter, so its begin and end markers interleave with the XML
    // written through out in exactly the call order of the print methods.
    if(mode.equals(MODE_Zip)){
    	this.zipEntryHelper = new ZipEntryHelper(out);
    }
    printedObjectsUUIDs = new HashSet<String>();
    deletedAuditDataTypes = ArrayListMultimap.create();
    
    // Has to follow the creation of deletedAuditDataTypes on the previous line, which it fills.
    createDeletedAuditDataTypes();
  }

  /**
   * Writes the view-context element only when the context belongs to the repository domain.
   * Regardless of domain, it then recurses into the fallback entry points and afterwards into the
   * regular ones, each sorted with PageletEntryPointComparator. So a view context from another
   * domain writes nothing itself, but its entry points can still emit shared-pagelet-entry-point
   * data and repository-domain assignments.
   */
  public void printViewContext(ViewContextPO viewContext, ListMultimap<Set<String>, String> auditInformations)
  {
    // The UUID is recorded before the domain check, so a foreign view context is also marked done
    // even though no element of its own is written.
    if (!printedObjectsUUIDs.add(viewContext.getUUID()))
    {
      // Object has already been printed. Do nothing.
      return;
    }
    if (equalsContentRepositoryDomain(viewContext.getDomain()))
    {
      // export the view Context itself
      if(mode.equals(MODE_Zip)){
          // The matching end call comes right after the closing tag and before the entry point
          // loops, so this zip entry holds only the view context element.
          zipEntryHelper.processBeginViewContextZipEntry(viewContext);      
      }
      out.println("<view-context id=\"" + encodeAsXml(viewContext.getId()) + "\">");
      out.println("<definition-name>" + encodeAsXml(viewContext.getDefinitionQualifiedName()) + "</definition-name>");
      printDisplayNames(viewContext);
      printDescriptions(viewContext);
      // export the configuration parameters
      printConfigurationParameters(viewContext, auditInformations, viewContext.getId());
      // export the viewContext fallbacks (pagelet entry points only reachable via
      // this view context
      printViewContextFallbacks(viewContext, auditInformations);
      printAttributeValues(viewContext.getAttributeValues());
      // Audit entries are keyed by the pair of view context id and the canonical name of the
      // runtime class, so a subclass PO is looked up under its own class name.
      printAuditInformation(auditInformations, viewContext.getId(), viewContext.getClass());
      out.println("</view-context>");
      if(mode.equals(MODE_Zip)){
        zipEntryHelper.processEndZipEntry();     
      }
    }
    // export all fallback pagelet entry points
    for (PageletEntryPoint pep : getSortedCollection(viewContext.getPageletEntryPointFallbacks(), new PageletEntryPointComparator()))
    {
      // The cast requires every fallback entry point to be a PageletEntryPointPO; any other
      // implementation throws ClassCastException here.
      printPageletEntryPoint((PageletEntryPointPO) pep, auditInformations);
    }
    // export all pagelet entry points attached to this viewContext
    for (PageletEntryPoint pep : getSortedCollection(viewContext.getPageletEntryPoints(), new PageletEntryPointComparator()))
    {
      printPageletEntryPoint((PageletEntryPointPO) pep, auditInformations);
    }
  }

  /**
   * Inlines fallback entry points inside the view context as nested pagelet-entry-point elements.
   * Only entry points that have at least one configuration parameter or are read-only are written,
   * and hasConfiguredFallbacks applies the same test first, so an empty fallbacks wrapper is never
   * written. These inline copies carry no display names, parent or constraints, and they are not
   * added to printedObjectsUUIDs.
   */
  private void printViewContextFallbacks(ViewContextPO viewContext, ListMultimap<Set<String>, String> auditInformations)
  {
    if (hasConfiguredFallbacks(viewContext))
    {
      out.println("<fallbacks>");
      // the assignments of PageletEntryPoint to this viewContext
      for (PageletEntryPointViewContextAssignmentPO pepvca : getSortedCollection(viewContext
          .getFallbackPageletEntryPointAssignmentPOs(), new PageletEntryPointViewContextAssignmentComparator()))
      {
        // Same condition as in hasConfiguredFallbacks. If the two drift apart, an empty fallbacks
        // element can be written, or qualifying fallbacks can be dropped.
        if (pepvca.getPageletEntryPointPO().getConfigurationParameterPOsCount() > 0
            || pepvca.getPageletEntryPointPO().isReadOnly())
        {
          // export only fallback pagelet entry points that have configuration
          // parameter
          // values configured, or hide them
          PageletEntryPointPO pageletEntryPoint = pepvca.getPageletEntryPointPO();
          out.println("<pagelet-entry-point id=\"" + encodeAsXml(pageletEntryPoint.getId()) + "\">");
          out.println("<definition-name>" + encodeAsXml(pageletEntryPoint.getDefinitionQualifiedName())
              + "</definition-name>");
          out.println("<page>" + pageletEntryPoint.isPage() + "</page>");
          if (pageletEntryPoint.isReadOnly())
          {
            out.println("<read-only>true</read-only>");
          }
          printConfigurationParameters(pageletEntryPoint, auditInformations, pageletEntryPoint.getId());
          printAttributeValues(pageletEntryPoint.getAttributeValues());
          printAuditInformation(auditInformations, pageletEntryPoint.getId(), pageletEntryPoint.getClass());
          out.println("</pagelet-entry-point>");
        }
      }
      out.println("</fallbacks>");
    }
  }

  /**
   * Returns true at the first fallback assignment whose entry point has parameters or is
   * read-only. A zero count skips the loop and yields false.
   */
  private boolean hasConfiguredFallbacks(ViewContextPO viewContext)
  {
    if (viewContext.getFallbackPageletEntryPointAssignmentPOsCount() > 0)
    {
      for (PageletEntryPointViewContextAssignmentPO pepvca : viewContext.getFallbackPageletEntryPointAssignmentPOs())
      {
        if (pepvca.getPageletEntryPointPO().getConfigurationParameterPOsCount() > 0
            || pepvca.getPageletEntryPointPO().isReadOnly())
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Writes one entry point, then its repository-domain pagelet assignments and business object
   * assignments, and then the assigned pagelets. An own-domain non-fallback entry point gets a
   * full pagelet-entry-point element. An own-domain fallback gets none, because
   * printViewContextFallbacks already inlined it. A foreign entry point gets a
   * shared-pagelet-entry-point element only when read-only was set locally or a parent assignment
   * exists. The assigned pagelets are printed after the zip entry closes.
   */
  public void printPageletEntryPoint(PageletEntryPointPO pageletEntryPoint, ListMultimap<Set<String>, String> auditInformations)
  {
    if (!printedObjectsUUIDs.add(pageletEntryPoint.getUUID()))
    {
      // Object has already been printed. Do nothing.
      return;
    }
    if (equalsContentRepositoryDomain(pageletEntryPoint.getDomain()))
    {
      // An own-domain fallback with no repository-domain pagelet assignment and no business object
      // assignment has nothing to add beyond the view context's inline copy. It is dropped before
      // any zip entry is opened.
      if (isViewContextFallback(pageletEntryPoint)
          && !hasPageletPageletEntryPointAssignments(pageletEntryPoint)
          && !hasPageletEntryPointBusinessObjectAssignments(pageletEntryPoint))
      {
        return;
      }
      if (mode.equals(MODE_Zip)){
        zipEntryHelper.processBeginPEPZipEntry(pageletEntryPoint);
      }
      // Fallbacks get here only when they have local assignments. Their element is skipped, but
      // the assignment output below still goes into the zip entry just opened.
      if (!isViewContextFallback(pageletEntryPoint))
      {  
        // export the pageletentryPoint itself
        out.println("<pagelet-entry-point id=\"" + encodeAsXml(pageletEntryPoint.getId()) + "\">");
        out.println("<definition-name>" + encodeAsXml(pageletEntryPoint.getDefinitionQualifiedName())
                        + "</definition-name>");
        out.println("<page>" + pageletEntryPoint.isPage() + "</page>");
        out.println("<sorting>" + pageletEntryPoint.isSortingEnabled() + "</sorting>");
        if (pageletEntryPoint.isReadOnly())
        {
          out.println("<read-only>true</read-only>");
        }
        printPageletEntryPointParent(pageletEntryPoint, auditInformations);
        printDisplayNames(pageletEntryPoint);
        printDescriptions(pageletEntryPoint);
        printConfigurationParameters(pageletEntryPoint, auditInformations, pageletEntryPoint.getId());
        printPageletEntryPointConstraintCtnr(pageletEntryPoint);
        // export the custom attributes
        printAttributeValues(pageletEntryPoint.getAttributeValues());
        // PEPTYPE makes the audit block also include deletion audits for pagelet-to-entry-point
        // and parent assignments, written after the entry point's own audit entries.
        printAuditInformationAndDeletedAssignments(auditInformations, pageletEntryPoint.getId(), pageletEntryPoint.getClass(), PEPTYPE);
        out.println("</pagelet-entry-point>");
      }
    }
    else
    {
      // True only when the entry point is read-only as seen from the repository domain but not
      // read-only in its owning domain. Example: isReadOnly(repositoryDomain)=true and
      // isReadOnly()=false gives true; true and true gives false.
      boolean readOnly = pageletEntryPoint.isReadOnly(repositoryDomain) && !pageletEntryPoint.isReadOnly();
      PageletEntryPoint parent = pageletEntryPoint.getParentPageletEntryPoint(repositoryDomain, pageletModelRepository);
      // A foreign entry point with no local read-only flag, no parent and no repository-domain
      // assignments of either kind contributes nothing and is skipped. Its UUID stays recorded, so
      // later calls skip it too.
      if (!readOnly && parent == null && !hasPageletPageletEntryPointAssignments(pageletEntryPoint) && !hasPageletEntryPointBusinessObjectAssignments(pageletEntryPoint))
      {   
        return;
      }
      if (mode.equals(MODE_Zip)){
        zipEntryHelper.processBeginSharedPEPZipEntry(pageletEntryPoint);
      }
      // With local assignments but neither a read-only flag nor a parent, the zip entry is still
      // opened but no shared element is written; only the assignment elements below appear in it.
      if(readOnly || parent != null)
      {
          // The pagelet entry point has been modified at least for one assignemnt
          // relevant for this content delivery pipeline
          out.print("<shared-pagelet-entry-point id=\"" + encodeAsXml(pageletEntryPoint.getId()) + "\"");
          out.print(" domain=\"" + encodeAsXml(pageletEntryPoint.getDomain().getDomainName()) + "\"");
          out.println(" resource-set=\"" + encodeAsXml(pageletEntryPoint.getResourceSetId()) + "\">");
          if(readOnly)
          {
            out.println("<read-only>true</read-only>");
          }
          printPageletEntryPointParent(pageletEntryPoint, auditInformations);
          printAuditInformationAndDeletedAssignments(auditInformations, pageletEntryPoint.getId(), pageletEntryPoint.getClass(), PEPTYPE);
          out.println("</shared-pagelet-entry-point>");
      }  
    }
    // export the assignments of Pagelets to this PageletEntryPoint
    // that have been assigned, modified or ordered for this content delivery pipeline
    List<PageletPO> pageletsToPrint = new LinkedList<PageletPO>();
    // The lookup returns assignments visible from the repository domain and pagelet model. Only
    // those whose own domain is the repository domain are written and their pagelets queued.
    for (Object o : getSortedCollection(pageletEntryPoint.getPageletAssignments(repositoryDomain, pageletModelRepository), new PageletPageletEntryPointAssignmentComparator()))
    {
      PageletPageletEntryPointAssignmentPO assignment = (PageletPageletEntryPointAssignmentPO) o;
      if (equalsContentRepositoryDomain(assignment.getDomain()))
      {
        printPageletPageletEntryPointAssignment(assignment, auditInformations);
        // add the pagelet that was assigned to output list of pagelets
        // that will be exported later
        pageletsToPrint.add(assignment.getPageletPO());
      }

    }

    // Business object assignments are written after all pagelet assignments, still inside the
    // entry point's zip entry.
    printPageletEntryPointBusinessObjectAssignments(pageletEntryPoint, auditInformations);
    // The entry is closed before the pagelets are printed, so each pagelet opens its own entry
    // instead of landing in this one.
    if(mode.equals(MODE_Zip)){
    	zipEntryHelper.processEndZipEntry();
    }
    // Queue order follows the sorted assignment order. A pagelet assigned twice is written once,
    // because printPagelet skips known UUIDs.
    for (PageletPO pagelet : pageletsToPrint)
    {
      printPagelet(pagelet, auditInformations);
    }
  }
  /**
   * Any view context assignment at all makes the entry point a fallback; the domain of that
   * assignment is not checked.
   */
  private boolean isViewContextFallback(PageletEntryPointPO pageletEntryPoint)
  {
    return pageletEntryPoint.getPageletEntryPointViewContextAssignmentPOsCount() > 0;
  }

  /**
   * Returns true at the first assignment owned by the repository domain. The finally block passes
   * the collection to ORMHelper.closeCollection on both the early-return path and the exhausted
   * path. An empty collection returns false directly.
   */
  private boolean hasPageletPageletEntryPointAssignments(PageletEntryPointPO pageletEntryPoint)
  {

    Collection<? extends Assignment<Pagelet, PageletEntryPoint>> assignments =
        pageletEntryPoint.getPageletAssignments(repositoryDomain, pageletModelRepository);
    if (assignments.size() > 0)
    {
      try
      {
        for (Object o : assignments)
        {
          PageletPageletEntryPointAssignmentPO assignment = (PageletPageletEntryPointAssignmentPO) o;
          if (equalsContentRepositoryDomain(assignment.getDomain()))
          {
            return true;
          }
        }

        return false;
      }
      finally
      {
        // Runs after the return value is fixed, so the collection is closed even when the loop
        // exits early with true.
        ORMHelper.closeCollection(assignments);
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Collections2.filter returns a live view, so size() walks every assignment instead of stopping
   * at the first match; any match at all gives true.
   */
  private boolean hasPageletEntryPointBusinessObjectAssignments(PageletEntryPointPO pageletEntryPoint)
  {
    Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> assignments =
        pageletEntryPoint.getPageletEntryPointViewContextObjectAssignmentPOs();
    return Collections2.filter(assignments, domainPredicate).size() > 0;
  }
  
  /**
   * One display-name per locale, in LocaleComparator order; locales whose name is null are
   * skipped. An empty string still yields an empty element, unlike printDescriptions.
   */
  private void printDisplayNames(Nameable nameable)
  {
    String displayName = null;
    for (LocaleInformation locale : getAvailableLocales())
    {
      if ((displayName = nameable.getDisplayName(locale)) != null)
      {
        out.println("<display-name xml:lang=\"" + locale.getXMLLocaleID() + "\">"
                        + encodeAsXml(displayName) + "</display-name>");
      }
    }
  }

  /**
   * Null and empty descriptions are both skipped, so a locale whose description is an empty string
   * writes no element.
   */
  private void printDescriptions(Describable describable)
  {
    String description = null;
    for (LocaleInformation locale : getAvailableLocales())
    {
      if ((description = describable.getDescription(locale)) != null && !describable.getDescription(locale).isEmpty())
      {
        out.println("<description xml:lang=\"" + locale.getXMLLocaleID() + "\">"
                        + encodeAsXml(description) + "</description>");
      }
    }
  }

  /**
   * Writes each repository-domain business object assignment that has a target. The impex strategy
   * for the entry point class and the target's runtime class supplies a JAXB AssignmentReference
   * class. A new marshaller and reference instance are built per assignment, and the reference is
   * bound and marshalled into a string before any tag is printed. A JAXBException is logged and
   * that assignment is skipped without a half-written element.
   */
  private void printPageletEntryPointBusinessObjectAssignments(PageletEntryPointPO pageletEntryPoint, ListMultimap<Set<String>, String> auditInformations)
  {
    Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> assignments =
        pageletEntryPoint.getPageletEntryPointViewContextObjectAssignmentPOs();
    // Predicates.and stops at the first false, so the orphan warning from getToNotNull is logged
    // only for repository-domain assignments. The filtered view is evaluated again by size() and
    // by the loop, so each orphan is warned about on each pass.
    Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> filteredAssignments =
        Collections2.filter(assignments,
            Predicates.<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> and(domainPredicate,
                getToNotNull()));
    if (filteredAssignments.size() == 0)
    {
      return;
    }
    for (AbstractPageletEntryPointViewContextObjectAssignmentPO<?> assignment : filteredAssignments)
    {
      try
      {
        // The strategy is picked by the target's runtime class, so targets of different classes
        // can marshal through different reference types.
        Class<? extends Object> toClass = assignment.getTo().getClass();
        AssignmentImpexStrategy<PageletEntryPointPO, Object> ais =
            (AssignmentImpexStrategy<PageletEntryPointPO, Object>) aStrategyProvider.getImpexStrategy(application,
                PageletEntryPointPO.class, toClass);
        // AssignmentReference definition
        Class<? extends AssignmentReference<PageletEntryPointPO, Object>> arc = ais.getReferenceClass();
        Marshaller marshaller = getMarshaller(arc);
        // Instance of AssignmentReference
        AssignmentReference<PageletEntryPointPO, Object> element = getElementInstance(arc);
        element.setAssignment(assignment);
        StringWriter marshalled = new StringWriter();
        // Marshalling into a StringWriter first keeps a failing assignment from leaving partial
        // output in the main stream.
        marshaller.marshal(element, marshalled);
        out.println("<pagelet-entry-point-businessobject-assignment>");
        out.print("<definition-name>");
        String qualifiedName = assignment.getModelElement().getQualifiedName();
        out.print(qualifiedName);
        out.println("</definition-name>");
        printPageletEntryPointRef(pageletEntryPoint);
        printViewContextRef(assignment.getViewContext());
        // The marshaller runs in fragment mode, so this string has no XML declaration and can be
        // embedded in the surrounding element.
        out.print(marshalled.toString());
        // The audit key is the entry point id with the assignment's class. Several assignments of
        // the same class share one key and repeat the same audit entries.
        printAuditInformation(auditInformations, pageletEntryPoint.getId(), assignment.getClass());
        out.println("\n</pagelet-entry-point-businessobject-assignment>");
      }
      catch (JAXBException e)
      {
        Logger.error(this, "Could not marshall pagelet entry point to business object assignment", e);
      }
    }
  }

  /**
   * Keeps assignments with a target. For a dangling one it logs a warning with the entry point id
   * and returns false. Inside the anonymous class, this is the predicate, so the log entry is
   * attributed to it and not to the serializer.
   */
  private Predicate<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>> getToNotNull()
  {
    return new Predicate<AbstractPageletEntryPointViewContextObjectAssignmentPO<?>>()
    {
      @Override
      public boolean apply(AbstractPageletEntryPointViewContextObjectAssignmentPO<?> assignment)
      {
        boolean ret = assignment.getTo() != null;
        if (!ret)
        {
          Logger.warn(this, "Ignoring orphaned pagelet entry point (id={}) to business object assignment. ",
              assignment.getPageletEntryPoint().getId());
        }
        return ret;
      }
    };
  }

  /**
   * Looks up the constraint container assigned to the entry point, scoped to the entry point's own
   * domain rather than the repository domain. The from side of the found assignment is the
   * container. Without an assignment pccPO stays null, and printPageletConstraintCtnr writes
   * nothing.
   */
  private void printPageletEntryPointConstraintCtnr(PageletEntryPoint pageletEntryPoint)
  {
    PageletConstraintCtnrPO pccPO = null;
    AssignmentStrategy as = aStrategyProvider.getAssignmentStrategy(application, PageletConstraintCtnr.class,
        PageletEntryPoint.class);
    AssignmentLookupStrategy<PageletConstraintCtnr, PageletEntryPoint> als = as.getAssignmentLookupStrategy(
        (PageletConstraintCtnr) null, pageletEntryPoint);
    als.setSearchParameterDomain(pageletEntryPoint.getDomain());
    Assignment<PageletConstraintCtnr, PageletEntryPoint> assignment = als.getAssignment();
    if (assignment != null)
    {
      pccPO = (PageletConstraintCtnrPO) assignment.getFrom();      
    }     
    printPageletConstraintCtnr(pccPO);    
  }

  /**
   * Same lookup as for entry points, but for a placeholder definition and scoped to the
   * definition's own domain.
   */
  private void printPlaceholderDefinitionConstraintCtnr(PlaceholderDefinition phdPO)
  {
    PageletConstraintCtnrPO pccPO = null;
    AssignmentStrategy as = aStrategyProvider.getAssignmentStrategy(application, PageletConstraintCtnr.class,
        PlaceholderDefinition.class);
    AssignmentLookupStrategy<PageletConstraintCtnr, PlaceholderDefinition> als = as.getAssignmentLookupStrategy(
        (PageletConstraintCtnr) null, phdPO);
    als.setSearchParameterDomain(phdPO.getDomain());
    Assignment<PageletConstraintCtnr, PlaceholderDefinition> assignment = als.getAssignment();
    if (assignment != null)
    {
      pccPO = (PageletConstraintCtnrPO) assignment.getFrom();      
    }    
    printPageletConstraintCtnr(pccPO);    
  }

  /**
   * Writes extension-bounds with allowed pagelet definitions and allowed component templates, each
   * sorted and each only when non-empty. A container whose two lists are both empty still produces
   * an empty extension-bounds element.
   */
  private void printPageletConstraintCtnr(PageletConstraintCtnrPO pccPO)
  {
    if (pccPO != null)
    {
      out.println("<extension-bounds>");
      if (pccPO.getPageletDefinitionConstraintPOs() != null && pccPO.getPageletDefinitionConstraintPOsCount() > 0)
      {
        out.println("<pagelet-definitions>");
        for (PageletDefinitionConstraintPO pdcPO : getSortedCollection(pccPO.getPageletDefinitionConstraintPOs(),
            new PageletDefinitionConstraintComparator()))
        {
          out.println("<pagelet-definition definition-name=\"" + encodeAsXml(pdcPO.getDefinitionQualifiedName())
              + "\"/>");
        }
        out.println("</pagelet-definitions>");
      }
      if (pccPO.getPageletConstraintPOs() != null && pccPO.getPageletConstraintPOsCount() > 0)
      {
        out.println("<component-templates>");
        for (PageletConstraintPO pcPO : getSortedCollection(pccPO.getPageletConstraintPOs(),
            new PageletConstraintComparator()))
        {
          // Constraints store a pagelet UUID that pageletMgr resolves to get the template's id; if
          // the lookup returns null, getId throws NullPointerException.
          out.print("<component-template-constraint id=\""
                    + encodeAsXml(pageletMgr.getPagelet(pcPO.getPageletUUID()).getId()) + "\"");
          // The domain written is the container's domain, not the domain of the referenced
          // template.
          out.println(" domain=\"" + pccPO.getDomain().getDomainName() + "\"/>");
        }

        out.println("</component-templates>");
      }
      out.println("</extension-bounds>");
    }
  }

  /**
   * The reference instance comes from NamingMgr's object graph, so the reference class must be
   * obtainable there.
   */
  private <T extends AssignmentReference<PageletEntryPointPO, Object>> T getElementInstance(Class<T> arc)
  {
    return NamingMgr.getObjectGraph().getInstance(arc);
  }

  /**
   * A new JAXBContext is created per call. jaxb.fragment suppresses the XML declaration so the
   * output can be embedded, and jaxb.formatted.output indents it.
   */
  private Marshaller getMarshaller(Class<? extends AssignmentReference<PageletEntryPointPO, Object>> clazz)
                  throws JAXBException
  {
    JAXBContext ctx = JAXBContext.newInstance(clazz);
    Marshaller marshaller = ctx.createMarshaller();
    marshaller.setProperty("jaxb.fragment", true);
    marshaller.setProperty("jaxb.formatted.output", true);

    return marshaller;
  }

  /**
   * Finds this entry point's parent assignment as seen from the repository domain and pagelet
   * model. The strategy must return the PageletEntryPointParentAssignmentLookupStrategy subtype,
   * and the assignment must implement Positionable, or the casts throw. Nothing is written when
   * there is no parent.
   */
  private void printPageletEntryPointParent(PageletEntryPointPO pageletEntryPoint, ListMultimap<Set<String>, String> auditInformations)
  {
    AssignmentStrategy as = aStrategyProvider.getAssignmentStrategy(application, PageletEntryPoint.class,
        PageletEntryPoint.class);
    PageletEntryPointParentAssignmentLookupStrategy als =
        (PageletEntryPointParentAssignmentLookupStrategy) as.getAssignmentLookupStrategy((PageletEntryPoint) pageletEntryPoint,
            (PageletEntryPoint) null);
    als.setSearchParameterDomain(repositoryDomain);
    als.setSearchParameterPageletModel(pageletModelRepository);
    Assignment<PageletEntryPoint, PageletEntryPoint> assignment = als.getAssignment();
    if (assignment != null)
    {
      Positionable p = (Positionable) assignment;
      out.println("<parent id=\"" + encodeAsXml(assignment.getTo().getId()) + "\" domain=\""
                      + assignment.getTo().getDomain().getDomainName() + "\"" + " position=\""
                      + p.getPosition() + "\" resource-set=\"" + encodeAsXml(assignment.getTo().getResourceSetId())
                      + "\">");
      // The audit key uses the parent's id, not the child's, together with the assignment's class.
      printAuditInformation(auditInformations, assignment.getTo().getId(), assignment.getClass());
      out.println("</parent>");
    }
  }

  /**
   * Writes one pagelet-to-entry-point assignment with references to both ends. Validity dates
   * appear only when set, in the impex date pattern; the online flag is always written.
   */
  private void printPageletPageletEntryPointAssignment(PageletPageletEntryPointAssignmentPO assignment, ListMultimap<Set<String>, String> auditInformations)
  {
    out.println("<pagelet-pagelet-entry-point-assignment>");
    printPageletEntryPointRef(assignment.getPageletEntryPO());
    printPageletRef(assignment.getPageletPO());
    // Double.intValue truncates toward zero, for example 2.7 becomes 2 and -0.5 becomes 0.
    out.println("<position>" + new Double(assignment.getPosition()).intValue() + "</position>");
    if (!assignment.getValidFromNull())
    {
      out.println("<valid-from>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidFrom())
                      + "</valid-from>");
    }
    if (!assignment.getValidToNull())
    {
      out.println("<valid-to>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidTo())
                      + "</valid-to>");      
    }
    out.println("<online>" + assignment.isOnline() + "</online>");
    // Audit entries are looked up under the pagelet's id with the assignment class, not under the
    // entry point's id.
    printAuditInformation(auditInformations, assignment.getPageletPO().getId(), assignment.getClass());
    out.println("</pagelet-pagelet-entry-point-assignment>");
  }

  /**
   * Chooses one of eight element names from three flags: ownership (domain UUID equal to the
   * repository domain's UUID), page or component, template or not. Foreign pagelets get the
   * shared- prefix. Example: a foreign, page, template pagelet gives shared-page-template.
   */
  private String getTagName(PageletPO pagelet)
  {
    if (pagelet.getDomainID().equals(repositoryDomain.getUUID()))
    {
      if (pagelet.isPage())
      {
        if (pagelet.isTemplate())
        {
          return "page-template";
        }
        else
        {
          return "pagelet-page";
        }
      }
      else
      {
        if (pagelet.isTemplate())
        {
          return "component-template";
        }
        else
        {
          return "pagelet-component";
        }
      }
    }
    else
    {
      if (pagelet.isPage())
      {
        if (pagelet.isTemplate())
        {
          return "shared-page-template";
        }
        else
        {
          return "shared-pagelet-page";
        }
      }
      else
      {
        if (pagelet.isTemplate())
        {
          return "shared-component-template";
        }
        else
        {
          return "shared-pagelet-component";
        }
      }
    }
  }

  /**
   * The instanceof checks run in order, so a placeholder matching more than one listed type gets
   * the first name.
   */
  private String getTagName(AbstractPlaceholderPO placeholderPO)
  {

    if (placeholderPO instanceof ParentPageletPlaceholderPO)
    {
      return "parent-placeholder";
    }
    if (placeholderPO instanceof PageletPlaceholderAssignmentPlaceholderPO)
    {
      return "pagelet-placeholder-assignment-placeholder";
    }
    if (placeholderPO instanceof SlotPageletAssignmentPlaceholderPO)
    {
      return "pagelet-slot-assignment-placeholder";
    }
    if (placeholderPO instanceof OverridingPageletPlaceholderPO)
    {
      return "pagelet-overriding-placeholder";
    }
    // Unknwon placeholder type. This should not happen
    return null;
  }

  /**
   * Writes one pagelet and then, depth first, every pagelet assigned below it; foreign pagelets go
   * to printSharedPagelet. The own-domain element holds definition, parent reference, names,
   * validity, state, author, parameters, slots, placeholder configurations and definitions, user
   * group assignments, attributes and audits. After it closes, the slot and placeholder
   * assignments follow as sibling elements in the same zip entry. The entry then closes and the
   * queued pagelets are printed sorted by PageletComparator.
   */
  public void printPagelet(PageletPO pagelet, ListMultimap<Set<String>, String> auditInformations)
  {

    // The UUID is recorded before the domain test, so a foreign pagelet handed to
    // printSharedPagelet also counts as done, even if that method then writes nothing.
    if (!printedObjectsUUIDs.add(pagelet.getUUID()))
    {
      // Object has already been printed. Do nothing.
      return;
    }
    if (!equalsContentRepositoryDomain(pagelet.getDomain()))
    {

      printSharedPagelet(pagelet, auditInformations);
      return;
    }
    List<Pagelet> pageletsToPrint = new LinkedList<Pagelet>();
    if(mode.equals(MODE_Zip))
    {
       zipEntryHelper.processBeginPageletZipEntry(pagelet);
    }
    out.println("<" + getTagName(pagelet) + " id=\"" + encodeAsXml(pagelet.getId()) + "\">");
    out.println("<definition-name>" + encodeAsXml(pagelet.getDefinitionQualifiedName()) + "</definition-name>");
    // A sub pagelet references its parent by id and domain. Its slots are never exported, and its
    // parameters only when overloaded.
    if (pagelet.hasParent())
    {
      // a sub pagelet
      out.println("<parent id=\"" + encodeAsXml(pagelet.getParent().getId()) + "\"" + " domain=\""
                      + pagelet.getParent().getDomain().getDomainName() + "\" />");
    }
    printDisplayNames(pagelet);
    printDescriptions(pagelet);
    if (!pagelet.getValidFromNull())
    {
      out.println("<valid-from>" + ConversionUtils.printImpexDateTimePattern(pagelet.getValidFrom())
                      + "</valid-from>");
    }
    if (!pagelet.getValidToNull())
    {
      out.println("<valid-to>" + ConversionUtils.printImpexDateTimePattern(pagelet.getValidTo()) + "</valid-to>");
    }

    // Templates write the isOnline flag as active and all other pagelets write it as online.
    if(pagelet.isTemplate())
    {
      out.println("<active>" + pagelet.isOnline() + "</active>");
    }
    else
    {
      out.println("<online>" + pagelet.isOnline() + "</online>");
    }
    // Author export can be turned off through the domain configuration
    // "cyrinor.cartridge.bc_pmc.author.excludeFromExport", which defaults to false.
    if(!excludeAuthorFromExport)
    {
      // Both the author and its profile are checked for null; the data sheet and the profile
      // domain are then dereferenced without further checks.
      if(pagelet.getAuthor()!= null && pagelet.getAuthor().getProfile() != null)
      {
        out.print("<author business-partner-no=\"" + pagelet.getAuthor().getProfile().getDataSheet().getBusinessPartnerNo() + "\"");
        out.println(" domain=\"" + pagelet.getAuthor().getProfile().getDomain().getDomainName() + "\"/>");
      }
    }
    // print the additional params only when pagelet is not a sub pagelet
    // or if overloading params are defined for a sub pagelet
    if (!pagelet.hasParent() || (hasOverloadingConfigurationParameters(pagelet)))
    {
      // Example for a sub pagelet: parameter A without values and parameter B with two values make
      // the overloading test true. Both are passed on, and A is then skipped inside
      // printConfigurationParameter because it has no attribute values.
      printConfigurationParameters(pagelet, auditInformations, pagelet.getId());
    }
    // export slots
    if (!pagelet.hasParent() && pagelet.getSubSlotPOsCount() > 0)
    {
      // Slots are written only for top-level pagelets with at least one sub slot.
      out.println("<slots>");
      for (SlotPO slot : getSortedCollection(pagelet.getSubSlotPOs(), new SlotComparator()))
      {
        printPageletSlot(slot, auditInformations);
      }
      out.println("</slots>");
    }
    // export placeholderConfiguration Attribuets belonging to this pagelet
    if (pagelet.getPlaceholderPOsCount() > 0)
    {
      // Placeholder configurations are written for any pagelet with placeholders, including sub
      // pagelets and non-templates.
      out.println("<placeholder-configurations>");
      for (AbstractPlaceholderPO phPO : getSortedCollection(pagelet.getPlaceholderPOs(), new PlaceholderComparator()))
      {
        printPlaceholderConfiguration(phPO, auditInformations);
      }
      out.println("</placeholder-configurations>");
    }
    // Placeholder definitions are exported only for templates; a non-template pagelet's
    // definitions are not written.
    if (pagelet.isTemplate() && pagelet.getPlaceholderDefinitionPOsCount() > 0)
    {
      out.println("<placeholder-definitions>");
      for (PlaceholderDefinitionPO phdPO : getSortedCollection(pagelet.getPlaceholderDefinitionPOs(),
          new PlaceholderDefinitionComparator()))
      {
        printPlaceholderDefinition(phdPO, auditInformations);
      }
      out.println("</placeholder-definitions>");
    }
    // The filtered view is computed once and reused for both the size test and the sorted copy.
    Collection<? extends PageletUserGroupAssignmentPO> userGroupAssignments = getUserGroupAssignments(pagelet);
    if (userGroupAssignments.size() > 0)
    {
      out.println("<pagelet-user-group-assignments>");
      for (PageletUserGroupAssignmentPO pugPO : getSortedCollection(userGroupAssignments,
          new PageletUserGroupAssignmentComparator()))
      {
        printPageletUserGroupAssignment(pugPO);
      }
      // One audit block covers all user group assignments. It is keyed by the pagelet id and
      // PageletUserGroupAssignmentPO, and it is written inside the wrapper after the assignments.
      printAuditInformation(auditInformations, pagelet.getId(), PageletUserGroupAssignmentPO.class);
      out.println("</pagelet-user-group-assignments>");
    }
    printAttributeValues(pagelet.getAttributeValues());
    // PAGELETTYPE adds deletion audits for user group, slot and placeholder assignments after the
    // pagelet's own audit entries.
    printAuditInformationAndDeletedAssignments(auditInformations, pagelet.getId(), pagelet.getClass(), PAGELETTYPE);
    // getTagName is evaluated again for the closing tag and gives the same name as the opening tag
    // as long as the pagelet's domain, page and template flags are unchanged.
    out.println("</" + getTagName(pagelet) + ">");

    // add all sub components printed below this pagelet
    // to the list of pagelets that need to be exported later to XML
    List<SlotPageletAssignment> slotPageletAssignmentsToPrint = new LinkedList<SlotPageletAssignment>();
    // Sub slots are scanned unsorted; the collected assignments are sorted afterwards. The parent
    // id check keeps only slots whose parent is this pagelet itself.
    for (SlotPO slot : pagelet.getSubSlotPOs())
    {
      if (pagelet.getUUID().equals(slot.getParentPageletID()))
      {
        for (Object o2 : slot.getPageletAssignments(repositoryDomain, pageletModelRepository))
        {
          SlotPageletAssignment assignment = (SlotPageletAssignment) o2;
          // Only assignments owned by the repository domain are written and have their pagelets
          // queued.
          if (equalsContentRepositoryDomain(assignment.getDomain()))
          {
            slotPageletAssignmentsToPrint.add(assignment);
            // add the pagelet that was assigned to output list of pagelets
            // that will be exported later
            pageletsToPrint.add(assignment.getFrom());
          }
        }
      }
    }

    // get the pagelet slot assignments that may exist for this pagelet
    Collection<? extends Assignment<Pagelet, Slot>> sortedAssignments = getSortedCollection(slotPageletAssignmentsToPrint, new PageletSlotAssignmentComparator());
    // export these slot - pagelet assignments
    for (Assignment<Pagelet, Slot> slotPageletAssignmet : sortedAssignments)
    {
      // Slot assignments are written after the pagelet's closing tag, as siblings, not nested
      // inside the pagelet element.
      printSlotPageletAssignment((SlotPageletAssignment) slotPageletAssignmet, auditInformations);
    }
    // For each placeholder in sorted order, its repository-domain assignments are sorted with
    // PageletPlaceholderAssignmentComparator and written, and each assigned pagelet is queued.
    for (AbstractPlaceholderPO phPO : getSortedCollection(pagelet.getPlaceholderPOs(), new PlaceholderComparator()))
    {
      Collection<PageletPlaceholderAssignmentPO> pageletPlaceholderAssignments = new LinkedList<PageletPlaceholderAssignmentPO>();
      for (Object o : phPO.getPageletAssignments(repositoryDomain, pageletModelRepository))
      {
        PageletPlaceholderAssignmentPO assignment = (PageletPlaceholderAssignmentPO) o;
        if (equalsContentRepositoryDomain(assignment.getDomain()))
        {
          pageletPlaceholderAssignments.add(assignment);
          // add the pagelet to output list of pagelets
          // that will be exported later
          pageletsToPrint.add(assignment.getFrom_2());
        }
      }
      Collection<PageletPlaceholderAssignmentPO> sortedPageletPlaceholderAssignments = getSortedCollection(pageletPlaceholderAssignments, new PageletPlaceholderAssignmentComparator());
      for (PageletPlaceholderAssignmentPO pageletPlaceholderAssignment : sortedPageletPlaceholderAssignments)
      {
        printPageletPlaceholderAssignment(pageletPlaceholderAssignment, auditInformations);
      }
    }
    // Closing the entry before recursion keeps every child pagelet in its own zip entry.
    if(mode.equals(MODE_Zip))
    {
       zipEntryHelper.processEndZipEntry();
    }
    // Children from slots and placeholders are merged and sorted together, so output order is not
    // grouped by source. A pagelet queued twice is printed once.
    for (Pagelet pageletToPrint : getSortedCollection(pageletsToPrint, new PageletComparator()))
    {
      printPagelet((PageletPO) pageletToPrint, auditInformations);
    }
  }
  
  /**
   * Copies the input into a LinkedList and sorts it with Collections.sort, which is stable, so
   * elements the comparator treats as equal keep their source order. The input is left untouched,
   * and an empty input gives an empty list.
   */
  private <T> Collection<T> getSortedCollection(Collection<? extends T> unsorted, Comparator<? super T>  comparator)
  {
    List<T> sortedCollection = new LinkedList<T>(unsorted);
    Collections.sort(sortedCollection, comparator);
    return sortedCollection;
  }
  

  /**
   * True when at least one overriding placeholder passes domainPredicate; anyMatch stops at the
   * first.
   */
  private boolean hasOverridingPlaceholders(PageletPO pagelet)
  {
    return pagelet.getOverridingPlaceholderPOs().stream().anyMatch(oPH -> domainPredicate.apply(oPH));   
  }

  /**
   * Handles a pagelet from another domain. It is written only when the repository domain adds
   * something to it: user group assignments, placeholder assignments, a derived pagelet with
   * parameters or attributes, or overriding placeholders. The shared element carries only those
   * local parts and no content of the base pagelet itself. After it, assignments on regular and
   * overriding placeholders are written, and their pagelets are printed recursively.
   */
  private void printSharedPagelet(PageletPO pagelet, ListMultimap<Set<String>, String> auditInformations)
  {
    boolean hasOverriddenPlaceholders = hasOverridingPlaceholders(pagelet);
    boolean hasPlaceholderAssignments = hasPlaceholderPageletAssignments(pagelet);
    boolean hasUserGroupAssignments = hasUserGroupAssignments(pagelet);
    // Derived pagelet record for this base pagelet in the repository domain, found by base pagelet
    // UUID and domain UUID; null is treated as none.
    DerivedPageletPO derivedPagelet = getDerivedPagelet(pagelet);
    // Example: a derived pagelet with zero parameters but one attribute value still counts as
    // overridden.
    boolean hasOverriddenParams =
        (derivedPagelet != null && (derivedPagelet.getConfigurationParameterPOsCount() > 0 || derivedPagelet
            .getAttributeValuesCount() > 0));
    // Nothing local to export, so return before opening a zip entry; printPagelet has already
    // recorded the UUID, so the pagelet is not revisited.
    if (!hasUserGroupAssignments && !hasPlaceholderAssignments && !hasOverriddenParams
        && !hasOverriddenPlaceholders)
    {
      return;
    }
    if(mode.equals(MODE_Zip))
    {
       zipEntryHelper.processBeginSharedPageletZipEntry(pagelet);
    }
    if (hasUserGroupAssignments || hasPlaceholderAssignments || hasOverriddenParams || hasOverriddenPlaceholders)
    {
      out.print("<" + getTagName(pagelet) + " id=\"" + encodeAsXml(pagelet.getId()) + "\"");
      out.println(" domain=\"" + encodeAsXml(pagelet.getDomain().getDomainName()) + "\">");
      out.println("<definition-name>" + encodeAsXml(pagelet.getDefinitionQualifiedName()) + "</definition-name>");
    }
    if (hasOverriddenParams)
    {
      // Validity and state come from the derived pagelet only when it carries the
      // OVERLOAD_VALIDITY attribute; otherwise only its parameters are written.
      if (containsOverloadedValidity(derivedPagelet))
      {
        if (!derivedPagelet.getValidFromNull())
        {
          out.println("<valid-from>" + ConversionUtils.printImpexDateTimePattern(derivedPagelet.getValidFrom())
                          + "</valid-from>");
        }
        if (!derivedPagelet.getValidToNull())
        {
          out.println("<valid-to>" + ConversionUtils.printImpexDateTimePattern(derivedPagelet.getValidTo())
                          + "</valid-to>");
          
        }
        out.println("<online>" + derivedPagelet.isOnline() + "</online>");
        
      }
      // Audit lookups for these parameters use the base pagelet's id as the content id.
      printConfigurationParameters(derivedPagelet, auditInformations, derivedPagelet.getBasePagelet().getId());
    }
    if (hasOverriddenPlaceholders)
    {
      out.println("<placeholder-configurations>");
      // The overriding placeholders are filtered and sorted twice, for configurations and for
      // definitions, so both lists appear in the same order.
      for (OverridingPageletPlaceholderPO phPO : getSortedCollection(Collections2.filter(pagelet.getOverridingPlaceholderPOs(), domainPredicate), new PlaceholderComparator()))
      {
        out.print("<placeholder-configuration hide-target-content=\"" + phPO.isHideTargetContent() + "\"");
        out.println(" place-target-content-on-top=\"" + phPO.isPlaceTargetContentOnTop() + "\">");
        out.println("<pagelet-overriding-placeholder placeholder-id=\"" + encodeAsXml(phPO.getId()) + "\" />");
        out.println("</placeholder-configuration>");
      }
      out.println("</placeholder-configurations>");
      out.println("<placeholder-definitions>");
      for (OverridingPageletPlaceholderPO phPO : getSortedCollection(Collections2.filter(pagelet.getOverridingPlaceholderPOs(), domainPredicate), new PlaceholderComparator()))
      {
        OverrideDefinitionPO ophdPO = phPO.getOverrideDefinitionPO();
        out.println("<placeholder-definition id=\"" + encodeAsXml(ophdPO.getId()) + "\" external=\"false\">");
        out.println("<definition-name>" + encodeAsXml(ophdPO.getDefinitionQualifiedName()) + "</definition-name>");
        // A definition may name a target placeholder, a target slot, both or neither; each present
        // target is written.
        if (ophdPO.getTargetPlaceholderPO() != null)
        {
          printPageletPlaceholderRef(ophdPO.getTargetPlaceholderPO());
        }
        if (ophdPO.getTargetSlot() != null)
        {
          out.println("<slot definition-name=\"" + encodeAsXml(ophdPO.getTargetSlotPO().getDefinitionQualifiedName()) + "\"/>");
        }
        out.println("</placeholder-definition>");
      }
      out.println("</placeholder-definitions>");
    }
    List<Pagelet> pageletsToPrint = new LinkedList<Pagelet>();
    if (hasUserGroupAssignments)
    {
      out.println("<pagelet-user-group-assignments>");
      for (PageletUserGroupAssignmentPO puga : getSortedCollection(getUserGroupAssignments(pagelet), new PageletUserGroupAssignmentComparator()))
      {
        printPageletUserGroupAssignment(puga);
      }
      printAuditInformation(auditInformations, pagelet.getId(), PageletUserGroupAssignmentPO.class);
      out.println("</pagelet-user-group-assignments>");
    }
    // Custom attributes come from the derived pagelet, not the base, and are written after the
    // user group assignments.
    if (hasOverriddenParams)
    {
      printAttributeValues(derivedPagelet.getAttributeValues());      
    }
    // Audits for the overriding placeholders are keyed by the base pagelet's id and the
    // OverridingPageletPlaceholderPO class.
    if (hasOverriddenPlaceholders)
    {
      printAuditInformation(auditInformations, pagelet.getId(), OverridingPageletPlaceholderPO.class);
    }
    if (hasUserGroupAssignments || hasPlaceholderAssignments || hasOverriddenParams || hasOverriddenPlaceholders)
    {
      out.println("</" + getTagName(pagelet) + ">");
    }
    // Runs for every shared pagelet that passed the early return; when hasPlaceholderAssignments
    // is false, no assignment matches and nothing is written.
    for (AbstractPlaceholderPO phPO : getSortedCollection(pagelet.getPlaceholderPOs(), new PlaceholderComparator()))
    {
      Collection<PageletPlaceholderAssignmentPO> pageletPlaceholderAssignments = new LinkedList<PageletPlaceholderAssignmentPO>();
      for (Object o : phPO.getPageletAssignments(repositoryDomain, pageletModelRepository))
      {
        PageletPlaceholderAssignmentPO assignment = (PageletPlaceholderAssignmentPO) o;
        if (equalsContentRepositoryDomain(assignment.getDomain()))
        {
          pageletPlaceholderAssignments.add(assignment);
          // add the pagelet to output list of pagelets
          // that will be exported later
          pageletsToPrint.add(assignment.getFrom_2());
        }
      }
      Collection<PageletPlaceholderAssignmentPO> sortedPageletPlaceholderAssignments = getSortedCollection(pageletPlaceholderAssignments, new PageletPlaceholderAssignmentComparator());
      for (PageletPlaceholderAssignmentPO pageletPlaceholderAssignment : sortedPageletPlaceholderAssignments)
      {
        printPageletPlaceholderAssignment(pageletPlaceholderAssignment, auditInformations);
      }
    }
    // Assignments on overriding placeholders are taken from getPlaceholderAssignmentPOs without a
    // per-assignment domain check; all of them are written and their pagelets queued.
    for (OverridingPageletPlaceholderPO phPO : getSortedCollection(Collections2.filter(pagelet.getOverridingPlaceholderPOs(), domainPredicate), new PlaceholderComparator()))
    {
      Collection<PageletPlaceholderAssignmentPO> sortedPageletOverriddenPlaceholderAssignments = getSortedCollection(phPO.getPlaceholderAssignmentPOs(),  new PageletPlaceholderAssignmentComparator());
      for (PageletPlaceholderAssignmentPO pageletPlaceholderAssignment : sortedPageletOverriddenPlaceholderAssignments)
      {
        printPageletPlaceholderAssignment(pageletPlaceholderAssignment, auditInformations);
        pageletsToPrint.add(pageletPlaceholderAssignment.getFrom_2());
      }
    }
    if(mode.equals(MODE_Zip))
    {
      zipEntryHelper.processEndZipEntry();
    }
    for (Pagelet pageletToPrint : getSortedCollection(pageletsToPrint, new PageletComparator()))
    {
      printPagelet((PageletPO) pageletToPrint, auditInformations);
    }
  }

  /**
   * Only the presence of the attribute counts; its value is never read.
   */
  private boolean containsOverloadedValidity(DerivedPageletPO owner)
  {
    return (owner.getAttributeValue("OVERLOAD_VALIDITY") != null);
  }

  /**
   * Builds the alternate key from the base pagelet UUID and the repository domain UUID and returns
   * what the factory finds; callers treat null as no derived pagelet.
   */
  private DerivedPageletPO getDerivedPagelet(PageletPO pagelet)
  {
    DerivedPageletPOAlternateKey key = new DerivedPageletPOAlternateKey();
    key.setBasePageletID(pagelet.getUUID());
    key.setDomainID(repositoryDomain.getUUID());
    DerivedPageletPO derivedPagelet = derivedPageletFactory.getObjectByAlternateKey(key);
    return derivedPagelet;
  }

  /**
   * Walks every placeholder and returns true at the first repository-domain assignment. Inner
   * assignment collections and the outer placeholder collection are both passed to
   * ORMHelper.closeCollection in finally blocks, also on early return.
   */
  private boolean hasPlaceholderPageletAssignments(PageletPO pagelet)
  {
    Collection<? extends AbstractPlaceholderPO> phs = pagelet.getPlaceholderPOs();
    try
    {
      for (AbstractPlaceholderPO ph : phs)
      {
        Collection<? extends Assignment<Pagelet, Placeholder>> assignments =
            ph.getPageletAssignments(repositoryDomain, pageletModelRepository);
        if (assignments.size() > 0)
        {
          try
          {
            for (Assignment<Pagelet, Placeholder> assignment : assignments)
            {
              if (equalsContentRepositoryDomain(((PageletPlaceholderAssignmentPO) assignment).getDomain()))
              {
                return true;
              }
            }
          }
          finally
          {
            ORMHelper.closeCollection(assignments);
          }
        }
      }
      return false;
    }
    finally
    {
      // The outer finally runs after any inner finally, so the placeholder collection is closed
      // last.
      ORMHelper.closeCollection(phs);
    }
  }
 
  /**
   * Builds the filtered view and asks for its size, which walks all user group assignments.
   */
  private boolean hasUserGroupAssignments(PageletPO pagelet)
  {

    return getUserGroupAssignments(pagelet).size() > 0;
  }

  private Collection<? extends PageletUserGroupAssignmentPO> getUserGroupAssignments(PageletPO pagelet)
  {
    return Collections2.filter(pagelet.getPageletUserGroupAssignmentPOs(), domainPredicate);

  }

  /**
   * True when any parameter holds at least one attribute value, stopping at the first.
   */
  boolean hasOverloadingConfigurationParameters(ConfigurationParameterCtnrPO configurationParametCtnr)
  {
    for (ConfigurationParameterPO parameter : configurationParametCtnr.getConfigurationParameterPOs())
    {
      if (parameter.getAttributeValuesCount() > 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes the configuration-parameters wrapper when the container has any parameter, sorted with
   * ConfigurationParameterComparator. contentId is only forwarded for audit lookups. Parameters
   * without values or without a resolvable type are skipped inside, so the wrapper can end up
   * empty.
   */
  void printConfigurationParameters(ConfigurationParameterCtnrPO configurationParametCtnr, ListMultimap<Set<String>, String> auditInformations, String contentId)
  {
    if (configurationParametCtnr.getConfigurationParameterPOsCount() > 0)
    {
      out.println("<configuration-parameters>");
      Collection<ConfigurationParameterPO> configParamsCollection = configurationParametCtnr.getConfigurationParameterPOs();
      List<ConfigurationParameterPO> sortedParamsList = new LinkedList<ConfigurationParameterPO>(configParamsCollection);
      Collections.sort(sortedParamsList, new ConfigurationParameterComparator());
      
      for (ConfigurationParameterPO parameter : sortedParamsList)
      {
        printConfigurationParameter(parameter, auditInformations, contentId);
      }
      out.println("</configuration-parameters>");
    }
  }

  /**
   * Writes one parameter. Attribute values named like the parameter become value elements, and all
   * other attribute values become custom attributes. The parameter type's value handler decides
   * between CDATA and entity encoding. When the type is missing, an error naming the missing
   * definition or the missing type is logged and the parameter is skipped.
   */
  void printConfigurationParameter(ConfigurationParameterPO parameter, ListMultimap<Set<String>, String> auditInformations, String contentId)
  {
    // A parameter without attribute values produces no element at all.
    if (parameter.getAttributeValues().size() == 0)
    {
      return;
    }
    ConfigurationParameterType cpt = parameter.getConfigurationParameterType();
    if (cpt == null)
    {
      ConfigurationParameterDefinition cpd = parameter.getConfigurationParameterDefinition();
      if (cpd == null)
      {
        Logger.error(this, "Could not find parameter definition '{}' referenced by '{}'. Ignoring for export.",
            parameter.getDefinitionQualifiedName(), parameter);
      }
      else
      {
        Logger.error(this, "Could not find parameter type '{}' referenced by '{}'. Ignoring for export.",
            cpd.getTypeReference(), parameter);
        
      }
      return;
    }
    @SuppressWarnings("unchecked")
    ParameterValueHandler<Object> pvh = cpt.getParameterValueHandler();
    out.println("<configuration-parameter name=\"" + encodeAsXml(parameter.getName()) + "\">");
    out.println("<definition-name>" + encodeAsXml(parameter.getDefinitionQualifiedName()) + "</definition-name>");

    // Example: parameter text with attribute values text (en), text (de) and hint writes two value
    // elements sorted by AttributeValuesComparator, and hint as a custom attribute.
    Collection<AttributeValue> configParameterValues = Collections2.filter(parameter.getAttributeValues(), filterByName(parameter.getName()));
    List<AttributeValue> sortedConfigParameterValues = new LinkedList<AttributeValue>(configParameterValues);
    Collections.sort(sortedConfigParameterValues, new AttributeValuesComparator());
    
    
    for (AttributeValue av :  sortedConfigParameterValues)
    {
      out.print("<value name=\"" + encodeAsXml(av.getName()) + "\"");
      if (av.isLocalized())
      {
        out.print(" xml:lang=\"" + av.getXMLLocaleID() + "\"");
      }
      out.print(">");
      // single string value
      if (av.getType() == 3)
      {
        // CDATA is used when the handler implements CDATAEmbedded, otherwise the string is
        // XML-escaped; getObject must return a String for this type.
        out.print(useCDATA(pvh) ? encodeAsCDATA((String) av.getObject()) : encodeAsXml((String) av.getObject()));
      }
      // multiple string values
      else if (av.getType() == 6)
      {
        // For the multi-value type, getObject is read as an iterator and each element's toString
        // becomes a nested value element. A value of any other type leaves the value element
        // empty.
        out.println();
        Iterator<?> values = (Iterator<?>) av.getObject();
        while (values.hasNext())
        {
          
          String s = values.next().toString();
          out.println("<value>" + (
              useCDATA(pvh) ? encodeAsCDATA(s) : encodeAsXml(s))
              + "</value>");
        }
      }
      out.println("</value>");
    }
    printAttributeValues(Collections2.filter(parameter.getAttributeValues(), Predicates.not(filterByName(parameter.getName()))));
    // Audit entries here must also match the definition qualified name found at description
    // parameter index 3, not just the content id and class.
    printAuditInfoForConfigurationParameter(auditInformations, contentId, parameter.getClass(), parameter.getDefinitionQualifiedName());
    out.println("</configuration-parameter>");
  }

  /**
   * Matches attribute values by exact name; the name is captured from the enclosing call.
   */
  private Predicate<? super AttributeValue> filterByName(String name)
  {
    return new Predicate<AttributeValue>()
    {

      @Override
      public boolean apply(AttributeValue av)
      {
        return av.getName().equals(name);
      }
    };
  }

  /**
   * The handler's marker interface alone decides the encoding.
   */
  private boolean useCDATA(ParameterValueHandler<Object> pvh)
  {
    return (pvh instanceof CDATAEmbedded);
  }

  /**
   * Writes one slot of a top-level pagelet. Audits use the slot's definition qualified name as
   * content id rather than an object id.
   */
  void printPageletSlot(SlotPO slot, ListMultimap<Set<String>, String> auditInformations)
  {
    out.println("<slot>");
    out.println("<definition-name>" + encodeAsXml(slot.getDefinitionQualifiedName()) + "</definition-name>");
    out.println("<optional>" + slot.isOptional() + "</optional>");
    out.println("<sorting>" + slot.isSortingEnabled() + "</sorting>");
    if (slot.isReadOnly())
    {
      out.println("<read-only>true</read-only>");
    }
    if (!slot.getParentPagelet().hasParent())
    {
      // Do not print overloaded configuration parameters
      printConfigurationParameters(slot, auditInformations, slot.getDefinitionQualifiedName());
    }
    printAttributeValues(slot.getAttributeValues());
    // The slot's definition qualified name doubles as audit content id, so equally named slots of
    // different pagelets share audit entries.
    printAuditInformation(auditInformations, slot.getDefinitionQualifiedName(), slot.getClass());
    out.println("</slot>");
  }

  /**
   * Writes a template's placeholder definition. Attribute values matched by ImpexPHDefOVPHFilter's
   * predicate are left out of the custom attributes, and audit entries are keyed on the owning
   * template's id.
   */
  void printPlaceholderDefinition(PlaceholderDefinitionPO phdPO, ListMultimap<Set<String>, String> auditInformations)
  {
    out.println("<placeholder-definition id=\"" + encodeAsXml(phdPO.getId()) + "\">");
    out.println("<definition-name>" + encodeAsXml(phdPO.getDefinitionQualifiedName()) + "</definition-name>");
    printDisplayNames(phdPO);
    printDescriptions(phdPO);
    out.println("<position>" + new Double(phdPO.getPosition()).intValue() + "</position>");
    // A target slot takes precedence: when both targets are set, only the slot is written.
    if (phdPO.getTargetSlotPO() != null)
    {
      out.println("<slot definition-name=\"" + encodeAsXml(phdPO.getTargetSlotPO().getDefinitionQualifiedName()) + "\"/>");
    }
    else if(phdPO.getTargetPlaceholderPO() != null)
    {
      printPageletPlaceholderRef(phdPO.getTargetPlaceholderPO());
    }
    printPlaceholderDefinitionConstraintCtnr(phdPO);
    printAttributeValues(Collections2.filter(phdPO.getAttributeValues(), Predicates.not(ImpexPHDefOVPHFilter.getOVPHPredicate())));
    printAuditInformation(auditInformations,phdPO.getTemplatePO().getId(), phdPO.getClass());
    out.println("</placeholder-definition>");
  }

  /**
   * Writes the placeholder's two flags as attributes and a reference element whose tag depends on
   * the placeholder subclass.
   */
  void printPlaceholderConfiguration(AbstractPlaceholderPO phPO, ListMultimap<Set<String>, String> auditInformations)
  {
    out.print("<placeholder-configuration hide-target-content=\"" + phPO.isHideTargetContent() + "\"");
    out.println(" place-target-content-on-top=\"" + phPO.isPlaceTargetContentOnTop() + "\">");
    printPageletPlaceholderRef(phPO);
    out.println("</placeholder-configuration>");
  }

  /**
   * Writes custom attributes, skipping the displayName and description attributes. Values are
   * sorted with AttributeValuesComparator; single-valued types go through encodeAsString, and
   * multi-valued ones are iterated into value elements. Example: displayName, color and size give
   * a block with color and size; only displayName and description give nothing.
   */
  private void printAttributeValues(Collection<AttributeValue> uavs)
  {
    if (uavs.size() == 0)
    {
      return;
    }
    
    List<AttributeValue> avs = new LinkedList<AttributeValue>();
    for (AttributeValue av : uavs)
    {
      if (!av.getName().equals("displayName") && !av.getName().equals("description"))
      {
        avs.add(av);
      }
    }
    if (avs.size() > 0)
    {
      Collections.sort(avs, new AttributeValuesComparator());
      out.println("<custom-attributes>");

      for (AttributeValue av : avs)
      {
        AttributeValueTypes avType = AttributeValueTypes.valueOf(av.getType());
        out.print("<custom-attribute name=\"" + encodeAsXml(av.getName()) + "\"");
        // dt:dt carries the AttributeValueTypes name of the value's type.
        out.print(" dt:dt=\"" + avType.getName() + "\"");
        if (av.isLocalized())
        {
          out.print(" xml:lang=\"" + av.getXMLLocaleID() + "\"");
        }
        out.print(">");
        // Multi-valued types expect getObject to be an Iterator, giving one value element per
        // element.
        if (!AttributeValueTypes.valueOf(av.getType()).isMultiple())
        {
          out.print(encodeAsXml(encodeAsString(av)));
        }
        else
        {
          out.println();
          Iterator<?> values = (Iterator<?>) av.getObject();
          while (values.hasNext())
          {
            out.println("<value>" + encodeAsXml(encodeAsString(avType, values.next())) + "</value>");
          }
        }
        out.println("</custom-attribute>");
      }
      out.println("</custom-attributes>");
    }
  }

  /**
   * Uses the typed accessor that matches the type, so dates, money and quantities reach the
   * pattern printers in their own types. MultipleDates shares the Date branch and reads
   * getDateValue.
   */
  private String encodeAsString(AttributeValue av)
  {
    String ret = null;
    AttributeValueTypes avType = AttributeValueTypes.valueOf(av.getType());
    switch (avType)
    {
      case MultipleDates:
      case Date:
        ret = encodeAsString(avType, av.getDateValue());
        break;
      case Money:
        ret = encodeAsString(avType, av.getMoneyValue());
        break;
      case Quantity:
        ret = encodeAsString(avType, av.getQuantityValue());
        break;
      default:
        ret = encodeAsString(avType, av.getObject());
        break;
    }
    return ret;
  }

  /**
   * Formats one value by type: dates, money and quantities go through the ConversionUtils impex
   * patterns, and everything else through toString, which throws NullPointerException on a null
   * value.
   */
  private String encodeAsString(AttributeValueTypes avType, Object o)
  {
    String ret = null;
    
    switch (avType)
    {
      case MultipleDates:
      case Date:
        ret = ConversionUtils.printImpexDateTimePattern((Date) o);
        break;
      case Money:
        ret = ConversionUtils.printImpexMoneyPattern((Money) o);
        break;
      case Quantity:
        ret = ConversionUtils.printImpexQuantityPattern((Quantity) o);
        break;
      default:
        ret = o.toString();
        break;
    }
    return ret;
  }

  /**
   * Writes one pagelet-to-slot assignment with slot and pagelet references, truncated position,
   * optional validity and online flag.
   */
  void printSlotPageletAssignment(SlotPageletAssignment assignment, ListMultimap<Set<String>, String> auditInformations)
  {
    out.println("<pagelet-slot-assignment id=\"" + encodeAsXml(assignment.getId()) + "\">");
    printPageletSlotRef(assignment.getTo());
    printPageletRef(assignment.getFrom());
    out.println("<position>" + new Double(assignment.getPosition()).intValue() + "</position>");
    if (!assignment.getValidFromNull())
    {
      out.println("<valid-from>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidFrom())
                      + "</valid-from>");
    }
    if (!assignment.getValidToNull())
    {
      out.println("<valid-to>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidTo())
                      + "</valid-to>");
    }

    out.println("<online>" + assignment.isOnline() + "</online>");
    // Audits key on the slot's parent pagelet id with the fixed SlotPageletAssignmentPO class, and
    // are matched on the assigned pagelet id at description parameter index 1.
    printAuditInfoForSlotPageletAssignment(auditInformations, assignment.getTo().getParentPagelet().getId(), SlotPageletAssignmentPO.class, assignment.getFrom().getId());
    out.println("</pagelet-slot-assignment>");
  }

  /**
   * Writes one pagelet-to-placeholder assignment. The placeholder is identified by its template's
   * domain and id plus a typed placeholder reference.
   */
  void printPageletPlaceholderAssignment(PageletPlaceholderAssignmentPO assignment, ListMultimap<Set<String>, String> auditInformations)
  {
    out.println("<pagelet-placeholder-assignment id=\"" + encodeAsXml(assignment.getId()) + "\">");
    // The template's domain and id locate the placeholder's owner, and the nested reference then
    // identifies the placeholder itself.
    out.print("<placeholder pagelet-domain=\""
                    + assignment.getPlaceholderPO().getTemplatePO().getDomain().getDomainName() + "\"");
    out.println(" pagelet-id=\""
                    + encodeAsXml(assignment.getPlaceholderPO().getTemplatePO().getId()) + "\">");
    printPageletPlaceholderRef(assignment.getPlaceholderPO());
    out.println("</placeholder>");
    printPageletRef(assignment.getPageletPO());
    out.println("<position>" + new Double(assignment.getPosition()).intValue() + "</position>");
    if (!assignment.getValidFromNull())
    {
      out.println("<valid-from>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidFrom())
                      + "</valid-from>");
    }
    if (!assignment.getValidToNull())
    {
      out.println("<valid-to>" + ConversionUtils.printImpexDateTimePattern(assignment.getValidTo())
                      + "</valid-to>");
    }
    out.println("<online>" + assignment.isOnline() + "</online>");
    printAuditInfoForPageletPlaceholderAssignment(auditInformations, assignment.getPageletPO().getId(),assignment.getClass(), assignment.getPlaceholderPO().getTemplatePO().getId());
    out.println("</pagelet-placeholder-assignment>");
  }

  /**
   * Self-closing reference by pagelet id and the owning domain's name.
   */
  private void printPageletRef(Pagelet pagelet)
  {
    out.print("<pagelet id=\"" + encodeAsXml(pagelet.getId()) + "\"");
    out.println(" domain=\"" + pagelet.getDomain().getDomainName() + "\"/>");
  }

  /**
   * Entry point references also carry the resource set id along with id and domain.
   */
  private void printPageletEntryPointRef(PageletEntryPoint entryPoint)
  {
    out.print("<pagelet-entry-point id=\"" + encodeAsXml(entryPoint.getId()) + "\"");
    out.print(" domain=\"" + entryPoint.getDomain().getDomainName() + "\"");
    out.println(" resource-set=\"" + entryPoint.getResourceSetId() + "\"/>");
  }

  /**
   * Writes a self-closing reference whose tag comes from getTagName.
   */
  private void printPageletPlaceholderRef(AbstractPlaceholderPO placeholder)
  {

    out.print("<" + getTagName(placeholder) + " placeholder-id=\"" + encodeAsXml(placeholder.getId()) + "\"");
    // Slot and placeholder assignment placeholders also carry the id of the assignment they hang
    // on.
    if (placeholder instanceof SlotPageletAssignmentPlaceholderPO)
    {
      SlotPageletAssignmentPlaceholderPO spa = (SlotPageletAssignmentPlaceholderPO) placeholder;
      out.print(" assignment-id=\"" + spa.getAssignment().getId() + "\"");
    }
    else if (placeholder instanceof PageletPlaceholderAssignmentPlaceholderPO)
    {
      PageletPlaceholderAssignmentPlaceholderPO ppa = (PageletPlaceholderAssignmentPlaceholderPO) placeholder;
      out.print(" assignment-id=\"" + ppa.getAssignment().getId() + "\"");
    }
    out.println("/>");
  }
  
  /**
   * Writes the audit block for the key of content id and class canonical name; any null argument
   * or an empty multimap writes nothing. The opening tag is printed in printSimpleAuditInformation
   * and the closing tag here.
   */
  private void printAuditInformation(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType)
  {
    if (auditInformations == null || auditInformations.isEmpty() || contentId == null || attributeType == null)
    {
      return;
    }
    Boolean printed = printSimpleAuditInformation(auditInformations, contentId, attributeType);
    if (printed)
    {
      out.println("</audit-informations>");
    }
  }

  private void printAuditInfoForPageletPlaceholderAssignment(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType,
                                  String templateId)
  {
    // Matches when description parameter index 4 equals the template id.
    printAuditInformationByDescriptionParameter(auditInformations, contentId, attributeType, templateId, 4);
  }
  
  private void printAuditInfoForConfigurationParameter(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType,
                                  String definitionQualifiedName)
  {
    // Matches when description parameter index 3 equals the parameter's definition qualified name.
    printAuditInformationByDescriptionParameter(auditInformations, contentId, attributeType, definitionQualifiedName, 3);
  }
  
  private void printAuditInfoForSlotPageletAssignment(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType,
                                  String definitionQualifiedName)
  {
    // Matches when description parameter index 1 equals the passed value, which the caller sets to
    // the assigned pagelet id.
    printAuditInformationByDescriptionParameter(auditInformations, contentId, attributeType, definitionQualifiedName, 1);
  }

  /**
   * Like printAuditInformation, but keeps only entries whose payload description parameter at the
   * given index equals the expected value; the wrapper opens lazily at the first match. Example
   * with index 3 and name X: an entry whose parameters array has length 3 yields null and is
   * skipped; one of length 5 with X at index 3 is written.
   */
  private void printAuditInformationByDescriptionParameter(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType,
                                  String definitionQualifiedName, Integer descriptionParameterPosition)
  {
    if (auditInformations == null || auditInformations.isEmpty() || attributeType == null || contentId == null || definitionQualifiedName == null || descriptionParameterPosition == null)
    {
      return;
    }
    // ImmutableSet equality ignores order, so the key matches however the caller's set was built.
    Set<String> setKey = createKeySet(contentId, attributeType.getCanonicalName());
    Boolean printed = false;
    if (!auditInformations.containsKey(setKey))
    {
      return;
    } 
    // Item IDs that resolve to no text map to an empty string and are dropped before parsing.
    Iterator<String> auditInfoList = auditInformations.get(setKey).stream().map(auditItemID -> getAuditInformation(auditItemID)).filter(s -> !s.isEmpty()).iterator();
    while(auditInfoList.hasNext())
    {
      String auditInfo = auditInfoList.next();
      String auditDefinitionQualifiedName = determineDefinitionQualifiedName(auditInfo, descriptionParameterPosition);
      if (auditDefinitionQualifiedName != null && auditDefinitionQualifiedName.equals(definitionQualifiedName))
      {
        if (!printed)
        {
          out.println("<audit-informations>");
        }
        out.println("<audit-information>" + encodeAsCDATA(auditInfo) + "</audit-information>");
        printed = true;
      }
    }
    if(printed)
    {
      out.println("</audit-informations>");
    }
    
  }

  /**
   * Resolves an audit item ID to the text from its AuditItemBOExportExtension. A missing item, a
   * missing extension or a null text all give an empty string through Optional.map and orElse.
   */
  private String getAuditInformation(String auditItemID)
  {
    Optional<AuditItemBO> item = Optional.ofNullable(auditBORepository.getAuditItemBOByID(auditItemID));
    return item.map(ai -> ai.getExtension(AuditItemBOExportExtension.class)).map(export -> export.getAuditInformation()).orElse("");
  }

  /**
   * Parses the text as an AuditMessagePayload and returns the element at the given index when the
   * array is long enough, else null; the String cast throws ClassCastException for a non-string
   * element.
   */
  private String determineDefinitionQualifiedName(String auditInfo, Integer descriptionParameterPosition)
  {
    String auditDefinitionQualifiedName = null;
    AuditMessagePayload auditMessagePayload = serializeHelper.getAuditMessagePayload(auditInfo,
                    PAYLOADTYPE);
    if (auditMessagePayload == null)
    {
       return null;
    }
    Object[] descriptionParameter = auditMessagePayload.getDescriptionParameters();
    if (descriptionParameter != null && descriptionParameter.length > descriptionParameterPosition)
    {
      auditDefinitionQualifiedName = (String) descriptionParameter[descriptionParameterPosition];
    }
    return auditDefinitionQualifiedName;
  }


  /**
   * Writes the object's own audit entries, then the deletion audits recorded under each assignment
   * class registered for the owner type. The block may be opened by printSimpleAuditInformation or
   * lazily by printDeletedAssignments, and one closing tag follows if either opened it.
   */
  private void printAuditInformationAndDeletedAssignments(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType,
                                  String keyForDeletedMap)
  {
    if (auditInformations == null || auditInformations.isEmpty() || contentId == null || attributeType == null)
    {
      return;
    }
    Boolean printed = printSimpleAuditInformation(auditInformations, contentId, attributeType);
    if (keyForDeletedMap == null || !deletedAuditDataTypes.containsKey(keyForDeletedMap))
    {
      return;
    }
    // Example for a pagelet: keys pairing its id with the user group, slot and placeholder
    // assignment class names are checked in registration order.
    Iterator<String> keys = deletedAuditDataTypes.get(keyForDeletedMap).iterator();
    Set<String> setKey = null;
    while (keys.hasNext())
    {
      setKey = createKeySet(contentId, keys.next());
      if (auditInformations.containsKey(setKey))
      {
        Iterator<String> auditInfoList = auditInformations.get(setKey).iterator();
        while (auditInfoList.hasNext())
        {
          printed = printDeletedAssignments(auditInfoList.next(), printed);
        }
      }
    }
    if (printed)
    {
      out.println("</audit-informations>");
    }

  }
  
  /**
   * Threads the printed flag through calls. The first deletion entry opens the wrapper and returns
   * true; entries that fail to parse or are not deletions leave the flag unchanged. Deletions are
   * recognised by a description key starting with auditing.message.DELETE.
   */
  private Boolean printDeletedAssignments(String auditItemID, Boolean printed)
  {
    String auditInfo = getAuditInformation(auditItemID);
    AuditMessagePayload auditMessagePayload = serializeHelper.getAuditMessagePayload(auditInfo,
                    PAYLOADTYPE);
    if (auditMessagePayload == null)
    {
       return printed;
    }
    String descriptionKey = auditMessagePayload.getDescriptionKey();
    if (descriptionKey != null && descriptionKey.startsWith("auditing.message.DELETE"))
    {
      if (!printed)
      {
        out.println("<audit-informations>");
      }
      out.println("<audit-information>" + encodeAsCDATA(auditInfo) + "</audit-information>");
      return true;
    }
    return printed;
  }

  /**
   * Opens the block whenever the key exists, even if every ID resolves to empty text, so the
   * caller must close it whenever true comes back.
   */
  private boolean printSimpleAuditInformation(ListMultimap<Set<String>, String> auditInformations, String contentId, Class<?> attributeType)
  {
    Boolean printed = false;
    Set<String> setKey = createKeySet(contentId, attributeType.getCanonicalName());
    if (auditInformations.containsKey(setKey))
    {
      out.println("<audit-informations>");
      // The stream is consumed immediately by forEach, so all lookups happen within this call.
      Stream<String> auditInfoStream = auditInformations.get(setKey).stream().map(auditItemID -> getAuditInformation(auditItemID)).filter(s -> !s.isEmpty());
      auditInfoStream.forEach(auditInfo -> out.println("<audit-information>"
                        + encodeAsCDATA(auditInfo) + "</audit-information>"));
      printed = true;
    }
    return printed;
  }

  /**
   * A slot is identified by its definition name, its parent pagelet's id and its domain.
   */
  private void printPageletSlotRef(Slot slot)
  {
    out.print("<slot definition-name=\"" + encodeAsXml(slot.getDefinitionQualifiedName()) + "\"");
    out.print(" parent-pagelet-id=\"" + encodeAsXml(slot.getParentPagelet().getId()) + "\"");
    out.println(" domain=\"" + slot.getDomain().getDomainName() + "\"/>");
  }

  /**
   * View context references carry id, domain name and resource set id, like entry point
   * references.
   */
  private void printViewContextRef(ViewContext vc)
  {
    out.print("<view-context id=\"" + encodeAsXml(vc.getId()) + "\"");
    out.print(" domain=\"" + vc.getDomain().getDomainName() + "\"");
    out.println(" resource-set=\"" + vc.getResourceSetId() + "\"/>");
  }

  /**
   * The user group's domain is resolved by UUID to print its name; if no domain is found,
   * getDomainName throws NullPointerException.
   */
  void printPageletUserGroupAssignment(PageletUserGroupAssignmentPO assignment)
  {
    Domain domain = domainMgr.getDomainByUUID((assignment.getUserGroupDomainID()));
    out.println("<user-group id=\"" + assignment.getUserGroupID() + "\" domain=\"" + domain.getDomainName()
                    + "\"/>");
  }

  /**
   * Ownership test used throughout; it compares Domain objects, whereas getTagName compares domain
   * UUIDs.
   */
  boolean equalsContentRepositoryDomain(Domain domain)
  {
    return repositoryDomain.equals(domain);
  }

  private static String encodeAsXml(String s)
  {
    return XMLUtils.encodeXMLString(s);
  }

  private String encodeAsCDATA(String s)
  {
    // Any "]]>" inside the text would end the CDATA section early, so it is rewritten as "]]&gt;"
    // before wrapping. Example: "a]]>b" becomes "<![CDATA[a]]&gt;b]]>". The import of parameter
    // values turns "]]&gt;" back into "]]>" (decodeCDATA of the configuration parameter
    // validator). A null input throws a NullPointerException.
    return new StringBuilder(s.replace("]]>", "]]&gt;")).insert(0, "<![CDATA[").append("]]>")
                    .toString();
  }
  
  /**
   * Locales come from LocaleMgr and are sorted on each call, so names and descriptions appear in a
   * stable locale order.
   */
  private Collection<LocaleInformation> getAvailableLocales()
  {
    return getSortedCollection(localMgr.getLocales(), new LocaleComparator());
  }

  /**
   * Entry points collect deletions of pagelet assignments and parent assignments; pagelets collect
   * deletions of user group, slot and placeholder assignments. ArrayListMultimap keeps insertion
   * order per key, which sets the order in which deletion keys are scanned.
   */
  private void createDeletedAuditDataTypes()
  {
    this.deletedAuditDataTypes.put(PEPTYPE, PageletPageletEntryPointAssignmentPO.class.getCanonicalName());
    this.deletedAuditDataTypes.put(PEPTYPE, PageletEntryPointParentAssignmentPO.class.getCanonicalName());
    this.deletedAuditDataTypes.put(PAGELETTYPE, PageletUserGroupAssignmentPO.class.getCanonicalName());
    this.deletedAuditDataTypes.put(PAGELETTYPE, SlotPageletAssignmentPO.class.getCanonicalName());
    this.deletedAuditDataTypes.put(PAGELETTYPE, PageletPlaceholderAssignmentPO.class.getCanonicalName());
  }
  
  /**
   * Two-element ImmutableSet; if contentId equals the class name, both collapse into a one-element
   * set.
   */
  private Set<String> createKeySet(String contentId, String attributeType)
  {
    return ImmutableSet.of(contentId, attributeType);
  }
}

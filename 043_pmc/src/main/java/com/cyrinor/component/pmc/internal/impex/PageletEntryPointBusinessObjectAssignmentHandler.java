/*
 * Turns the unmarshalled XML for a pagelet entry point business-object assignment into an
 * ElementPageletEntryPointBusinessObjectAssignment. The constructor binds this handler to one
 * element path under the enfinity root and injects the application and assignment-strategy
 * providers. transform checks the source and target types, then transformAssignment copies the IDs
 * and domains. It unmarshals the embedded business-object reference with the JAXB class named by
 * the strategy for that element's qualified name. Reference problems are logged and switch the
 * element to import mode 1 instead of throwing.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointBusinessObjectAssignmentType;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextObjectAssignmentReference;

import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

/**
 * The Class PageletEntryPointBusinessObjectAssignmentHandler is a
 * jaxb content handler.
 */
public class PageletEntryPointBusinessObjectAssignmentHandler extends JAXBContentHandler
{
	@Inject
	private CurrentApplicationProvider applicationProv;

	@Inject
	private AssignmentStrategyProvider asProv;

	/**
	 * Creates a new PageletEntryPointBusinessObjectAssignmentHandler object.
	 */
	public PageletEntryPointBusinessObjectAssignmentHandler()
	{
		// Registers for the path enfinity/pagelet-entry-point-businessobject-assignment in the
		// package namespace and binds against the generated JAXB package.
		super(PackageConstants.JAXB_PACKAGE,
		                new XmlPath[] { XmlPath.newInstance(new QName[] { new QName(PackageConstants.NAMESPACE_URI, PackageConstants.ENFINITY),
		                                                  new QName(PackageConstants.NAMESPACE_URI, "pagelet-entry-point-businessobject-assignment") }) });
		
		// Injection runs in the constructor, so both providers are set before any transform call.
		NamingMgr.injectMembers(this);
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.foundation.capi.impex.JAXBContentHandler#transform(java.lang.Object, com.cyrinor.beehive.core.capi.impex.Element)
	 */
	@Override
	public void transform(Object source, Element target)
	{
		// A mismatched source, payload or target is skipped silently, with no log message and no
		// change to the target.
		if(!(source instanceof JAXBElement)) return;
		@SuppressWarnings("rawtypes")
		JAXBElement sourceEl = (JAXBElement)source;
		if(!(sourceEl.getValue() instanceof PageletEntryPointBusinessObjectAssignmentType)) return;
		if(!(target instanceof ElementPageletEntryPointBusinessObjectAssignment)) return;
		
		PageletEntryPointBusinessObjectAssignmentType sourceAssignment = (PageletEntryPointBusinessObjectAssignmentType)sourceEl.getValue();
		ElementPageletEntryPointBusinessObjectAssignment targetAssignment = (ElementPageletEntryPointBusinessObjectAssignment)target;
		transformAssignment(sourceAssignment, targetAssignment);
	}

	/**
	 * transforms the source object into the target element.
	 * @param sourceAssignment the source assignment.
	 * @param targetAssignment the target element.
	 */
	private void transformAssignment(PageletEntryPointBusinessObjectAssignmentType sourceAssignment, ElementPageletEntryPointBusinessObjectAssignment targetAssignment)
	{
		// The default mode is set first, so the error branches below can override it with mode 1.
		targetAssignment.setImportMode(defaultImportMode);
		targetAssignment.setDefinitionQualifiedName(sourceAssignment.getDefinitionName());
		targetAssignment.setPageletEntryPointID(sourceAssignment.getPageletEntryPoint().getId());
		targetAssignment.setPageletEntryPointResourceSetID(sourceAssignment.getPageletEntryPoint().getResourceSet());
		// A missing domain on the entry point falls back to the controller's import domain. The
		// view context below uses the same rule.
		String pepDomainName = sourceAssignment.getPageletEntryPoint().getDomain() != null ? sourceAssignment.getPageletEntryPoint().getDomain() : controller.getDomainName();
		targetAssignment.setPageletEntryPointDomainName(pepDomainName);
		targetAssignment.setViewContextID(sourceAssignment.getViewContext().getId());
		targetAssignment.setViewContextResourceSetID(sourceAssignment.getViewContext().getResourceSet());
		targetAssignment.setViewContextDomainName(sourceAssignment.getViewContext().getDomain() != null ? sourceAssignment.getViewContext().getDomain() : controller.getDomainName());
		// The business-object reference is kept as a raw DOM element. Its namespace and local name
		// form the key that selects the impex strategy.
		org.w3c.dom.Element boReference = sourceAssignment.getAny();
		QName qname = new QName(boReference.getNamespaceURI(), boReference.getLocalName());
		
        Application application = applicationProv.get();
        // The strategy depends on both the current application and the reference element's
        // qualified name. With no strategy, the reference cannot be bound.
        AssignmentImpexStrategy ais = asProv.getImpexStrategy(application, qname);
        if(ais != null)
        {
        	try
        	{
	            // A new JAXBContext is built for each assignment from the strategy's reference
	            // class.
	            JAXBContext jc = JAXBContext.newInstance(ais.getReferenceClass());
	            Unmarshaller unmarshaller = jc.createUnmarshaller();
	            Object o = unmarshaller.unmarshal(boReference);
	            // The unmarshalled object must be an entry-point view-context assignment
	            // reference. Any other type is logged as invalid, like a binding failure.
	            if(o instanceof PageletEntryPointViewContextObjectAssignmentReference)
	            {
	            	targetAssignment.setAssignmentReference((PageletEntryPointViewContextObjectAssignmentReference)o);
	            }
	            else
	            {
	            	logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentInvalidType", new Object[]{targetAssignment});
		            targetAssignment.setImportMode(1);
	            }
            }
            catch (JAXBException ex)
            {
            	logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentBindingError", new Object[]{targetAssignment});
	            targetAssignment.setImportMode(1);
            }
        }
        else
        {
        	// In all three failure paths the element is still produced, but without a reference
        	// and with import mode 1.
        	logger.logMessage(1, "bc_pmc.impex.PageletEntryPointBusinessObjectAssignmentMissingImpexStrategy", new Object[]{targetAssignment});
            targetAssignment.setImportMode(1);
        }
	}

	@Override
	public Element createElement()
    {
	    // Supplies the target type that transform accepts. Any other element type would be ignored
	    // there.
	    return new ElementPageletEntryPointBusinessObjectAssignment();
    }
}

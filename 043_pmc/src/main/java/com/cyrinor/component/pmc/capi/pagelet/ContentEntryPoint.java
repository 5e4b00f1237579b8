package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

/**
 * A content entry point has the ability to be assigned with content, respectively pagelets based on <code>Pagelet</code> data.
 * Therefore, the <code>Assignment</code> class is used. An <code>Assignment</code> is strictly a
 * one-to-one relation between one pagelet and one entry point. See the corresponding assignment logic for
 * detailed information about the assignment properties.
 * <p>
 */
public interface ContentEntryPoint<S extends ContentEntryPoint<S>>
{
    /**
     * Returns the Pagelet assignments of this entry point.
     * 
     * @return Collection of the assignments
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments();

    /**
     * Returns the Pagelet assignments of this entry point using the given model repository.
     * 
     * @param modelRepository the model repository
     * @return Collection of the assignments
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(PageletModelRepository modelRepository);

    /**
     * Returns the Pagelet assignments of this entry point at the given date.
     * 
     * @param theDate the date the assignments are requested for
     * @return Collection of the assignments
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(java.util.Date theDate);

    /**
     * Returns the Pagelet assignments of this entry point at the given date using the given model repository.
     * 
     * @param theDate the date the assignments are requested for
     * @param modelRepository the model repository
     * @return Collection of the assignments
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(java.util.Date theDate,
                                                                                       PageletModelRepository modelRepository);

    /**
     * Assignments of this entry point restricted to the given domain.
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Domain aDomain);

    /**
     * Domain-restricted assignments resolved through the given model repository.
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(Domain aDomain,
                                                                                       PageletModelRepository modelRepository);

    /**
     * Returns the Pagelet assignments of this entry point at the given date for the given domain.
     * 
     * @param theDate the date the assignments are requested for
     * @param aDomain the domain
     * @return Collection of the assignments
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(java.util.Date theDate,
                                                                                        Domain aDomain);
    
    /**
     * Assignments at a date in a domain, resolved through the given model repository.
     */
    public java.util.Collection<? extends Assignment<Pagelet, S>> getPageletAssignments(java.util.Date theDate,
                                                                                        Domain aDomain,
                                                                                        PageletModelRepository modelRepository);

    /**
     * Returns the Pagelets which are assigned to this entry point.
     * 
     * @return Collection of the assigned Pagelets
     */
    public java.util.Collection<Pagelet> getPagelets();

    /**
     * Returns the Pagelets assigned to this entry point at the given date.
     * 
     * @param theDate the date the Pagelets are requested for
     * @return Collection of the Pagelets
     */
    public java.util.Collection<Pagelet> getPagelets(java.util.Date theDate);

    /**
     * Returns the Pagelets assigned to this entry point at the given date using the given model repository.
     * 
     * @param theDate the date the Pagelets are requested for
     * @param modelRepository the model repository
     * @return Collection of the Pagelets
     */
    public java.util.Collection<Pagelet> getPagelets(java.util.Date theDate,
                                                     PageletModelRepository modelRepository);

    /**
     * Returns the Pagelets assigned to this entry point for the given domain.
     * 
     * @param theDomain the domain
     * @return Collection of the Pagelets
     */
    public java.util.Collection<Pagelet> getPagelets(Domain theDomain);

    /**
     * Returns the Pagelets assigned to this entry point at the given date for the given domain.
     * 
     * @param theDate the date the Pagelets are requested for
     * @param theDomain the domain
     * @return Collection of the Pagelets
     */
    public java.util.Collection<Pagelet> getPagelets(java.util.Date theDate, Domain theDomain);
    
    /**
     * Pagelets at a date in a domain, resolved through the given model repository.
     */
    public java.util.Collection<Pagelet> getPagelets(java.util.Date theDate, Domain theDomain, PageletModelRepository modelRepository);

    /**
     * Disable sorting in getPageletRelations, getRelatedContent etc.
     */
    @Deprecated
    public void disableSorting();

    /**
     * Enable sorting in getPageletRelations, getRelatedContent etc.
     */
    @Deprecated
    public void enableSorting();

    /**
     * Checks if the collection of the page will be sorted.
     */
    @Deprecated
    public boolean isSortingEnabled();

    /**
     * Qualified name of this entry point's definition.
     */
    public String getDefinitionQualifiedName();

    /**
     * The definition this entry point was created from.
     */
    public ContentEntryPointDefinition getContentEntryPointDefinition();

    /**
     * Sets the read-only flag for the given domain only.
     */
    public void setReadOnly(boolean readOnly, Domain domain);

    /**
     * Sets the read-only flag without a domain.
     */
    public void setReadOnly(boolean readOnly);

    /**
     * Read-only state without a domain.
     */
    public boolean isReadOnly();

    /**
     * Read-only state for the given domain.
     */
    public boolean isReadOnly(Domain domain);

    /**
     * Returns the domain during which this is (or might be) assigned.
     * This is restricted to a single domain, e.g. CatalogDescriptionPO is assigned only in CatalogDomain.
     * 
     * @return domain or null if ContentEntryPoint belongs to ALL domains.
     */
    public Domain getDomain();
}

package com.cyrinor.component.order.capi;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.foundation.capi.search.SearchExpression;
import com.cyrinor.component.user.capi.UserBO;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Optional;

/**
 * The order search context is a query object for the {@link OrderBORepository#getOrderBOs(OrderSearchContext)} method
 * which performs order searches with wrapping of existing searchTerm object (filtering), ordering, paging objects
 * instanced from SearchApi to produce the expected order result
 * objects.
 */
public class OrderSearchContext
{
    /**
     * Every criterion is optional. A field left null means the criterion is not set, and each
     * getter turns null into an empty Optional, so the repository never receives a bare null from
     * this object.
     */
    private CustomerBO customerBO;
    private UserBO userBO;
    /**
     * Offset and limit are stored as given, with no range check here. Together they select a page:
     * offset 20 with limit 10 asks for at most 10 orders starting at index 20, while the count of
     * all matches comes back through OrderBOCollection.getTotalCount.
     */
    private Integer offset;
    private Integer limit;
    /**
     * The time frame may be open on either side: only fromDate, only toDate, or neither may be
     * set.
     */
    private OffsetDateTime fromDate;
    private OffsetDateTime toDate;
    private SearchExpression searchTerm;
    private String sortAttribute;
    /**
     * The setter accepts any string, including null, so values other than asc or desc reach the
     * repository unchanged.
     */
    private String sortDirection;
    /**
     * Statuses here are integer codes, unlike the string status returned by OrderBO.getStatus.
     */
    private Collection<Integer> excludedStatuses;

    /**
     * Returns an optional of the customer for whom the list of orders will be retrieved.
     *
     * @return an optional of the customer for whom the list of orders will be retrieved.
     */
    public Optional<CustomerBO> getCustomerBO()
    {
        return Optional.ofNullable(customerBO);
    }

    /**
     * Sets the customer for whom the list of orders will be retrieved.
     *
     * @param customerBO the customer for whom the list of orders will be retrieved.
     */
    public void setCustomerBO(CustomerBO customerBO)
    {
        this.customerBO = customerBO;
    }

    /**
     * Returns an optional of the user for which to include all child orders and all orders which match the search
     * parameters.
     *
     * @return an optional of the user for which to include all child orders and all orders which match the search
     *         parameters.
     */
    public Optional<UserBO> getUserBO()
    {
        return Optional.ofNullable(userBO);
    }

    /**
     * Sets the user for which to include all child orders and all orders which match the search parameters.
     *
     * @param userBO the user for which to include all child orders and all orders which match the search parameters.
     */
    public void setUserBO(UserBO userBO)
    {
        this.userBO = userBO;
    }

    /**
     * Returns an optional of the index position of the first returned element.
     *
     * @return an optional of the index position of the first returned element.
     */
    public Optional<Integer> getOffset()
    {
        return Optional.ofNullable(offset);
    }

    /**
     * Sets the index position of the first returned element.
     *
     * @param offset the index position of the first returned element.
     */
    public void setOffset(Integer offset)
    {
        this.offset = offset;
    }

    /**
     * Returns an optional of the maximum number of elements to return.
     *
     * @return an optional of the maximum number of elements to return.
     */
    public Optional<Integer> getLimit()
    {
        return Optional.ofNullable(limit);
    }

    /**
     * Sets the maximum number of elements to return.
     *
     * @param limit the maximum number of elements to return.
     */
    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }

    /**
     * Return the beginning of the search time frame.
     *
     * @return an optional of the beginning of the search time frame.
     */
    public Optional<OffsetDateTime> getFromDate()
    {
        return Optional.ofNullable(fromDate);
    }

    /**
     * Set the beginning of the search time frame.
     *
     * @param fromDate beginning of the search time frame.
     */
    public void setFromDate(OffsetDateTime fromDate)
    {
        this.fromDate = fromDate;
    }

    /**
     * Return the ending of the search time frame.
     *
     * @return an optional of the ending of the search time frame.
     */
    public Optional<OffsetDateTime> getToDate()
    {
        return Optional.ofNullable(toDate);
    }

    /**
     * Set the ending of the search time frame.
     *
     * @param toDate ending of the search time frame.
     */
    public void setToDate(OffsetDateTime toDate)
    {
        this.toDate = toDate;
    }

    /**
     * Sets the search term expression to be used for filtering.
     *
     * @param searchTerm the search term expression to be used for filtering.
     */
    public void setSearchTerm(SearchExpression searchTerm)
    {
        this.searchTerm = searchTerm;
    }

    /**
     * Returns an optional of the search term expression to be used for filtering.
     *
     * @return an optional of the search term expression to be used for filtering.
     */
    public Optional<SearchExpression> getSearchTerm()
    {
        return Optional.ofNullable(searchTerm);
    }

    /**
     * Set the sort attribute. Pre-defined sort attributes for orders: CreationDate, DocumentNo
     *
     * @param sortAttribute sort attribute
     */
    public void setSortAttribute(String sortAttribute)
    {
        this.sortAttribute = sortAttribute;
    }

    /**
     * @return an optional of the sort attribute
     */
    public Optional<String> getSortAttribute()
    {
        return Optional.ofNullable(sortAttribute);
    }

    /**
     * Sets the sort direction ("asc" or "desc").
     *
     * @param sortDirection sort direction ("asc" or "desc").
     */
    public void setSortDirection(String sortDirection)
    {
        this.sortDirection = sortDirection;
    }

    /**
     * Returns an optional of the sort direction ("asc" or "desc").
     *
     * @return an optional of the sort direction ("asc" or "desc").
     */
    public Optional<String> getSortDirection()
    {
        return Optional.ofNullable(sortDirection);
    }

    /**
     * Sets the excluded statuses.
     *
     * @param excludedStatuses the excluded statuses
     */
    public void setExcludedStatuses(final Collection<Integer> excludedStatuses)
    {
        // The caller's collection is kept by reference, not copied, so changes made to it after
        // this call are seen by the getter and by the search.
        this.excludedStatuses = excludedStatuses;
    }

    /**
     * Gets the excluded statuses.
     *
     * @return an optional of the excluded statuses
     */
    public Optional<Collection<Integer>> getExcludedStatuses()
    {
        return Optional.ofNullable(excludedStatuses);
    }

}

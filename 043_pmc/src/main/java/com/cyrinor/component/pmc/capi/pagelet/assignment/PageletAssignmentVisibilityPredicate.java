/*
 * Guava predicate that keeps a pagelet assignment only when the model's resource-set IDs contain
 * that assignment's resource-set ID; the model is fixed at construction.
 */
package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.google.common.base.Predicate;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

public class PageletAssignmentVisibilityPredicate implements Predicate<PageletAssignment<?>>
{

   final PageletModelRepository model;

   public PageletAssignmentVisibilityPredicate(PageletModelRepository model) 
   {
       this.model = model;
   }

   @Override
   public boolean apply(PageletAssignment<?> assignment)
   {
       return model.getResourceSetIds().contains(assignment.getResourceSetId());
   }
}

/* Stand-in of the host's assignment of an image set definition to a catalog category in a domain (the stand-in's
   implementation: ImageSetDefinitionCategoryAssignmentPO). */
package com.cyrinor.beehive.xcs.internal.image;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.image.internal.orm.ImageSetDefinition;

public interface ImageSetDefinitionCategoryAssignment
{
    String getUUID();

    CatalogCategory getCatalogCategory();

    void setCatalogCategory(CatalogCategory category);

    ImageSetDefinition getImageSetDefinition();

    void setImageSetDefinition(ImageSetDefinition definition);
}

/* Stand-in of the host's provider (named "ProductChangePropagationHandler") that propagates a change of a
   product's SKU, online or available flag to the products derived from it. The stand-in's derived products
   read these through from their base product, so there is nothing to propagate (see Product). */
package com.cyrinor.beehive.xcs.capi.product;

public class ProductChangePropagationHandler
{
}

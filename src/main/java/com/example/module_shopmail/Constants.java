/*
 * Absolute endpoint URLs for the product API: product types, the product list, hot products,
 * sending an exchange record, and the current user's exchange records.
 */
package com.example.module_shopmail;

public interface Constants {
   String ProductTypeList="https://www.mallhost.example/api/AppProduct/ProductTypeList";
   String ProductList="https://www.mallhost.example/api/AppProduct/ProductList";
   String ProductHotList="https://www.mallhost.example/api/AppProduct/ProductHotList";
   String SendRecord="https://www.mallhost.example/api/appproduct/SendRecord";
   String MyProductRecordList="https://www.mallhost.example/api/appproduct/MyProductRecordList";


}

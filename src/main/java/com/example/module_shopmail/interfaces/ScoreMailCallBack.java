/*
 * Receives the results of ScoreMailPresenter's catalogue requests: parsed categories or products
 * on success, and the raw response text on failure.
 */
package com.example.module_shopmail.interfaces;

import com.example.module_shopmail.data.ProductBean;
import com.example.module_shopmail.data.ProductType;

import java.util.List;

public interface ScoreMailCallBack {

    void GetProductType(List<ProductType> productTypes);

    void GetProductTypeFail(String msg);

    void GetProductList(List<ProductBean> productBeans);

    void GetProductFail(String msg);

}

package com.example.module.common.cn;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementation must keep its own fields serializable.
 */
public interface CN extends Serializable {

    /**
     * Chinese text of this item
     */
    String chinese();
}

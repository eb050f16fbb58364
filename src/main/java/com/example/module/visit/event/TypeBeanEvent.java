package com.example.module.visit.event;

import com.example.module.visit.bean.TypeBean;

import java.util.List;

/**
 * Posted by LedgeItemSelectAdapter when a choice is toggled: which grid (type) and its picked items.
 */
public class TypeBeanEvent {

    /**
     * type tells receivers which grid this is; the list is stored as passed, not copied.
     */
    int type;
    List<TypeBean> typeBeanList;

    public TypeBeanEvent(int type, List<TypeBean> typeBeanList) {
        this.type = type;
        this.typeBeanList = typeBeanList;
    }

    public int getType() {
        return type;
    }

    public List<TypeBean> getTypeBeanList() {
        return typeBeanList;
    }
}

/*
 * Groups attachment inputs under a name, together with an addByOrder flag and a list of string
 * lists named orders. The class only stores these values, so any meaning given to the orders lives
 * in the code that reads them.
 */
package com.renmerix.mobile.domain;

import java.io.Serializable;
import java.util.List;

public class AttachmentGroup implements Serializable {

    private static final long        serialVersionUID = 4583126290450934039L;

    private String                   name;

    private List<AttachmentComp>     comps;

    private boolean                  addByOrder;

    private List<List<String>>       orders;

    public List<AttachmentComp> getComps() {
        return comps;
    }

    public String getName() {
        return name;
    }

    public List<List<String>> getOrders() {
        return orders;
    }

    public boolean isAddByOrder() {
        return addByOrder;
    }

    public void setAddByOrder(boolean addByOrder) {
        this.addByOrder = addByOrder;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getComps.
     */
    public void setComps(List<AttachmentComp> comps) {
        this.comps = comps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(List<List<String>> orders) {
        this.orders = orders;
    }

}

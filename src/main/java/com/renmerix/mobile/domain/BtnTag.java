/*
 * Holds a mutable set of dms strings and one flag.
 */
package com.renmerix.mobile.domain;

import java.util.HashSet;
import java.util.Set;

public class BtnTag {
    private Set<String>         dms;

    private  boolean isctrlbytag=false;  //是否根据标签进行关联控制.


    public Set<String> getDms() {
        return dms;
    }


    public boolean isIsctrlbytag() {
        return isctrlbytag;
    }

    /**
     * Starts dms as an empty HashSet so getDms returns a usable set until setDms replaces it.
     */
    public BtnTag(){
        this.dms=new HashSet<String>();
    }


    public void setDms(Set<String> dms) {
        this.dms = dms;
    }


    public void setIsctrlbytag(boolean isctrlbytag) {
        this.isctrlbytag = isctrlbytag;
    }

}

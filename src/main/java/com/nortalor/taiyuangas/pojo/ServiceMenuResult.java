/*
 * Wraps a list of ServiceMenu entries so it can travel as one object.
 */
package com.nortalor.taiyuangas.pojo;

import java.util.List;

public class ServiceMenuResult {
    private List<ServiceMenu> serviceMenus;

    /**
     * Leaves the list null until setServiceMenus is called.
     */
    public ServiceMenuResult() {
    }

    /**
     * Keeps the passed list reference itself, so later changes to that list show through
     * getServiceMenus.
     */
    public ServiceMenuResult(List<ServiceMenu> serviceMenus) {
        this.serviceMenus = serviceMenus;
    }


    public List<ServiceMenu> getServiceMenus() {
        return serviceMenus;
    }

    public void setServiceMenus(List<ServiceMenu> serviceMenus) {
        this.serviceMenus = serviceMenus;
    }
}

/*
 * Holds a list of provinces, each an id and a name, read through getters only.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

public class CityResult {
    private List<ProvListBean> provList;

    public List<ProvListBean> getProvList() {
        return provList;
    }

    public static class ProvListBean {
        private int provId;
        private String provName;

        public int getProvId() {
            return provId;
        }

        public String getProvName() {
            return provName;
        }
    }
}

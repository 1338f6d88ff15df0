/*
 * Holds the category list that Gson parses from the SDK reply; each entry becomes a read-only
 * nested ModulesBean.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getCategoryList: {modules:[{id, title, description, icon, flag, attr}]}.
 */
public class CategoryBean {
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * Static, so Gson can create it without an outer CategoryBean. It has only getters, so its
     * values come only from parsing.
     */
    public static class ModulesBean {
        private int id;
        private String title;
        private String description;
        private String icon;
        private int flag;
        private String attr;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getFlag() {
            return flag;
        }

        public String getAttr() {
            return attr;
        }
    }
}

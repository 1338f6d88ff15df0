/*
 * Read-only Gson target for search results; each result becomes a nested ResourcesBean.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of searchResource: {resources:[{id, name, pic, cname}]}.
 */
public class SearchBean {
    private List<ResourcesBean> resources;

    public List<ResourcesBean> getResources() {
        return resources;
    }

    /**
     * Static, so Gson can create it on its own; id is an int, so a missing id key reads as 0.
     */
    public static class ResourcesBean {
        private int id;
        private String name;
        private String pic;
        private String cname;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getCname() {
            return cname;
        }
    }
}

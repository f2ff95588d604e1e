/*
 * Maps one forum group of the reply: its name and, inside dicMap, its list of sections, each with
 * id, name, explain, logo and its own dicMap holding the follow flag. isConcern is the only field
 * with a setter, so it is the one value that can change after parsing, for instance after a follow
 * or unfollow.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 论坛分类: one forum group with its sections.
 */
public class BbstopiclistResponse implements Data {
    private String name;
    private DicMapBean dicMap;

    public String getName() {
        return name;
    }

    public DicMapBean getDicMap() {
        return dicMap;
    }

    public static class DicMapBean {
        private List<SectionsBean> sections;

        public List<SectionsBean> getSections() {
            return sections;
        }

        public static class SectionsBean {
            private String id;
            private String name;
            private String explain;
            private String logo;
            /**
             * This field is named dicMap like the outer one but has a different type; the flag is
             * reached by group.getDicMap().getSections().get(i).getDicMap().getIsConcern().
             */
            private SectionDicMapBean dicMap;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public String getLogo() {
                return logo;
            }

            public SectionDicMapBean getDicMap() {
                return dicMap;
            }

            public static class SectionDicMapBean {
                /**
                 * 1 when the user follows the section, 0 when not.
                 */
                private int isConcern;

                public int getIsConcern() {
                    return isConcern;
                }

                public void setIsConcern(int isConcern) {
                    this.isConcern = isConcern;
                }
            }
        }
    }
}

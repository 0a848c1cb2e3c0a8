/*
 * Each ListBean group pairs a capital string with its countries, and List1Bean carries
 * countryCode, name and en_name, the same three fields ItemCountryBean has. These fields are what
 * CountryListAdapter shows and searches, with the capital as a header row.
 */
package com.jalrodex.xiaopa.business.countries;

import java.util.List;

/**
 * The area codes of utils_areacode, grouped under their initial letter.
 */
public class CountryListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String capital;
        private List<List1Bean> list;

        public String getCapital() {
            return capital;
        }

        public List<List1Bean> getList() {
            return list;
        }

        public static class List1Bean {

            private String countryCode;
            private String name;
            private String en_name;

            public String getCountryCode() {
                return countryCode;
            }

            public String getName() {
                return name;
            }

            public String getEn_name() {
                return en_name;
            }
        }
    }
}

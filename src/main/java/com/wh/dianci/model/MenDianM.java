/*
 * Reply read by Gson: data holds an account with its number and a facility with its name. Fields
 * are filled by reflection under their JSON key names. An object missing from the reply makes its
 * getter return null.
 */
package com.wh.dianci.model;

/**
 * 门店信息 data:{account:{number}, facility:{name}}
 */
public class MenDianM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AccountBean account;
        private FacilityBean facility;

        public AccountBean getAccount() {
            return account;
        }

        public FacilityBean getFacility() {
            return facility;
        }

        public static class AccountBean {
            private String number;

            public String getNumber() {
                return number;
            }
        }

        public static class FacilityBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

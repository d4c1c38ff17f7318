/*
 * Login reply as Gson reads it. Fields are set by reflection, so they need no setters but must
 * keep the JSON key names, such as user_name. A key missing from the reply leaves its field null.
 */
package com.wh.dianci.model;

/**
 * 登录 data:{user:{id, user_name}, token}
 */
public class LoginM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private String token;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public static class UserBean {
            private String id;
            private String user_name;

            public String getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}

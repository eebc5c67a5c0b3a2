/*
 * Server reply to a login: a status block plus a nested Details block with account flags, an age,
 * an application id and a server time offset, all exposed through read-only getters.
 */
package com.bellabex.android.app.data.api.bellabex.models;

public class LoginResponse {

    private StatusResponse status;
    private Details details;

    public StatusResponse getStatus() {
        return status;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * There are no setters or constructor arguments, so unfilled fields keep their defaults:
     * false, 0 or null.
     */
    public static class Details {
        private boolean activated;
        private int age;
        private String applicationId;
        private int serverTimeOffset;
        private boolean verified;

        public boolean isActivated() {
            return activated;
        }

        public int getAge() {
            return age;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public int getServerTimeOffset() {
            return serverTimeOffset;
        }

        public boolean isVerified() {
            return verified;
        }
    }

}

package com.lanrenia.welfaresdk.data.bean;

/**
 * A recent account, kept as Gson JSON in SP "recent_account".
 */
public class AccountInfo {

    /**
     * Stored as Gson JSON by field name, so renaming a field loses the value in accounts that were
     * already saved.
     */
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

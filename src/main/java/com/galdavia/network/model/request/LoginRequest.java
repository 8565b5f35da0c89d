/*
 * Plain holder for the four login values, filled through setters and read through getters. It does
 * no checking, and any value never set stays null.
 */
package com.galdavia.network.model.request;

/**
 * The login fields; LoginAPI sends them as form params.
 */
public class LoginRequest {

    private String key;
    private String password;
    private String salt;
    private String username;

    public String getKey() {
        return key;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public String getUsername() {
        return username;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

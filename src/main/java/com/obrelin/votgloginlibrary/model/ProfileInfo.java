/*
 * Mutable holder for a user's profile fields.
 */
package com.obrelin.votgloginlibrary.model;

public class ProfileInfo {

    /**
     * Every field starts as an empty string rather than null, so a profile that was never filled
     * in still returns non-null values. The setters accept null without checking, so this holds
     * only until a caller stores null.
     */
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String phone = "";
    private String userId = "";

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.calbero.latte.profile.e;

/**
 * What the profile screen shows in its name, email and number inputs.
 */
public class ProfileInfo {

    private final String name;
    private final String email;
    private final String phone;

    public ProfileInfo(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}

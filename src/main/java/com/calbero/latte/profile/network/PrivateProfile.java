package com.calbero.latte.profile.network;

public class PrivateProfile {

    public String email;
    public String phone;
}

/*
 * Lists eleven fixed int constants, one per layout name, kept in alphabetical order of name.
 */
package com.obrelin.votgloginlibrary;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it;
 * after changing a value, those callers must be recompiled to see it.
 */
public final class Layouts {
    public final static int activation_code_verification_activity = 2130903040;
    public final static int admin_registration_activity = 2130903041;
    public final static int device_verification_activity = 2130903045;
    public final static int fragment_base_activity = 2130903046;
    public final static int license_expired = 2130903049;
    public final static int login_activity = 2130903050;
    public final static int registration_activity = 2130903053;
    public final static int subuser_list_activity = 2130903055;
    public final static int subuser_registration_activity = 2130903056;
    public final static int user_login_activity = 2130903057;
    public final static int v3_activation_code_verification_activity = 2130903059;
}

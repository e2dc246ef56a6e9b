/*
 * Holds 104 fixed int constants, one per string name, listed in character order of name. Their
 * values cover 2131034144 to 2131034247 with each number used exactly once, so no two names share
 * a value. Names with a common prefix take consecutive values, though not in the order the names
 * are listed.
 */
package com.obrelin.votgloginlibrary;

/**
 * Every field is a compile-time constant, so its value is copied into each class that reads it;
 * changing a number here requires recompiling those callers too.
 */
public final class Strings {
    /**
     * The ten activation_code_verification_activity__ fields take 2131034158 to 2131034167; desc
     * is lowest at 2131034158 while connection_failure is 2131034166, so listing order says
     * nothing about value order.
     */
    public final static int activation_code_verification_activity__activation_code_already_used = 2131034164;
    public final static int activation_code_verification_activity__activation_code_failed = 2131034165;
    public final static int activation_code_verification_activity__activation_code_hint = 2131034160;
    public final static int activation_code_verification_activity__activation_code_label = 2131034159;
    public final static int activation_code_verification_activity__connection_failure = 2131034166;
    public final static int activation_code_verification_activity__contact_support = 2131034163;
    public final static int activation_code_verification_activity__contact_support__PARAM1_SUPPORT_EMAIL__ = 2131034162;
    public final static int activation_code_verification_activity__desc = 2131034158;
    public final static int activation_code_verification_activity__submit = 2131034161;
    public final static int activation_code_verification_activity__unknown_failure = 2131034167;
    /**
     * The two admin_registration_activity fields take 2131034168 and 2131034169, just above the
     * activation code group.
     */
    public final static int admin_registration_activity_description = 2131034168;
    public final static int admin_registration_activity_subuser_already_registered = 2131034169;
    /**
     * appType, applicationId, brandId, brand_prefix, eulaLink, httpAuth, productId, serverUrl,
     * supportEmail, uesesLicense and webApiVersionString together fill 2131034237 to 2131034247,
     * the top of the range, with serverUrl lowest and brand_prefix highest.
     */
    public final static int appType = 2131034243;
    /**
     * app_name holds the lowest value in this class, 2131034144, one below the first error_ field.
     */
    public final static int app_name = 2131034144;
    public final static int applicationId = 2131034241;
    public final static int brandId = 2131034239;
    public final static int brand_prefix = 2131034247;
    /**
     * cancel_string at 2131034202 sits one above ok_string; the short _string fields,
     * forgot_password, the two network_connection_error fields and the license_ fields fill
     * 2131034201 to 2131034215, between the registration and user_login groups.
     */
    public final static int cancel_string = 2131034202;
    /**
     * The error_ fields other than error_string take 2131034145 to 2131034157 with no gaps,
     * error_only_numeric_digits_allowed lowest and error_date_not_valid highest; error_string
     * instead sits at 2131034203 among the _string fields.
     */
    public final static int error_creditcard_number_not_valid = 2131034150;
    public final static int error_date_not_valid = 2131034157;
    public final static int error_domain_not_valid = 2131034152;
    public final static int error_email_address_not_valid = 2131034149;
    public final static int error_field_must_not_be_empty = 2131034148;
    public final static int error_ip_not_valid = 2131034153;
    public final static int error_notvalid_personfullname = 2131034156;
    public final static int error_notvalid_personname = 2131034155;
    public final static int error_only_numeric_digits_allowed = 2131034145;
    public final static int error_only_standard_letters_are_allowed = 2131034147;
    public final static int error_phone_not_valid = 2131034151;
    public final static int error_string = 2131034203;
    public final static int error_this_field_cannot_contain_special_character = 2131034146;
    public final static int error_url_not_valid = 2131034154;
    public final static int eulaLink = 2131034246;
    public final static int exit_string = 2131034204;
    public final static int forgot_password = 2131034209;
    public final static int httpAuth = 2131034238;
    /**
     * license_expired at 2131034213 is followed by license_expired__PARAM1_SUPPORT_EMAIL__ at
     * 2131034214 and this field at 2131034215, the last value below the user_login group.
     */
    public final static int license_device_no_longer_valid__PARAM1_SUPPORT_EMAIL__ = 2131034215;
    public final static int license_expired = 2131034213;
    public final static int license_expired__PARAM1_SUPPORT_EMAIL__ = 2131034214;
    public final static int network_connection_error_license_update = 2131034212;
    public final static int network_connection_error_registration = 2131034211;
    public final static int no_string = 2131034206;
    public final static int ok_string = 2131034201;
    public final static int please_wait_string = 2131034210;
    public final static int productId = 2131034240;
    /**
     * The 26 registration_activity_ fields take every value from 2131034175 to 2131034200;
     * description is lowest and registration_successful__PARAM1_EMAIL__ highest.
     */
    public final static int registration_activity_acceptEulaLabel = 2131034186;
    public final static int registration_activity_acceptEulaLabel__PARAM1_Eula_Link__ = 2131034187;
    public final static int registration_activity_confirmEmailHint = 2131034182;
    public final static int registration_activity_confirmEmailLabel = 2131034181;
    public final static int registration_activity_description = 2131034175;
    public final static int registration_activity_description_tooltip = 2131034176;
    public final static int registration_activity_device_registered__PARAM1_EMAIL__ = 2131034198;
    public final static int registration_activity_device_registered__PARAM1_EMAIL__PARAM2_APPNAME__ = 2131034197;
    public final static int registration_activity_emailHint = 2131034180;
    public final static int registration_activity_emailLabel = 2131034179;
    public final static int registration_activity_email_already_registered = 2131034194;
    public final static int registration_activity_email_not_matched = 2131034191;
    public final static int registration_activity_errorAcceptEula = 2131034189;
    public final static int registration_activity_fullnameHint = 2131034178;
    public final static int registration_activity_known_device_title = 2131034196;
    public final static int registration_activity_nameLabel = 2131034177;
    public final static int registration_activity_name_not_valid = 2131034190;
    public final static int registration_activity_passwordHint = 2131034184;
    public final static int registration_activity_passwordLabel = 2131034183;
    public final static int registration_activity_password_invalid_characters = 2131034193;
    public final static int registration_activity_password_length_invalid = 2131034192;
    public final static int registration_activity_registerLabel = 2131034188;
    public final static int registration_activity_registration_failed = 2131034195;
    public final static int registration_activity_registration_successful__PARAM1_EMAIL__ = 2131034200;
    public final static int registration_activity_registration_successful_title = 2131034199;
    public final static int registration_activity_showPasswordLabel = 2131034185;
    public final static int serverUrl = 2131034237;
    /**
     * The subuser_ fields take 2131034170 to 2131034174, with
     * subuser_registration_activity_description lowest even though it is listed after the
     * subuser_list ones.
     */
    public final static int subuser_list_activity_add_new = 2131034172;
    public final static int subuser_list_activity_description = 2131034171;
    public final static int subuser_list_available_license = 2131034173;
    public final static int subuser_list_license_not_available = 2131034174;
    public final static int subuser_registration_activity_description = 2131034170;
    public final static int supportEmail = 2131034245;
    public final static int try_again_string = 2131034208;
    public final static int uesesLicense = 2131034244;
    /**
     * The 15 user_login_activity_ fields fill 2131034216 to 2131034230;
     * description__PARAM1_APP_NAME__ is lowest and reigster_failed highest.
     */
    public final static int user_login_activity_connection_failure = 2131034227;
    public final static int user_login_activity_description__PARAM1_APP_NAME__ = 2131034216;
    public final static int user_login_activity_emailHint = 2131034218;
    public final static int user_login_activity_emailLabel = 2131034217;
    public final static int user_login_activity_forgot_password_failed = 2131034228;
    public final static int user_login_activity_forgot_password_success__PARAM1_EMAIL__ = 2131034229;
    public final static int user_login_activity_invalid_password = 2131034225;
    public final static int user_login_activity_login_failed = 2131034226;
    public final static int user_login_activity_loginLabel = 2131034223;
    public final static int user_login_activity_passwordHint = 2131034220;
    public final static int user_login_activity_passwordLabel = 2131034219;
    public final static int user_login_activity_previous_device_override_confirm__PARAM1_APP_NAME__ = 2131034224;
    public final static int user_login_activity_register = 2131034222;
    public final static int user_login_activity_reigster_failed = 2131034230;
    public final static int user_login_activity_showPasswordLabel = 2131034221;
    /**
     * The six v3_activation_code_verification_activity__ fields take 2131034231 to 2131034236,
     * with desc lowest and activation_code_failed highest.
     */
    public final static int v3_activation_code_verification_activity__activation_code_already_used = 2131034235;
    public final static int v3_activation_code_verification_activity__activation_code_failed = 2131034236;
    public final static int v3_activation_code_verification_activity__activation_code_hint = 2131034233;
    public final static int v3_activation_code_verification_activity__activation_code_label = 2131034232;
    public final static int v3_activation_code_verification_activity__desc = 2131034231;
    public final static int v3_activation_code_verification_activity__submit = 2131034234;
    public final static int warn_string = 2131034207;
    public final static int webApiVersionString = 2131034242;
    public final static int yes_string = 2131034205;
}

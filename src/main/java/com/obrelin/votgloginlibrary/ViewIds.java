/*
 * Re-exposes 46 view id constants, each a public static final int copied from the field of the
 * same name on R.id and listed in character order of name. Code can read ViewIds.x instead of
 * R.id.x and get the same int.
 */
package com.obrelin.votgloginlibrary;

/**
 * Values come from R.id rather than being written as literals, so no number here has to be kept in
 * step by hand; adding an entry needs a field of the same name on R.id, or this class will not
 * compile.
 */
public final class ViewIds {
    /**
     * New fields belong where their name falls in this character order, which keeps each entry
     * easy to match against its R.id source.
     */
    public final static int acceptEula = R.id.acceptEula;
    public final static int acceptEulaLabel = R.id.acceptEulaLabel;
    public final static int activationCode = R.id.activationCode;
    public final static int activationCodeLabel = R.id.activationCodeLabel;
    public final static int addNewName = R.id.addNewName;
    public final static int alpha = R.id.alpha;
    public final static int alphaNumeric = R.id.alphaNumeric;
    public final static int app_description = R.id.app_description;
    public final static int availableLicense = R.id.availableLicense;
    public final static int background_image = R.id.background_image;
    public final static int confirmEmail = R.id.confirmEmail;
    public final static int confirmEmailLabel = R.id.confirmEmailLabel;
    public final static int contactSupport = R.id.contactSupport;
    public final static int creditCard = R.id.creditCard;
    public final static int custom = R.id.custom;
    public final static int date = R.id.date;
    public final static int dc_logo = R.id.dc_logo;
    public final static int description = R.id.description;
    public final static int description_tooltip = R.id.description_tooltip;
    public final static int domainName = R.id.domainName;
    public final static int dummyPlaceholder = R.id.dummyPlaceholder;
    public final static int email = R.id.email;
    public final static int emailLabel = R.id.emailLabel;
    public final static int fragment_container = R.id.fragment_container;
    public final static int fullname = R.id.fullname;
    public final static int ipAddress = R.id.ipAddress;
    public final static int loginDescription = R.id.loginDescription;
    public final static int nameLabel = R.id.nameLabel;
    public final static int nocheck = R.id.nocheck;
    public final static int numeric = R.id.numeric;
    public final static int password = R.id.password;
    public final static int passwordLabel = R.id.passwordLabel;
    public final static int personFullName = R.id.personFullName;
    public final static int personName = R.id.personName;
    public final static int phone = R.id.phone;
    public final static int progressBar1 = R.id.progressBar1;
    public final static int regexp = R.id.regexp;
    public final static int register = R.id.register;
    public final static int registerWrapper = R.id.registerWrapper;
    public final static int scrollView = R.id.scrollView;
    public final static int showPassword = R.id.showPassword;
    public final static int showPasswordLabel = R.id.showPasswordLabel;
    public final static int subUserList = R.id.subUserList;
    public final static int submit = R.id.submit;
    public final static int webUrl = R.id.webUrl;
    public final static int webView = R.id.webView;
}

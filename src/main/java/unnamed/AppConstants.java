/*
 * Holds the app's shared text, flags, counters and object references as public static fields of
 * one class, so any code that uses it reads and writes the same process-wide values. No field is
 * final, so a value at any moment is whatever was last assigned. The initializers only set the
 * starting state when the class loads. The text fields fall into on-screen labels, request and
 * extra keys, status values and messages. The reference fields start null and the int fields start
 * at 0, so callers have to assign them before reading anything useful, and no access is
 * synchronized.
 */
package unnamed;

import android.content.Context;

/**
 * Declares no constructor, so the default public one exists; an instance carries no state of its
 * own because every field is static.
 */
public class AppConstants {
    public static String GENERIC_ERROR_MESSAGE = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    public static String MEMBER_LABEL = "Member";
    /**
     * The embedded "\n" splits the label onto two lines when it is set as TextView text; every
     * other label containing "\n" wraps the same way.
     */
    public static String LABEL_DOWNLINE_TRANSACTIONS = "DownLine\nTransactions";
    /**
     * Keys such as this one are matched case-sensitively, so "tid" and "TID" would be distinct
     * keys.
     */
    public static String TID_KEY = "tid";
    public static String DTH_LABEL_ALT = "DTH";
    public static String MAINTENANCE_MESSAGE = "We\u2019ll be back soon!<br/>Sorry for the inconvenience as we\u2019re performing some maintenance at the moment. We\u2019ll be back online shortly!<br/>\u2014 Dev Team<br/>";
    public static String DEALER_LABEL = "Dealer";
    public static String COMMISSION_LABEL = "Commission";
    public static String TXN_KEY = "txn";
    public static String MPLAN_TOKEN_KEY = "MPLAN_TOKEN";
    public static String GATEWAY_ERROR_MESSAGE = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String MDEALER_LABEL = "MDealer";
    public static String LABEL_MY_OUTSTANDINGS = "My\nOutstandings";
    /**
     * Ends with "\n", so any text appended after it starts on its own line.
     */
    public static String SHARE_APP_MESSAGE = "I love using Quick Topup a mobile recharge b2b, it's simple and incredible. You should try it here:\n";
    public static String MPLAN_CIRCLE_KEY = "MPLAN_CIRCLE";
    public static String INTERNAL_SERVER_ERROR_MESSAGE = "Internal Server Error";
    /**
     * Boolean flags with an initializer start true; FEATURE_FLAG_U and DEBUG_LOGGING have none, so
     * they start false.
     */
    public static boolean FETCH_PAYMENT_MODES = true;
    public static String LABEL_DOWNLINE_OUTSTANDINGS = "Downline\nOutstandings";
    public static String API_KEY_ONE = "YOUR_API_KEY_1";
    public static String MPLAN_OP_KEY = "MPLAN_OP";
    public static String DIRECTORY_CREATE_ERROR_MESSAGE = "Oops! Failed create  Android File Upload directory";
    public static boolean FETCH_BANKS = true;
    public static String BANK_DETAILS_LABEL = "Bank Details";
    public static String API_KEY_TWO = "YOUR_API_KEY_2";
    public static String MPLAN_NO_KEY = "MPLAN_NO";
    /** Which plans PlanActivity shows for a mobile number: SIMPLE_VALUE or ROFFER_VALUE. */
    public static String PLAN_KIND = "PLAN_KIND";
    public static String LOGOUT_ACTION = "logout";
    public static String TYPE_KEY = "type";
    public static String PAYMENT_REQUEST_LABEL = "Payment Request";
    public static String API_KEY_THREE = "YOUR_API_KEY_3";
    /**
     * This is a separate value from SIMPLE_VALUE and ROFFER_VALUE, and equals against either of
     * them returns false, so code testing for this kind has to compare with this exact string.
     */
    public static String SIMPLE_ROFFER_VALUE = "SIMPLE_ROFFER";
    /**
     * Compared as text, so a response holding "0", or the integer 0 turned into a string, does not
     * match; only the exact two characters "00" do.
     */
    public static String STATUS_SUCCESS_CODE = "00";
    public static String OPCODE_KEY = "OPCODE";
    public static String ACCOUNT_FILLS_LABEL = "Account\nfills";
    public static String API_KEY_FOUR = "YOUR_API_KEY_4";
    public static String SIMPLE_VALUE = "SIMPLE";
    public static String PLEASE_WAIT_MESSAGE = "please wait...";
    public static String OPICON_KEY = "OPICON";
    public static String DMR_ACCOUNT_FILLS_LABEL = "DMR Account\nfills";
    public static String API_KEY_FIVE = "YOUR_API_KEY_5";
    public static String ROFFER_VALUE = "ROFFER";
    /**
     * A relative path with no leading slash, so it joins correctly only to a base ending in "/";
     * for example "api/" plus this gives "api/callbackPayUSuccess.ashx". PAYU_FAIL_CALLBACK_PATH
     * follows the same rule.
     */
    public static String PAYU_SUCCESS_CALLBACK_PATH = "callbackPayUSuccess.ashx";
    public static String OPNAME_KEY = "OPNAME";
    public static String USER_PAYMENT_REQUEST_LABEL = "User Payment\nRequest";
    public static String API_KEY_SIX = "YOUR_API_KEY_6";
    public static String PAYU_FAIL_CALLBACK_PATH = "callbackPayUFail.ashx";
    public static String PREPAID_LABEL = "Prepaid";
    public static String OUTSTANDING_AMOUNT_LABEL = "Outstanding Amount";
    public static String API_KEY_SEVEN = "YOUR_API_KEY_7";
    /**
     * The trailing space separates the prefix from what follows; with "1.3" appended this yields
     * "Version 1.3".
     */
    public static String VERSION_PREFIX = "Version ";
    public static String POSTPAID_LABEL = "Postpaid";
    /**
     * Starts as null. Callers must assign it before first use, or dereferencing it throws
     * NullPointerException; the other SessionUpdateListener, SessionPrefs, PreferenceStore,
     * NavigationHelper and AppLogger fields behave the same way.
     */
    public static SessionUpdateListener PRIMARY_SERVICE_HELPER;
    public static String API_KEY_EIGHT = "YOUR_API_KEY_8";
    /**
     * With no trailing space, appending "1.3" gives "v1.3".
     */
    public static String VERSION_PREFIX_SHORT = "v";
    public static String DATA_CARD_LABEL = "Data Card";
    public static boolean FEATURE_FLAG_L = true;
    public static String API_KEY_NINE = "YOUR_API_KEY_9";
    /**
     * Ends with "id=", so the package name appended after it becomes the value of the id query
     * parameter; MARKET_URL_PREFIX has the same ending under a different scheme.
     */
    public static String PLAY_STORE_URL_PREFIX = "http://play.google.com/store/apps/details?id=";
    public static String DTH_LABEL = "DTH";
    public static String OTC_LABEL = "OTC";
    public static String DENOMINATION_KEY = "denomination";
    public static String MARKET_URL_PREFIX = "market://details?id=";
    public static String ELECTRICITY_LABEL = "Electricity";
    public static String CUSTOMER_KEY = "CUST";
    public static String NOTES_KEY = "notes";
    public static String PNG_EXTENSION = ".png";
    public static String GAS_LABEL = "Gas";
    public static String IFSC_KEY = "IFSC";
    public static String DOMAIN_KEY = "DOMAIN_APNA";
    public static String JPG_EXTENSION = ".jpg";
    public static String DTH_CONNECTION_LABEL = "DTH CONNECTION";
    public static SessionUpdateListener SECONDARY_SERVICE_HELPER;
    public static String API_VERSION_V5 = "V5";
    /**
     * Held as a String, unlike the int DEFAULT_TWENTY; arithmetic on it needs Integer.parseInt
     * first, which returns 50.
     */
    public static String DEFAULT_LIMIT = "50";
    public static String INSURANCE_PAYMENTS_LABEL = "Insurance Payments";
    public static SessionUpdateListener TERTIARY_SERVICE_HELPER;
    public static String APP_VERSION_KEY = "APP_VERSION";
    /**
     * ZERO_STRING and ZERO_STRING_ALT both hold "0" but are separate fields, so reassigning one
     * leaves the other unchanged; the same holds for the other pairs and trios with equal text,
     * such as the "type", "bencode", "acname" and "ifsc" keys.
     */
    public static String ZERO_STRING = "0";
    public static String INSURANCE_PAYMENT_API_LABEL = "Insurance Payment API";
    public static SessionPrefs PRIMARY_SESSION;
    public static String BILL_KEY = "BILL";
    /**
     * No initializer, so it starts at 0, as do SECONDARY_COUNT and TERTIARY_COUNT.
     */
    public static int INITIAL_COUNT;
    public static String LANDLINE_LABEL = "Landline";
    public static String VALIDATE_BENEFICIARY_MESSAGE = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String DTH_CONNECTION_KEY = "DTHCONN";
    public static boolean FEATURE_FLAG_T = true;
    public static String WATER_BILL_LABEL = "Water Bill";
    public static String BENCODE_KEY = "bencode";
    public static String DEV_HIT_KEY = "DEVHIT";
    public static boolean FEATURE_FLAG_U;
    public static String BROADBAND_LABEL = "Broadband";
    public static String ORG_ACK_NO_KEY = "orgackno";
    public static String DEV_PARAM_KEY = "DEVPARAM";
    public static int DEFAULT_TWENTY = 20;
    public static String ROFFER_LABEL = "R-Offer";
    public static String ACNAME_KEY = "acname";
    public static String SPAISA_KEY = "SPAISA";
    public static int SECONDARY_COUNT;
    public static String PAN_APPLICATION_LABEL = "PAN\nApplication";
    public static String BANK_KEY = "bank";
    public static String EKO_KEY = "EKO";
    public static int TIMEOUT_MILLIS = 3000;
    public static String PAN_SERVICE_AGENT_LABEL = "PAN Service Agent (PSA)";
    public static String IFSC_LOWER_KEY = "ifsc";
    public static String RBL_KEY = "RBL";
    public static String ZERO_STRING_ALT = "0";
    public static String BUS_TICKET_LABEL = "Bus\nTicket";
    public static String ACNO_KEY = "acno";
    public static String IPAY_KEY = "IPAY";
    public static boolean FEATURE_FLAG_Z = true;
    public static String RAILWAY_TICKET_LABEL = "Railway\nTicket";
    public static String TYPE_KEY_ALT = "type";
    public static String SOCIAL_HANDLE = "@quicktopupshop";
    public static boolean DEBUG_LOGGING;
    /**
     * True until the home screen has reloaded the balance once in this process; the home screen
     * clears it before relaunching itself.
     */
    public static boolean RELOAD_PENDING = true;
    /** Set once the winner list has been shown. */
    public static boolean LIST_LOADED;
    public static String ONE_VALUE = "ONE";
    public static String JIO_PHONE_BOOKING_LABEL = "Jio Phone\nBooking";
    public static String AMOUNT_KEY = "amount";
    public static SessionUpdateListener LOAD_MONEY_SESSION_LISTENER;
    /**
     * Stored as text, so a string comparison is not a numeric one: "1.10".compareTo("1.3") is
     * negative because '1' sorts before '3' at the third character.
     */
    public static String APP_VERSION_NUMBER = "1.3";
    public static String REPORTS_LABEL = "Reports";
    public static String CASH_WITHDRAWAL_LABEL = "Cash\nWithdrawal";
    public static String TRAN_ID_KEY = "tranid";
    public static SessionUpdateListener QUINARY_SERVICE_HELPER;
    public static String VERSION_KEY = "version";
    public static String RECHARGE_TRANSACTIONS_LABEL = "Recharge Transactions";
    public static String SHOPPING_MALL_LABEL = "Shopping\nMall";
    public static int TERTIARY_COUNT;
    public static SessionPrefs SECONDARY_SESSION;
    /**
     * A standard HTTP header name; HTTP matches header names case-insensitively.
     */
    public static String AUTHORIZATION_HEADER = "Authorization";
    public static String DMR_TRANSACTIONS_LABEL = "DMR Transactions";
    public static String NEW_DTH_CONNECTION_LABEL = "New DTH\nConnection";
    public static String BANK_NAME_PREFIX = "Bank Name : ";
    public static String VALIDATE_BENEFICIARY_MESSAGE_ALT = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * A SimpleDateFormat-style pattern where "MM" is the month and "mm" would be minutes; day 5 of
     * month 3 formats as "05-03-" followed by the four-digit year.
     */
    public static String DATE_FORMAT_DMY = "dd-MM-yyyy";
    public static String DOWNLINE_HISTORY_LABEL = "DownLine Transactions History";
    public static String JIO_PHONE_KEY = "JioPhone";
    public static String BANK_ACCOUNT_PREFIX = "Bank Account Number : ";
    /**
     * HTTP status 503 held as text, so it equals a String status value, not the int a response
     * code getter returns.
     */
    public static String SERVICE_UNAVAILABLE_CODE = "503";
    /**
     * Year first with zero padding, so strings in this format sort in the same order as the dates
     * they represent.
     */
    public static String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public static String BANK_DETAILS_LABEL_ALT = "Bank Details";
    public static String MOBILE_RECHARGE_LABEL = "Mobile\nRecharge";
    public static String BANK_IFSC_PREFIX = "Bank IFSC Code : ";
    public static String BENEFICIARY_ID_KEY = "beneficiary_id";
    /**
     * The HTML line-break tag; it breaks lines only in text that is later parsed as HTML.
     */
    public static String LINE_BREAK_TAG = "<br/>";
    public static String ACCOUNT_FILLS_LABEL_ALT = "Account Fills";
    public static String DTH_RECHARGE_LABEL = "DTH\nRecharge";
    public static String TRANSFER_TYPE_PREFIX = "Transfer Type : ";
    /**
     * Holds the text "false", not a boolean; Boolean.parseBoolean on it returns false, as it does
     * for any value other than a case-insensitive "true".
     */
    public static String DELETE_FLAG_KEY = "false";
    public static String AMT_KEY_ALT = "amt";
    public static String DMR_ACCOUNT_FILLS_LABEL_ALT = "DMR Account Fills";
    public static String DATA_CARD_RECHARGE_LABEL = "Data Card\nRecharge";
    public static String STATUS_PREFIX = "Status : ";
    public static String BENCODE_KEY_TWO = "bencode";
    public static String NAME_KEY = "name";
    public static String CHANGE_PASSWORD_LABEL = "Change Password";
    public static String POSTPAID_BILL_PAY_LABEL = "Postpaid\nBill Pay";
    /**
     * Display prefixes such as this one end in ": " so the value follows after a space; "Amount :
     * " plus "100" gives "Amount : 100".
     */
    public static String AMOUNT_PREFIX = "Amount : ";
    public static String ACNAME_KEY_TWO = "acname";
    public static String MOBILE_KEY_LOWER = "mobile";
    public static String NOTIFICATIONS_LABEL = "Notifications";
    public static String LANDLINE_BILL_PAY_LABEL = "Landline\nBill Pay";
    public static String TRANS_ID_PREFIX = "Trans ID : ";
    public static String BANK_KEY_ALT = "bank";
    public static String EMAIL_KEY = "email";
    public static String CONTACT_US_LABEL = "Contact Us";
    public static String BROADBAND_BILL_PAY_LABEL = "Broadband\nBill Pay";
    public static String TIMESTAMP_PREFIX = "Timestamp : ";
    public static String IFSC_KEY_TWO = "ifsc";
    public static String API_TOKEN_KEY = "apiToken";
    public static String ABOUT_US_LABEL = "About Us";
    public static String ELECTRICITY_BILL_PAY_LABEL = "Electricity\nBill Pay";
    public static SessionUpdateListener HOME_SESSION_LISTENER;
    public static String ACCOUNT_NUMBER_KEY = "acno";
    /**
     * The four-character text "null", not a null reference; String.valueOf on a null object and
     * string concatenation with null produce this same text, so equals matches both.
     */
    public static String NULL_STRING = "null";
    public static String FEEDBACK_LABEL = "Share Your Feedback";
    public static String GAS_BILL_PAY_LABEL = "Gas\nBill Pay";
    public static SessionUpdateListener TERTIARY_SESSION_HELPER;
    public static String OTP_VERIFICATION_MESSAGE = "Otp verification...";
    /**
     * A static reference keeps whatever Context it holds reachable for the life of the process,
     * and it is null until something assigns it.
     */
    public static Context APP_CONTEXT;
    public static String LOGOUT_LABEL = "Logout";
    public static String WATER_BILL_PAY_LABEL = "Water\nBill Pay";
    public static PreferenceStore PRIMARY_PREFERENCE_STORE;
    public static String KYC_UPLOAD_MESSAGE = "Upload KYC to increase limit";
    public static String STATUS_SUCCESS = "SUCCESS";
    public static String OUTSTANDING_DETAILS_LABEL = "Outstanding Details";
    public static String ROFFER_RECHARGE_LABEL = "R-Offer\nRecharge";
    /**
     * Starts with U+F283, a private-use code point, which draws a glyph only in a typeface that
     * defines it; CARD_BALANCE_LABEL starts with U+F0D6, which has the same constraint.
     */
    public static String TRANSFER_LIMIT_MESSAGE = "\uf283 Transfer Limit Available";
    public static String KYC_PENDING_MESSAGE = "Your KYC details Pending For Approval.....";
    public static String STATUS_PENDING = "PENDING";
    public static String WINNER_LABEL = "Winner";
    public static String DISTRIBUTOR_PANEL_LABEL = "Distributor Panel";
    public static String VALIDATE_BENEFICIARY_MESSAGE_THREE = "This will deduct \u20b9 3 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String TOTAL_LIMIT_LABEL = "Total Limit\n\u20b9 ";
    public static String STATUS_REFUND = "REFUND";
    public static String RUPEE_PREFIX = "\u20b9 ";
    public static String MASTER_DISTRIBUTOR_PANEL_LABEL = "Master Distributor Panel";
    public static String BENCODE_KEY_THREE = "bencode";
    public static String CONSUMED_LABEL = "Consumed\n\u20b9 ";
    public static String STATUS_FAILED = "FAILED";
    public static String MAIN_PREFIX = "Main ";
    public static String SUPER_DISTRIBUTOR_PANEL_LABEL = "Super Distributor Panel";
    public static String ID_KEY = "id";
    public static String REMAINING_LABEL = "Remaining\n\u20b9 ";
    /**
     * Color.parseColor reads this as #AARRGGBB: alpha ff is fully opaque, then red 43, green ba
     * and blue 02 in hex. COLOR_PURPLE_HEX has six digits, which that parser reads as #RRGGBB with
     * an opaque alpha.
     */
    public static String COLOR_GREEN_HEX = "#ff43ba02";
    public static String DMR_PREFIX = "DMR ";
    public static String ADD_USERS_LABEL = "Add Users";
    public static String BANK_KEY_THREE = "bank";
    /**
     * The trailing space keeps the country code apart from the digits appended after it.
     */
    public static String COUNTRY_CODE_PREFIX = "+91 ";
    public static String COLOR_BLUE_HEX = "#ff33b5e5";
    public static String CREDIT_SUFFIX = " CR";
    public static String CREDIT_DEBIT_LABEL = "Credit & Debit";
    public static String ACCOUNT_NAME_KEY = "acname";
    public static String MPLAN_URL_KEY = "MPLAN_URL";
    public static String COLOR_PURPLE_HEX = "#9C27B0";
    public static String DEBIT_SUFFIX = " DR";
    public static String CREDIT_LABEL = "Credit";
    public static String ACNO_KEY_TWO = "acno";
    public static String MPLAN_CIRCLE_KEY_ALT = "MPLAN_CIRCLE";
    public static String COLOR_RED_HEX = "#ffff4444";
    public static String CARD_BALANCE_LABEL = "\uf0d6 Card Balance \u20b9 ";
    public static String MASTER_DISTRIBUTOR_LIST_LABEL = "Master\nDistributor list";
    public static String IFSC_KEY_ALT = "ifsc";
    public static String MPLAN_DTH_OP_KEY = "MPLAN_DTH_OP";
    public static SessionUpdateListener TERTIARY_HELPER_ALT;
    /**
     * The same text as TRANSFER_LIMIT_MESSAGE plus the rupee sign and a space, so an amount can be
     * appended directly.
     */
    public static String TRANSFER_LIMIT_AVAILABLE_PREFIX = "\uf283 Transfer Limit Available \u20b9 ";
    public static String DISTRIBUTOR_LIST_LABEL = "Distributor list";
    public static String IS_IMPS_SCHEDULED_VALUE = "is_imps_scheduled";
    public static String MPLAN_OP_KEY_ALT = "MPLAN_OP";
    public static NavigationHelper PRIMARY_NAVIGATION_HELPER;
    public static String VALIDATE_BENEFICIARY_MESSAGE_FOUR = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String RETAILER_LIST_LABEL = "Retailer list";
    public static String EMPTY_STRING = "";
    public static AppLogger SECONDARY_LOGGER;
    public static SessionUpdateListener SENARY_SERVICE_HELPER;
    public static String USER_KEY = "user";
    public static String RECHARGE_TRANSACTIONS_LABEL_ALT = "Recharge\nTransactions";
    public static String AGENT_KEY = "agent";
    public static String INPUT_NUMBER_KEY = "INPUTNUMBER";
    public static String NOT_FOUND_MESSAGE = "The requested resource could not be found but may be available in the future.";
    public static String VENDOR_LABEL = "Vendor";
    public static String DMR_TRANSACTIONS_LABEL_ALT = "DMR\nTransactions";
    public static String AMOUNT_SHORT_KEY = "amt";
    /**
     * "MOBILE" here and "mobile" in MOBILE_KEY_LOWER are different keys, since map and JSON key
     * lookups are case-sensitive.
     */
    public static String MOBILE_KEY_ALT = "MOBILE";
}

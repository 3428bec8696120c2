/*
 * Sends a login request through Volley and turns the JSON reply into a stored session for one
 * ResponseListener. sendLoginRequest records the listener, credentials and login state on the
 * shared instance, adds the app version to the parameters and queues a SessionStringRequest whose
 * callbacks are this object. onResponse branches on the reply's statuscode. SUCCESS and LOGINOTP
 * read the profile, feature flags, KYC data, notices and last recharge, then save them through
 * SessionPrefs before telling the listener, while FAILED and other codes only notify.
 * onErrorResponse maps HTTP status codes to fixed messages and logs each failure with CrashLogger.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHandler implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Static, and created only with the first instance. Every saveLoginSession and saveNotices
     * call goes through it, and each request is built with it.
     */
    public static SessionPrefs dataStore;
    public static LoginHandler instance;
    public Context context;
    public RequestQueue requestQueue;
    public static final String logTag = "vx" + "0";
    public ResponseListener listener;
    /**
     * Replaced by a new empty list at the start of each reply, then filled from the reply's
     * notices array.
     */
    public List<Notice> notices;
    /**
     * Set by sendLoginRequest from its loggedIn flag: login for true and logout for false. It is
     * passed as the session state when a SUCCESS reply is saved.
     */
    public String loginStatus = "logout";

    /**
     * Kept from sendLoginRequest until the reply arrives. The parser reads no such fields from the
     * reply, yet saveLoginSession stores them.
     */
    public String userName, password;
    public boolean loggedIn = false;
    /**
     * URL of the latest request, used to label crash entries. It is set when a request is sent.
     */
    public String lastRequestInfo = "blank";

    public LoginHandler(Context context) {
        this.context = context;
        // The queue comes from NetworkClient's shared instance, so these requests share it with
        // BannerLoader's.
        requestQueue = NetworkClient.getInstance(context).getQueue();

    }

    /**
     * Lazy singleton with no locking around the null check. The first caller's context is the one
     * kept, and the static dataStore is built in the same step.
     */
    public static LoginHandler getInstance(Context context) {
        if (LoginHandler.instance == null) {

            LoginHandler.instance = new LoginHandler(context);
            dataStore = new SessionPrefs(context);

        }
        return LoginHandler.instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An error that carries a status code and body gets the status-specific message;
            // any other error gets the internal server error message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 404 reply maps to the not-found message, and a 502 reply maps to the
                // internal server error message.
                if (error.networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (error.networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);

                } else if (error.networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (error.networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    listener.onResult("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
                }

                // Logged only when DEBUG_LOGGING is on, and only for errors that carried a
                // response.
                if (AppConstants.DEBUG_LOGGING) {
                    Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // This also catches an exception thrown inside the listener's own onResult, and the
            // listener then gets a second call with the internal server error message.
            ex.printStackTrace();
            listener.onResult("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
        }
        // lastRequestInfo holds only the URL of the most recent request; the login map carries
        // the user's credentials and stays out of the crash entry.
        CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Reset before any parsing, so notices from an earlier reply never mix into this one.
            notices = new ArrayList<Notice>();

            // These three bodies mean the server sent nothing usable. The listener gets ELSE with
            // a fixed text, and nothing is stored.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // The body must be a JSON object. An array or plain text throws and ends in the
                // catch below with the ERROR result.
                JSONObject json = new JSONObject(response);
                // Both keys are required in every reply. If either is missing, the catch reports
                // ERROR, even for a reply that would otherwise have been FAILED.
                String statuscode = json.getString("statuscode");
                String status = json.getString("status");
                // A case-sensitive match, so a lower-case success falls through to the final else
                // and reaches the listener as ERROR with the server's status text.
                if (statuscode.equals("SUCCESS")) {
                    // Every getString below throws when its key is absent, so a SUCCESS reply
                    // missing any one field, such as enablegas, stores nothing and ends in the
                    // catch. Values of other JSON types come back as text: a number 12.5 reads as
                    // 12.5, and a JSON null reads as null.
                    String balance = json.getString("balance");
                    String dmrbalance = json.getString("dmrbalance");
                    String lastlogin = json.getString("lastlogin");
                    String lastactivity = json.getString("lastactivity");
                    String email = json.getString("email");
                    String showad = json.getString("showad");
                    String addunitid = json.getString("addunitid");
                    String enablemobile = json.getString("enablemobile");
                    String enableDth = json.getString("enabledth");
                    String enableDatacard = json.getString("enabledatacard");
                    String enablePostpaid = json.getString("enablepostpaid");
                    String enableElectricity = json.getString("enableelectricity");
                    String enableGas = json.getString("enablegas");
                    String enableInsurance = json.getString("enableinsurance");
                    String enableMoneyTransferImps = json.getString("enablemoneytransferimps");
                    String enableDthConnection = json.getString("enabledthconnection");
                    String enableBusBooking = json.getString("enablebusbooking");
                    String enableLandline = json.getString("enablelandline");
                    String enableWaterBill = json.getString("enablewaterbill");
                    String enablePanCardApplication = json.getString("enablepancardapplication");
                    String enableJioPhoneBooking = json.getString("enablejiophonebooking");
                    String firstName = json.getString("firstname");
                    String lastName = json.getString("lastname");
                    String dob = json.getString("dob");
                    String role = json.getString("role");
                    String allowAddBalance = json.getString("allowaddbalance");
                    String allowReverseBalance = json.getString("allowreversebalance");
                    String allowRequestPayment = json.getString("allowrequestpayment");
                    String allowUpdatePaymentRequests = json.getString("allowupdatepaymentrequests");
                    String otpstatus = json.getString("otpstatus");
                    // Only the SUCCESS branch reads an api token, and it is the value saved with
                    // the session. The LOGINOTP branch saves 0 in that slot instead.
                    String apiToken = json.getString("apiToken");

                    String showbackground = json.getString("showbackground");
                    String backgroundimagepath = json.getString("backgroundimagepath");
                    String enableclareimps = json.getString("enableclareimps");
                    String separatedmrbalance = json.getString("separatedmrbalance");
                    String iconpath = json.getString("iconpath");
                    String showcustomermobileinelectricity = json.getString("showcustomermobileinelectricity");
                    String enablemembers = json.getString("enablemembers");

                    // These identity and verification values are copied into the session as text,
                    // with no checks made here.
                    String aadhaaarnumber = json.getString("aadhaarnumber");
                    String pancard = json.getString("pancard");
                    String gstin = json.getString("gstin");
                    String isaadharverified = json.getString("isaadharverified");
                    String ispancardverified = json.getString("ispancardverified");
                    String isgstinverified = json.getString("isgstinverified");
                    String aadhaarfilepath = json.getString("aadhaarfilepath");
                    String pancardfilepath = json.getString("pancardfilepath");
                    String validateaadharandpan = json.getString("validateaadharandpan");


                    // The counts and targets below are kept as strings, and no arithmetic is done
                    // on them in this class.
                    String totalsuccess = json.getString("totalsuccess");
                    String totalfailed = json.getString("totalfailed");
                    String totalpending = json.getString("totalpending");
                    String totalrefund = json.getString("totalrefund");

                    String downlinemasterdistpackage = json.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = json.getString("downlinedistributorpackage");
                    String downlineretailerpackage = json.getString("downlineretailerpackage");
                    String enableTranServedMr = json.getString("enabletranservedmr");
                    String enableEkoImps = json.getString("enableekoimps");
                    String allowCreateVendor = json.getString("allowcreatevendor");
                    String allowCreateDealer = json.getString("allowcreatedealer");
                    String allowCreateMDealer = json.getString("allowcreatemdealer");
                    String allowCreateSDealer = json.getString("allowcreatesdealer");
                    String saleTarget = json.getString("saletarget");
                    String totalSales = json.getString("totalsales");
                    String remainingTarget = json.getString("remainingtarget");
                    String enableCredit = json.getString("enablecredit");
                    String enableInstantPayDmr = json.getString("enableinstantpaydmr");
                    String uti_username = json.getString("utiusername");
                    String uti_password = json.getString("utipassword");
                    String pan_card_booking_operator_code = json.getString("pancardbookingopcode");
                    String pan_card_booking_amount = json.getString("pancardbookingamount");
                    String jio_phone_booking_operator_code = json.getString("jiophonebookingopcode");
                    String jio_phone_booking_amount = json.getString("jiophonebookingamount");

                    String enableKyc = json.getString("enablekyc");
                    String kycstatus = json.getString("kycstatus");
                    String kycremark = json.getString("kycremark");
                    // Defaults that are saved when the reply has no kyc object.
                    String km_aadhaarnumber = "";
                    String km_pancard = "";
                    String km_aadhaarfilepathfront = "";
                    String km_aadhaarfilepathback = "";
                    String km_pancardfilepath = "";
                    String km_profilepicturepath = "";
                    String km_shoppicturepath = "";
                    // A kyc key holding JSON null reads back as the text null, so this check skips
                    // it as well as an absent key. A kyc object that is present must carry all
                    // seven fields.
                    if (json.has("kyc") && !json.getString("kyc").equals("null")) {
                        JSONObject jsonkyc = json.getJSONObject("kyc");
                        km_aadhaarnumber = jsonkyc.getString("aadhaarnumber");
                        km_pancard = jsonkyc.getString("pancard");
                        km_aadhaarfilepathfront = jsonkyc.getString("aadhaarfilepathfront");
                        km_aadhaarfilepathback = jsonkyc.getString("aadhaarfilepathback");
                        km_pancardfilepath = jsonkyc.getString("pancardfilepath");
                        km_profilepicturepath = jsonkyc.getString("profilepicturepath");
                        km_shoppicturepath = jsonkyc.getString("shoppicturepath");
                    }
                    // Unlike kyc, notices has no presence check: the key must exist and hold an
                    // array. An empty array is fine and leaves the list empty.
                    JSONArray noticesmain = json.getJSONArray("notices");
                    Notice notice = null;
                    // The list keeps the order of the JSON array.
                    for (int j = 0; j < noticesmain.length(); ++j) {
                        JSONObject noticesObj = noticesmain.getJSONObject(j);
                        notice = new Notice();
                        // Each notice needs both message and type, and one incomplete entry aborts
                        // the whole reply.
                        notice.setMessage(noticesObj.getString("message"));
                        notice.setType(noticesObj.getString("type"));
                        notices.add(notice);
                    }
                    // Values saved when there is no last recharge: an amount of 0.0, the text null
                    // as the timestamp and empty strings for the rest.
                    String providernamelr = "";
                    String mnlr = "";
                    String amtlr = "0.0";
                    String timestamplr = "null";
                    String statuslr = "";
                    // The lastrecharge key must be present. A JSON null reads as the text null and
                    // keeps the defaults above, while an object replaces all five values.
                    if (!json.getString("lastrecharge").equals("null")) {
                        JSONObject lastrecharge = json.getJSONObject("lastrecharge");
                        providernamelr = lastrecharge.getString("providername");
                        mnlr = lastrecharge.getString("mn");
                        amtlr = lastrecharge.getString("amt");
                        timestamplr = lastrecharge.getString("timestamp");
                        statuslr = lastrecharge.getString("status");

                    }
                    // The session is saved and the listener told only when otpstatus is exactly
                    // the text false.
                    if (otpstatus.equals("false")) {
                        // Saved before the listener is called, so a listener that reads the
                        // session sees this reply's data. loginStatus fills the state slot and
                        // apiToken fills the token slot.
                        dataStore.saveLoginSession(context, loginStatus, userName, password, balance, lastlogin, lastactivity, email, showad, addunitid, apiToken, "hi",
                                firstName, lastName, enablemobile, enablePostpaid, enableDth, enableDatacard, enableElectricity, enableGas, enableInsurance,
                                enableMoneyTransferImps, enableDthConnection, enableBusBooking, dob,
                                role, providernamelr, mnlr, amtlr, timestamplr, statuslr, allowAddBalance, allowReverseBalance,
                                allowRequestPayment, allowUpdatePaymentRequests, showbackground, backgroundimagepath, enableclareimps,
                                separatedmrbalance, dmrbalance, iconpath, showcustomermobileinelectricity, enablemembers,
                                aadhaaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", totalsuccess, totalfailed, totalpending, totalrefund,
                                downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, enableTranServedMr,
                                enableEkoImps, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,
                                saleTarget, totalSales, remainingTarget, enableCredit, enableInstantPayDmr, km_aadhaarnumber,
                                km_pancard, km_aadhaarfilepathfront, km_aadhaarfilepathback, km_pancardfilepath, km_profilepicturepath,
                                km_shoppicturepath, enableKyc, kycstatus, kycremark, enableLandline, enableWaterBill,
                                enablePanCardApplication, enableJioPhoneBooking, uti_username, uti_password,
                                pan_card_booking_operator_code, pan_card_booking_amount, jio_phone_booking_operator_code,
                                jio_phone_booking_amount
                        );
                        // Published to DownlineStore and persisted only after the whole reply has
                        // parsed and the session has been saved.
                        DownlineStore.notices = notices;
                        dataStore.saveNotices(DownlineStore.notices);
                        dataStore.saveNotices(notices);
                        // Passes the server's statuscode and status text straight through.
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("LOGINOTP")) {
                    String balance = json.getString("balance");
                    String dmrbalance = json.getString("dmrbalance");
                    String lastlogin = json.getString("lastlogin");
                    String lastactivity = json.getString("lastactivity");
                    String email = json.getString("email");
                    String showad = json.getString("showad");
                    String addunitid = json.getString("addunitid");
                    String enablemobile = json.getString("enablemobile");
                    String enableDth = json.getString("enabledth");
                    String enableDatacard = json.getString("enabledatacard");
                    String enablePostpaid = json.getString("enablepostpaid");
                    String enableElectricity = json.getString("enableelectricity");
                    String enableGas = json.getString("enablegas");
                    String enableInsurance = json.getString("enableinsurance");
                    String enableMoneyTransferImps = json.getString("enablemoneytransferimps");
                    String enableDthConnection = json.getString("enabledthconnection");
                    String enableBusBooking = json.getString("enablebusbooking");
                    String enableLandline = json.getString("enablelandline");
                    String enableWaterBill = json.getString("enablewaterbill");
                    String enablePanCardApplication = json.getString("enablepancardapplication");
                    String enableJioPhoneBooking = json.getString("enablejiophonebooking");
                    String firstName = json.getString("firstname");
                    String lastName = json.getString("lastname");
                    String dob = json.getString("dob");
                    String role = json.getString("role");
                    String allowAddBalance = json.getString("allowaddbalance");
                    String allowReverseBalance = json.getString("allowreversebalance");
                    String allowRequestPayment = json.getString("allowrequestpayment");
                    String allowUpdatePaymentRequests = json.getString("allowupdatepaymentrequests");
                    String otpstatus = json.getString("otpstatus");

                    String showbackground = json.getString("showbackground");
                    String backgroundimagepath = json.getString("backgroundimagepath");
                    String enableclareimps = json.getString("enableclareimps");
                    String separatedmrbalance = json.getString("separatedmrbalance");
                    String iconpath = json.getString("iconpath");
                    String showcustomermobileinelectricity = json.getString("showcustomermobileinelectricity");
                    String enablemembers = json.getString("enablemembers");

                    String aadhaaarnumber = json.getString("aadhaarnumber");
                    String pancard = json.getString("pancard");
                    String gstin = json.getString("gstin");
                    String isaadharverified = json.getString("isaadharverified");
                    String ispancardverified = json.getString("ispancardverified");
                    String isgstinverified = json.getString("isgstinverified");
                    String aadhaarfilepath = json.getString("aadhaarfilepath");
                    String pancardfilepath = json.getString("pancardfilepath");
                    String validateaadharandpan = json.getString("validateaadharandpan");


                    String totalsuccess = json.getString("totalsuccess");
                    String totalfailed = json.getString("totalfailed");
                    String totalpending = json.getString("totalpending");
                    String totalrefund = json.getString("totalrefund");

                    String downlinemasterdistpackage = json.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = json.getString("downlinedistributorpackage");
                    String downlineretailerpackage = json.getString("downlineretailerpackage");
                    String enableTranServedMr = json.getString("enabletranservedmr");
                    String enableEkoImps = json.getString("enableekoimps");
                    String allowCreateVendor = json.getString("allowcreatevendor");
                    String allowCreateDealer = json.getString("allowcreatedealer");
                    String allowCreateMDealer = json.getString("allowcreatemdealer");
                    String allowCreateSDealer = json.getString("allowcreatesdealer");
                    String saleTarget = json.getString("saletarget");
                    String totalSales = json.getString("totalsales");
                    String remainingTarget = json.getString("remainingtarget");
                    String enableCredit = json.getString("enablecredit");
                    String enableInstantPayDmr = json.getString("enableinstantpaydmr");
                    String uti_username = json.getString("utiusername");
                    String uti_password = json.getString("utipassword");
                    String pan_card_booking_operator_code = json.getString("pancardbookingopcode");
                    String pan_card_booking_amount = json.getString("pancardbookingamount");
                    String jio_phone_booking_operator_code = json.getString("jiophonebookingopcode");
                    String jio_phone_booking_amount = json.getString("jiophonebookingamount");

                    String enableKyc = json.getString("enablekyc");
                    String kycstatus = json.getString("kycstatus");
                    String kycremark = json.getString("kycremark");
                    String km_aadhaarnumber = "";
                    String km_pancard = "";
                    String km_aadhaarfilepathfront = "";
                    String km_aadhaarfilepathback = "";
                    String km_pancardfilepath = "";
                    String km_profilepicturepath = "";
                    String km_shoppicturepath = "";
                    if (json.has("kyc") && !json.getString("kyc").equals("null")) {
                        JSONObject jsonkyc = json.getJSONObject("kyc");
                        km_aadhaarnumber = jsonkyc.getString("aadhaarnumber");
                        km_pancard = jsonkyc.getString("pancard");
                        km_aadhaarfilepathfront = jsonkyc.getString("aadhaarfilepathfront");
                        km_aadhaarfilepathback = jsonkyc.getString("aadhaarfilepathback");
                        km_pancardfilepath = jsonkyc.getString("pancardfilepath");
                        km_profilepicturepath = jsonkyc.getString("profilepicturepath");
                        km_shoppicturepath = jsonkyc.getString("shoppicturepath");
                    }
                    JSONArray noticesmain = json.getJSONArray("notices");
                    Notice notice = null;
                    for (int j = 0; j < noticesmain.length(); ++j) {
                        JSONObject noticesObj = noticesmain.getJSONObject(j);
                        notice = new Notice();
                        notice.setMessage(noticesObj.getString("message"));
                        notice.setType(noticesObj.getString("type"));
                        notices.add(notice);
                    }
                    String providernamelr = "";
                    String mnlr = "";
                    String amtlr = "0.0";
                    String timestamplr = "null";
                    String statuslr = "";
                    if (!json.getString("lastrecharge").equals("null")) {
                        JSONObject lastrecharge = json.getJSONObject("lastrecharge");
                        providernamelr = lastrecharge.getString("providername");
                        mnlr = lastrecharge.getString("mn");
                        amtlr = lastrecharge.getString("amt");
                        timestamplr = lastrecharge.getString("timestamp");
                        statuslr = lastrecharge.getString("status");

                    }
                    // Here the condition is reversed: the session is saved only when otpstatus is
                    // exactly the text true.
                    if (otpstatus.equals("true")) {
                        // The state is forced to logout and the token slot to 0, whatever
                        // loginStatus sendLoginRequest set. The stored session therefore carries
                        // logout state and no token from this reply.
                        dataStore.saveLoginSession(context, "logout", userName, password, balance, lastlogin, lastactivity, email, showad, addunitid, "0", "hi",
                                firstName, lastName, enablemobile, enablePostpaid, enableDth, enableDatacard, enableElectricity, enableGas, enableInsurance,
                                enableMoneyTransferImps, enableDthConnection, enableBusBooking, dob,
                                role, providernamelr, mnlr, amtlr, timestamplr, statuslr, allowAddBalance, allowReverseBalance,
                                allowRequestPayment, allowUpdatePaymentRequests, showbackground, backgroundimagepath, enableclareimps,
                                separatedmrbalance, dmrbalance, iconpath, showcustomermobileinelectricity, enablemembers,
                                aadhaaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", totalsuccess, totalfailed, totalpending, totalrefund,
                                downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, enableTranServedMr,
                                enableEkoImps, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,
                                saleTarget, totalSales, remainingTarget, enableCredit, enableInstantPayDmr, km_aadhaarnumber,
                                km_pancard, km_aadhaarfilepathfront, km_aadhaarfilepathback, km_pancardfilepath, km_profilepicturepath,
                                km_shoppicturepath, enableKyc, kycstatus, kycremark, enableLandline, enableWaterBill,
                                enablePanCardApplication, enableJioPhoneBooking, uti_username, uti_password,
                                pan_card_booking_operator_code, pan_card_booking_amount, jio_phone_booking_operator_code,
                                jio_phone_booking_amount
                        );
                        // Notices are stored before the listener hears LOGINOTP, so the listener
                        // can already read them.
                        DownlineStore.notices = notices;
                        dataStore.saveNotices(DownlineStore.notices);
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    listener.onResult("ERROR", status);
                }


            }

        } catch (Exception ex) {
            // Any missing key, wrong type or bad JSON lands here. The reply carries the api token
            // and service password, so only its size goes to the crash log with the last request.
            listener.onResult("ERROR", "Something wrong happening!!!");
            // Example: a 1200-character reply to a login URL is recorded as that URL followed by
            // reply of 1200 chars.
            CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " reply of " + (response == null ? 0 : response.length()) + " chars"));
            if (AppConstants.DEBUG_LOGGING) {
                Log.e(logTag, ex.toString());
            }
            ;
        }
        if (AppConstants.DEBUG_LOGGING) {
            // The body carries the api token and service password, so only its size is logged.
            Log.e(logTag, "Response  :: " + (response == null ? 0 : response.length()));
        }
        ;
    }

    /**
     * Stores the listener, user name, password and login state on the shared instance before
     * queuing, so a second call before the reply arrives redirects the first reply to the new listener.
     */
    public void sendLoginRequest(ResponseListener responseListener, String userName, String password, boolean loggedIn,
                                 String url, Map<String, String> loginMap) {
        // Adds the app version to the caller's own map, so the caller sees the extra entry after
        // the call, and a reused map keeps it.
        loginMap.put(AppConstants.VERSION_KEY, AppConstants.APP_VERSION_NUMBER);
        lastRequestInfo = url;
        listener = responseListener;
        // Stored on the instance so that onResponse can save them with the session. A later call
        // overwrites them.
        this.userName = userName;
        this.password = password;
        this.loggedIn = loggedIn;
        if (loggedIn) {
            this.loginStatus = "login";
        } else {
            this.loginStatus = "logout";
        }
        // The request is built with dataStore, which exists only after getInstance has run once.
        // This object serves as both the success and the error callback.
        Request<String> sr = new SessionStringRequest(dataStore, url, loginMap, this, this);
        if (AppConstants.DEBUG_LOGGING) {
            Log.e(logTag, url + loginMap.toString());
        }
        lastRequestInfo = url;
        int socketTimeout = 300000;
        // Volley's DefaultRetryPolicy here sets a 300000 ms first timeout, one retry and a backoff
        // multiplier of 1.0, which doubles the timeout to 600000 ms for the retry. An unresponsive
        // server can therefore keep the listener waiting up to about fifteen minutes.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);
        // Add the request to the queue.
        requestQueue.add(sr);
    }
}

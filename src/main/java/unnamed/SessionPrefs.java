/*
 * Keeps the app's login session, feature flags and server-supplied endpoint names in Android's
 * default SharedPreferences, and mirrors many of them in public static String fields so other
 * classes can read them without an instance. Setters and save methods write each value with its
 * own edit() and apply() call. The save*Endpoints methods and saveDevParams parse a JSON object,
 * copy the named fields one by one under the same names, and store the raw JSON under a marker key
 * last. The is*Configured checks read those keys back and return false at the first empty one, so
 * they pass only after a save has run to completion. Getters read a key with a fallback, and many
 * of them also refresh the matching static field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

public class SessionPrefs {

    /**
     * Preference keys under which saveLoginSession stores the KYC values and the getKyc* getters
     * read them back; both sides use these constants, so editing a string here orphans values
     * already stored on a device.
     */
    public static String kycEnable = "KYC_ENABLEKYC";
    public static String kycStatus = "KYC_KYCSTATUS";
    public static String kycRemark = "KYC_KYCREMARK";
    public static String kycAadhaarNumber = "KYC_AADHAARNUMBER";
    public static String kycPanCard = "KYC_PANCARD";
    public static String kycAadhaarFront = "KYC_AADHAARFILEPATHFRONT";
    public static String kycAadhaarBack = "KYC_AADHAARFILEPATHBACK";
    public static String kycPanCardPath = "KYC_PANCARDFILEPATH";
    public static String kycProfilePicPath = "YC_PROFILEPICTUREPATH";
    public static String kycShopPicPath = "KYC_SHOPPICTUREPATH";
    /**
     * Key names for the iPay endpoints and parameters. saveIpayEndpoints uses each one both as the
     * JSON field it reads and as the preference key it writes, and isIpayConfigured and the
     * getIpay* endpoint getters read the same keys.
     */
    public static String ipayWsKey = "IPAY_WS";
    public static String ipayRemitterDetailsKey = "IPAY_REMITTER_DETAILS";
    public static String ipayRemitterKey = "IPAY_REMITTER";
    public static String ipayRemitterResendOtpKey = "IPAY_REMITTER_RESENDOTP";
    public static String ipayRemitterValidateKey = "IPAY_REMITTER_VALIDATE";
    public static String ipayGetBankKey = "IPAY_GET_BANK";
    public static String ipayBeneRegisterKey = "IPAY_BENEFICIARY_REGISTER";
    public static String ipayBeneResendOtpKey = "IPAY_BENEFICIARY_RESEND_OTP";
    public static String ipayBeneRegisterValidateKey = "IPAY_BENEFICIARY_REGISTER_VALIDATE";
    public static String ipayRechargeKey = "IPAY_RECHARGE";
    public static String ipayRechargeIpayKey = "IPAY_RECHARGE_IPAY";
    public static String ipayBeneRemoveKey = "IPAY_BENEFICIARY_REMOVE";
    public static String ipayBeneRemoveValidateKey = "IPAY_BENEFICIARY_REMOVE_VALIDATE";
    public static String ipayHistoryKey = "IPAY_GET_HISTORY";
    public static String ipayBankDetailsKey = "IPAY_BANK_DETAILS";
    public static String ipayKycRemitterKey = "IPAY_KYC_REMITTER";
    public static String ipayKycRemitterValidateKey = "IPAY_KYC_REMITTER_VALIDATE";
    public static String ipayMobileKey = "PARAM_IPAY_MOBILE";
    public static String ipayNameKey = "PARAM_IPAY_NAME";
    public static String ipaySurnameKey = "PARAM_IPAY_SURNAME";
    public static String ipayPincodeKey = "PARAM_IPAY_PINCODE";
    public static String ipayBeneIdKey = "PARAM_IPAY_BENEFICIARY_ID";
    public static String ipayRemitterIdKey = "PARAM_IPAY_REMITTER_ID";
    public static String ipayBeneNameKey = "PARAM_IPAY_BENIFICIARY_NAME";
    public static String ipayBeneMobileKey = "PARAM_IPAY_BENIFICIARY_MOBILE";
    public static String ipayBeneIfscKey = "PARAM_IPAY_BENIFICIARY_IFSC";
    public static String ipayBeneAccountKey = "PARAM_IPAY_BENIFICIARY_ACCOUNT_NO";
    public static String ipayOtpKey = "PARAM_IPAY_OTP";
    public static String ipayMobileNumberKey = "PARAM_IPAY_MOBILE_NUMBER";
    public static String ipayAadhaarNumberKey = "PARAM_IPAY_AADHAAR_NUMBER";
    public static String ipayAadhaarCardKey = "PARAM_IPAY_AADHAAR_CARD";
    public static String ipayAccountKey = "PARAM_IPAY_ACCOUNT";
    public static String ipayFileNameKey = "PARAM_IPAY_FILENAME";
    /**
     * Marker key under which saveIpayEndpoints stores the whole raw JSON after every field;
     * isIpayConfigured checks it last.
     */
    public static String ipayKey = "IPAY_ENDPOINTS";
    /**
     * Tag for debug logs, also passed to CrashLogger.log by the is*Configured checks when a
     * preference read throws.
     */
    public static String logTag = "kv1";

    /**
     * Static copies of the KYC values, assigned only in saveLoginSession; the getKyc* getters read
     * storage and leave these fields alone.
     */
    public static String kycEnableValue, kycStatusValue, kycRemarkValue, kycAadhaarNumberValue, kycPanCardValue,
            kycAadhaarFrontValue, kycAadhaarBackValue, kycPanCardPathValue, kycProfilePathValue, kycShopPathValue;
    /**
     * Feature flags start as the text "true" and are replaced by saveLoginSession. They are
     * strings, not booleans, so callers compare text.
     */
    public static String panCardEnabled = "true";
    public static String panCardOp = "";
    public static String panCardAmount = "";
    public static String utiUsername = "";
    public static String utiPassword = "";
    public static String jioBooking = "true";
    public static String jioBookingOp = "";
    public static String jioBookingAmount = "";
    public static String prepaidFlag = "true";
    public static String postpaidFlag = "true";
    public static String dthFlag = "true";
    public static String dataCardFlag = "true";
    public static String electricityFlag = "true";
    public static String gasFlag = "true";
    public static String insuranceFlag = "true";
    public static String impsFlag = "true";
    public static String dthConnFlag = "true";
    public static String busBookingFlag = "true";
    public static String landlineFlag = "true";
    public static String waterBillFlag = "true";
    public static String impsTwoFlag = "true";
    public static String separateDmrFlag = "true";
    /**
     * Static mirrors shared by every SessionPrefs instance and the rest of the process. Setters
     * assign them before writing, and many getters reassign them from storage, so each holds
     * whichever value was last written or read, not necessarily what is on disk.
     */
    public static String imageValue, imgPath, registrationId, deviceLocation, deviceId, userLogin, userName, userPass;
    public static String userBalance, userLastLogin, userLastActivity, userEmail, showAd, adUnitId,
            userApiToken, firstName, lastName, dob, roleValue, userNotices;
    public static String iconName, providerName, mobileNumber, amountValue, timeValue, rechargeStatus;
    public static String opList, modeList, addFlag, reverseFlag, payFlag, requestFlag, dmrUserBalance, customerNumber;
    public static String websiteValue, contactValue, emailValue, addressValue, hrsValue, backValue, backPathValue,
            checkGstValue, forceGst, gstReadOnly, allowGstSkip, isUsername, spName, ekoName, clareName, rblDmrName,
            ipayDmrName;
    public static String balance, remitLimitAvailable, members, aadhaarNumber, panCard, gstin, aadhaarVerified,
            panVerified, gstinVerified, aadhaarFilePath, panCardFilePath, aadhaarAndPanValidation, panCardValidation,
            showFlag;
    public static String totalSuccess, totalFailed, totalPending, totalRefund, masterDistPackage, distPackage,
            retailerPackage;
    public static String rblEnabled, rblSession, rblCustomer, senderName, senderLimit, gender;
    public static String customerBalance, customerName, customerState, customerIdType, customerId, customerStateDesc,
            currency, customerMobile;
    public static String ekoLimit, impsEkoValue, allowVendor, allowDealer, allowMDealer, allowSDealer;
    public static String offersEnable, offerTitle, offerContent, saleTarget, totalSales, remainingTarget,
            selectUsername, version, enableCredit, ipayValue, ipayCustomerId, ipayId;
    public static String ipayName, ipayMobile, ipayAddress, ipayPincode, ipayCity, ipayState, ipayKycStatus,
            ipayKycDocs, ipayConsumedLimit, ipayRemainingLimit, ipayIsVerified;
    public static String domain, v5Value, appVersion, billName, dthConnValue;

    /**
     * Reassigned by every write method to a fresh editor and applied at once; it is never kept
     * open across methods.
     */
    public SharedPreferences.Editor editor;
    public Context context;
    /**
     * Every one of these fields is assigned from getDefaultSharedPreferences with the same context
     * in the constructor, so they all name one preference file. The separate names only group
     * keys: a key written through one field is visible through any other, which is why
     * getIpayValue can read IPAY through defaultPrefs.
     */
    public SharedPreferences defaultPrefs, versionPrefs, iconPrefs, imgPrefs, regPrefs, imagePrefs,
            deviceLocPrefs, devicePrefs, loginPrefs, namePrefs, passPrefs, balancePrefs, lastLoginPrefs,
            lastActivityPrefs, emailPrefs;
    public SharedPreferences showAdPrefs, adUnitIdPrefs, apiTokenPrefs, firstNamePrefs, lastNamePrefs,
            dobPrefs, rolePrefs, noticePrefs, prepaidPrefs, postpaidPrefs, dthPrefs, dataCardPrefs, electricityPrefs,
            gasPrefs, insurancePrefs, impsPrefs, dthConnPrefs, busBookingPrefs, impsTwoPrefs, impsEkoPrefs,
            separateDmrPrefs, showPrefs;
    public SharedPreferences providerPrefs, mobilePrefs, amountPrefs, timePrefs, rechargeStatusPrefs, opPrefs,
            dmrBalancePrefs, modePrefs, addPrefs, reversePrefs, payPrefs, requestPrefs, customerPrefs,
            settingsPrefs, balanceInfoPrefs, remitLimitPrefs;
    public SharedPreferences membersPrefs, aadhaarNumberPrefs, panCardPrefs, gstinPrefs, aadhaarVerifiedPrefs,
            panVerifiedPrefs, gstinVerifiedPrefs, aadhaarFilePathPrefs, panFilePathPrefs, aadhaarPanValidationPrefs,
            panValidationPrefs, amtRcvdPrefs;
    public SharedPreferences totalSuccessPrefs, totalFailedPrefs, totalPendingPrefs, totalRefundPrefs,
            masterDistPackagePrefs, distPackagePrefs, retailerPackagePrefs, rblPrefs;
    public SharedPreferences customerBalancePrefs, customerNamePrefs, customerStatePrefs, customerStateDescPrefs,
            customerIdTypePrefs, customerIdPrefs, currencyPrefs, customerMobilePrefs, ekoLimitPrefs;
    public SharedPreferences allowVendorPrefs, allowDealerPrefs, allowMDealerPrefs, allowSDealerPrefs, offersPrefs,
            saleTargetPrefs, totalSalesPrefs, remainingTargetPrefs, selectUsernamePrefs, enableCreditPrefs, ipayPrefs;

    /**
     * Sets up the shared ImageLoader and binds every preference field to the default preference
     * file; the instance is ready for any getter or setter once this returns.
     */
    public SessionPrefs(Context context) {
        this.context = context;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // isInited keeps a second SessionPrefs from configuring the singleton again; only the
        // first construction in a process calls init.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        }
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        versionPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        deviceLocPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        devicePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        loginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        namePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        passPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        balancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastLoginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastActivityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        emailPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showAdPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        adUnitIdPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        apiTokenPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        firstNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dobPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        noticePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dataCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthConnPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        busBookingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsTwoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsEkoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        separateDmrPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargeStatusPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        opPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dmrBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        modePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        balanceInfoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remitLimitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarNumberPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarFilePathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panFilePathPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPanValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amtRcvdPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalSuccessPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalFailedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalPendingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalRefundPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        masterDistPackagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        distPackagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        retailerPackagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rblPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerStatePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerStateDescPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerIdTypePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerIdPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        currencyPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerMobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ekoLimitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        allowVendorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        allowDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        allowMDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        allowSDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        offersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        saleTargetPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalSalesPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remainingTargetPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        selectUsernamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        enableCreditPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ipayPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Stores the version under VER in versionPrefs, the key getVersion reads; VER is separate from
     * APPVERSION, which setAppVersion writes.
     */
    public void setVersion(String version) {
        SessionPrefs.version = version;
        editor = versionPrefs.edit();
        editor.putString("VER", SessionPrefs.version);
        editor.apply();
    }

    /**
     * Writes the balance to BALANCE and the remit limit to REMITLIMITAVAILABLE with two separate
     * applies, for getBalance and getRemitLimitAvailable. Unlike setUserBalance there is no null
     * or "null" check, so either value is stored as given.
     */
    public void setBalanceAndRemitLimit(String balance, String remitLimit) {
        SessionPrefs.balance = balance;
        remitLimitAvailable = remitLimit;
        editor = balanceInfoPrefs.edit();
        editor.putString("BALANCE", SessionPrefs.balance);
        editor.apply();
        editor = remitLimitPrefs.edit();
        editor.putString("REMITLIMITAVAILABLE", remitLimitAvailable);
        editor.apply();
        // AppConstants.DEBUG_LOGGING gates every debug log line in this class; with it off the
        // method only writes preferences.
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User Validate session modified!");
        }
    }

    // Builds the HTML notice text, colouring each notice by its type code.
    public String buildAppNotice() {
        // Accumulates HTML: each recognised notice adds three &nbsp entities and one font span.
        // For example, notices of type "1" with text A and type "9" with text B give only the
        // green span around A, because types other than "0" to "3" add nothing.
        String dn = "";
        // Reads the static notice list held in DownlineStore and indexes it on each branch;
        // getType() must not return null, or equals throws NullPointerException.
        for (int i = 0; i < DownlineStore.notices.size(); i++) {
            if (DownlineStore.notices.get(i).getType().equals("0")) {
                dn = dn + "&nbsp&nbsp&nbsp<font color='#0500C3'>" + DownlineStore.notices.get(i).getMessage() + "</font>";
            } else if (DownlineStore.notices.get(i).getType().equals("1")) {
                dn = dn + "&nbsp&nbsp&nbsp<font color='#00C305'>" + DownlineStore.notices.get(i).getMessage() + "</font>";
            } else if (DownlineStore.notices.get(i).getType().equals("2")) {
                dn = dn + "&nbsp&nbsp&nbsp<font color='#F44336'>" + DownlineStore.notices.get(i).getMessage() + "</font>";
            } else if (DownlineStore.notices.get(i).getType().equals("3")) {
                dn = dn + "&nbsp&nbsp&nbsp<font color='#FFEB3B'>" + DownlineStore.notices.get(i).getMessage() + "</font>";
            }
        }
        // Overwrites USER_APP_NOTICE, the same key saveNotices fills with JSON, so whichever of
        // the two ran last decides what is stored.
        editor = noticePrefs.edit();
        editor.putString("USER_APP_NOTICE", dn);
        editor.apply();
        // apply() updates the in-memory map at once, so this read returns dn itself, an empty
        // string when no notice matched; the fallback text is not reached after the put above. The
        // result is also kept in userNotices.
        return userNotices = noticePrefs.getString("USER_APP_NOTICE", "Admin Notice to App User : Hello, Friends.....");
    }

    /**
     * Stores login name, API token and device id under USER_LOGIN, USER_API_TOKEN and DEVICEID,
     * the same keys saveLoginSession and setDeviceId write; getUserLogin, getApiToken and
     * getDeviceId read them back.
     */
    public void saveOtpSession(String userLogin, String userApiToken, String deviceId) {
        SessionPrefs.userLogin = userLogin;
        SessionPrefs.userApiToken = userApiToken;
        SessionPrefs.deviceId = deviceId;
        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", SessionPrefs.userLogin);
        editor.apply();
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", SessionPrefs.userApiToken);
        editor.apply();
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", SessionPrefs.deviceId);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User login otp session modified!");
        }
    }

    /**
     * Stores the app version under APPVERSION in the default file, a separate key from VER that
     * setVersion and getVersion use.
     */
    public void setAppVersion(String appVersion) {
        SessionPrefs.appVersion = appVersion;
        editor = defaultPrefs.edit();
        editor.putString("APPVERSION", SessionPrefs.appVersion);
        editor.apply();
    }

    /**
     * Skips both a null reference and the literal text "null", so a missing balance in a response
     * leaves the stored USER_BALANCE and the static field as they were; getUserBalance then
     * returns the earlier value, or "0.0" if none was ever stored.
     */
    public void setUserBalance(String userBalance) {
        if (userBalance != null && !userBalance.equals("null")) {
            SessionPrefs.userBalance = userBalance;
            editor = balancePrefs.edit();
            editor.putString("USER_BALANCE", SessionPrefs.userBalance);
            editor.apply();
            if (AppConstants.DEBUG_LOGGING) {
                Log.d(logTag, "User Balance update modified!");
            }
        }
    }

    /**
     * Stored under BILL and mirrored in billName; getBill reads it back and returns "" before the
     * first call.
     */
    public void setBill(String bill) {
        billName = bill;
        editor = defaultPrefs.edit();
        editor.putString("BILL", billName);
        editor.apply();
    }

    /**
     * Stored under CUSTOMER and mirrored in customerNumber; getCustomer returns this value or its
     * fixed fallback when the key is absent.
     */
    public void setCustomer(String number) {
        customerNumber = number;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER", customerNumber);
        editor.apply();
    }

    /**
     * Assigns the eight static customer fields, then writes each under its own key. Keys such as
     * NAME, STATE and MOBILE are generic names in the one shared default file, so any other code
     * using those names reads or replaces these values.
     */
    public void saveCustomerSettings(String customerBalance, String customerName, String customerState, String
            customerIdType, String customerId, String customerStateDesc, String currency, String customerMobile) {
        SessionPrefs.customerBalance = customerBalance;
        SessionPrefs.customerName = customerName;
        SessionPrefs.customerState = customerState;
        SessionPrefs.customerIdType = customerIdType;
        SessionPrefs.customerId = customerId;
        SessionPrefs.customerStateDesc = customerStateDesc;
        SessionPrefs.currency = currency;
        SessionPrefs.customerMobile = customerMobile;

        // Each value gets its own editor and apply(), so the writes are separate commits, not one
        // batch; a reader between them can see a mix of old and new customer data.
        editor = customerBalancePrefs.edit();
        editor.putString("CUSTOMER_BALANCE", SessionPrefs.customerBalance);
        editor.apply();
        editor = customerNamePrefs.edit();
        editor.putString("NAME", SessionPrefs.customerName);
        editor.apply();
        editor = customerIdTypePrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", SessionPrefs.customerIdType);
        editor.apply();
        editor = customerIdPrefs.edit();
        editor.putString("CUSTOMER_ID", SessionPrefs.customerId);
        editor.apply();
        editor = customerStatePrefs.edit();
        editor.putString("STATE", SessionPrefs.customerState);
        editor.apply();
        editor = customerStateDescPrefs.edit();
        editor.putString("STATE_DESC", SessionPrefs.customerStateDesc);
        editor.apply();
        editor = currencyPrefs.edit();
        editor.putString("CURRENCY", SessionPrefs.currency);
        editor.apply();
        editor = currencyPrefs.edit();
        editor.putString("CURRENCY", SessionPrefs.currency);
        editor.apply();
        editor = customerMobilePrefs.edit();
        editor.putString("MOBILE", SessionPrefs.customerMobile);
        editor.apply();

        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Customer update settings session modified!");
        }
    }

    /**
     * DTHCONN is a value set only here, separate from the DTHCONNECTION flag that saveLoginSession
     * writes and getDthConnection reads.
     */
    public void setDthConn(String dthConnn) {
        dthConnValue = dthConnn;
        editor = defaultPrefs.edit();
        editor.putString("DTHCONN", dthConnValue);
        editor.apply();
    }

    /**
     * Refreshes dthConnValue from storage on each call; returns "" until setDthConn has run.
     */
    public String getDthConn() {
        dthConnValue = defaultPrefs.getString("DTHCONN", "");
        return dthConnValue;
    }

    /**
     * Parses the user endpoint JSON and copies each listed field into the default file under the
     * same name, then keeps the whole text under DEVHIT for isUserEndpointsConfigured.
     */
    public void saveUserEndpoints(String userEndPoints) {
        try {
            // Skips the literal strings "null", "" and "{}" without writing anything. A null
            // reference throws NullPointerException at the first equals, which the catch below
            // logs, so nothing is written in that case either.
            if (!userEndPoints.equals("null") && !userEndPoints.equals("") && !userEndPoints.equals("{}")) {
                // Text that is not a JSON object makes this constructor throw JSONException,
                // caught below before any key is written.
                JSONObject values = new JSONObject(userEndPoints);

                editor = defaultPrefs.edit();
                // getString throws when a field is missing, so every key before the missing one
                // stays written and the ones after it, DEVHIT included, are not; a repeat call
                // with complete JSON overwrites them all.
                editor.putString("USER_LOGINS", values.getString("USER_LOGINS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OTP", values.getString("USER_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_FORGOT_PASS", values.getString("USER_FORGOT_PASS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_REGISTER", values.getString("USER_REGISTER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OPERATORS", values.getString("USER_OPERATORS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_GET_OP", values.getString("USER_GET_OP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_RECHARGE_HISTORY", values.getString("USER_RECHARGE_HISTORY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_DMR_HISTORY", values.getString("USER_DMR_HISTORY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CALL", values.getString("USER_CALL"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_TRAN_SEARCH", values.getString("USER_TRAN_SEARCH"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_COMPLAINTS", values.getString("USER_COMPLAINTS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CHANGES", values.getString("USER_CHANGES"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_COMM", values.getString("USER_COMM"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_BANKSITES", values.getString("USER_BANKSITES"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CHANGE_SETTING", values.getString("USER_CHANGE_SETTING"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_FEEDBACK", values.getString("USER_FEEDBACK"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_LASTTEN", values.getString("USER_LASTTEN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CREATE", values.getString("USER_CREATE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PACKAGE", values.getString("USER_PACKAGE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PAYMODE", values.getString("USER_PAYMODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_ADD", values.getString("USER_ADD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_SUB", values.getString("USER_SUB"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PERSON", values.getString("USER_PERSON"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_SEARCH", values.getString("USER_SEARCH"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PAYREQ", values.getString("USER_PAYREQ"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_MYPAYREQ", values.getString("USER_MYPAYREQ"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PAYREQDEL", values.getString("USER_PAYREQDEL"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PAYREQS", values.getString("USER_PAYREQS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_UPDATEREQ_STATUS", values.getString("USER_UPDATEREQ_STATUS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_STATEMENT", values.getString("USER_STATEMENT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_STATEMENT_NEW", values.getString("USER_STATEMENT_NEW"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_UPDATE_PRO", values.getString("USER_UPDATE_PRO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_DOWNLINE", values.getString("USER_DOWNLINE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_DOWNLINE_TRAN", values.getString("USER_DOWNLINE_TRAN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_STATEMENT_NEW_DMR", values.getString("USER_STATEMENT_NEW_DMR"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_NOTI", values.getString("USER_NOTI"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CLEAR_N", values.getString("USER_CLEAR_N"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_TODAY", values.getString("USER_TODAY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_TODAY_DMR", values.getString("USER_TODAY_DMR"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_CALLME", values.getString("USER_CALLME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND", values.getString("USER_OUTSTAND"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND_DETAILS", values.getString("USER_OUTSTAND_DETAILS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OFFERS", values.getString("USER_OFFERS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_WINNER", values.getString("USER_WINNER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_COLLECT", values.getString("USER_COLLECT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND_DOWN", values.getString("USER_OUTSTAND_DOWN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND_DETAILS_DOWN", values.getString("USER_OUTSTAND_DETAILS_DOWN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND_FOS", values.getString("USER_OUTSTAND_FOS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_OUTSTAND_FOS_DETAILS", values.getString("USER_OUTSTAND_FOS_DETAILS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_PLANS", values.getString("USER_PLANS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_SETTOPBOX", values.getString("USER_SETTOPBOX"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_DTH_PACKAGE", values.getString("USER_DTH_PACKAGE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_GETSLIDER", values.getString("USER_GETSLIDER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_UPDATEKYC", values.getString("USER_UPDATEKYC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_JIOPHONE_REQ_OTP", values.getString("USER_JIOPHONE_REQ_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("USER_JIOPHONEVALIDATE_OTP", values.getString("USER_JIOPHONEVALIDATE_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                // DEVHIT is written last, so isUserEndpointsConfigured, which requires it, can
                // pass only after one call got through every field above.
                editor.putString("DEVHIT", userEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETDEVHIT");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Follows the saveUserEndpoints pattern for the developer parameter names: each PARAM_ field
     * is copied from the JSON under its own name, then the raw JSON goes under DEVPARAM.
     */
    public void saveDevParams(String devParams) {
        try {
            // The same guard skips "null", "" and "{}"; a null argument throws here and is caught
            // and logged below.
            if (!devParams.equals("null") && !devParams.equals("") && !devParams.equals("{}")) {
                JSONObject values = new JSONObject(devParams);
                editor = defaultPrefs.edit();
                // A missing PARAM_ field makes getString throw, stopping the copy at that key and
                // skipping the DEVPARAM marker.
                editor.putString("PARAM_API", values.getString("PARAM_API"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_USERID", values.getString("PARAM_USERID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PASSWORD", values.getString("PARAM_PASSWORD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_IP_ADDRESS", values.getString("PARAM_IP_ADDRESS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_LOCATION", values.getString("PARAM_LOCATION"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_REG", values.getString("PARAM_REG"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_OTP", values.getString("PARAM_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_MOBILE", values.getString("PARAM_MOBILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_EMAILID", values.getString("PARAM_EMAILID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_NAME", values.getString("PARAM_NAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_FNAME", values.getString("PARAM_FNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_LNAME", values.getString("PARAM_LNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_DOB", values.getString("PARAM_DOB"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AADHAAR_NUMBER", values.getString("PARAM_AADHAAR_NUMBER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AADHAAR_FRONT", values.getString("PARAM_AADHAAR_FRONT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AADHAAR_BACK", values.getString("PARAM_AADHAAR_BACK"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PROFILE", values.getString("PARAM_PROFILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_SHOP", values.getString("PARAM_SHOP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PANCARD_NO", values.getString("PARAM_PANCARD_NO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PANCOPY", values.getString("PARAM_PANCOPY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_GSTIN", values.getString("PARAM_GSTIN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AADHAARCOPY", values.getString("PARAM_AADHAARCOPY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_TITLE", values.getString("PARAM_TITLE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_MESSAGE", values.getString("PARAM_MESSAGE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_OLDPASSWORD", values.getString("PARAM_OLDPASSWORD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_NEWPASSWORD", values.getString("PARAM_NEWPASSWORD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_OFFSET", values.getString("PARAM_OFFSET"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_ROW", values.getString("PARAM_ROW"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_DATE_ONE", values.getString("PARAM_DATE_ONE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_DATE_TWO", values.getString("PARAM_DATE_TWO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_MOBILE_NUMBER", values.getString("PARAM_MOBILE_NUMBER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_CODE", values.getString("PARAM_CODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AMOUNT", values.getString("PARAM_AMOUNT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_FIELD1", values.getString("PARAM_FIELD1"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_FIELD2", values.getString("PARAM_FIELD2"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_REQID", values.getString("PARAM_REQID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PAYMENTMODEID", values.getString("PARAM_PAYMENTMODEID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PAYMENTINFO", values.getString("PARAM_PAYMENTINFO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BANKID", values.getString("PARAM_BANKID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_INPUT", values.getString("PARAM_INPUT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_TYPE", values.getString("PARAM_TYPE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AMTRCVD", values.getString("PARAM_AMTRCVD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_DENOM", values.getString("PARAM_DENOM"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PRID", values.getString("PARAM_PRID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_STATUS", values.getString("PARAM_STATUS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_ID", values.getString("PARAM_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_USER_ID", values.getString("PARAM_USER_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_TRANID", values.getString("PARAM_TRANID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_ROLE", values.getString("PARAM_ROLE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PACKAGEID", values.getString("PARAM_PACKAGEID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_USERNAME", values.getString("PARAM_USERNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_ADDRESSADD", values.getString("PARAM_ADDRESSADD"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_FORMAT", values.getString("PARAM_FORMAT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_JSONFILE", values.getString("PARAM_JSONFILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_REASON", values.getString("PARAM_REASON"));
                editor.apply();
                editor = defaultPrefs.edit();
                // DEVPARAM marks a complete save; isDevParamsConfigured checks it last.
                editor.putString("DEVPARAM", devParams);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETDEVPARAM");
            CrashLogger.getInstance().recordException(e);
        }
    }

    // True only when every iPay endpoint and parameter key has a stored value.
    public boolean isIpayConfigured(){
        // Each key is read with an empty default, so a key never saved and one saved as an empty
        // string both end the check with false at the first such key, in the order listed here.
        try {
            String ipayWs = defaultPrefs.getString(ipayWsKey, "");
            if(ipayWs.equals("")) return false;

            String ipayRemitterDetails = defaultPrefs.getString(ipayRemitterDetailsKey, "");
            if(ipayRemitterDetails.equals("")) return false;

            String ipayRemitter = defaultPrefs.getString(ipayRemitterKey, "");
            if(ipayRemitter.equals("")) return false;

            String ipayRemitterResendOtp = defaultPrefs.getString(ipayRemitterResendOtpKey, "");
            if(ipayRemitterResendOtp.equals("")) return false;

            String ipayRemitterValidate = defaultPrefs.getString(ipayRemitterValidateKey, "");
            if(ipayRemitterValidate.equals("")) return false;

            String ipayGetBank = defaultPrefs.getString(ipayGetBankKey, "");
            if(ipayGetBank.equals("")) return false;

            String ipayBeneRegister = defaultPrefs.getString(ipayBeneRegisterKey, "");
            if(ipayBeneRegister.equals("")) return false;

            String ipayBeneResendOtp = defaultPrefs.getString(ipayBeneResendOtpKey, "");
            if(ipayBeneResendOtp.equals("")) return false;

            String ipayBeneRegisterValidate = defaultPrefs.getString(ipayBeneRegisterValidateKey, "");
            if(ipayBeneRegisterValidate.equals("")) return false;

            String ipayRecharge = defaultPrefs.getString(ipayRechargeKey, "");
            if(ipayRecharge.equals("")) return false;

            String ipayRechargeIpay = defaultPrefs.getString(ipayRechargeIpayKey, "");
            if(ipayRechargeIpay.equals("")) return false;

            String ipayBeneRemove = defaultPrefs.getString(ipayBeneRemoveKey, "");
            if(ipayBeneRemove.equals("")) return false;

            String ipayBeneRemoveValidate = defaultPrefs.getString(ipayBeneRemoveValidateKey, "");
            if(ipayBeneRemoveValidate.equals("")) return false;

            String ipayHistory = defaultPrefs.getString(ipayHistoryKey, "");
            if(ipayHistory.equals("")) return false;

            String ipayBankDetails = defaultPrefs.getString(ipayBankDetailsKey, "");
            if(ipayBankDetails.equals("")) return false;

            String ipayKycRemitter = defaultPrefs.getString(ipayKycRemitterKey, "");
            if(ipayKycRemitter.equals("")) return false;

            String ipayKycRemitterValidate = defaultPrefs.getString(ipayKycRemitterValidateKey, "");
            if(ipayKycRemitterValidate.equals("")) return false;

            String ipayMobile = defaultPrefs.getString(ipayMobileKey, "");
            if(ipayMobile.equals("")) return false;

            String ipayName = defaultPrefs.getString(ipayNameKey, "");
            if(ipayName.equals("")) return false;

            String ipaySurname = defaultPrefs.getString(ipaySurnameKey, "");
            if(ipaySurname.equals("")) return false;

            String ipayPincode = defaultPrefs.getString(ipayPincodeKey, "");
            if(ipayPincode.equals("")) return false;

            String ipayBeneId= defaultPrefs.getString(ipayBeneIdKey, "");
            if(ipayBeneId.equals("")) return false;

            String ipayRemitterId= defaultPrefs.getString(ipayRemitterIdKey, "");
            if(ipayRemitterId.equals("")) return false;

            String ipayBeneName= defaultPrefs.getString(ipayBeneNameKey, "");
            if(ipayBeneName.equals("")) return false;

            String ipayBeneMobile= defaultPrefs.getString(ipayBeneMobileKey, "");
            if(ipayBeneMobile.equals("")) return false;

            String ipayBeneIfsc= defaultPrefs.getString(ipayBeneIfscKey, "");
            if(ipayBeneIfsc.equals("")) return false;

            String ipayBeneAccount= defaultPrefs.getString(ipayBeneAccountKey, "");
            if(ipayBeneAccount.equals("")) return false;

            String ipayOtp= defaultPrefs.getString(ipayOtpKey, "");
            if(ipayOtp.equals("")) return false;

            String ipayMobileNumber= defaultPrefs.getString(ipayMobileNumberKey, "");
            if(ipayMobileNumber.equals("")) return false;

            String ipayAadhaarNumber= defaultPrefs.getString(ipayAadhaarNumberKey, "");
            if(ipayAadhaarNumber.equals("")) return false;

            String ipayAadhaarCard= defaultPrefs.getString(ipayAadhaarCardKey, "");
            if(ipayAadhaarCard.equals("")) return false;

            String ipayAccount= defaultPrefs.getString(ipayAccountKey, "");
            if(ipayAccount.equals("")) return false;

            String ipayFileName= defaultPrefs.getString(ipayFileNameKey, "");
            if(ipayFileName.equals("")) return false;

            // ipayKey holds the raw JSON that saveIpayEndpoints writes after every field, so
            // finding it here means one full save completed.
            String ipay= defaultPrefs.getString(ipayKey, "");
            if(ipay.equals("")) return false;
        }catch (Exception e){
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes DEVICEID, the key saveOtpSession also writes; the later call wins, and getDeviceId
     * returns "0" until one of them has run.
     */
    public void setDeviceId(String deviceId) {
        SessionPrefs.deviceId = deviceId;
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", SessionPrefs.deviceId);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User Device Id modified!");
        }
    }

    /**
     * Stored under DOMAIN and mirrored in domain; getDomain returns "" before the first call.
     */
    public void setDomain(String domain) {
        SessionPrefs.domain = domain;
        editor = defaultPrefs.edit();
        editor.putString("DOMAIN", SessionPrefs.domain);
        editor.apply();
    }

    /**
     * Stored under EKOLIMIT in the default file; getEkoLimit falls back to "0.0" when unset.
     */
    public void setEkoLimit(String ekoLimit) {
        SessionPrefs.ekoLimit = ekoLimit;
        editor = ekoLimitPrefs.edit();
        editor.putString("EKOLIMIT", SessionPrefs.ekoLimit);
        editor.apply();
    }

    /**
     * Copies each Eko endpoint and Eko PARAM_ field from the JSON under its own name, then the raw
     * text under EKO.
     */
    public void saveEkoEndpoints(String ekoEndPoints) {
        try {
            // Skips "null", "" and "{}"; a null argument throws at the first equals and is caught
            // and logged below.
            if (!ekoEndPoints.equals("null") && !ekoEndPoints.equals("") && !ekoEndPoints.equals("{}")) {
                JSONObject values = new JSONObject(ekoEndPoints);

                editor = defaultPrefs.edit();
                // A missing field makes getString throw, leaving earlier keys written and skipping
                // the EKO marker.
                editor.putString("EKO_WS", values.getString("EKO_WS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_GET_CUSTOMER", values.getString("EKO_GET_CUSTOMER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_CREATE_CUSTOMER", values.getString("EKO_CREATE_CUSTOMER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_VERIFICATION", values.getString("EKO_VERIFICATION"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_ADDRECEIPENT", values.getString("EKO_ADDRECEIPENT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_GETRECEIPENT", values.getString("EKO_GETRECEIPENT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_GETALLRECEIPENTS", values.getString("EKO_GETALLRECEIPENTS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_DELETERECEIPENT", values.getString("EKO_DELETERECEIPENT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_GETHISTORY", values.getString("EKO_GETHISTORY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_SENDMONEY", values.getString("EKO_SENDMONEY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_RESEND_REFUND_OTP", values.getString("EKO_RESEND_REFUND_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_REFUND", values.getString("EKO_REFUND"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("EKO_RECHARGE", values.getString("EKO_RECHARGE"));
                editor.apply();
                editor = defaultPrefs.edit();
                // These Eko PARAM_ keys share the default file with other services' parameters, so
                // PARAM_STATE and PARAM_BANK_ID must stay distinct from names such as STATE and
                // PARAM_BANKID used elsewhere here.
                editor.putString("PARAM_T_ID", values.getString("PARAM_T_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AMT", values.getString("PARAM_AMT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_STATE", values.getString("PARAM_STATE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RECIPIENT_NAME", values.getString("PARAM_RECIPIENT_NAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RECIPIENT_MOBILE", values.getString("PARAM_RECIPIENT_MOBILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BANK_ID", values.getString("PARAM_BANK_ID"));
                editor.apply();

                editor = defaultPrefs.edit();
                // EKO is read as the completion marker by both isEkoConfigured and
                // isRblConfigured, so this save affects both checks.
                editor.putString("EKO", ekoEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETEKO");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Uses the CUSTOMER_ID key that saveCustomerSettings also writes; whichever runs later decides
     * what getCustomerId returns.
     */
    public void setCustomerId(String customerId) {
        SessionPrefs.customerId = customerId;
        editor = customerIdPrefs.edit();
        editor.putString("CUSTOMER_ID", SessionPrefs.customerId);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Customer id modified!");
        }
    }

    /**
     * Writes ID without touching a static field; getId reads it back and copies it into
     * registrationId.
     */
    public void setId(String id) {
        editor = defaultPrefs.edit();
        editor.putString("ID", id);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Id modified!");
        }
    }

    /**
     * Unlike the other endpoint savers, the names come from the ipay*Key constants, so each JSON
     * field name and its preference key are the same string and change together with the constant.
     */
    public void saveIpayEndpoints(String ipayEndPoints) {
        try {
            // Skips "null", "" and "{}"; a null argument throws at the first equals and is caught
            // and logged below.
            if (!ipayEndPoints.equals("null") && !ipayEndPoints.equals("") && !ipayEndPoints.equals("{}")) {
                JSONObject values = new JSONObject(ipayEndPoints);

                editor = defaultPrefs.edit();
                // Each getString throws on a missing field, stopping the copy at that key; the
                // ipayKey marker at the end is then not written.
                editor.putString(ipayWsKey, values.getString(ipayWsKey));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString(ipayRemitterDetailsKey, values.getString(ipayRemitterDetailsKey));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString(ipayRemitterKey, values.getString(ipayRemitterKey));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString(ipayRemitterResendOtpKey, values.getString(ipayRemitterResendOtpKey));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString(ipayRemitterValidateKey, values.getString(ipayRemitterValidateKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayGetBankKey, values.getString(ipayGetBankKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneRegisterKey, values.getString(ipayBeneRegisterKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneResendOtpKey, values.getString(ipayBeneResendOtpKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneRegisterValidateKey, values.getString(ipayBeneRegisterValidateKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayRechargeKey, values.getString(ipayRechargeKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayRechargeIpayKey, values.getString(ipayRechargeIpayKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneRemoveKey, values.getString(ipayBeneRemoveKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneRemoveValidateKey, values.getString(ipayBeneRemoveValidateKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayHistoryKey, values.getString(ipayHistoryKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBankDetailsKey, values.getString(ipayBankDetailsKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayKycRemitterKey, values.getString(ipayKycRemitterKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayKycRemitterValidateKey, values.getString(ipayKycRemitterValidateKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayMobileKey, values.getString(ipayMobileKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayNameKey, values.getString(ipayNameKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipaySurnameKey, values.getString(ipaySurnameKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayPincodeKey, values.getString(ipayPincodeKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneIdKey, values.getString(ipayBeneIdKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayRemitterIdKey, values.getString(ipayRemitterIdKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneNameKey, values.getString(ipayBeneNameKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneMobileKey, values.getString(ipayBeneMobileKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneIfscKey, values.getString(ipayBeneIfscKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayBeneAccountKey, values.getString(ipayBeneAccountKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayOtpKey, values.getString(ipayOtpKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayMobileNumberKey, values.getString(ipayMobileNumberKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayAadhaarNumberKey, values.getString(ipayAadhaarNumberKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayAadhaarCardKey, values.getString(ipayAadhaarCardKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayAccountKey, values.getString(ipayAccountKey));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString(ipayFileNameKey, values.getString(ipayFileNameKey));
                editor.apply();

                editor = defaultPrefs.edit();
                // Writes the raw JSON under ipayKey, the last key isIpayConfigured checks.
                editor.putString(ipayKey, ipayEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETIPAY");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Stored under IPAYCUSTOMER and mirrored in ipayCustomerId; getIpayCustomerId returns "0"
     * while unset.
     */
    public void setIpayCustomerId(String ipayCustomerId) {
        SessionPrefs.ipayCustomerId = ipayCustomerId;
        editor = defaultPrefs.edit();
        editor.putString("IPAYCUSTOMER", SessionPrefs.ipayCustomerId);
        editor.apply();
    }

    /**
     * Refreshes the static ipayCustomerId from storage each time it is called.
     */
    public String getIpayCustomerId() {
        ipayCustomerId = defaultPrefs.getString("IPAYCUSTOMER", "0");
        return ipayCustomerId;
    }

    /**
     * Takes the whole login response as positional strings, copies each into its static field,
     * then writes each under its own key. Every parameter is a String, so callers must pass
     * arguments in exactly this order; a swap compiles and silently stores values under the wrong
     * keys.
     */
    public void saveLoginSession(Context context, String userLogin, String userName, String userPass,
                                 String userBalance, String userLastLogin, String userLastActivity, String userEmail,
                                 String showAd, String adUnitId, String apiToken, String spareValue,
                                 String firstName, String lastName, String prepaid, String postpaid, String dth,
                                 String dataCard, String electricity, String gas, String insurance, String imps,
                                 String dthConnection, String busBooking, String dob, String role, String provider,
                                 String mobileNumber, String amount, String time, String rechargeStatus,
                                 String addFlag, String reverseFlag, String payFlag, String requestFlag, String image,
                                 String img, String spareFlag, String separateDmrBalance, String dmrBalance,
                                 String icon, String show, String members, String aadhaarNumber, String panCard,
                                 String gstin, String aadhaarVerified, String panVerified, String gstinVerified,
                                 String aadhaarFilePath, String panCardFilePath, String aadhaarAndPanValidation,
                                 String panCardValidation, String totalSuccess, String totalFailed, String totalPending,
                                 String totalRefund, String masterDistPackage, String distPackage,
                                 String retailerPackage, String spareSetting, String impsEko, String allowVendor,
                                 String allowDealer, String allowMDealer, String allowSDealer, String saleTarget,
                                 String totalSales, String remainingTarget, String enableCredit, String ipay,
                                 String kycAadhaarNumberValue, String kycPanCardValue, String kycAadhaarFrontValue,
                                 String kycAadhaarBackValue, String kycPanCardPathValue, String kycProfilePathValue,
                                 String kycShopPathValue, String kycEnableValue, String kycStatusValue,
                                 String kycRemarkValue, String landline, String waterBill, String panCardFlag,
                                 String jioBookingFlag, String utiUsername, String utiPassword, String panCardOp,
                                 String panCardAmount, String jioBookingOp, String jioBookingAmount) {
        // Replaces the context kept by this instance with the one passed in; the preference fields
        // stay bound to the file opened in the constructor.
        this.context = context;
        SessionPrefs.userLogin = userLogin;
        SessionPrefs.userName = userName;
        SessionPrefs.userPass = userPass;
        SessionPrefs.userBalance = userBalance;
        SessionPrefs.dmrUserBalance = dmrBalance;
        SessionPrefs.userLastLogin = userLastLogin;
        SessionPrefs.userLastActivity = userLastActivity;
        SessionPrefs.userEmail = userEmail;
        SessionPrefs.showAd = showAd;
        SessionPrefs.adUnitId = adUnitId;
        SessionPrefs.userApiToken = apiToken;
        SessionPrefs.firstName = firstName;
        // lastName and dob must not be null, since equals is called on them. The literal text
        // "null" is stored as an empty string, so it is not shown as a name or date.
        if (lastName.equals("null")) {
            SessionPrefs.lastName = "";
        } else {
            SessionPrefs.lastName = lastName;
        }
        if (dob.equals("null")) {
            SessionPrefs.dob = "";
        } else {
            SessionPrefs.dob = dob;
        }
        SessionPrefs.roleValue = role;
        SessionPrefs.addFlag = addFlag;
        SessionPrefs.reverseFlag = reverseFlag;
        SessionPrefs.payFlag = payFlag;
        SessionPrefs.requestFlag = requestFlag;
        SessionPrefs.prepaidFlag = prepaid;
        SessionPrefs.postpaidFlag = postpaid;
        SessionPrefs.dthFlag = dth;
        SessionPrefs.dataCardFlag = dataCard;
        SessionPrefs.electricityFlag = electricity;
        SessionPrefs.gasFlag = gas;
        SessionPrefs.impsFlag = imps;
        SessionPrefs.insuranceFlag = insurance;
        SessionPrefs.dthConnFlag = dthConnection;
        SessionPrefs.busBookingFlag = busBooking;
        SessionPrefs.landlineFlag = landline;
        SessionPrefs.waterBillFlag = waterBill;
        // IMPS_TWO and RBL are always stored as "false" by this method, whatever the response
        // holds, so getRbl returns "false" after a login save until something else writes RBL.
        SessionPrefs.impsTwoFlag = "false";
        SessionPrefs.rblEnabled = "false";
        SessionPrefs.impsEkoValue = impsEko;
        SessionPrefs.ipayValue = ipay;
        SessionPrefs.separateDmrFlag = separateDmrBalance;
        SessionPrefs.kycEnableValue = kycEnableValue;
        SessionPrefs.kycStatusValue = kycStatusValue;
        SessionPrefs.kycRemarkValue = kycRemarkValue;
        SessionPrefs.kycAadhaarNumberValue = kycAadhaarNumberValue;
        SessionPrefs.kycPanCardValue = kycPanCardValue;
        SessionPrefs.kycAadhaarFrontValue = kycAadhaarFrontValue;
        SessionPrefs.kycAadhaarBackValue = kycAadhaarBackValue;
        SessionPrefs.kycPanCardPathValue = kycPanCardPathValue;
        SessionPrefs.kycProfilePathValue = kycProfilePathValue;
        SessionPrefs.kycShopPathValue = kycShopPathValue;
        SessionPrefs.panCardEnabled = panCardFlag;
        SessionPrefs.panCardOp = panCardOp;
        SessionPrefs.panCardAmount = panCardAmount;
        SessionPrefs.utiUsername = utiUsername;
        SessionPrefs.utiPassword = utiPassword;
        SessionPrefs.jioBooking = jioBookingFlag;
        SessionPrefs.jioBookingOp = jioBookingOp;
        SessionPrefs.jioBookingAmount = jioBookingAmount;
        SessionPrefs.showFlag = show;
        SessionPrefs.providerName = provider;
        SessionPrefs.mobileNumber = mobileNumber;
        SessionPrefs.amountValue = amount;
        SessionPrefs.timeValue = time;
        SessionPrefs.rechargeStatus = rechargeStatus;
        SessionPrefs.imageValue = image;
        SessionPrefs.imgPath = img;
        SessionPrefs.iconName = icon;
        SessionPrefs.members = members;
        SessionPrefs.aadhaarNumber = aadhaarNumber;
        SessionPrefs.panCard = panCard;
        SessionPrefs.gstin = gstin;
        SessionPrefs.aadhaarVerified = aadhaarVerified;
        SessionPrefs.panVerified = panVerified;
        SessionPrefs.gstinVerified = gstinVerified;
        SessionPrefs.aadhaarFilePath = aadhaarFilePath;
        SessionPrefs.panCardFilePath = panCardFilePath;
        SessionPrefs.aadhaarAndPanValidation = aadhaarAndPanValidation;
        SessionPrefs.panCardValidation = panCardValidation;
        SessionPrefs.totalSuccess = totalSuccess;
        SessionPrefs.totalFailed = totalFailed;
        SessionPrefs.totalPending = totalPending;
        SessionPrefs.totalRefund = totalRefund;
        SessionPrefs.masterDistPackage = masterDistPackage;
        SessionPrefs.distPackage = distPackage;
        SessionPrefs.retailerPackage = retailerPackage;
        SessionPrefs.allowVendor = allowVendor;
        SessionPrefs.allowDealer = allowDealer;
        SessionPrefs.allowMDealer = allowMDealer;
        SessionPrefs.allowSDealer = allowSDealer;
        SessionPrefs.saleTarget = saleTarget;
        SessionPrefs.totalSales = totalSales;
        SessionPrefs.remainingTarget = remainingTarget;
        SessionPrefs.enableCredit = enableCredit;
        // From here each value is written with its own editor and apply(); all the preference
        // fields point at one file, so the field used only groups the key.
        editor = enableCreditPrefs.edit();
        editor.putString("ENABLECREDIT", SessionPrefs.enableCredit);
        editor.apply();
        editor = saleTargetPrefs.edit();
        editor.putString("SALETARGET", SessionPrefs.saleTarget);
        editor.apply();
        editor = totalSalesPrefs.edit();
        editor.putString("TOTALSALES", SessionPrefs.totalSales);
        editor.apply();
        editor = remainingTargetPrefs.edit();
        editor.putString("REMAININGTARGET", SessionPrefs.remainingTarget);
        editor.apply();
        editor = allowVendorPrefs.edit();
        editor.putString("ALLOWVENDOR", SessionPrefs.allowVendor);
        editor.apply();
        editor = allowDealerPrefs.edit();
        editor.putString("ALLOWDEALER", SessionPrefs.allowDealer);
        editor.apply();
        editor = allowMDealerPrefs.edit();
        editor.putString("ALLOWMDEALER", SessionPrefs.allowMDealer);
        editor.apply();
        editor = allowSDealerPrefs.edit();
        editor.putString("ALLOWSDEALER", SessionPrefs.allowSDealer);
        editor.apply();
        editor = masterDistPackagePrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", SessionPrefs.masterDistPackage);
        editor.apply();
        editor = distPackagePrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", SessionPrefs.distPackage);
        editor.apply();
        editor = retailerPackagePrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", SessionPrefs.retailerPackage);
        editor.apply();
        // These four keys are lower case; getTotalSuccess, getTotalFailed, getTotalPending and
        // getTotalRefund read the same spellings and fall back to "0.0".
        editor = totalSuccessPrefs.edit();
        editor.putString("totalsuccess", SessionPrefs.totalSuccess);
        editor.apply();
        editor = totalFailedPrefs.edit();
        editor.putString("totalfailed", SessionPrefs.totalFailed);
        editor.apply();
        editor = totalPendingPrefs.edit();
        editor.putString("totalpending", SessionPrefs.totalPending);
        editor.apply();
        editor = totalRefundPrefs.edit();
        editor.putString("totalrefund", SessionPrefs.totalRefund);
        editor.apply();
        editor = aadhaarPanValidationPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", SessionPrefs.aadhaarAndPanValidation);
        editor.apply();
        editor = panValidationPrefs.edit();
        editor.putString("PANCARDVALIDATION", SessionPrefs.panCardValidation);
        editor.apply();
        editor = aadhaarFilePathPrefs.edit();
        editor.putString("AADHAARFILEPATH", SessionPrefs.aadhaarFilePath);
        editor.apply();
        editor = panFilePathPrefs.edit();
        editor.putString("PANCARDFILEPATH", SessionPrefs.panCardFilePath);
        editor.apply();
        editor = aadhaarVerifiedPrefs.edit();
        // Key spelled ISAADHARVERIFIED, matched exactly by getAadhaarVerified.
        editor.putString("ISAADHARVERIFIED", SessionPrefs.aadhaarVerified);
        editor.apply();
        editor = panVerifiedPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", SessionPrefs.panVerified);
        editor.apply();
        editor = gstinVerifiedPrefs.edit();
        editor.putString("ISGSTINVERIFIED", SessionPrefs.gstinVerified);
        editor.apply();
        editor = aadhaarNumberPrefs.edit();
        editor.putString("AADHAAR_NUMBER", SessionPrefs.aadhaarNumber);
        editor.apply();
        editor = panCardPrefs.edit();
        editor.putString("PANCARD", SessionPrefs.panCard);
        editor.apply();
        editor = gstinPrefs.edit();
        editor.putString("GSTIN", SessionPrefs.gstin);
        editor.apply();
        editor = showPrefs.edit();
        editor.putString("SHOW", SessionPrefs.showFlag);
        editor.apply();
        editor = membersPrefs.edit();
        editor.putString("MEMBERS", SessionPrefs.members);
        editor.apply();
        editor = iconPrefs.edit();
        editor.putString("ICON", SessionPrefs.iconName);
        editor.apply();
        editor = imagePrefs.edit();
        editor.putString("IMAGE", SessionPrefs.imageValue);
        editor.apply();
        editor = imgPrefs.edit();
        editor.putString("IMG", SessionPrefs.imgPath);
        editor.apply();
        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", SessionPrefs.userLogin);
        editor.apply();
        editor = namePrefs.edit();
        editor.putString("USER_NAME", SessionPrefs.userName);
        editor.apply();
        editor = passPrefs.edit();
        editor.putString("USER_PASS", SessionPrefs.userPass);
        editor.apply();
        editor = balancePrefs.edit();
        editor.putString("USER_BALANCE", SessionPrefs.userBalance);
        editor.apply();
        editor = lastLoginPrefs.edit();
        editor.putString("USER_LAST_LOGIN", SessionPrefs.userLastLogin);
        editor.apply();
        editor = lastActivityPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", SessionPrefs.userLastActivity);
        editor.apply();
        editor = emailPrefs.edit();
        editor.putString("USER_EMAIL", SessionPrefs.userEmail);
        editor.apply();
        // showAd and adUnitId are stored under USER_LAST_LOGIN_DMR and USER_LAST_ACTIVITY_DMR; any
        // reader must use those key names to get them back.
        editor = showAdPrefs.edit();
        editor.putString("USER_LAST_LOGIN_DMR", SessionPrefs.showAd);
        editor.apply();
        editor = adUnitIdPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY_DMR", SessionPrefs.adUnitId);
        editor.apply();
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", SessionPrefs.userApiToken);
        editor.apply();
        editor = firstNamePrefs.edit();
        editor.putString("FIRST", SessionPrefs.firstName);
        editor.apply();
        editor = lastNamePrefs.edit();
        editor.putString("LAST", SessionPrefs.lastName);
        editor.apply();
        editor = dobPrefs.edit();
        // Date of birth goes under DBO, the key getDob reads, holding "" when the response sent
        // "null".
        editor.putString("DBO", SessionPrefs.dob);
        editor.apply();
        editor = rolePrefs.edit();
        editor.putString("ROLE", SessionPrefs.roleValue);
        editor.apply();
        editor = addPrefs.edit();
        editor.putString("ADD", SessionPrefs.addFlag);
        editor.apply();
        editor = payPrefs.edit();
        editor.putString("PAY", SessionPrefs.payFlag);
        editor.apply();
        editor = requestPrefs.edit();
        editor.putString("REQUEST", SessionPrefs.requestFlag);
        editor.apply();
        editor = reversePrefs.edit();
        // Key Reverse is mixed case; getUserReverseFlag reads the same spelling and falls back to
        // "false".
        editor.putString("Reverse", SessionPrefs.reverseFlag);
        editor.apply();
        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", SessionPrefs.prepaidFlag);
        editor.apply();
        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", SessionPrefs.postpaidFlag);
        editor.apply();
        editor = dthPrefs.edit();
        editor.putString("DTH", SessionPrefs.dthFlag);
        editor.apply();
        editor = dataCardPrefs.edit();
        editor.putString("DATACARD", SessionPrefs.dataCardFlag);
        editor.apply();
        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", SessionPrefs.electricityFlag);
        editor.apply();
        editor = gasPrefs.edit();
        editor.putString("GAS", SessionPrefs.gasFlag);
        editor.apply();
        editor = insurancePrefs.edit();
        // Spelled INSURENCE here and in getInsurance; both must change together.
        editor.putString("INSURENCE", SessionPrefs.insuranceFlag);
        editor.apply();
        editor = impsPrefs.edit();
        editor.putString("IMPS", SessionPrefs.impsFlag);
        editor.apply();
        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", SessionPrefs.impsTwoFlag);
        editor.apply();
        editor = rblPrefs.edit();
        editor.putString("RBL", SessionPrefs.rblEnabled);
        editor.apply();
        editor = impsEkoPrefs.edit();
        editor.putString("IMPS_EKO", SessionPrefs.impsEkoValue);
        editor.apply();
        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", SessionPrefs.dmrUserBalance);
        editor.apply();
        // IPAY is written through ipayPrefs, which points at the default file, so getIpayValue
        // reads it back through defaultPrefs.
        editor = ipayPrefs.edit();
        editor.putString("IPAY", SessionPrefs.ipayValue);
        editor.apply();
        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", SessionPrefs.separateDmrFlag);
        editor.apply();
        editor = dthConnPrefs.edit();
        editor.putString("DTHCONNECTION", SessionPrefs.dthConnFlag);
        editor.apply();
        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", SessionPrefs.busBookingFlag);
        editor.apply();
        // Landline and water bill flags go straight to defaultPrefs; getLandline and getWaterBill
        // read them back without updating the static fields.
        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", SessionPrefs.landlineFlag);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", SessionPrefs.waterBillFlag);
        editor.apply();
        editor = providerPrefs.edit();
        editor.putString("PROVIDER", SessionPrefs.providerName);
        editor.apply();
        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", SessionPrefs.mobileNumber);
        editor.apply();
        editor = amountPrefs.edit();
        editor.putString("AMOUNT", SessionPrefs.amountValue);
        editor.apply();
        editor = timePrefs.edit();
        editor.putString("TIME", SessionPrefs.timeValue);
        editor.apply();
        editor = rechargeStatusPrefs.edit();
        editor.putString("RECHARGESTATUS", SessionPrefs.rechargeStatus);
        editor.apply();

        // KYC values are written under the kyc* key constants, the same constants the getKyc*
        // getters read with.
        editor = defaultPrefs.edit();
        editor.putString(kycEnable, SessionPrefs.kycEnableValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycStatus, SessionPrefs.kycStatusValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycRemark, SessionPrefs.kycRemarkValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarNumber, SessionPrefs.kycAadhaarNumberValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycPanCard, SessionPrefs.kycPanCardValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarFront, SessionPrefs.kycAadhaarFrontValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycAadhaarBack, SessionPrefs.kycAadhaarBackValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycPanCardPath, SessionPrefs.kycPanCardPathValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycProfilePicPath, SessionPrefs.kycProfilePathValue);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString(kycShopPicPath, SessionPrefs.kycShopPathValue);
        editor.apply();

        // PAN card and Jio booking settings go under PANCARDFLAG, PANCARD_OP, PANCARD_AMT,
        // PANCARD_UTIU, PANCARD_AMT_ALT and the JIOBOOKING keys; the utiPassword value lands under
        // PANCARD_AMT_ALT, the key getUtiPassword reads.
        editor = defaultPrefs.edit();
        editor.putString("PANCARDFLAG", SessionPrefs.panCardEnabled);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_OP", SessionPrefs.panCardOp);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT", SessionPrefs.panCardAmount);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_UTIU", SessionPrefs.utiUsername);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT_ALT", SessionPrefs.utiPassword);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING", SessionPrefs.jioBooking);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_OP", SessionPrefs.jioBookingOp);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_AMT", SessionPrefs.jioBookingAmount);
        editor.apply();

        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User login session modified!");
        }
    }

    /**
     * Serialises the whole list with Gson into MODE and mirrors the JSON in modeList; a null list
     * is written as the text "null".
     */
    public void saveModes(List<PaymentMode> modes) {
        editor = modePrefs.edit();
        Gson serializer = new Gson();
        modeList = serializer.toJson(modes);
        editor.putString("MODE", modeList);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User mode session modified!");
        }
    }

    /**
     * Returns null when MODE was never saved, otherwise a new ArrayList parsed from the stored
     * JSON. If MODE holds "null", Gson yields a null array and Arrays.asList throws
     * NullPointerException.
     */
    public ArrayList<PaymentMode> getModes() {
        List<PaymentMode> finalModeList = new ArrayList<>();
        if (modePrefs.contains("MODE")) {
            String jsonModes = modePrefs.getString("MODE", null);
            Gson parser = new Gson();
            PaymentMode[] modeArray = (PaymentMode[]) parser.fromJson(jsonModes, PaymentMode[].class);
            List<PaymentMode> parsedModes = Arrays.asList(modeArray);
            // Copying into an ArrayList makes the result resizable; the list from Arrays.asList
            // alone is fixed-size and backed by the array.
            finalModeList = new ArrayList<>(parsedModes);
        } else
            return null;
        return (ArrayList<PaymentMode>) finalModeList;
    }

    /**
     * Stores the notice list as JSON under USER_APP_NOTICE and in userNotices, the key and field
     * buildAppNotice fills with HTML; whichever runs last decides which form is stored.
     */
    public void saveNotices(List<Notice> notices) {
        editor = noticePrefs.edit();
        Gson serializer = new Gson();
        userNotices = serializer.toJson(notices);
        editor.putString("USER_APP_NOTICE", userNotices);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User Notices session modified!");
        }
    }

    /**
     * Serialises the operator list into OP and mirrors the JSON in opList; getOperators parses it
     * back into OperatorItem objects.
     */
    public void saveOperators(List<OperatorItem> operators) {
        editor = opPrefs.edit();
        Gson serializer = new Gson();
        opList = serializer.toJson(operators);
        editor.putString("OP", opList);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User op session modified!");
        }
    }

    /** The operators that saveOperators stored; none before the first balance refresh. */
    public ArrayList<OperatorItem> getOperators() {
        // The "[]" fallback gives an empty list when OP is absent. A stored "null", from saving a
        // null list, would parse to a null array and make Arrays.asList throw.
        String jsonOperators = opPrefs.getString("OP", "[]");
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(jsonOperators, OperatorItem[].class)));
    }

    /**
     * Writes enable flag, title and content with three separate applies under OFFERSENABLE, TITLE
     * and CONTENT, read by getOfferEnable, getOfferTitle and getOfferContent.
     */
    public void saveOffers(String enable, String title, String content) {
        offersEnable = enable;
        offerTitle = title;
        offerContent = content;
        editor = offersPrefs.edit();
        editor.putString("OFFERSENABLE", offersEnable);
        editor.apply();
        editor = offersPrefs.edit();
        editor.putString("TITLE", offerTitle);
        editor.apply();
        editor = offersPrefs.edit();
        editor.putString("CONTENT", offerContent);
        editor.apply();
    }

    /**
     * Shares IPAY_ID with saveIpayCustomer, so getIpayId returns whichever was written last; the
     * static ipayId is not updated here.
     */
    public void setIpayId(String ipayId) {
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", ipayId);
        editor.apply();
    }

    /**
     * Shares IPAY_IS_VERIFIED with saveIpayCustomer; the static ipayIsVerified keeps its previous
     * value.
     */
    public void setIpayVerified(String ipayIsVerified) {
        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", ipayIsVerified);
        editor.apply();
    }

    /**
     * Stored under RBLCUSTOMER in rblPrefs and mirrored in rblCustomer; getRblCustomer returns "0"
     * until this runs.
     */
    public void setRblCustomer(String number) {
        rblCustomer = number;
        editor = rblPrefs.edit();
        editor.putString("RBLCUSTOMER", rblCustomer);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Customer no modified!");
        }
    }

    /**
     * Refreshes rblCustomer from storage on each call.
     */
    public String getRblCustomer() {
        rblCustomer = rblPrefs.getString("RBLCUSTOMER", "0");
        return rblCustomer;
    }

    // True only when every RBL endpoint and parameter key (and the "EKO" key) has a stored value.
    public boolean isRblConfigured() {
        try {
            // Keys are read from the default file where saveRblEndpoints writes them; an absent or
            // empty value at any step returns false at once.
            String rblWs = defaultPrefs.getString("RBL_WS", "");
            if (rblWs.equals("")) return false;

            String rblLogin = defaultPrefs.getString("RBL_LOGIN", "");
            if (rblLogin.equals("")) return false;

            String rblKeep = defaultPrefs.getString("RBL_KEEP", "");
            if (rblKeep.equals("")) return false;

            String rblQueryReg = defaultPrefs.getString("RBL_QUERY_REG", "");
            if (rblQueryReg.equals("")) return false;

            String rblSenderRegUrl = defaultPrefs.getString("RBL_SENDER_REG_URL", "");
            if (rblSenderRegUrl.equals("")) return false;

            String rblQueryBenList = defaultPrefs.getString("RBL_QUERY_BEN_LIST", "");
            if (rblQueryBenList.equals("")) return false;

            String rblBenReg = defaultPrefs.getString("RBL_BEN_REG", "");
            if (rblBenReg.equals("")) return false;

            String rblResendBenRegOtp = defaultPrefs.getString("RBL_RESEND_BEN_REG_OTP", "");
            if (rblResendBenRegOtp.equals("")) return false;

            String rblValidateBenReg = defaultPrefs.getString("RBL_VALIDATE_BEN_REG", "");
            if (rblValidateBenReg.equals("")) return false;

            String rblDeactivateBen = defaultPrefs.getString("RBL_DEACTIVATE_BEN", "");
            if (rblDeactivateBen.equals("")) return false;

            String rblValidateDeactivateBen = defaultPrefs.getString("RBL_VALIDATE_DEACTIVATE_BEN", "");
            if (rblValidateDeactivateBen.equals("")) return false;

            String rblGetHistory = defaultPrefs.getString("RBL_GETHISTORY", "");
            if (rblGetHistory.equals("")) return false;

            String rblValidateRefundTrans = defaultPrefs.getString("RBL_VALIDATE_REFUND_TRANS", "");
            if (rblValidateRefundTrans.equals("")) return false;

            String rblRefundTrans = defaultPrefs.getString("RBL_REFUND_TRANS", "");
            if (rblRefundTrans.equals("")) return false;

            // RBL_VALIDATEREFUND_TRANS and RBL_VALIDATE_REFUND_TRANS above are two distinct keys,
            // both written by saveRblEndpoints and both required here.
            String rblValidateRefundTranss = defaultPrefs.getString("RBL_VALIDATEREFUND_TRANS", "");
            if (rblValidateRefundTranss.equals("")) return false;

            String rblValidate = defaultPrefs.getString("RBL_VALIDATE", "");
            if (rblValidate.equals("")) return false;

            String rblTransfer = defaultPrefs.getString("RBL_TRANSFER", "");
            if (rblTransfer.equals("")) return false;

            String paramSessionId = defaultPrefs.getString("PARAM_RBL_SESSION_ID", "");
            if (paramSessionId.equals("")) return false;

            String paramRemitCode = defaultPrefs.getString("PARAM_RBL_REMIT_CODE", "");
            if (paramRemitCode.equals("")) return false;

            String paramTransRefNo = defaultPrefs.getString("PARAM_RBL_TRANS_REFNO", "");
            if (paramTransRefNo.equals("")) return false;

            String paramBeneCode = defaultPrefs.getString("PARAM_RBL_BENE_CODE", "");
            if (paramBeneCode.equals("")) return false;

            String paramOtp = defaultPrefs.getString("PARAM_RBL_OTP", "");
            if (paramOtp.equals("")) return false;

            String paramOriginalTransRefNo = defaultPrefs.getString("PARAM_RBL_ORIGINAL_TRANS_REFNO", "");
            if (paramOriginalTransRefNo.equals("")) return false;

            String paramOriginalAckNo = defaultPrefs.getString("PARAM_RBL_ORIGINALACKNO", "");
            if (paramOriginalAckNo.equals("")) return false;

            String paramRemitterFlag = defaultPrefs.getString("PARAM_RBL_REMITTERFLAG", "");
            if (paramRemitterFlag.equals("")) return false;

            String paramAmount = defaultPrefs.getString("PARAM_RBL_AMOUNTS", "");
            if (paramAmount.equals("")) return false;

            String paramRemitType = defaultPrefs.getString("PARAM_RBL_REMITTANCETYPE", "");
            if (paramRemitType.equals("")) return false;

            String paramName = defaultPrefs.getString("PARAM_RBL_NAME", "");
            if (paramName.equals("")) return false;

            String paramMobile = defaultPrefs.getString("PARAM_RBL_MOBILE", "");
            if (paramMobile.equals("")) return false;

            String paramBankIfsc = defaultPrefs.getString("PARAM_RBL_BANK_IFSC", "");
            if (paramBankIfsc.equals("")) return false;

            String paramBankAccountNo = defaultPrefs.getString("PARAM_RBL_BANK_ACCOUNT_NO", "");
            if (paramBankAccountNo.equals("")) return false;

            String paramFirstName = defaultPrefs.getString("PARAM_RBL_FIRST_NAME", "");
            if (paramFirstName.equals("")) return false;

            String paramLastName = defaultPrefs.getString("PARAM_RBL_LAST_NAME", "");
            if (paramLastName.equals("")) return false;

            String paramGender = defaultPrefs.getString("PARAM_RBL_GENDER", "");
            if (paramGender.equals("")) return false;

            String paramDob = defaultPrefs.getString("PARAM_RBL_DATE_OF_BIRTH", "");
            if (paramDob.equals("")) return false;

            String paramPinCode = defaultPrefs.getString("PARAM_RBL_PIN_CODE", "");
            if (paramPinCode.equals("")) return false;

            // The final marker is EKO from saveEkoEndpoints, not the RBL_ENDPOINTS text
            // saveRblEndpoints writes, so this check passes only after the Eko endpoints have also
            // been saved.
            String eko = defaultPrefs.getString("EKO", "");
            if (eko.equals("")) return false;
        } catch (Exception e) {
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stored under GENDER in rblPrefs; getGender falls back to "MALE" when this has never run.
     */
    public void setGender(String gender) {
        SessionPrefs.gender = gender;
        editor = rblPrefs.edit();
        editor.putString("GENDER", SessionPrefs.gender);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Customer  modified!");
        }
    }

    public String getGender() {
        gender = rblPrefs.getString("GENDER", "MALE");
        return gender;
    }

    /**
     * Writes name and limit with two separate applies under SENDERNAME and SENDERLIMIT;
     * getSenderName returns "" and getSenderLimit "0" before the first call.
     */
    public void setSenderName(String name, String limit) {
        senderName = name;
        senderLimit = limit;
        editor = rblPrefs.edit();
        editor.putString("SENDERNAME", senderName);
        editor.apply();
        editor = rblPrefs.edit();
        editor.putString("SENDERLIMIT", senderLimit);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "Customer name modified!");
        }
    }

    public String getSenderName() {
        senderName = rblPrefs.getString("SENDERNAME", "");
        return senderName;
    }

    public String getSenderLimit() {
        senderLimit = rblPrefs.getString("SENDERLIMIT", "0");
        return senderLimit;
    }

    /**
     * Stored under RBLSESSION and mirrored in rblSession; getRblSession returns "0" until set.
     */
    public void setRblSession(String customer) {
        rblSession = customer;
        editor = rblPrefs.edit();
        editor.putString("RBLSESSION", rblSession);
        editor.apply();
        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User rbl session update!");
        }
    }

    public String getRblSession() {
        rblSession = rblPrefs.getString("RBLSESSION", "0");
        return rblSession;
    }

    // True only when every SPaisa endpoint and parameter key has a stored value.
    public boolean isSpaisaConfigured() {
        try {
            // Same early-return pattern as the other checks: the first absent or empty key ends
            // the check with false.
            String paramSpaisaWs = defaultPrefs.getString("SPAISA_WS", "");
            if (paramSpaisaWs.equals("")) return false;

            String paramSpaisaGetBalance = defaultPrefs.getString("SPAISA_GETBALANCE", "");
            if (paramSpaisaGetBalance.equals("")) return false;

            String paramSpaisaValidate = defaultPrefs.getString("SPAISA_VALIDATE", "");
            if (paramSpaisaValidate.equals("")) return false;

            String paramSpaisaRegister = defaultPrefs.getString("SPAISA_REGISTER", "");
            if (paramSpaisaRegister.equals("")) return false;

            String paramSpaisaAddBeneficiary = defaultPrefs.getString("SPAISA_ADDBENEFICIARY", "");
            if (paramSpaisaAddBeneficiary.equals("")) return false;

            String paramSpaisaAddBeneficiaryOtc = defaultPrefs.getString("SPAISA_ADDBENEFICIARYOTC", "");
            if (paramSpaisaAddBeneficiaryOtc.equals("")) return false;

            String paramSpaisaAddBeneficiaryOtcResend = defaultPrefs.getString("SPAISA_ADDBENEFICIARYOTCRESEND", "");
            if (paramSpaisaAddBeneficiaryOtcResend.equals("")) return false;

            String paramSpaisaGetBeneficiaries = defaultPrefs.getString("SPAISA_GETBENEFICIARIES", "");
            if (paramSpaisaGetBeneficiaries.equals("")) return false;

            String paramSpaisaRemit = defaultPrefs.getString("SPAISA_REMIT", "");
            if (paramSpaisaRemit.equals("")) return false;

            String paramSpaisaDeleteBeneficiary = defaultPrefs.getString("SPAISA_DELETEBENEFICIARY", "");
            if (paramSpaisaDeleteBeneficiary.equals("")) return false;

            String paramSpaisaReinitialize = defaultPrefs.getString("SPAISA_REINITIALIZE", "");
            if (paramSpaisaReinitialize.equals("")) return false;

            String paramSpaisaGetbankIfsc = defaultPrefs.getString("SPAISA_GETBANK_IFSC", "");
            if (paramSpaisaGetbankIfsc.equals("")) return false;

            String paramSpaisaGetTrans = defaultPrefs.getString("SPAISA_GET_TRANS", "");
            if (paramSpaisaGetTrans.equals("")) return false;

            String paramSpaisaValidateBene = defaultPrefs.getString("SPAISA_VALIDATE_BENE", "");
            if (paramSpaisaValidateBene.equals("")) return false;

            String paramSession = defaultPrefs.getString("PARAM_SESSION", "");
            if (paramSession.equals("")) return false;

            String paramNumber = defaultPrefs.getString("PARAM_NUMBER", "");
            if (paramNumber.equals("")) return false;

            String paramPin = defaultPrefs.getString("PARAM_PIN", "");
            if (paramPin.equals("")) return false;

            String paramFirstName = defaultPrefs.getString("PARAM_FIRSTNAME", "");
            if (paramFirstName.equals("")) return false;

            String paramLastName = defaultPrefs.getString("PARAM_LASTNAME", "");
            if (paramLastName.equals("")) return false;

            String paramMothersMaidenName = defaultPrefs.getString("PARAM_MOTHERSMAIDENNAME", "");
            if (paramMothersMaidenName.equals("")) return false;

            String paramStateCode = defaultPrefs.getString("PARAM_STATECODE", "");
            if (paramStateCode.equals("")) return false;

            String paramBirthday = defaultPrefs.getString("PARAM_BIRTHDAY", "");
            if (paramBirthday.equals("")) return false;

            String paramGender = defaultPrefs.getString("PARAM_GENDER", "");
            if (paramGender.equals("")) return false;

            String paramAddress = defaultPrefs.getString("PARAM_ADDRESS", "");
            if (paramAddress.equals("")) return false;

            String paramBeneAccountNumber = defaultPrefs.getString("PARAM_BENACCOUNTNUMBER", "");
            if (paramBeneAccountNumber.equals("")) return false;

            String paramBeneNick = defaultPrefs.getString("PARAM_BENNICK", "");
            if (paramBeneNick.equals("")) return false;

            String paramBeneIfsc = defaultPrefs.getString("PARAM_BENIFSC", "");
            if (paramBeneIfsc.equals("")) return false;

            String paramBeneName = defaultPrefs.getString("PARAM_BENNAME", "");
            if (paramBeneName.equals("")) return false;

            String paramBeneMobile = defaultPrefs.getString("PARAM_BENMOBILE", "");
            if (paramBeneMobile.equals("")) return false;

            String paramOtc = defaultPrefs.getString("PARAM_OTC", "");
            if (paramOtc.equals("")) return false;

            String paramOtcRefCode = defaultPrefs.getString("PARAM_OTCREFCODE", "");
            if (paramOtcRefCode.equals("")) return false;

            String paramBeneCode = defaultPrefs.getString("PARAM_BENECODE", "");
            if (paramBeneCode.equals("")) return false;

            String paramBeneIfscKey = defaultPrefs.getString("PARAM_BENEIFSC", "");
            if (paramBeneIfscKey.equals("")) return false;

            String paramAmounts = defaultPrefs.getString("PARAM_AMOUNTS", "");
            if (paramAmounts.equals("")) return false;

            String paramTransRefId = defaultPrefs.getString("PARAM_TRANSREFID", "");
            if (paramTransRefId.equals("")) return false;

            String paramImpsType = defaultPrefs.getString("PARAM_IMPSTYPE", "");
            if (paramImpsType.equals("")) return false;

            String paramCustId = defaultPrefs.getString("PARAM_CUST_ID", "");
            if (paramCustId.equals("")) return false;

            String paramRecipientId = defaultPrefs.getString("PARAM_RECIPIENT_ID", "");
            if (paramRecipientId.equals("")) return false;

            // SPAISA is the raw JSON saveSpaisaEndpoints writes last, so its presence means every
            // field above came through one full save.
            String spaisa = defaultPrefs.getString("SPAISA", "");
            if (spaisa.equals("")) return false;

        } catch (Exception e) {
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Copies each RBL endpoint and PARAM_RBL_ field from the JSON under its own name, then the raw
     * text under RBL_ENDPOINTS.
     */
    public void saveRblEndpoints(String rblEndPoints) {
        try {
            // Skips "null", "" and "{}"; a null argument throws at the first equals and is caught
            // below.
            if (!rblEndPoints.equals("null") && !rblEndPoints.equals("") && !rblEndPoints.equals("{}")) {
                JSONObject values = new JSONObject(rblEndPoints);

                editor = defaultPrefs.edit();
                // A missing field makes getString throw, keeping earlier keys and skipping the
                // rest, RBL_ENDPOINTS included.
                editor.putString("RBL_WS", values.getString("RBL_WS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_LOGIN", values.getString("RBL_LOGIN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_KEEP", values.getString("RBL_KEEP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_QUERY_REG", values.getString("RBL_QUERY_REG"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_SENDER_REG_URL", values.getString("RBL_SENDER_REG_URL"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_QUERY_BEN_LIST", values.getString("RBL_QUERY_BEN_LIST"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_BEN_REG", values.getString("RBL_BEN_REG"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_RESEND_BEN_REG_OTP", values.getString("RBL_RESEND_BEN_REG_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_VALIDATE_BEN_REG", values.getString("RBL_VALIDATE_BEN_REG"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_DEACTIVATE_BEN", values.getString("RBL_DEACTIVATE_BEN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_VALIDATE_DEACTIVATE_BEN", values.getString("RBL_VALIDATE_DEACTIVATE_BEN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_GETHISTORY", values.getString("RBL_GETHISTORY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_VALIDATE_REFUND_TRANS", values.getString("RBL_VALIDATE_REFUND_TRANS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_REFUND_TRANS", values.getString("RBL_REFUND_TRANS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_VALIDATEREFUND_TRANS", values.getString("RBL_VALIDATEREFUND_TRANS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_VALIDATE", values.getString("RBL_VALIDATE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("RBL_TRANSFER", values.getString("RBL_TRANSFER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_SESSION_ID", values.getString("PARAM_RBL_SESSION_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_REMIT_CODE", values.getString("PARAM_RBL_REMIT_CODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_TRANS_REFNO", values.getString("PARAM_RBL_TRANS_REFNO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_BENE_CODE", values.getString("PARAM_RBL_BENE_CODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_OTP", values.getString("PARAM_RBL_OTP"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_ORIGINAL_TRANS_REFNO", values.getString("PARAM_RBL_ORIGINAL_TRANS_REFNO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_ORIGINALACKNO", values.getString("PARAM_RBL_ORIGINALACKNO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_REMITTERFLAG", values.getString("PARAM_RBL_REMITTERFLAG"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_AMOUNTS", values.getString("PARAM_RBL_AMOUNTS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_REMITTANCETYPE", values.getString("PARAM_RBL_REMITTANCETYPE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_NAME", values.getString("PARAM_RBL_NAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_MOBILE", values.getString("PARAM_RBL_MOBILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_BANK_IFSC", values.getString("PARAM_RBL_BANK_IFSC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_BANK_ACCOUNT_NO", values.getString("PARAM_RBL_BANK_ACCOUNT_NO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_FIRST_NAME", values.getString("PARAM_RBL_FIRST_NAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_LAST_NAME", values.getString("PARAM_RBL_LAST_NAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_GENDER", values.getString("PARAM_RBL_GENDER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_DATE_OF_BIRTH", values.getString("PARAM_RBL_DATE_OF_BIRTH"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RBL_PIN_CODE", values.getString("PARAM_RBL_PIN_CODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                // isRblConfigured does not read RBL_ENDPOINTS; it relies on the individual keys
                // above and on EKO.
                editor.putString("RBL_ENDPOINTS", rblEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETEKO");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Mirrors the iPay customer in the static ipay* fields and writes each under IPAY_ID,
     * IPAY_NAME and the other IPAY_ keys. These differ from the PARAM_IPAY_ parameter-name keys
     * that saveIpayEndpoints writes and getIpayName or getIpayMobile return.
     */
    public void saveIpayCustomer(String ipayId, String ipayName, String ipayMobile, String ipayAddress, String ipayPincode, String
            ipayCity, String ipayState, String ipayKycStatus, String ipayKycDocs, String consumedLimit, String remainingLimit, String isVerified) {
        SessionPrefs.ipayId = ipayId;
        SessionPrefs.ipayName = ipayName;
        SessionPrefs.ipayMobile = ipayMobile;
        SessionPrefs.ipayAddress = ipayAddress;
        SessionPrefs.ipayPincode = ipayPincode;
        SessionPrefs.ipayCity = ipayCity;
        SessionPrefs.ipayState = ipayState;
        SessionPrefs.ipayKycStatus = ipayKycStatus;
        SessionPrefs.ipayKycDocs = ipayKycDocs;
        ipayConsumedLimit = consumedLimit;
        ipayRemainingLimit = remainingLimit;
        ipayIsVerified = isVerified;

        // Each field gets its own apply(); IPAY_ID and IPAY_IS_VERIFIED are also written by
        // setIpayId and setIpayVerified, and the later writer wins.
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", SessionPrefs.ipayId);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_NAME", SessionPrefs.ipayName);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_MOBILE", SessionPrefs.ipayMobile);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_ADDRESS", SessionPrefs.ipayAddress);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_PINCODE", SessionPrefs.ipayPincode);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CITY", SessionPrefs.ipayCity);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_STATE", SessionPrefs.ipayState);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", SessionPrefs.ipayKycStatus);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCDOCS", SessionPrefs.ipayKycDocs);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", ipayConsumedLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", ipayRemainingLimit);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", ipayIsVerified);
        editor.apply();
    }

    /**
     * Returns "0" until saveIpayCustomer or setIpayId has stored an id; the static ipayId is not
     * refreshed.
     */
    public String getIpayId() {
        return defaultPrefs.getString("IPAY_ID", "0");
    }

    /**
     * Reads IPAY_NAME from saveIpayCustomer, not the PARAM_IPAY_NAME key that getIpayName returns.
     */
    public String getIpayCustomerName() {
        return defaultPrefs.getString("IPAY_NAME", "0");
    }

    /**
     * Reads IPAY_PINCODE from saveIpayCustomer; getIpayPincode returns the PARAM_IPAY_PINCODE
     * parameter name instead.
     */
    public String getIpayCustomerPincode() {
        return defaultPrefs.getString("IPAY_PINCODE", "0");
    }

    /**
     * Like the other customer readers here, falls back to "0" and leaves the static ipay* mirrors
     * untouched.
     */
    public String getIpayKycStatus() {
        return defaultPrefs.getString("IPAY_KYCSTATUS", "0");
    }

    /**
     * IPAY_KYCDOCS holds whatever text saveIpayCustomer received, stored unparsed.
     */
    public String getIpayKycDocs() {
        return defaultPrefs.getString("IPAY_KYCDOCS", "0");
    }

    /**
     * Limits are returned as text; a caller parsing them as numbers gets "0" when saveIpayCustomer
     * has not run.
     */
    public String getIpayConsumedLimit() {
        return defaultPrefs.getString("IPAY_CONSUMEDLIMIT", "0");
    }

    public String getIpayRemainingLimit() {
        return defaultPrefs.getString("IPAY_REMAININGLIMIT", "0");
    }

    /**
     * Reads the IPAY_IS_VERIFIED key shared by saveIpayCustomer and setIpayVerified.
     */
    public String getIpayIsVerified() {
        return defaultPrefs.getString("IPAY_IS_VERIFIED", "0");
    }

    /**
     * Stored under SELECTUSERNAME and mirrored in selectUsername; getSelectUsername returns "0"
     * until then.
     */
    public void setSelectUsername(String customer) {
        selectUsername = customer;
        editor = selectUsernamePrefs.edit();
        editor.putString("SELECTUSERNAME", selectUsername);
        editor.apply();
    }

    public String getSelectUsername() {
        selectUsername = selectUsernamePrefs.getString("SELECTUSERNAME", "0");
        return selectUsername;
    }

    // True only when every user endpoint key has a stored value.
    public boolean isUserEndpointsConfigured() {
        // Reads without a try block; every key here is written only through putString in this
        // class, so getString meets string values.
        String userLogins = defaultPrefs.getString("USER_LOGINS", "");
        if (userLogins.equals(""))
            return false;
        String userOtp = defaultPrefs.getString("USER_OTP", "");
        if (userOtp.equals(""))
            return false;
        String userForgotPass = defaultPrefs.getString("USER_FORGOT_PASS", "");
        if (userForgotPass.equals(""))
            return false;
        String userRegister = defaultPrefs.getString("USER_REGISTER", "");
        if (userRegister.equals(""))
            return false;
        String userOperators = defaultPrefs.getString("USER_OPERATORS", "");
        if (userOperators.equals(""))
            return false;
        String userGetOp = defaultPrefs.getString("USER_GET_OP", "");
        if (userGetOp.equals(""))
            return false;
        String userRecharegHistory = defaultPrefs.getString("USER_RECHARGE_HISTORY", "");
        if (userRecharegHistory.equals(""))
            return false;
        String userDmrHistory = defaultPrefs.getString("USER_DMR_HISTORY", "");
        if (userDmrHistory.equals(""))
            return false;
        String userCall = defaultPrefs.getString("USER_CALL", "");
        if (userCall.equals(""))
            return false;
        String userTranSearch = defaultPrefs.getString("USER_TRAN_SEARCH", "");
        if (userTranSearch.equals(""))
            return false;
        String userComplaints = defaultPrefs.getString("USER_COMPLAINTS", "");
        if (userComplaints.equals(""))
            return false;
        String userChanges = defaultPrefs.getString("USER_CHANGES", "");
        if (userChanges.equals(""))
            return false;
        String userComm = defaultPrefs.getString("USER_COMM", "");
        if (userComm.equals(""))
            return false;
        String userBankSite = defaultPrefs.getString("USER_BANKSITES", "");
        if (userBankSite.equals(""))
            return false;
        String userChangeSetting = defaultPrefs.getString("USER_CHANGE_SETTING", "");
        if (userChangeSetting.equals(""))
            return false;
        String userFeedback = defaultPrefs.getString("USER_FEEDBACK", "");
        if (userFeedback.equals(""))
            return false;
        String userLastTen = defaultPrefs.getString("USER_LASTTEN", "");
        if (userLastTen.equals(""))
            return false;
        String userCreate = defaultPrefs.getString("USER_CREATE", "");
        if (userCreate.equals(""))
            return false;
        String userPackage = defaultPrefs.getString("USER_PACKAGE", "");
        if (userPackage.equals(""))
            return false;
        String userPayMode = defaultPrefs.getString("USER_PAYMODE", "");
        if (userPayMode.equals(""))
            return false;
        String userAdd = defaultPrefs.getString("USER_ADD", "");
        if (userAdd.equals(""))
            return false;
        String userSub = defaultPrefs.getString("USER_SUB", "");
        if (userSub.equals(""))
            return false;
        String userPerson = defaultPrefs.getString("USER_PERSON", "");
        if (userPerson.equals(""))
            return false;
        String userSearch = defaultPrefs.getString("USER_SEARCH", "");
        if (userSearch.equals(""))
            return false;
        String userPayReq = defaultPrefs.getString("USER_PAYREQ", "");
        if (userPayReq.equals(""))
            return false;
        String userMyPayReq = defaultPrefs.getString("USER_MYPAYREQ", "");
        if (userMyPayReq.equals(""))
            return false;
        String userPayReqDel = defaultPrefs.getString("USER_PAYREQDEL", "");
        if (userPayReqDel.equals(""))
            return false;
        String userPayReqs = defaultPrefs.getString("USER_PAYREQS", "");
        if (userPayReqs.equals(""))
            return false;
        String userUpdateReqStatus = defaultPrefs.getString("USER_UPDATEREQ_STATUS", "");
        if (userUpdateReqStatus.equals(""))
            return false;
        String userStatement = defaultPrefs.getString("USER_STATEMENT", "");
        if (userStatement.equals(""))
            return false;
        String userStatementNew = defaultPrefs.getString("USER_STATEMENT_NEW", "");
        if (userStatementNew.equals(""))
            return false;
        String userUpdatePro = defaultPrefs.getString("USER_UPDATE_PRO", "");
        if (userUpdatePro.equals(""))
            return false;
        String userDownline = defaultPrefs.getString("USER_DOWNLINE", "");
        if (userDownline.equals(""))
            return false;
        String userDownlineTran = defaultPrefs.getString("USER_DOWNLINE_TRAN", "");
        if (userDownlineTran.equals(""))
            return false;
        String userStatementNewDmr = defaultPrefs.getString("USER_STATEMENT_NEW_DMR", "");
        if (userStatementNewDmr.equals(""))
            return false;
        String userNoti = defaultPrefs.getString("USER_NOTI", "");
        if (userNoti.equals(""))
            return false;
        String userClearN = defaultPrefs.getString("USER_CLEAR_N", "");
        if (userClearN.equals(""))
            return false;
        String userToday = defaultPrefs.getString("USER_TODAY", "");
        if (userToday.equals(""))
            return false;
        String userTodayDmr = defaultPrefs.getString("USER_TODAY_DMR", "");
        if (userTodayDmr.equals(""))
            return false;
        String userCallMe = defaultPrefs.getString("USER_CALLME", "");
        if (userCallMe.equals(""))
            return false;
        String userOutstand = defaultPrefs.getString("USER_OUTSTAND", "");
        if (userOutstand.equals(""))
            return false;
        String userOutstandDdetails = defaultPrefs.getString("USER_OUTSTAND_DETAILS", "");
        if (userOutstandDdetails.equals(""))
            return false;
        String userOffers = defaultPrefs.getString("USER_OFFERS", "");
        if (userOffers.equals(""))
            return false;
        String userWinner = defaultPrefs.getString("USER_WINNER", "");
        if (userWinner.equals(""))
            return false;
        String userCollect = defaultPrefs.getString("USER_COLLECT", "");
        if (userCollect.equals(""))
            return false;
        String userOutstandDown = defaultPrefs.getString("USER_OUTSTAND_DOWN", "");
        if (userOutstandDown.equals(""))
            return false;
        String userOutstandDetailsDown = defaultPrefs.getString("USER_OUTSTAND_DETAILS_DOWN", "");
        if (userOutstandDetailsDown.equals(""))
            return false;
        String userOutstandFos = defaultPrefs.getString("USER_OUTSTAND_FOS", "");
        if (userOutstandFos.equals(""))
            return false;
        String userOutstandFosDetails = defaultPrefs.getString("USER_OUTSTAND_FOS_DETAILS", "");
        if (userOutstandFosDetails.equals(""))
            return false;
        String userPlans = defaultPrefs.getString("USER_PLANS", "");
        if (userPlans.equals(""))
            return false;
        String userSetTopBox = defaultPrefs.getString("USER_SETTOPBOX", "");
        if (userSetTopBox.equals(""))
            return false;
        String userDthPackage = defaultPrefs.getString("USER_DTH_PACKAGE", "");
        if (userDthPackage.equals(""))
            return false;
        String userDthChange = defaultPrefs.getString("USER_DTH_PACKAGE", "");
        if (userDthChange.equals(""))
            return false;
        String userGetslider = defaultPrefs.getString("USER_GETSLIDER", "");
        if (userGetslider.equals(""))
            return false;
        String userUpdateKyc = defaultPrefs.getString("USER_UPDATEKYC", "");
        if (userUpdateKyc.equals(""))
            return false;
        String userJioPhoneReqOtp = defaultPrefs.getString("USER_JIOPHONE_REQ_OTP", "");
        if (userJioPhoneReqOtp.equals(""))
            return false;
        String userJDioPhoneValidateOtp = defaultPrefs.getString("USER_JIOPHONEVALIDATE_OTP", "");
        if (userJDioPhoneValidateOtp.equals(""))
            return false;
        // DEVHIT, the raw JSON saveUserEndpoints writes after every field, is checked last.
        String devapi = defaultPrefs.getString("DEVHIT", "");
        if (devapi.equals(""))
            return false;

        return true;
    }

    /**
     * Mirrors the site settings in static fields and writes each to settingsPrefs under its own
     * key; getWebsite, getContact, getEmailId, getAddress, getHrs and the GST getters read them
     * back and refresh the statics.
     */
    public void setSettings(String website, String contact, String email, String address, String hrs, String back, String
            backPath, String checkGst, String forceGst, String gstReadOnly, String allowGstSkip, String isUsername, String spName,
                            String ekoName, String clareName, String rblDmrName, String ipayDmrName) {
        SessionPrefs.websiteValue = website;
        SessionPrefs.contactValue = contact;
        SessionPrefs.emailValue = email;
        SessionPrefs.addressValue = address;
        SessionPrefs.hrsValue = hrs;
        SessionPrefs.backValue = back;
        SessionPrefs.backPathValue = backPath;
        SessionPrefs.checkGstValue = checkGst;
        SessionPrefs.forceGst = forceGst;
        SessionPrefs.gstReadOnly = gstReadOnly;
        SessionPrefs.allowGstSkip = allowGstSkip;
        SessionPrefs.isUsername = isUsername;
        SessionPrefs.spName = spName;
        SessionPrefs.ekoName = ekoName;
        SessionPrefs.clareName = clareName;
        SessionPrefs.rblDmrName = rblDmrName;
        SessionPrefs.ipayDmrName = ipayDmrName;

        // Each setting is its own commit, so a reader between these applies can see some new and
        // some old values.
        editor = settingsPrefs.edit();
        editor.putString("WEBSITE", SessionPrefs.websiteValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CONTACT", SessionPrefs.contactValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("EMAIL", SessionPrefs.emailValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ADDRESS", SessionPrefs.addressValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("HRS", SessionPrefs.hrsValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("BACK", SessionPrefs.backValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("BACKPATH", SessionPrefs.backPathValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CHECKGST", SessionPrefs.checkGstValue);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("FORCEGST", SessionPrefs.forceGst);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("GSTREADONLY", SessionPrefs.gstReadOnly);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ALLOWGSTSKIP", SessionPrefs.allowGstSkip);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("ISUSERNAME", SessionPrefs.isUsername);
        editor.apply();
        // Service display names go under SPNAME, EKONAME, CLARENAME, RBLDMR and IPAYDMRNAME;
        // getSpName, getEkoName, getRblDmr and getIpayDmrName fall back to "IMPS".
        editor = settingsPrefs.edit();
        editor.putString("SPNAME", SessionPrefs.spName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("EKONAME", SessionPrefs.ekoName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("CLARENAME", SessionPrefs.clareName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("RBLDMR", SessionPrefs.rblDmrName);
        editor.apply();
        editor = settingsPrefs.edit();
        editor.putString("IPAYDMRNAME", SessionPrefs.ipayDmrName);
        editor.apply();

        if (AppConstants.DEBUG_LOGGING) {
            Log.d(logTag, "User settings session modified!");
        }
    }

    // True only when every developer parameter key has a stored value.
    public boolean isDevParamsConfigured() {
        // Checks a fixed list of PARAM_ keys from saveDevParams. PARAM_FNAME, PARAM_AADHAAR_NUMBER
        // and PARAM_AADHAAR_FRONT are written there but not read here, so their values do not
        // affect the result.
        String parapi = defaultPrefs.getString("PARAM_API", "");
        if (parapi.equals(""))
            return false;
        String paruserid = defaultPrefs.getString("PARAM_USERID", "");
        if (paruserid.equals(""))
            return false;
        String parpassword = defaultPrefs.getString("PARAM_PASSWORD", "");
        if (parpassword.equals(""))
            return false;
        String paripaddress = defaultPrefs.getString("PARAM_IP_ADDRESS", "");
        if (paripaddress.equals(""))
            return false;
        String parlocation = defaultPrefs.getString("PARAM_LOCATION", "");
        if (parlocation.equals(""))
            return false;
        String parregistration = defaultPrefs.getString("PARAM_REG", "");
        if (parregistration.equals(""))
            return false;
        String parotp = defaultPrefs.getString("PARAM_OTP", "");
        if (parotp.equals(""))
            return false;
        String parmobile = defaultPrefs.getString("PARAM_MOBILE", "");
        if (parmobile.equals(""))
            return false;
        String paremail = defaultPrefs.getString("PARAM_EMAILID", "");
        if (paremail.equals(""))
            return false;
        String parname = defaultPrefs.getString("PARAM_NAME", "");
        if (parname.equals(""))
            return false;
        String parlastname = defaultPrefs.getString("PARAM_LNAME", "");
        if (parlastname.equals(""))
            return false;
        String pardob = defaultPrefs.getString("PARAM_DOB", "");
        if (pardob.equals(""))
            return false;
        String paraadhaarback = defaultPrefs.getString("PARAM_AADHAAR_BACK", "");
        if (paraadhaarback.equals(""))
            return false;
        String parprofile = defaultPrefs.getString("PARAM_PROFILE", "");
        if (parprofile.equals(""))
            return false;
        String parshop = defaultPrefs.getString("PARAM_SHOP", "");
        if (parshop.equals(""))
            return false;
        String parpancardno = defaultPrefs.getString("PARAM_PANCARD_NO", "");
        if (parpancardno.equals(""))
            return false;
        String parpancopy = defaultPrefs.getString("PARAM_PANCOPY", "");
        if (parpancopy.equals(""))
            return false;
        String pargstin = defaultPrefs.getString("PARAM_GSTIN", "");
        if (pargstin.equals(""))
            return false;
        String paraadhaarcopy = defaultPrefs.getString("PARAM_AADHAARCOPY", "");
        if (paraadhaarcopy.equals(""))
            return false;
        String partitle = defaultPrefs.getString("PARAM_TITLE", "");
        if (partitle.equals(""))
            return false;
        String parmessage = defaultPrefs.getString("PARAM_MESSAGE", "");
        if (parmessage.equals(""))
            return false;

        String parolpassword = defaultPrefs.getString("PARAM_OLDPASSWORD", "");
        if (parolpassword.equals(""))
            return false;

        String parnewpassword = defaultPrefs.getString("PARAM_NEWPASSWORD", "");
        if (parnewpassword.equals(""))
            return false;

        String paroffset = defaultPrefs.getString("PARAM_OFFSET", "");
        if (paroffset.equals(""))
            return false;

        String parrow = defaultPrefs.getString("PARAM_ROW", "");
        if (parrow.equals(""))
            return false;

        String pardateone = defaultPrefs.getString("PARAM_DATE_ONE", "");
        if (pardateone.equals(""))
            return false;

        String pardatetwo = defaultPrefs.getString("PARAM_DATE_TWO", "");
        if (pardatetwo.equals(""))
            return false;

        String parmobilenumber = defaultPrefs.getString("PARAM_MOBILE_NUMBER", "");
        if (parmobilenumber.equals(""))
            return false;

        String parcode = defaultPrefs.getString("PARAM_CODE", "");
        if (parcode.equals(""))
            return false;

        String paramount = defaultPrefs.getString("PARAM_AMOUNT", "");
        if (paramount.equals(""))
            return false;

        String parfield1 = defaultPrefs.getString("PARAM_FIELD1", "");
        if (parfield1.equals(""))
            return false;

        String parfield2 = defaultPrefs.getString("PARAM_FIELD2", "");
        if (parfield2.equals(""))
            return false;

        String parreqid = defaultPrefs.getString("PARAM_REQID", "");
        if (parreqid.equals(""))
            return false;

        String parpaymntmodeid = defaultPrefs.getString("PARAM_PAYMENTMODEID", "");
        if (parpaymntmodeid.equals(""))
            return false;

        String parpaymntinfo = defaultPrefs.getString("PARAM_PAYMENTINFO", "");
        if (parpaymntinfo.equals(""))
            return false;

        String parbankid = defaultPrefs.getString("PARAM_BANKID", "");
        if (parbankid.equals(""))
            return false;

        String parinpt = defaultPrefs.getString("PARAM_INPUT", "");
        if (parinpt.equals(""))
            return false;

        String partype = defaultPrefs.getString("PARAM_TYPE", "");
        if (partype.equals(""))
            return false;

        String paramtrcvd = defaultPrefs.getString("PARAM_AMTRCVD", "");
        if (paramtrcvd.equals(""))
            return false;

        String pardenom = defaultPrefs.getString("PARAM_DENOM", "");
        if (pardenom.equals(""))
            return false;

        String parprid = defaultPrefs.getString("PARAM_PRID", "");
        if (parprid.equals(""))
            return false;

        String parstatus = defaultPrefs.getString("PARAM_STATUS", "");
        if (parstatus.equals(""))
            return false;

        String parid = defaultPrefs.getString("PARAM_ID", "");
        if (parid.equals(""))
            return false;

        String parprusrid = defaultPrefs.getString("PARAM_USER_ID", "");
        if (parprusrid.equals(""))
            return false;

        String partrnid = defaultPrefs.getString("PARAM_TRANID", "");
        if (partrnid.equals(""))
            return false;

        String parrole = defaultPrefs.getString("PARAM_ROLE", "");
        if (parrole.equals(""))
            return false;

        String parpckgid = defaultPrefs.getString("PARAM_PACKAGEID", "");
        if (parpckgid.equals(""))
            return false;

        String parusurnme = defaultPrefs.getString("PARAM_USERNAME", "");
        if (parusurnme.equals(""))
            return false;

        String paradrssadd = defaultPrefs.getString("PARAM_ADDRESSADD", "");
        if (paradrssadd.equals(""))
            return false;

        String parjsofle = defaultPrefs.getString("PARAM_JSONFILE", "");
        if (parjsofle.equals(""))
            return false;

        String parformt = defaultPrefs.getString("PARAM_FORMAT", "");
        if (parformt.equals(""))
            return false;

        String parreason = defaultPrefs.getString("PARAM_REASON", "");
        if (parreason.equals(""))
            return false;

        // DEVPARAM is stored last by saveDevParams, so finding it means one save got through every
        // field.
        String deviceparams = defaultPrefs.getString("DEVPARAM", "");
        if (deviceparams.equals(""))
            return false;

        return true;
    }

    /**
     * Copies the SPaisa endpoints and their PARAM_ names from the JSON under the same names, then
     * the raw JSON under SPAISA.
     */
    public void saveSpaisaEndpoints(String spaisaEndPoints) {
        try {
            // Skips "null", "" and "{}"; a null argument throws at the first equals and is caught
            // below.
            if (!spaisaEndPoints.equals("null") && !spaisaEndPoints.equals("") && !spaisaEndPoints.equals("{}")) {
                JSONObject values = new JSONObject(spaisaEndPoints);
                editor = defaultPrefs.edit();
                // A missing field makes getString throw, keeping earlier keys and skipping the
                // SPAISA marker.
                editor.putString("SPAISA_WS", values.getString("SPAISA_WS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_GETBALANCE", values.getString("SPAISA_GETBALANCE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_VALIDATE", values.getString("SPAISA_VALIDATE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_REGISTER", values.getString("SPAISA_REGISTER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_ADDBENEFICIARY", values.getString("SPAISA_ADDBENEFICIARY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_ADDBENEFICIARYOTC", values.getString("SPAISA_ADDBENEFICIARYOTC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_ADDBENEFICIARYOTCRESEND", values.getString("SPAISA_ADDBENEFICIARYOTCRESEND"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_GETBENEFICIARIES", values.getString("SPAISA_GETBENEFICIARIES"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_REMIT", values.getString("SPAISA_REMIT"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_DELETEBENEFICIARY", values.getString("SPAISA_DELETEBENEFICIARY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_REINITIALIZE", values.getString("SPAISA_REINITIALIZE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_GETBANK_IFSC", values.getString("SPAISA_GETBANK_IFSC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_GET_TRANS", values.getString("SPAISA_GET_TRANS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA_VALIDATE_BENE", values.getString("SPAISA_VALIDATE_BENE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_SESSION", values.getString("PARAM_SESSION"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_NUMBER", values.getString("PARAM_NUMBER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_PIN", values.getString("PARAM_PIN"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_FIRSTNAME", values.getString("PARAM_FIRSTNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_LASTNAME", values.getString("PARAM_LASTNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_MOTHERSMAIDENNAME", values.getString("PARAM_MOTHERSMAIDENNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_STATECODE", values.getString("PARAM_STATECODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BIRTHDAY", values.getString("PARAM_BIRTHDAY"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_GENDER", values.getString("PARAM_GENDER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_ADDRESS", values.getString("PARAM_ADDRESS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENACCOUNTNUMBER", values.getString("PARAM_BENACCOUNTNUMBER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENNICK", values.getString("PARAM_BENNICK"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENIFSC", values.getString("PARAM_BENIFSC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENNAME", values.getString("PARAM_BENNAME"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENMOBILE", values.getString("PARAM_BENMOBILE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_OTC", values.getString("PARAM_OTC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_OTCREFCODE", values.getString("PARAM_OTCREFCODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENECODE", values.getString("PARAM_BENECODE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_BENEIFSC", values.getString("PARAM_BENEIFSC"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_AMOUNTS", values.getString("PARAM_AMOUNTS"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_TRANSREFID", values.getString("PARAM_TRANSREFID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_IMPSTYPE", values.getString("PARAM_IMPSTYPE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_CUST_ID", values.getString("PARAM_CUST_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("PARAM_RECIPIENT_ID", values.getString("PARAM_RECIPIENT_ID"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("SPAISA", spaisaEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log("SETDEVPARAM");
            CrashLogger.getInstance().recordException(e);
        }
    }

    //**MPLAN**//
    public void setMplanDthOp(String op) {
        // MPLAN_DTH_OP is set here rather than by saveMplanEndpoints, yet isMplanConfigured
        // requires it.
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_DTH_OP", op);
        editor.apply();
    }

    public String getMplanDthOp() {
        return defaultPrefs.getString("MPLAN_DTH_OP", "");
    }

    public void setMplanOp(String op) {
        // MPLAN_OP is likewise written only by this setter and required by isMplanConfigured.
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_OP", op);
        editor.apply();
    }

    public String getMplanOp() {
        return defaultPrefs.getString("MPLAN_OP", "");
    }

    // True only when every MPlan URL and setting has a stored value.
    public boolean isMplanConfigured() {
        try {
            // The five URL_ keys and MPLAN_URL come from saveMplanEndpoints; MPLAN_CIRCLE,
            // MPLAN_OP and MPLAN_DTH_OP come from their own setters, so all four writers must have
            // run before this returns true.
            String ulrRoffer = defaultPrefs.getString("URL_ROFFER", "");
            if (ulrRoffer.equals("")) return false;

            String urlSimple = defaultPrefs.getString("URL_SIMPLE", "");
            if (urlSimple.equals("")) return false;

            String urlDthinfo = defaultPrefs.getString("URL_DTHINFO", "");
            if (urlDthinfo.equals("")) return false;

            String urlDth = defaultPrefs.getString("URL_DTH", "");
            if (urlDth.equals("")) return false;

            String urlDthchannel = defaultPrefs.getString("URL_DTHCHANNEL", "");
            if (urlDthchannel.equals("")) return false;

            String mplanUrl = defaultPrefs.getString("MPLAN_URL", "");
            if (mplanUrl.equals("")) return false;

            String mplanCircle = defaultPrefs.getString("MPLAN_CIRCLE", "");
            if (mplanCircle.equals("")) return false;

            String mplanOp = defaultPrefs.getString("MPLAN_OP", "");
            if (mplanOp.equals("")) return false;

            String mplanDthOp = defaultPrefs.getString("MPLAN_DTH_OP", "");
            if (mplanDthOp.equals("")) return false;
        } catch (Exception e) {
            // A failed read is logged to CrashLogger with logTag and reported as not configured.
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;

        }
        return true;
    }

    public void setMplanCircle(String circle) {
        // MPLAN_CIRCLE is the third key set outside saveMplanEndpoints that isMplanConfigured
        // requires.
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_CIRCLE", circle);
        editor.apply();
    }

    public String getMplanCircle() {
        return defaultPrefs.getString("MPLAN_CIRCLE", "");
    }

    /**
     * Copies the five URL fields, then stores the whole JSON under MPLAN_URL, so getMplanUrl
     * returns that JSON text, not a single address.
     */
    public void saveMplanEndpoints(String mplanEndPoints) {
        try {
            // Skips "null", "" and "{}"; a null argument throws at the first equals and lands in
            // the catch below.
            if (!mplanEndPoints.equals("null") && !mplanEndPoints.equals("") && !mplanEndPoints.equals("{}")) {

                JSONObject values = new JSONObject(mplanEndPoints);
                editor = defaultPrefs.edit();
                editor.putString("URL_ROFFER", values.getString("URL_ROFFER"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("URL_SIMPLE", values.getString("URL_SIMPLE"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("URL_DTHINFO", values.getString("URL_DTHINFO"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("URL_DTH", values.getString("URL_DTH"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("URL_DTHCHANNEL", values.getString("URL_DTHCHANNEL"));
                editor.apply();
                editor = defaultPrefs.edit();
                editor.putString("MPLAN_URL", mplanEndPoints);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * These URL getters return "" until saveMplanEndpoints has stored the matching field.
     */
    public String getUrlDth() {
        return defaultPrefs.getString("URL_DTH", "");
    }

    public String getRofferUrl() {
        return defaultPrefs.getString("URL_ROFFER", "");
    }

    public String getSimpleUrl() {
        return defaultPrefs.getString("URL_SIMPLE", "");
    }

    public String getDthInfoUrl() {
        return defaultPrefs.getString("URL_DTHINFO", "");
    }

    // True only when every Eko endpoint and parameter key has a stored value.
    public boolean isEkoConfigured() {
        try {
            // Stops at the first absent or empty Eko key, in the order saveEkoEndpoints writes
            // them.
            String ekoWs = defaultPrefs.getString("EKO_WS", "");
            if (ekoWs.equals("")) return false;

            String paramGetCustomer = defaultPrefs.getString("EKO_GET_CUSTOMER", "");
            if (paramGetCustomer.equals("")) return false;

            String paramCreateCustomer = defaultPrefs.getString("EKO_CREATE_CUSTOMER", "");
            if (paramCreateCustomer.equals("")) return false;

            String paramVerification = defaultPrefs.getString("EKO_VERIFICATION", "");
            if (paramVerification.equals("")) return false;

            String paramAddReceipient = defaultPrefs.getString("EKO_ADDRECEIPENT", "");
            if (paramAddReceipient.equals("")) return false;

            String paramGetReceipient = defaultPrefs.getString("EKO_GETRECEIPENT", "");
            if (paramGetReceipient.equals("")) return false;

            String paramGetAllReceipients = defaultPrefs.getString("EKO_GETALLRECEIPENTS", "");
            if (paramGetAllReceipients.equals("")) return false;

            String paramDeleteReceipient = defaultPrefs.getString("EKO_DELETERECEIPENT", "");
            if (paramDeleteReceipient.equals("")) return false;

            String paramGetHistory = defaultPrefs.getString("EKO_GETHISTORY", "");
            if (paramGetHistory.equals("")) return false;

            String paramSendMoney = defaultPrefs.getString("EKO_SENDMONEY", "");
            if (paramSendMoney.equals("")) return false;

            String paramResendRefundOtp = defaultPrefs.getString("EKO_RESEND_REFUND_OTP", "");
            if (paramResendRefundOtp.equals("")) return false;

            String paramRefund = defaultPrefs.getString("EKO_REFUND", "");
            if (paramRefund.equals("")) return false;

            String paramRecharge = defaultPrefs.getString("EKO_RECHARGE", "");
            if (paramRecharge.equals("")) return false;

            String ParamTId = defaultPrefs.getString("PARAM_T_ID", "");
            if (ParamTId.equals("")) return false;

            String ParamAmt = defaultPrefs.getString("PARAM_AMT", "");
            if (ParamAmt.equals("")) return false;

            String ParamState = defaultPrefs.getString("PARAM_STATE", "");
            if (ParamState.equals("")) return false;

            String ParamRecipientName = defaultPrefs.getString("PARAM_RECIPIENT_NAME", "");
            if (ParamRecipientName.equals("")) return false;

            String ParamRecipientMobile = defaultPrefs.getString("PARAM_RECIPIENT_MOBILE", "");
            if (ParamRecipientMobile.equals("")) return false;

            String ParamBankId = defaultPrefs.getString("PARAM_BANK_ID", "");
            if (ParamBankId.equals("")) return false;

            // EKO holds the raw JSON saveEkoEndpoints writes after every field, so its presence
            // means one full save.
            String eko = defaultPrefs.getString("EKO", "");
            if (eko.equals("")) return false;
        } catch (Exception e) {
            // A failed read is logged to CrashLogger with logTag and reported as not configured.
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Kept under V5 and in v5Value; getV5 refreshes v5Value and returns "" before the first set.
     */
    public void setV5(String v5) {
        v5Value = v5;
        editor = defaultPrefs.edit();
        editor.putString("V5", v5Value);
        editor.apply();
    }

    public String getV5() {
        v5Value = defaultPrefs.getString("V5", "");
        return v5Value;
    }

    /**
     * Returns the value stored under IPAY_BENEFICIARY_REGISTER by saveIpayEndpoints, or "" before
     * that save.
     */
    public String getIpayBeneRegister() {
        return defaultPrefs.getString(ipayBeneRegisterKey, "");
    }

    /**
     * PARAM_DENOM from saveDevParams; "" until that save has reached this field.
     */
    public String getDenomParam() {
        return defaultPrefs.getString("PARAM_DENOM", "");
    }

    /**
     * The RBL amount parameter, distinct from PARAM_AMOUNT (getAmountParam), PARAM_AMOUNTS
     * (getAmountsParam) and PARAM_AMT (getAmtParam).
     */
    public String getRblAmountsParam() {
        return defaultPrefs.getString("PARAM_RBL_AMOUNTS", "");
    }

    /**
     * RBL_VALIDATE from saveRblEndpoints; "" before that save.
     */
    public String getRblValidate() {
        return defaultPrefs.getString("RBL_VALIDATE", "");
    }

    /**
     * Refreshes busBookingFlag from BUSBOOKING, which saveLoginSession writes; "true" until then,
     * the same as the field's starting value.
     */
    public String getBusBooking() {
        return busBookingFlag = busBookingPrefs.getString("BUSBOOKING", "true");
    }

    /**
     * Reads SEPARATEDMRBALANCE from saveLoginSession and copies it into separateDmrFlag.
     */
    public String getSeparateDmrBalance() {
        return separateDmrFlag = separateDmrPrefs.getString("SEPARATEDMRBALANCE", "true");
    }

    /**
     * IPAY_BENEFICIARY_REGISTER_VALIDATE from saveIpayEndpoints, under the
     * ipayBeneRegisterValidateKey constant.
     */
    public String getIpayBeneRegisterValidate() {
        return defaultPrefs.getString(ipayBeneRegisterValidateKey, "");
    }

    /**
     * PARAM_DOB from saveDevParams, a different key from PARAM_RBL_DATE_OF_BIRTH (getRblDobParam)
     * and from the PARAM_BIRTHDAY key SPaisa uses.
     */
    public String getDobParam() {
        return defaultPrefs.getString("PARAM_DOB", "");
    }

    /**
     * PARAM_RBL_BANK_ACCOUNT_NO from saveRblEndpoints; "" before it.
     */
    public String getRblBankAccountNoParam() {
        return defaultPrefs.getString("PARAM_RBL_BANK_ACCOUNT_NO", "");
    }

    /**
     * Reads RBL_VALIDATEREFUND_TRANS, with no underscore between VALIDATE and REFUND;
     * getRblValidateRefundTrans reads the underscored key.
     */
    public String getRblValidateRefund() {
        return defaultPrefs.getString("RBL_VALIDATEREFUND_TRANS", "");
    }

    /**
     * DATACARD flag from saveLoginSession, copied into dataCardFlag on each call.
     */
    public String getDataCard() {
        return dataCardFlag = dataCardPrefs.getString("DATACARD", "true");
    }

    /**
     * ENABLECREDIT from saveLoginSession; falls back to "false", unlike the service flags that
     * fall back to "true".
     */
    public String getEnableCredit() {
        return enableCredit = enableCreditPrefs.getString("ENABLECREDIT", "false");
    }

    /**
     * IPAY_BENEFICIARY_REMOVE from saveIpayEndpoints; "" before it.
     */
    public String getIpayBeneRemove() {
        return defaultPrefs.getString(ipayBeneRemoveKey, "");
    }

    /**
     * PARAM_EMAILID from saveDevParams; the user's own address comes from getUserEmail and the
     * support address from getEmailId.
     */
    public String getEmailParam() {
        return defaultPrefs.getString("PARAM_EMAILID", "");
    }

    /**
     * PARAM_RBL_BANK_IFSC from saveRblEndpoints, distinct from the SPaisa and iPay IFSC keys.
     */
    public String getRblBankIfscParam() {
        return defaultPrefs.getString("PARAM_RBL_BANK_IFSC", "");
    }

    /**
     * RBL_VALIDATE_BEN_REG from saveRblEndpoints.
     */
    public String getRblValidateBenReg() {
        return defaultPrefs.getString("RBL_VALIDATE_BEN_REG", "");
    }

    /**
     * DTH flag from saveLoginSession, copied into dthFlag.
     */
    public String getDth() {
        return dthFlag = dthPrefs.getString("DTH", "true");
    }

    /**
     * GSTIN from saveLoginSession, copied into gstin; "" before any login save.
     */
    public String getGstin() {
        return gstin = gstinPrefs.getString("GSTIN", "");
    }

    /**
     * USER_API_TOKEN, written by saveOtpSession and saveLoginSession; "00" before either, and the
     * static userApiToken is updated on each call.
     */
    public String getApiToken() {
        return userApiToken = apiTokenPrefs.getString("USER_API_TOKEN", "00");
    }

    /**
     * IPAY_BENEFICIARY_REMOVE_VALIDATE from saveIpayEndpoints.
     */
    public String getIpayBeneRemoveValidate() {
        return defaultPrefs.getString(ipayBeneRemoveValidateKey, "");
    }

    /**
     * PARAM_FIELD1 from saveDevParams; getField2Param reads the paired PARAM_FIELD2.
     */
    public String getField1Param() {
        return defaultPrefs.getString("PARAM_FIELD1", "");
    }

    /**
     * PARAM_RBL_BENE_CODE from saveRblEndpoints; SPaisa's counterpart is PARAM_BENECODE via
     * getBeneCodeParam.
     */
    public String getRblBeneCodeParam() {
        return defaultPrefs.getString("PARAM_RBL_BENE_CODE", "");
    }

    /**
     * RBL_VALIDATE_DEACTIVATE_BEN from saveRblEndpoints.
     */
    public String getRblValidateDeactivateBen() {
        return defaultPrefs.getString("RBL_VALIDATE_DEACTIVATE_BEN", "");
    }

    /**
     * DTHCONNECTION flag from saveLoginSession, copied into dthConnFlag; separate from the DTHCONN
     * value behind getDthConn.
     */
    public String getDthConnection() {
        return dthConnFlag = dthConnPrefs.getString("DTHCONNECTION", "true");
    }

    /**
     * IPAY_BENEFICIARY_RESEND_OTP from saveIpayEndpoints.
     */
    public String getIpayBeneResendOtp() {
        return defaultPrefs.getString(ipayBeneResendOtpKey, "");
    }

    public String getField2Param() {
        return defaultPrefs.getString("PARAM_FIELD2", "");
    }

    /**
     * PARAM_RBL_DATE_OF_BIRTH from saveRblEndpoints.
     */
    public String getRblDobParam() {
        return defaultPrefs.getString("PARAM_RBL_DATE_OF_BIRTH", "");
    }

    /**
     * Reads RBL_VALIDATE_REFUND_TRANS, the underscored twin of the key getRblValidateRefund reads.
     */
    public String getRblValidateRefundTrans() {
        return defaultPrefs.getString("RBL_VALIDATE_REFUND_TRANS", "");
    }

    /**
     * ELECTRICITY flag from saveLoginSession, copied into electricityFlag.
     */
    public String getElectricity() {
        return electricityFlag = electricityPrefs.getString("ELECTRICITY", "true");
    }

    /**
     * ISAADHARVERIFIED from saveLoginSession, copied into aadhaarVerified; "" before any login
     * save.
     */
    public String getAadhaarVerified() {
        return aadhaarVerified = aadhaarVerifiedPrefs.getString("ISAADHARVERIFIED", "");
    }

    /**
     * USER_BALANCE from setUserBalance or saveLoginSession; "0.0" until either has stored one.
     * Distinct from BALANCE behind getBalance.
     */
    public String getUserBalance() {
        return userBalance = balancePrefs.getString("USER_BALANCE", "0.0");
    }

    /**
     * IPAY_GET_HISTORY from saveIpayEndpoints.
     */
    public String getIpayHistory() {
        return defaultPrefs.getString(ipayHistoryKey, "");
    }

    /**
     * Reads PARAM_FIRSTNAME from saveSpaisaEndpoints; the developer-parameter first name is
     * PARAM_FNAME, returned by getFnameParam.
     */
    public String getFirstNameParam() {
        return defaultPrefs.getString("PARAM_FIRSTNAME", "");
    }

    /**
     * PARAM_RBL_FIRST_NAME from saveRblEndpoints.
     */
    public String getRblFirstNameParam() {
        return defaultPrefs.getString("PARAM_RBL_FIRST_NAME", "");
    }

    /**
     * RBL_WS from saveRblEndpoints; the first key isRblConfigured checks.
     */
    public String getRblWs() {
        return defaultPrefs.getString("RBL_WS", "");
    }

    /**
     * GAS flag from saveLoginSession, copied into gasFlag.
     */
    public String getGas() {
        return gasFlag = gasPrefs.getString("GAS", "true");
    }

    /**
     * ISGSTINVERIFIED from saveLoginSession, copied into gstinVerified.
     */
    public String getGstinVerified() {
        return gstinVerified = gstinVerifiedPrefs.getString("ISGSTINVERIFIED", "");
    }

    /**
     * DBO from saveLoginSession, which stores "" for a "null" date; the fixed fallback applies
     * only when the key was never written.
     */
    public String getDob() {
        return dob = dobPrefs.getString("DBO", "01-01-2000");
    }

    /**
     * IPAY_KYC_REMITTER from saveIpayEndpoints.
     */
    public String getIpayKycRemitter() {
        return defaultPrefs.getString(ipayKycRemitterKey, "");
    }

    /**
     * PARAM_FNAME from saveDevParams; isDevParamsConfigured does not check this key, so it can be
     * "" even when that check passes.
     */
    public String getFnameParam() {
        return defaultPrefs.getString("PARAM_FNAME", "");
    }

    /**
     * PARAM_RBL_GENDER from saveRblEndpoints; the stored customer gender comes from getGender
     * instead.
     */
    public String getRblGenderParam() {
        return defaultPrefs.getString("PARAM_RBL_GENDER", "");
    }

    /**
     * USER_CALL from saveUserEndpoints.
     */
    public String getUserCall() {
        return defaultPrefs.getString("USER_CALL", "");
    }

    /**
     * Reads IPAY from the default file, the key saveLoginSession writes through ipayPrefs, which
     * points at the same file; "false" until then.
     */
    public String getIpayValue() {
        return ipayValue = defaultPrefs.getString("IPAY", "false");
    }

    /**
     * ISPANCARDVERIFIED from saveLoginSession, copied into panVerified.
     */
    public String getPanVerified() {
        return panVerified = panVerifiedPrefs.getString("ISPANCARDVERIFIED", "");
    }

    /**
     * USER_EMAIL from saveLoginSession; the settings address is under EMAIL and comes from
     * getEmailId.
     */
    public String getUserEmail() {
        return userEmail = emailPrefs.getString("USER_EMAIL", "user@mail.example");
    }

    /**
     * IPAY_KYC_REMITTER_VALIDATE from saveIpayEndpoints.
     */
    public String getIpayKycRemitterValidate() {
        return defaultPrefs.getString(ipayKycRemitterValidateKey, "");
    }

    /**
     * PARAM_FORMAT from saveDevParams.
     */
    public String getFormatParam() {
        return defaultPrefs.getString("PARAM_FORMAT", "");
    }

    /**
     * PARAM_RBL_LAST_NAME from saveRblEndpoints.
     */
    public String getRblLastNameParam() {
        return defaultPrefs.getString("PARAM_RBL_LAST_NAME", "");
    }

    /**
     * USER_SUB from saveUserEndpoints.
     */
    public String getUserSub() {
        return defaultPrefs.getString("USER_SUB", "");
    }

    /**
     * IMPS flag from saveLoginSession, copied into impsFlag.
     */
    public String getImps() {
        return impsFlag = impsPrefs.getString("IMPS", "true");
    }

    /**
     * PANCARD holds the card number from saveLoginSession; the flag enabling the PAN service is
     * under PANCARDFLAG, read by getPanCardFlag.
     */
    public String getPanCard() {
        return panCard = panCardPrefs.getString("PANCARD", "");
    }

    /**
     * FIRST from saveLoginSession, copied into firstName; "ABCD" before any login save.
     */
    public String getFirstName() {
        return firstName = firstNamePrefs.getString("FIRST", "ABCD");
    }

    /**
     * IPAY_RECHARGE from saveIpayEndpoints; getIpayRechargeIpay reads the separate
     * IPAY_RECHARGE_IPAY key.
     */
    public String getIpayRecharge() {
        return defaultPrefs.getString(ipayRechargeKey, "");
    }

    /**
     * PARAM_GSTIN from saveDevParams; the user's own GSTIN comes from getGstin.
     */
    public String getGstinParam() {
        return defaultPrefs.getString("PARAM_GSTIN", "");
    }

    /**
     * PARAM_RBL_MOBILE from saveRblEndpoints.
     */
    public String getRblMobileParam() {
        return defaultPrefs.getString("PARAM_RBL_MOBILE", "");
    }

    /**
     * USER_SEARCH from saveUserEndpoints.
     */
    public String getUserSearch() {
        return defaultPrefs.getString("USER_SEARCH", "");
    }

    /**
     * IMPS_EKO from saveLoginSession, copied into impsEkoValue; "false" when unset.
     */
    public String getImpsEko() {
        return impsEkoValue = impsEkoPrefs.getString("IMPS_EKO", "false");
    }

    /**
     * PANCARDFILEPATH from saveLoginSession, copied into panCardFilePath.
     */
    public String getPanCardFilePath() {
        return panCardFilePath = panFilePathPrefs.getString("PANCARDFILEPATH", "");
    }

    /**
     * LAST, where saveLoginSession stores "" for a "null" last name; "ABCD" only if never written.
     */
    public String getLastName() {
        return lastName = lastNamePrefs.getString("LAST", "ABCD");
    }

    /**
     * IPAY_RECHARGE_IPAY from saveIpayEndpoints.
     */
    public String getIpayRechargeIpay() {
        return defaultPrefs.getString(ipayRechargeIpayKey, "");
    }

    /**
     * PARAM_ID from saveDevParams; the stored registration id comes from getId instead.
     */
    public String getIdParam() {
        return defaultPrefs.getString("PARAM_ID", "");
    }

    /**
     * PARAM_RBL_NAME from saveRblEndpoints; the developer-parameter name is PARAM_NAME via
     * getNameParam.
     */
    public String getRblNameParam() {
        return defaultPrefs.getString("PARAM_RBL_NAME", "");
    }

    /**
     * USER_CHANGE_SETTING from saveUserEndpoints.
     */
    public String getUserChangeSetting() {
        return defaultPrefs.getString("USER_CHANGE_SETTING", "");
    }

    /**
     * Reads INSURENCE, the spelling saveLoginSession writes, and copies it into insuranceFlag.
     */
    public String getInsurance() {
        return insuranceFlag = insurancePrefs.getString("INSURENCE", "true");
    }

    /**
     * USER_LOGIN, written by saveOtpSession and saveLoginSession; "logout" when neither has run.
     * Copied into userLogin.
     */
    public String getUserLogin() {
        return userLogin = loginPrefs.getString("USER_LOGIN", "logout");
    }

    /**
     * IPAY_REMITTER_DETAILS from saveIpayEndpoints.
     */
    public String getIpayRemitterDetails() {
        return defaultPrefs.getString(ipayRemitterDetailsKey, "");
    }

    /**
     * PARAM_IMPSTYPE from saveSpaisaEndpoints.
     */
    public String getImpsTypeParam() {
        return defaultPrefs.getString("PARAM_IMPSTYPE", "");
    }

    /**
     * PARAM_RBL_ORIGINALACKNO from saveRblEndpoints.
     */
    public String getRblOriginalAckNoParam() {
        return defaultPrefs.getString("PARAM_RBL_ORIGINALACKNO", "");
    }

    /**
     * SPAISA_ADDBENEFICIARY from saveSpaisaEndpoints.
     */
    public String getSpaisaAddBeneficiary() {
        return defaultPrefs.getString("SPAISA_ADDBENEFICIARY", "");
    }

    /**
     * Reads JIOBOOKING straight from the default file and, unlike getBusBooking, leaves the static
     * jioBooking unchanged.
     */
    public String getJioBooking() {
        return defaultPrefs.getString("JIOBOOKING", "true");
    }

    /**
     * USER_NAME from saveLoginSession, copied into userName.
     */
    public String getUserName() {
        return userName = namePrefs.getString("USER_NAME", "username");
    }

    /**
     * IPAY_REMITTER_RESENDOTP from saveIpayEndpoints.
     */
    public String getIpayRemitterResendOtp() {
        return defaultPrefs.getString(ipayRemitterResendOtpKey, "");
    }

    /**
     * PARAM_INPUT from saveDevParams.
     */
    public String getInputParam() {
        return defaultPrefs.getString("PARAM_INPUT", "");
    }

    /**
     * PARAM_RBL_ORIGINAL_TRANS_REFNO from saveRblEndpoints, separate from PARAM_RBL_TRANS_REFNO
     * behind getRblTransRefNoParam.
     */
    public String getRblOriginalTransRefNoParam() {
        return defaultPrefs.getString("PARAM_RBL_ORIGINAL_TRANS_REFNO", "");
    }

    /**
     * SPAISA_ADDBENEFICIARYOTC from saveSpaisaEndpoints.
     */
    public String getSpaisaAddBeneficiaryOtc() {
        return defaultPrefs.getString("SPAISA_ADDBENEFICIARYOTC", "");
    }

    /**
     * JIOBOOKING_AMT from saveLoginSession; the static jioBookingAmount is not refreshed.
     */
    public String getJioBookingAmount() {
        return defaultPrefs.getString("JIOBOOKING_AMT", "");
    }

    /**
     * USER_PASS from saveLoginSession, copied into userPass.
     */
    public String getUserPass() {
        return userPass = passPrefs.getString("USER_PASS", "password");
    }

    /**
     * IPAY_REMITTER_VALIDATE from saveIpayEndpoints.
     */
    public String getIpayRemitterValidate() {
        return defaultPrefs.getString(ipayRemitterValidateKey, "");
    }

    /**
     * PARAM_IPAY_AADHAAR_CARD from saveIpayEndpoints.
     */
    public String getIpayAadhaarCard() {
        return defaultPrefs.getString(ipayAadhaarCardKey, "");
    }

    /**
     * PARAM_RBL_OTP from saveRblEndpoints; the developer OTP parameter is PARAM_OTP via
     * getOtpParam.
     */
    public String getRblOtpParam() {
        return defaultPrefs.getString("PARAM_RBL_OTP", "");
    }

    /**
     * SPAISA_ADDBENEFICIARYOTCRESEND from saveSpaisaEndpoints.
     */
    public String getSpaisaAddBeneficiaryOtcResend() {
        return defaultPrefs.getString("SPAISA_ADDBENEFICIARYOTCRESEND", "");
    }

    /**
     * JIOBOOKING_OP from saveLoginSession.
     */
    public String getJioBookingOp() {
        return defaultPrefs.getString("JIOBOOKING_OP", "");
    }

    /**
     * ROLE from saveLoginSession, copied into roleValue.
     */
    public String getUserRole() {
        return roleValue = rolePrefs.getString("ROLE", "01-01-2000");
    }

    /**
     * IPAY_WS from saveIpayEndpoints; the first key isIpayConfigured checks.
     */
    public String getIpayWs() {
        return defaultPrefs.getString(ipayWsKey, "");
    }

    /**
     * PARAM_IPAY_AADHAAR_NUMBER from saveIpayEndpoints, separate from AADHAAR_NUMBER behind
     * getAadhaarNumber.
     */
    public String getIpayAadhaarNumber() {
        return defaultPrefs.getString(ipayAadhaarNumberKey, "");
    }

    /**
     * PARAM_RBL_PIN_CODE from saveRblEndpoints.
     */
    public String getRblPinCodeParam() {
        return defaultPrefs.getString("PARAM_RBL_PIN_CODE", "");
    }

    /**
     * SPAISA_DELETEBENEFICIARY from saveSpaisaEndpoints.
     */
    public String getSpaisaDeleteBeneficiary() {
        return defaultPrefs.getString("SPAISA_DELETEBENEFICIARY", "");
    }

    /**
     * LANDLINE from saveLoginSession, read without updating landlineFlag.
     */
    public String getLandline() {
        return defaultPrefs.getString("LANDLINE", "true");
    }

    /**
     * USER_LASTTEN from saveUserEndpoints.
     */
    public String getUserLastTen() {
        return defaultPrefs.getString("USER_LASTTEN", "");
    }

    /**
     * PARAM_IPAY_ACCOUNT from saveIpayEndpoints.
     */
    public String getIpayAccount() {
        return defaultPrefs.getString(ipayAccountKey, "");
    }

    /**
     * PARAM_RBL_REMITTANCETYPE from saveRblEndpoints.
     */
    public String getRblRemittanceTypeParam() {
        return defaultPrefs.getString("PARAM_RBL_REMITTANCETYPE", "");
    }

    /**
     * SPAISA_GETBANK_IFSC from saveSpaisaEndpoints.
     */
    public String getSpaisaGetBankIfsc() {
        return defaultPrefs.getString("SPAISA_GETBANK_IFSC", "");
    }

    /**
     * PANCARDFLAG from saveLoginSession, read without updating panCardEnabled.
     */
    public String getPanCardFlag() {
        return defaultPrefs.getString("PANCARDFLAG", "true");
    }

    /**
     * USER_PAYREQDEL from saveUserEndpoints.
     */
    public String getUserPayReqDel() {
        return defaultPrefs.getString("USER_PAYREQDEL", "");
    }

    /**
     * PARAM_IPAY_BENEFICIARY_ID from saveIpayEndpoints.
     */
    public String getIpayBeneId() {
        return defaultPrefs.getString(ipayBeneIdKey, "");
    }

    /**
     * PARAM_RBL_REMIT_CODE from saveRblEndpoints.
     */
    public String getRblRemitCodeParam() {
        return defaultPrefs.getString("PARAM_RBL_REMIT_CODE", "");
    }

    /**
     * SPAISA_GETBENEFICIARIES from saveSpaisaEndpoints.
     */
    public String getSpaisaGetBeneficiaries() {
        return defaultPrefs.getString("SPAISA_GETBENEFICIARIES", "");
    }

    /**
     * PANCARD_AMT from saveLoginSession; the static panCardAmount is not refreshed.
     */
    public String getPanCardAmount() {
        return defaultPrefs.getString("PANCARD_AMT", "");
    }

    /**
     * ALLOWGSTSKIP from setSettings, copied into allowGstSkip.
     */
    public String getAllowGstSkip() {
        return allowGstSkip = settingsPrefs.getString("ALLOWGSTSKIP", "");
    }

    /**
     * USER_MYPAYREQ from saveUserEndpoints, separate from USER_PAYREQ and USER_PAYREQS.
     */
    public String getUserMyPayReq() {
        return defaultPrefs.getString("USER_MYPAYREQ", "");
    }

    /**
     * PARAM_IPAY_BENIFICIARY_ACCOUNT_NO from saveIpayEndpoints, spelled as the ipayBeneAccountKey
     * constant has it.
     */
    public String getIpayBeneAccount() {
        return defaultPrefs.getString(ipayBeneAccountKey, "");
    }

    /**
     * PARAM_RBL_SESSION_ID from saveRblEndpoints; the stored RBL session value itself comes from
     * getRblSession.
     */
    public String getRblSessionIdParam() {
        return defaultPrefs.getString("PARAM_RBL_SESSION_ID", "");
    }

    /**
     * SPAISA_GET_TRANS from saveSpaisaEndpoints.
     */
    public String getSpaisaGetTrans() {
        return defaultPrefs.getString("SPAISA_GET_TRANS", "");
    }

    /**
     * Reads PANCARD_AMT_ALT, the key saveLoginSession uses for the UTI password value.
     */
    public String getUtiPassword() {
        return defaultPrefs.getString("PANCARD_AMT_ALT", "");
    }

    /**
     * CHECKGST from setSettings, copied into checkGstValue.
     */
    public String getCheckGst() {
        return checkGstValue = settingsPrefs.getString("CHECKGST", "");
    }

    /**
     * USER_STATEMENT_NEW_DMR from saveUserEndpoints.
     */
    public String getUserStatementNewDmr() {
        return defaultPrefs.getString("USER_STATEMENT_NEW_DMR", "");
    }

    /**
     * PARAM_IPAY_BENIFICIARY_IFSC from saveIpayEndpoints.
     */
    public String getIpayBeneIfsc() {
        return defaultPrefs.getString(ipayBeneIfscKey, "");
    }

    /**
     * PARAM_RBL_TRANS_REFNO from saveRblEndpoints.
     */
    public String getRblTransRefNoParam() {
        return defaultPrefs.getString("PARAM_RBL_TRANS_REFNO", "");
    }

    /**
     * SPAISA_REGISTER from saveSpaisaEndpoints.
     */
    public String getSpaisaRegister() {
        return defaultPrefs.getString("SPAISA_REGISTER", "");
    }

    /**
     * PANCARD_UTIU from saveLoginSession; the static utiUsername is not refreshed.
     */
    public String getUtiUsername() {
        return defaultPrefs.getString("PANCARD_UTIU", "");
    }

    /**
     * EKONAME from setSettings; "IMPS" when not set, and the static ekoName is not refreshed.
     */
    public String getEkoName() {
        return settingsPrefs.getString("EKONAME", "IMPS");
    }

    /**
     * USER_STATEMENT_NEW from saveUserEndpoints.
     */
    public String getUserStatementNew() {
        return defaultPrefs.getString("USER_STATEMENT_NEW", "");
    }

    /**
     * PARAM_IPAY_BENIFICIARY_MOBILE from saveIpayEndpoints.
     */
    public String getIpayBeneMobile() {
        return defaultPrefs.getString(ipayBeneMobileKey, "");
    }

    /**
     * PARAM_REASON from saveDevParams.
     */
    public String getReasonParam() {
        return defaultPrefs.getString("PARAM_REASON", "");
    }

    /**
     * SPAISA_REINITIALIZE from saveSpaisaEndpoints.
     */
    public String getSpaisaReinitialize() {
        return defaultPrefs.getString("SPAISA_REINITIALIZE", "");
    }

    /**
     * POSTPAID flag from saveLoginSession, copied into postpaidFlag.
     */
    public String getPostpaid() {
        return postpaidFlag = postpaidPrefs.getString("POSTPAID", "true");
    }

    /**
     * FORCEGST from setSettings, copied into forceGst.
     */
    public String getForceGst() {
        return forceGst = settingsPrefs.getString("FORCEGST", "");
    }

    /**
     * USER_NOTI from saveUserEndpoints.
     */
    public String getUserNoti() {
        return defaultPrefs.getString("USER_NOTI", "");
    }

    /**
     * PARAM_IPAY_BENIFICIARY_NAME from saveIpayEndpoints.
     */
    public String getIpayBeneName() {
        return defaultPrefs.getString(ipayBeneNameKey, "");
    }

    /**
     * PARAM_RECIPIENT_ID from saveSpaisaEndpoints.
     */
    public String getRecipientIdParam() {
        return defaultPrefs.getString("PARAM_RECIPIENT_ID", "");
    }

    /**
     * SPAISA_REMIT from saveSpaisaEndpoints.
     */
    public String getSpaisaRemit() {
        return defaultPrefs.getString("SPAISA_REMIT", "");
    }

    /**
     * PREPAID flag from saveLoginSession, copied into prepaidFlag.
     */
    public String getPrepaid() {
        return prepaidFlag = prepaidPrefs.getString("PREPAID", "true");
    }

    /**
     * IPAYDMRNAME from setSettings; "IMPS" when unset, and ipayDmrName is not refreshed.
     */
    public String getIpayDmrName() {
        return settingsPrefs.getString("IPAYDMRNAME", "IMPS");
    }

    /**
     * USER_OFFERS endpoint from saveUserEndpoints, unrelated to the offer text getOfferTitle
     * returns.
     */
    public String getUserOffers() {
        return defaultPrefs.getString("USER_OFFERS", "");
    }

    /**
     * PARAM_IPAY_FILENAME from saveIpayEndpoints.
     */
    public String getIpayFileName() {
        return defaultPrefs.getString(ipayFileNameKey, "");
    }

    /**
     * PARAM_RECIPIENT_MOBILE from saveEkoEndpoints.
     */
    public String getRecipientMobileParam() {
        return defaultPrefs.getString("PARAM_RECIPIENT_MOBILE", "");
    }

    /**
     * SPAISA_VALIDATE from saveSpaisaEndpoints.
     */
    public String getSpaisaValidate() {
        return defaultPrefs.getString("SPAISA_VALIDATE", "");
    }

    /**
     * RBL from saveLoginSession, which always stores "false" there; copied into rblEnabled.
     */
    public String getRbl() {
        return rblEnabled = rblPrefs.getString("RBL", "false");
    }

    /**
     * RBLDMR from setSettings; "IMPS" when unset.
     */
    public String getRblDmr() {
        return settingsPrefs.getString("RBLDMR", "IMPS");
    }

    /**
     * USER_OPERATORS endpoint from saveUserEndpoints, not the operator list getOperators returns.
     */
    public String getUserOperators() {
        return defaultPrefs.getString("USER_OPERATORS", "");
    }

    /**
     * Returns the PARAM_IPAY_MOBILE parameter name from saveIpayEndpoints, not the customer mobile
     * that saveIpayCustomer stores under IPAY_MOBILE.
     */
    public String getIpayMobile() {
        return defaultPrefs.getString(ipayMobileKey, "");
    }

    /**
     * PARAM_RECIPIENT_NAME from saveEkoEndpoints.
     */
    public String getRecipientNameParam() {
        return defaultPrefs.getString("PARAM_RECIPIENT_NAME", "");
    }

    /**
     * SPAISA_VALIDATE_BENE from saveSpaisaEndpoints.
     */
    public String getSpaisaValidateBene() {
        return defaultPrefs.getString("SPAISA_VALIDATE_BENE", "");
    }

    /**
     * WATERBILL from saveLoginSession, read without updating waterBillFlag.
     */
    public String getWaterBill() {
        return defaultPrefs.getString("WATERBILL", "true");
    }

    /**
     * SPNAME from setSettings; "IMPS" when unset, and spName is not refreshed.
     */
    public String getSpName() {
        return settingsPrefs.getString("SPNAME", "IMPS");
    }

    /**
     * USER_OUTSTAND_DETAILS_DOWN from saveUserEndpoints.
     */
    public String getUserOutstandDetailsDown() {
        return defaultPrefs.getString("USER_OUTSTAND_DETAILS_DOWN", "");
    }

    /**
     * PARAM_IPAY_MOBILE_NUMBER from saveIpayEndpoints, separate from PARAM_IPAY_MOBILE behind
     * getIpayMobile.
     */
    public String getIpayMobileNumber() {
        return defaultPrefs.getString(ipayMobileNumberKey, "");
    }

    /**
     * PARAM_REG from saveDevParams; the REG key behind getReg is a different key.
     */
    public String getRegParam() {
        return defaultPrefs.getString("PARAM_REG", "");
    }

    /**
     * SPAISA_WS from saveSpaisaEndpoints; the first key isSpaisaConfigured checks.
     */
    public String getSpaisaWs() {
        return defaultPrefs.getString("SPAISA_WS", "");
    }

    /**
     * ID from setId, copied into registrationId; getReg writes the same static field from REG, so
     * registrationId reflects whichever getter ran last.
     */
    public String getId() {
        return registrationId = defaultPrefs.getString("ID", "");
    }

    /**
     * ADDRESS from setSettings, copied into addressValue.
     */
    public String getAddress() {
        return addressValue = settingsPrefs.getString("ADDRESS", "");
    }

    /**
     * USER_OUTSTAND_FOS_DETAILS from saveUserEndpoints.
     */
    public String getUserOutstandFosDetails() {
        return defaultPrefs.getString("USER_OUTSTAND_FOS_DETAILS", "");
    }

    /**
     * PARAM_IPAY_NAME from saveIpayEndpoints; the customer's name comes from getIpayCustomerName.
     */
    public String getIpayName() {
        return defaultPrefs.getString(ipayNameKey, "");
    }

    /**
     * PARAM_REQID from saveDevParams.
     */
    public String getReqIdParam() {
        return defaultPrefs.getString("PARAM_REQID", "");
    }

    /**
     * USER_TODAY_DMR from saveUserEndpoints.
     */
    public String getUserTodayDmr() {
        return defaultPrefs.getString("USER_TODAY_DMR", "");
    }

    /**
     * CONTACT from setSettings, copied into contactValue.
     */
    public String getContact() {
        return contactValue = settingsPrefs.getString("CONTACT", "");
    }

    /**
     * USER_OUTSTAND_DETAILS from saveUserEndpoints.
     */
    public String getUserOutstandDetails() {
        return defaultPrefs.getString("USER_OUTSTAND_DETAILS", "");
    }

    /**
     * PARAM_IPAY_OTP from saveIpayEndpoints.
     */
    public String getIpayOtp() {
        return defaultPrefs.getString(ipayOtpKey, "");
    }

    /**
     * PARAM_ROLE from saveDevParams; the user's own role comes from getUserRole.
     */
    public String getRoleParam() {
        return defaultPrefs.getString("PARAM_ROLE", "");
    }

    /**
     * USER_TODAY from saveUserEndpoints.
     */
    public String getUserToday() {
        return defaultPrefs.getString("USER_TODAY", "");
    }

    /**
     * ICON from saveLoginSession, copied into iconName; "NO" when unset.
     */
    public String getIconUrl() {
        return iconName = iconPrefs.getString("ICON", "NO");
    }

    /**
     * EMAIL from setSettings, copied into emailValue; distinct from USER_EMAIL behind
     * getUserEmail.
     */
    public String getEmailId() {
        return emailValue = settingsPrefs.getString("EMAIL", "");
    }

    /**
     * USER_OUTSTAND_DOWN from saveUserEndpoints.
     */
    public String getUserOutstandDown() {
        return defaultPrefs.getString("USER_OUTSTAND_DOWN", "");
    }

    /**
     * Returns the PARAM_IPAY_PINCODE parameter name from saveIpayEndpoints; the customer pincode
     * comes from getIpayCustomerPincode.
     */
    public String getIpayPincode() {
        return defaultPrefs.getString(ipayPincodeKey, "");
    }

    /**
     * PARAM_ROW from saveDevParams, paired with PARAM_OFFSET behind getOffsetParam.
     */
    public String getRowParam() {
        return defaultPrefs.getString("PARAM_ROW", "");
    }

    /**
     * USER_UPDATEREQ_STATUS from saveUserEndpoints.
     */
    public String getUserUpdateReqStatus() {
        return defaultPrefs.getString("USER_UPDATEREQ_STATUS", "");
    }

    /**
     * Uses the kycAadhaarBack key constant that saveLoginSession writes with; "" before any login
     * save.
     */
    public String getKycAadhaarBack() {
        return defaultPrefs.getString(kycAadhaarBack, "");
    }

    /**
     * HRS from setSettings, copied into hrsValue.
     */
    public String getHrs() {
        return hrsValue = settingsPrefs.getString("HRS", "");
    }

    /**
     * USER_ADD from saveUserEndpoints; the ADD permission flag comes from getUserAddFlag.
     */
    public String getUserAdd() {
        return defaultPrefs.getString("USER_ADD", "");
    }

    /**
     * USER_OUTSTAND_FOS from saveUserEndpoints.
     */
    public String getUserOutstandFos() {
        return defaultPrefs.getString("USER_OUTSTAND_FOS", "");
    }

    /**
     * PARAM_IPAY_REMITTER_ID from saveIpayEndpoints.
     */
    public String getIpayRemitterId() {
        return defaultPrefs.getString(ipayRemitterIdKey, "");
    }

    /**
     * PARAM_SESSION from saveSpaisaEndpoints.
     */
    public String getSessionParam() {
        return defaultPrefs.getString("PARAM_SESSION", "");
    }

    /**
     * USER_PERSON from saveUserEndpoints.
     */
    public String getUserPerson() {
        return defaultPrefs.getString("USER_PERSON", "");
    }

    /**
     * Uses the kycAadhaarFront key constant that saveLoginSession writes with.
     */
    public String getKycAadhaarFront() {
        return defaultPrefs.getString(kycAadhaarFront, "");
    }

    /**
     * WEBSITE from setSettings, copied into websiteValue.
     */
    public String getWebsite() {
        return websiteValue = settingsPrefs.getString("WEBSITE", "");
    }

    /**
     * USER_BANKSITES from saveUserEndpoints.
     */
    public String getUserBankSites() {
        return defaultPrefs.getString("USER_BANKSITES", "");
    }

    /**
     * USER_OUTSTAND from saveUserEndpoints.
     */
    public String getUserOutstand() {
        return defaultPrefs.getString("USER_OUTSTAND", "");
    }

    /**
     * PARAM_IPAY_SURNAME from saveIpayEndpoints.
     */
    public String getIpaySurname() {
        return defaultPrefs.getString(ipaySurnameKey, "");
    }

    /**
     * PARAM_SHOP from saveDevParams.
     */
    public String getShopParam() {
        return defaultPrefs.getString("PARAM_SHOP", "");
    }

    /**
     * USER_GETSLIDER from saveUserEndpoints.
     */
    public String getUserGetSlider() {
        return defaultPrefs.getString("USER_GETSLIDER", "");
    }

    /**
     * Uses the kycAadhaarNumber key constant; separate from AADHAAR_NUMBER behind
     * getAadhaarNumber, though saveLoginSession writes both.
     */
    public String getKycAadhaarNumber() {
        return defaultPrefs.getString(kycAadhaarNumber, "");
    }

    /**
     * TITLE from saveOffers, copied into offerTitle.
     */
    public String getOfferTitle() {
        return offerTitle = offersPrefs.getString("TITLE", "");
    }

    /**
     * USER_CALLME from saveUserEndpoints, distinct from USER_CALL behind getUserCall.
     */
    public String getUserCallMe() {
        return defaultPrefs.getString("USER_CALLME", "");
    }

    /**
     * USER_PACKAGE from saveUserEndpoints.
     */
    public String getUserPackage() {
        return defaultPrefs.getString("USER_PACKAGE", "");
    }

    /**
     * PARAM_IP_ADDRESS from saveDevParams.
     */
    public String getIpAddressParam() {
        return defaultPrefs.getString("PARAM_IP_ADDRESS", "");
    }

    /**
     * PARAM_STATE from saveEkoEndpoints; distinct from STATE, which saveCustomerSettings writes.
     */
    public String getStateParam() {
        return defaultPrefs.getString("PARAM_STATE", "");
    }

    /**
     * USER_JIOPHONEVALIDATE_OTP from saveUserEndpoints.
     */
    public String getUserJioPhoneValidateOtp() {
        return defaultPrefs.getString("USER_JIOPHONEVALIDATE_OTP", "");
    }

    /**
     * Uses the kycPanCard key constant; separate from PANCARD behind getPanCard.
     */
    public String getKycPanCard() {
        return defaultPrefs.getString(kycPanCard, "");
    }

    /**
     * VER from setVersion, copied into version; falls back to "1.3" when never set.
     */
    public String getVersion() {
        return version = versionPrefs.getString("VER", "1.3");
    }

    /**
     * USER_CHANGES from saveUserEndpoints.
     */
    public String getUserChanges() {
        return defaultPrefs.getString("USER_CHANGES", "");
    }

    /**
     * PARAM_AADHAARCOPY from saveDevParams.
     */
    public String getAadhaarCopyParam() {
        return defaultPrefs.getString("PARAM_AADHAARCOPY", "");
    }

    /**
     * PARAM_JSONFILE from saveDevParams.
     */
    public String getJsonFileParam() {
        return defaultPrefs.getString("PARAM_JSONFILE", "");
    }

    /**
     * PARAM_STATUS from saveDevParams.
     */
    public String getStatusParam() {
        return defaultPrefs.getString("PARAM_STATUS", "");
    }

    /**
     * USER_JIOPHONE_REQ_OTP from saveUserEndpoints.
     */
    public String getUserJioPhoneReqOtp() {
        return defaultPrefs.getString("USER_JIOPHONE_REQ_OTP", "");
    }

    /**
     * Reads under the kycProfilePicPath constant, the same one saveLoginSession writes with, so
     * both stay in step if the constant changes.
     */
    public String getKycProfilePicPath() {
        return defaultPrefs.getString(kycProfilePicPath, "");
    }

    /**
     * BALANCE from setBalanceAndRemitLimit, copied into balance; separate from USER_BALANCE behind
     * getUserBalance.
     */
    public String getBalance() {
        return balance = balanceInfoPrefs.getString("BALANCE", "0.0");
    }

    /**
     * USER_CLEAR_N from saveUserEndpoints.
     */
    public String getUserClearN() {
        return defaultPrefs.getString("USER_CLEAR_N", "");
    }

    /**
     * PARAM_AADHAAR_BACK from saveDevParams.
     */
    public String getAadhaarBackParam() {
        return defaultPrefs.getString("PARAM_AADHAAR_BACK", "");
    }

    /**
     * PARAM_LASTNAME from saveSpaisaEndpoints; the developer-parameter last name is PARAM_LNAME
     * via getLnameParam.
     */
    public String getLastNameParam() {
        return defaultPrefs.getString("PARAM_LASTNAME", "");
    }

    /**
     * PARAM_TITLE from saveDevParams, paired with PARAM_MESSAGE behind getMessageParam.
     */
    public String getTitleParam() {
        return defaultPrefs.getString("PARAM_TITLE", "");
    }

    /**
     * USER_OTP endpoint from saveUserEndpoints; PARAM_OTP behind getOtpParam is the parameter
     * name.
     */
    public String getUserOtp() {
        return defaultPrefs.getString("USER_OTP", "");
    }

    /**
     * Uses the kycRemark key constant that saveLoginSession writes with.
     */
    public String getKycRemark() {
        return defaultPrefs.getString(kycRemark, "");
    }

    /**
     * REMITLIMITAVAILABLE from setBalanceAndRemitLimit; "0" until it runs.
     */
    public String getRemitLimitAvailable() {
        return remitLimitAvailable = remitLimitPrefs.getString("REMITLIMITAVAILABLE", "0");
    }

    /**
     * USER_COLLECT from saveUserEndpoints.
     */
    public String getUserCollect() {
        return defaultPrefs.getString("USER_COLLECT", "");
    }

    /**
     * PARAM_AADHAAR_FRONT from saveDevParams; isDevParamsConfigured does not check this key.
     */
    public String getAadhaarFrontParam() {
        return defaultPrefs.getString("PARAM_AADHAAR_FRONT", "");
    }

    /**
     * PARAM_LNAME from saveDevParams.
     */
    public String getLnameParam() {
        return defaultPrefs.getString("PARAM_LNAME", "");
    }

    /**
     * PARAM_TRANID from saveDevParams.
     */
    public String getTranIdParam() {
        return defaultPrefs.getString("PARAM_TRANID", "");
    }

    /**
     * USER_LOGINS endpoint from saveUserEndpoints; not the USER_LOGIN name that getUserLogin
     * returns.
     */
    public String getUserLogins() {
        return defaultPrefs.getString("USER_LOGINS", "");
    }

    /**
     * Uses the kycShopPicPath key constant that saveLoginSession writes with.
     */
    public String getKycShopPicPath() {
        return defaultPrefs.getString(kycShopPicPath, "");
    }

    /**
     * USER_COMM from saveUserEndpoints.
     */
    public String getUserComm() {
        return defaultPrefs.getString("USER_COMM", "");
    }

    /**
     * PARAM_AADHAAR_NUMBER from saveDevParams; isDevParamsConfigured does not check this key.
     */
    public String getAadhaarNumberParam() {
        return defaultPrefs.getString("PARAM_AADHAAR_NUMBER", "");
    }

    /**
     * PARAM_LOCATION from saveDevParams; the stored device location comes from getDeviceLoc.
     */
    public String getLocationParam() {
        return defaultPrefs.getString("PARAM_LOCATION", "");
    }

    /**
     * PARAM_TRANSREFID from saveSpaisaEndpoints.
     */
    public String getTransRefIdParam() {
        return defaultPrefs.getString("PARAM_TRANSREFID", "");
    }

    /**
     * USER_FORGOT_PASS from saveUserEndpoints.
     */
    public String getUserForgotPass() {
        return defaultPrefs.getString("USER_FORGOT_PASS", "");
    }

    /**
     * Uses the kycStatus key constant that saveLoginSession writes with.
     */
    public String getKycStatus() {
        return defaultPrefs.getString(kycStatus, "");
    }

    /**
     * USER_COMPLAINTS from saveUserEndpoints.
     */
    public String getUserComplaints() {
        return defaultPrefs.getString("USER_COMPLAINTS", "");
    }

    /**
     * PARAM_ADDRESSADD from saveDevParams; SPaisa's address parameter is PARAM_ADDRESS.
     */
    public String getAddressAddParam() {
        return defaultPrefs.getString("PARAM_ADDRESSADD", "");
    }

    /**
     * PARAM_MESSAGE from saveDevParams.
     */
    public String getMessageParam() {
        return defaultPrefs.getString("PARAM_MESSAGE", "");
    }

    /**
     * PARAM_TYPE from saveDevParams.
     */
    public String getTypeParam() {
        return defaultPrefs.getString("PARAM_TYPE", "");
    }

    /**
     * USER_PLANS from saveUserEndpoints.
     */
    public String getUserPlans() {
        return defaultPrefs.getString("USER_PLANS", "");
    }

    /**
     * USER_CREATE from saveUserEndpoints.
     */
    public String getUserCreate() {
        return defaultPrefs.getString("USER_CREATE", "");
    }

    /**
     * PARAM_AMOUNT from saveDevParams; see getAmountsParam, getAmtParam and getRblAmountsParam for
     * the other amount keys.
     */
    public String getAmountParam() {
        return defaultPrefs.getString("PARAM_AMOUNT", "");
    }

    /**
     * PARAM_MOBILE from saveDevParams, separate from PARAM_MOBILE_NUMBER behind
     * getMobileNumberParam.
     */
    public String getMobileParam() {
        return defaultPrefs.getString("PARAM_MOBILE", "");
    }

    /**
     * PARAM_T_ID from saveEkoEndpoints.
     */
    public String getTIdParam() {
        return defaultPrefs.getString("PARAM_T_ID", "");
    }

    /**
     * USER_REGISTER from saveUserEndpoints.
     */
    public String getUserRegister() {
        return defaultPrefs.getString("USER_REGISTER", "");
    }

    /**
     * Lower-case totalfailed from saveLoginSession, copied into totalFailed; "0.0" until then.
     */
    public String getTotalFailed() {
        return totalFailed = totalFailedPrefs.getString("totalfailed", "0.0");
    }

    /**
     * USER_DMR_HISTORY from saveUserEndpoints.
     */
    public String getUserDmrHistory() {
        return defaultPrefs.getString("USER_DMR_HISTORY", "");
    }

    /**
     * PARAM_AMOUNTS from saveSpaisaEndpoints.
     */
    public String getAmountsParam() {
        return defaultPrefs.getString("PARAM_AMOUNTS", "");
    }

    /**
     * PARAM_MOBILE_NUMBER from saveDevParams.
     */
    public String getMobileNumberParam() {
        return defaultPrefs.getString("PARAM_MOBILE_NUMBER", "");
    }

    /**
     * PARAM_USERID from saveDevParams; PARAM_USER_ID is a separate key returned by
     * getUserIdKeyParam.
     */
    public String getUserIdParam() {
        return defaultPrefs.getString("PARAM_USERID", "");
    }

    /**
     * USER_UPDATEKYC from saveUserEndpoints.
     */
    public String getUserUpdateKyc() {
        return defaultPrefs.getString("USER_UPDATEKYC", "");
    }

    /**
     * Lower-case totalpending from saveLoginSession, copied into totalPending.
     */
    public String getTotalPending() {
        return totalPending = totalPendingPrefs.getString("totalpending", "0.0");
    }

    /**
     * USER_DOWNLINE_TRAN from saveUserEndpoints.
     */
    public String getUserDownlineTran() {
        return defaultPrefs.getString("USER_DOWNLINE_TRAN", "");
    }

    /**
     * PARAM_AMT from saveEkoEndpoints.
     */
    public String getAmtParam() {
        return defaultPrefs.getString("PARAM_AMT", "");
    }

    /**
     * PARAM_NAME from saveDevParams.
     */
    public String getNameParam() {
        return defaultPrefs.getString("PARAM_NAME", "");
    }

    /**
     * PARAM_USERNAME from saveDevParams.
     */
    public String getUsernameParam() {
        return defaultPrefs.getString("PARAM_USERNAME", "");
    }

    /**
     * USER_UPDATE_PRO from saveUserEndpoints.
     */
    public String getUserUpdatePro() {
        return defaultPrefs.getString("USER_UPDATE_PRO", "");
    }

    /**
     * Lower-case totalrefund from saveLoginSession, copied into totalRefund.
     */
    public String getTotalRefund() {
        return totalRefund = totalRefundPrefs.getString("totalrefund", "0.0");
    }

    /**
     * USER_DOWNLINE from saveUserEndpoints.
     */
    public String getUserDownline() {
        return defaultPrefs.getString("USER_DOWNLINE", "");
    }

    /**
     * PARAM_AMTRCVD from saveDevParams.
     */
    public String getAmtRcvdParam() {
        return defaultPrefs.getString("PARAM_AMTRCVD", "");
    }

    /**
     * PARAM_NEWPASSWORD from saveDevParams, paired with PARAM_OLDPASSWORD behind
     * getOldPasswordParam.
     */
    public String getNewPasswordParam() {
        return defaultPrefs.getString("PARAM_NEWPASSWORD", "");
    }

    /**
     * PARAM_USER_ID from saveDevParams.
     */
    public String getUserIdKeyParam() {
        return defaultPrefs.getString("PARAM_USER_ID", "");
    }

    /**
     * USER_WINNER from saveUserEndpoints.
     */
    public String getUserWinner() {
        return defaultPrefs.getString("USER_WINNER", "");
    }

    /**
     * Lower-case totalsuccess from saveLoginSession, copied into totalSuccess.
     */
    public String getTotalSuccess() {
        return totalSuccess = totalSuccessPrefs.getString("totalsuccess", "0.0");
    }

    /**
     * Key spelled EKO_ADDRECEIPENT, as saveEkoEndpoints and isEkoConfigured spell it.
     */
    public String getEkoAddRecipient() {
        return defaultPrefs.getString("EKO_ADDRECEIPENT", "");
    }

    /**
     * PARAM_API from saveDevParams; the first key isDevParamsConfigured checks.
     */
    public String getApiParam() {
        return defaultPrefs.getString("PARAM_API", "");
    }

    /**
     * PARAM_NUMBER from saveSpaisaEndpoints.
     */
    public String getNumberParam() {
        return defaultPrefs.getString("PARAM_NUMBER", "");
    }

    /**
     * USER_PAYMODE endpoint from saveUserEndpoints; the stored mode list comes from getModes.
     */
    public String getUserPayMode() {
        return defaultPrefs.getString("USER_PAYMODE", "");
    }

    /**
     * ADD flag from saveLoginSession, copied into addFlag; "true" if never saved.
     */
    public String getUserAddFlag() {
        return addFlag = addPrefs.getString("ADD", "true");
    }

    /**
     * AADHAARFILEPATH from saveLoginSession, copied into aadhaarFilePath.
     */
    public String getAadhaarFilePath() {
        return aadhaarFilePath = aadhaarFilePathPrefs.getString("AADHAARFILEPATH", "");
    }

    /**
     * EKO_CREATE_CUSTOMER from saveEkoEndpoints.
     */
    public String getEkoCreateCustomer() {
        return defaultPrefs.getString("EKO_CREATE_CUSTOMER", "");
    }

    /**
     * PARAM_BANKID from saveDevParams, distinct from PARAM_BANK_ID, the Eko key behind
     * getEkoBankIdParam.
     */
    public String getBankIdParam() {
        return defaultPrefs.getString("PARAM_BANKID", "");
    }

    /**
     * PARAM_OFFSET from saveDevParams.
     */
    public String getOffsetParam() {
        return defaultPrefs.getString("PARAM_OFFSET", "");
    }

    /**
     * USER_PAYREQS from saveUserEndpoints.
     */
    public String getUserPayReqs() {
        return defaultPrefs.getString("USER_PAYREQS", "");
    }

    /**
     * PAY flag from saveLoginSession, copied into payFlag.
     */
    public String getUserPayFlag() {
        return payFlag = payPrefs.getString("PAY", "true");
    }

    /**
     * AADHAAR_NUMBER from saveLoginSession, copied into aadhaarNumber.
     */
    public String getAadhaarNumber() {
        return aadhaarNumber = aadhaarNumberPrefs.getString("AADHAAR_NUMBER", "");
    }

    /**
     * Key spelled EKO_DELETERECEIPENT, matching saveEkoEndpoints.
     */
    public String getEkoDeleteRecipient() {
        return defaultPrefs.getString("EKO_DELETERECEIPENT", "");
    }

    /**
     * PARAM_BANK_ID from saveEkoEndpoints.
     */
    public String getEkoBankIdParam() {
        return defaultPrefs.getString("PARAM_BANK_ID", "");
    }

    /**
     * PARAM_OLDPASSWORD from saveDevParams.
     */
    public String getOldPasswordParam() {
        return defaultPrefs.getString("PARAM_OLDPASSWORD", "");
    }

    /**
     * USER_PAYREQ from saveUserEndpoints.
     */
    public String getUserPayReq() {
        return defaultPrefs.getString("USER_PAYREQ", "");
    }

    /**
     * Mixed-case Reverse key from saveLoginSession; falls back to "false" while the other
     * permission flags fall back to "true".
     */
    public String getUserReverseFlag() {
        return reverseFlag = reversePrefs.getString("Reverse", "false");
    }

    /**
     * AADHAARANDPANVALIDATION from saveLoginSession, copied into aadhaarAndPanValidation.
     */
    public String getAadhaarAndPanValidation() {
        return aadhaarAndPanValidation = aadhaarPanValidationPrefs.getString("AADHAARANDPANVALIDATION", "");
    }

    /**
     * Reads REG through regPrefs and overwrites registrationId, the field getId also sets.
     */
    public String getReg() {
        return registrationId = regPrefs.getString("REG", "");
    }

    /**
     * Key spelled EKO_GETALLRECEIPENTS, matching saveEkoEndpoints.
     */
    public String getEkoGetAllRecipients() {
        return defaultPrefs.getString("EKO_GETALLRECEIPENTS", "");
    }

    /**
     * PARAM_BENACCOUNTNUMBER from saveSpaisaEndpoints.
     */
    public String getBenAccountNumberParam() {
        return defaultPrefs.getString("PARAM_BENACCOUNTNUMBER", "");
    }

    /**
     * PARAM_OTC from saveSpaisaEndpoints.
     */
    public String getOtcParam() {
        return defaultPrefs.getString("PARAM_OTC", "");
    }

    /**
     * RBL_BEN_REG from saveRblEndpoints.
     */
    public String getRblBenReg() {
        return defaultPrefs.getString("RBL_BEN_REG", "");
    }

    /**
     * REQUEST flag from saveLoginSession, copied into requestFlag.
     */
    public String getUserRequestFlag() {
        return requestFlag = requestPrefs.getString("REQUEST", "true");
    }

    /**
     * The allow flags from saveLoginSession fall back to "false", so with no login saved each of
     * these getters returns "false".
     */
    public String getAllowDealer() {
        return allowDealer = allowDealerPrefs.getString("ALLOWDEALER", "false");
    }

    /**
     * SHOW from saveLoginSession, copied into showFlag.
     */
    public String getShowFlag() {
        return showFlag = showPrefs.getString("SHOW", "true");
    }

    /**
     * EKO_GETHISTORY from saveEkoEndpoints.
     */
    public String getEkoGetHistory() {
        return defaultPrefs.getString("EKO_GETHISTORY", "");
    }

    /**
     * PARAM_BENECODE from saveSpaisaEndpoints; RBL's bene code is PARAM_RBL_BENE_CODE via
     * getRblBeneCodeParam.
     */
    public String getBeneCodeParam() {
        return defaultPrefs.getString("PARAM_BENECODE", "");
    }

    /**
     * PARAM_OTCREFCODE from saveSpaisaEndpoints.
     */
    public String getOtcRefCodeParam() {
        return defaultPrefs.getString("PARAM_OTCREFCODE", "");
    }

    /**
     * RBL_DEACTIVATE_BEN from saveRblEndpoints.
     */
    public String getRblDeactivateBen() {
        return defaultPrefs.getString("RBL_DEACTIVATE_BEN", "");
    }

    /**
     * BILL from setBill, copied into billName.
     */
    public String getBill() {
        return billName = defaultPrefs.getString("BILL", "");
    }

    /**
     * ALLOWMDEALER from saveLoginSession, copied into allowMDealer.
     */
    public String getAllowMDealer() {
        return allowMDealer = allowMDealerPrefs.getString("ALLOWMDEALER", "false");
    }

    /**
     * EKO_GET_CUSTOMER from saveEkoEndpoints.
     */
    public String getEkoGetCustomer() {
        return defaultPrefs.getString("EKO_GET_CUSTOMER", "");
    }

    /**
     * PARAM_BENEIFSC; getBenIfscParam reads PARAM_BENIFSC, a second SPaisa key, and
     * isSpaisaConfigured requires both.
     */
    public String getBeneIfscParam() {
        return defaultPrefs.getString("PARAM_BENEIFSC", "");
    }

    /**
     * PARAM_OTP from saveDevParams.
     */
    public String getOtpParam() {
        return defaultPrefs.getString("PARAM_OTP", "");
    }

    /**
     * RBL_GETHISTORY from saveRblEndpoints.
     */
    public String getRblGetHistory() {
        return defaultPrefs.getString("RBL_GETHISTORY", "");
    }

    /**
     * DMRUSER_BALANCE from saveLoginSession, copied into dmrUserBalance; "0.0" until then.
     */
    public String getDmrUserBalance() {
        return dmrUserBalance = dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
    }

    /**
     * ALLOWSDEALER from saveLoginSession, copied into allowSDealer.
     */
    public String getAllowSDealer() {
        return allowSDealer = allowSDealerPrefs.getString("ALLOWSDEALER", "false");
    }

    /**
     * IMG from saveLoginSession, copied into imgPath; "NO" when unset.
     */
    public String getImgUrl() {
        return imgPath = imgPrefs.getString("IMG", "NO");
    }

    /**
     * EKO_RECHARGE from saveEkoEndpoints.
     */
    public String getEkoRecharge() {
        return defaultPrefs.getString("EKO_RECHARGE", "");
    }

    /**
     * PARAM_BENIFSC from saveSpaisaEndpoints.
     */
    public String getBenIfscParam() {
        return defaultPrefs.getString("PARAM_BENIFSC", "");
    }

    /**
     * PARAM_PACKAGEID from saveDevParams.
     */
    public String getPackageIdParam() {
        return defaultPrefs.getString("PARAM_PACKAGEID", "");
    }

    /**
     * RBL_KEEP from saveRblEndpoints.
     */
    public String getRblKeep() {
        return defaultPrefs.getString("RBL_KEEP", "");
    }

    /**
     * ALLOWVENDOR from saveLoginSession, copied into allowVendor.
     */
    public String getAllowVendor() {
        return allowVendor = allowVendorPrefs.getString("ALLOWVENDOR", "false");
    }

    /**
     * IMAGE from saveLoginSession, copied into imageValue; "false" when unset.
     */
    public String getImageFlag() {
        return imageValue = imagePrefs.getString("IMAGE", "false");
    }

    /**
     * EKO_REFUND from saveEkoEndpoints.
     */
    public String getEkoRefund() {
        return defaultPrefs.getString("EKO_REFUND", "");
    }

    /**
     * PARAM_BENMOBILE from saveSpaisaEndpoints.
     */
    public String getBenMobileParam() {
        return defaultPrefs.getString("PARAM_BENMOBILE", "");
    }

    /**
     * PARAM_PANCARD_NO from saveDevParams.
     */
    public String getPanCardNoParam() {
        return defaultPrefs.getString("PARAM_PANCARD_NO", "");
    }

    /**
     * RBL_LOGIN from saveRblEndpoints.
     */
    public String getRblLogin() {
        return defaultPrefs.getString("RBL_LOGIN", "");
    }

    /**
     * CONTENT from saveOffers, copied into offerContent.
     */
    public String getOfferContent() {
        return offerContent = offersPrefs.getString("CONTENT", "");
    }

    /**
     * EKO_RESEND_REFUND_OTP from saveEkoEndpoints.
     */
    public String getEkoResendRefundOtp() {
        return defaultPrefs.getString("EKO_RESEND_REFUND_OTP", "");
    }

    /**
     * PARAM_BENNAME from saveSpaisaEndpoints.
     */
    public String getBenNameParam() {
        return defaultPrefs.getString("PARAM_BENNAME", "");
    }

    /**
     * PARAM_PANCOPY from saveDevParams.
     */
    public String getPanCopyParam() {
        return defaultPrefs.getString("PARAM_PANCOPY", "");
    }

    /**
     * RBL_QUERY_BEN_LIST from saveRblEndpoints.
     */
    public String getRblQueryBenList() {
        return defaultPrefs.getString("RBL_QUERY_BEN_LIST", "");
    }

    /**
     * CUSTOMER from setCustomer, copied into customerNumber; the fixed fallback applies only while
     * the key is absent.
     */
    public String getCustomer() {
        return customerNumber = customerPrefs.getString("CUSTOMER", "1234567890");
    }

    /**
     * EKO_VERIFICATION from saveEkoEndpoints.
     */
    public String getEkoVerification() {
        return defaultPrefs.getString("EKO_VERIFICATION", "");
    }

    /**
     * PARAM_BENNICK from saveSpaisaEndpoints.
     */
    public String getBenNickParam() {
        return defaultPrefs.getString("PARAM_BENNICK", "");
    }

    /**
     * PARAM_PASSWORD from saveDevParams; the user's stored password comes from getUserPass.
     */
    public String getPasswordParam() {
        return defaultPrefs.getString("PARAM_PASSWORD", "");
    }

    /**
     * RBL_QUERY_REG from saveRblEndpoints.
     */
    public String getRblQueryReg() {
        return defaultPrefs.getString("RBL_QUERY_REG", "");
    }

    /**
     * DEVICEID from setDeviceId or saveOtpSession, copied into deviceId; "0" until either runs.
     */
    public String getDeviceId() {
        return deviceId = devicePrefs.getString("DEVICEID", "0");
    }

    /**
     * DOWNLINE_DISTRIBUTORPACKAGE from saveLoginSession, copied into distPackage.
     */
    public String getDownlineDistPackage() {
        return distPackage = distPackagePrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE", "");
    }

    /**
     * EKO_WS from saveEkoEndpoints; the first key isEkoConfigured checks.
     */
    public String getEkoWs() {
        return defaultPrefs.getString("EKO_WS", "");
    }

    /**
     * PARAM_CODE from saveDevParams.
     */
    public String getCodeParam() {
        return defaultPrefs.getString("PARAM_CODE", "");
    }

    /**
     * PARAM_PAYMENTINFO from saveDevParams.
     */
    public String getPaymentInfoParam() {
        return defaultPrefs.getString("PARAM_PAYMENTINFO", "");
    }

    /**
     * RBL_REFUND_TRANS from saveRblEndpoints.
     */
    public String getRblRefundTrans() {
        return defaultPrefs.getString("RBL_REFUND_TRANS", "");
    }

    /**
     * Reads DEVICELOC through deviceLocPrefs into deviceLocation; "" when the key is absent.
     */
    public String getDeviceLoc() {
        return deviceLocation = deviceLocPrefs.getString("DEVICELOC", "");
    }

    /**
     * DOWNLINE_MASTERDISTPACKAGE from saveLoginSession, copied into masterDistPackage.
     */
    public String getDownlineMasterDistPackage() {
        return masterDistPackage = masterDistPackagePrefs.getString("DOWNLINE_MASTERDISTPACKAGE", "");
    }

    /**
     * Returns the full JSON text saveMplanEndpoints stores under MPLAN_URL, not one address; the
     * single URLs come from getUrlDth and its siblings.
     */
    public String getMplanUrl() {
        return defaultPrefs.getString("MPLAN_URL", "");
    }

    /**
     * USER_FEEDBACK from saveUserEndpoints.
     */
    public String getUserFeedback() {
        return defaultPrefs.getString("USER_FEEDBACK", "");
    }

    /**
     * PARAM_CUST_ID from saveSpaisaEndpoints.
     */
    public String getCustIdParam() {
        return defaultPrefs.getString("PARAM_CUST_ID", "");
    }

    /**
     * PARAM_PAYMENTMODEID from saveDevParams.
     */
    public String getPaymentModeIdParam() {
        return defaultPrefs.getString("PARAM_PAYMENTMODEID", "");
    }

    /**
     * RBL_RESEND_BEN_REG_OTP from saveRblEndpoints.
     */
    public String getRblResendBenRegOtp() {
        return defaultPrefs.getString("RBL_RESEND_BEN_REG_OTP", "");
    }

    /**
     * DOMAIN from setDomain, copied into domain.
     */
    public String getDomain() {
        return domain = defaultPrefs.getString("DOMAIN", "");
    }

    /**
     * DOWNLINE_RETAILERPACKAGE from saveLoginSession, copied into retailerPackage.
     */
    public String getDownlineRetailerPackage() {
        return retailerPackage = retailerPackagePrefs.getString("DOWNLINE_RETAILERPACKAGE", "");
    }

    /**
     * USER_RECHARGE_HISTORY from saveUserEndpoints.
     */
    public String getUserRechargeHistory() {
        return defaultPrefs.getString("USER_RECHARGE_HISTORY", "");
    }

    /**
     * PARAM_DATE_ONE from saveDevParams, paired with PARAM_DATE_TWO behind getDateTwoParam.
     */
    public String getDateOneParam() {
        return defaultPrefs.getString("PARAM_DATE_ONE", "");
    }

    /**
     * PARAM_PRID from saveDevParams.
     */
    public String getPridParam() {
        return defaultPrefs.getString("PARAM_PRID", "");
    }

    /**
     * RBL_SENDER_REG_URL from saveRblEndpoints.
     */
    public String getRblSenderRegUrl() {
        return defaultPrefs.getString("RBL_SENDER_REG_URL", "");
    }

    /**
     * EKOLIMIT from setEkoLimit, copied into ekoLimit; "0.0" until set.
     */
    public String getEkoLimit() {
        return ekoLimit = ekoLimitPrefs.getString("EKOLIMIT", "0.0");
    }

    /**
     * CUSTOMER_ID from setCustomerId or saveCustomerSettings, copied into customerId; the fallback
     * is the key name itself.
     */
    public String getCustomerId() {
        return customerId = customerIdPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
    }

    /**
     * IPAY_BANK_DETAILS from saveIpayEndpoints.
     */
    public String getIpayBankDetails() {
        return defaultPrefs.getString(ipayBankDetailsKey, "");
    }

    /**
     * PARAM_DATE_TWO from saveDevParams.
     */
    public String getDateTwoParam() {
        return defaultPrefs.getString("PARAM_DATE_TWO", "");
    }

    /**
     * PARAM_PROFILE from saveDevParams.
     */
    public String getProfileParam() {
        return defaultPrefs.getString("PARAM_PROFILE", "");
    }

    /**
     * RBL_TRANSFER from saveRblEndpoints.
     */
    public String getRblTransfer() {
        return defaultPrefs.getString("RBL_TRANSFER", "");
    }

    /**
     * OFFERSENABLE from saveOffers, copied into offersEnable; "false" until saveOffers runs.
     */
    public String getOfferEnable() {
        return offersEnable = offersPrefs.getString("OFFERSENABLE", "false");
    }
}

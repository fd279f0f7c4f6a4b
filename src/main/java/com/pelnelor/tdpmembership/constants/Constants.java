/*
 * Gathers the app's shared values in one interface: storage paths, permission names and request
 * codes, extra and preference keys, and search, OTP, membership and payment status codes. It also
 * holds validation messages, timeouts, and the service base address with its operation names.
 * Interface fields are implicitly public static final, so any class can read them directly or by
 * implementing the interface. The literal String and int fields are compile-time constants inlined
 * where they are used, so changing one means recompiling its users, while the two storage paths
 * are computed when the interface is first initialized. The two nested enums list the RequestFrom
 * origins and a single RequestCode value.
 */
package com.pelnelor.tdpmembership.constants;

import android.os.Environment;

import java.io.File;

public interface Constants {

    /**
     * Not a compile-time constant, so it is computed from Environment when the interface is first
     * initialized and then stays fixed. It has no trailing slash, so appending a file name needs a
     * separator.
     */
    String SDCARD_PATH = Environment.getExternalStorageDirectory().toString() + "/CadreData";
    /**
     * Only a path object; constructing it does not create the folders on storage.
     */
    File profileImageFolder = new File(Environment.getExternalStorageDirectory(), "UserImages/Profile/Images");

    /**
     * A SimpleDateFormat-style pattern: four-digit year, two-digit month and two-digit day joined
     * by hyphens. MM means month, whereas mm would mean minutes.
     */
    String DATE_FORMAT = "yyyy-MM-dd";

    // Permission strings
    String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * Holds the read permission together with WRITE_EXTERNAL_STORAGE, so one request made with
     * this array asks for both.
     */
    String[] PERMISSIONS_READ_EXTERNAL_STORAGE = {PERMISSION_READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] PERMISSIONS_READ_PHONE_STATE = {PERMISSION_READ_PHONE_STATE};


    // Request Codes
    int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * The request codes 100 to 104 are all different, which lets a result handler tell which
     * started activity or permission request has returned. A new code must not reuse any of them.
     */
    int READ_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    int MEMBERSHIP_PAYMENT_REQUEST_CODE = 102;
    int MEMBERSHIP_RENEWAL_OTP_VALIDATION_REQUEST_CODE = 103;
    int READ_PHONE_STATE_REQUEST_CODE = 104;

    //initialize device dimensions
    int DEVICE_MIN_WIDTH = 1100;

    //sp extras
    String IS_VOTER_DELETED = "IS_VOTER_DELETED";

    //bundle Extras
    String BUNDLE_SELECTED_MEMBERSHIP_TYPE = "MembershipType";
    /**
     * These keys are plain strings, so the code that puts an extra and the code that reads it must
     * use the same constant; a Bundle lookup under a different key returns null.
     */
    String BUNDLE_CURRENT_VOTER_PERSONAL_DETAILS = "CurrentVoterPersonalDetails";
    String BUNDLE_VOTER_FAMILY_DETAILS = "VoterFamilyDetails";
    String BUNDLE_SEARCH_TYPE = "SearchType";
    String BUNDLE_OTP_TYPE = "OTPType";

    // API access parameters
    String APIS_DATA_SOURCE_TYPE = "ANDROID";
    /**
     * Each *_KEY names a request parameter and the matching *_VALUE supplies its value;
     * APIS_ACCESS_UNIQUE_ID is only a parameter name.
     */
    String APIS_ACCESS_UNIQUE_ID = "uniqueId";
    String APIS_ACCESS_USER_NAME_KEY = "urlUserName";
    String APIS_ACCESS_USER_NAME_VALUE = "online_reg_api";
    String APIS_ACCESS_PASSWORD_KEY = "urlPassword";
    String APIS_ACCESS_PASSWORD_VALUE = "YOUR_API_PASSWORD";

    // Connection Timeout
    int CONNECTION_TIMEOUT=30000;

    //Search Type
    String SEARCH_TYPE = "SEARCHTYPE";
    /**
     * The one-letter codes differ from each other and from the key SEARCH_TYPE. Since equals is
     * case sensitive, "v" would not match SEARCH_TYPE_SELF.
     */
    String SEARCH_TYPE_SELF="V";
    String SEARCH_TYPE_FAMILY="F";
    String SEARCH_TYPE_RENEWAL="M";


    //OTP type
    String OTP_TYPE_RENEWAL = "OTPTypeRenewal";
    String OTP_TYPE_SEARCH = "OTPTypeSearch";

    /**
     * Lower case, unlike STATUS_SUCCESS and PAYMENT_STATUS_SUCCESS, which are "Success", so an
     * equals check against one will not accept the other.
     */
    String OTP_SUCCESS = "success";
    String OTP_FAILURE = "failure";

    //membership type
    String MEMBERSHIP_TYPE_NEW = "new";
    String MEMBERSHIP_TYPE_RENEWAL = "renewal";
    String MEMBERSHIP_TYPE_FAMILY = "family";
    String MEMBERSHIP_TYPE_UPDATE_VOTER = "update_voter";

    //bundle extras
    String BUNDLE_MEMBERSHIP_SAVED_DETAILS = "MembershipSavedDetails";
    String BUNDLE_VOTER_MEMBERSHIP_SAVINGS_DETAILS = "VoterMembershipSavingsDetails";
    String BUNDLE_MOBILE_NUMBER = "mobileNumber";
    String BUNDLE_HIDDEN_MOBILE_NUMBER = "hiddenMobileNumber";
    String BUNDLE_OTP_VALIDATED_MOBILE_NUMBER = "otpValidatedMobileNumber";

    //sp extras
    String SP_IS_MOBILE_NO_ALREADY_REGISTERED = "MobileNoAlreadyRegistered";
    String SP_API_UNIQUE_ID = "APIUniqueId";
    String BUNDLE_ONLINE_VOTER_DATA = "OnlineVoterData";
    String BUNDLE_ALL_RELATIONS = "AllRelations";
    String BUNDLE_CC_AVENUE_ORDER_STATUS = "OrderStatus";
    String BUNDLE_CC_AVENUE_ORDER_STATUS_DESC = "OrderStatusDesc";
    String BUNDLE_TDP_CADRE_ID = "TDPCadreId";
    //Enum for Request From
    enum RequestFrom {
        /**
         * Enum constants compare by identity, and their ordinals follow this order, so inserting a
         * value shifts the ordinals of every constant after it.
         */
        SPLASH_SCREEN,
        REGISTRATION,
        SEARCH_BY_SELF,
        SEARCH_BY_RELATIVE,
        VOTER_ID_SEARCH_RESULTS,
        NEW_MEMBERSHIP_FORM,
        ADD_ADDRESS_SCREEN,
        MEMBERSHIP_PAYMENT_STATUS,
        VALIDATE_OTP
    }

    //Enum for Request Codes
    enum RequestCode {
        DEFAULT
    }

    //Error Validations
    //Family Members Details
    String ERROR_NOMINEE_TYPE = "Select Nominee.";
    /**
     * The age bounds here (1 to 99 for nominees, 16 to 99 for voters below) exist only as wording
     * and are not tied to any numeric constant, so a changed limit needs its message edited too.
     */
    String ERROR_NOMINEE_NAME = "Enter minimum 3 Characters.";
    String ERROR_NOMINEE_AGE_MIN = "Minimum 1 year required.";
    String ERROR_NOMINEE_AGE_MAX = "Maximum 99 years allowed.";
    String ERROR_NOMINEE_GENDER = "Select Nominee Gender.";
    String ERROR_NOMINEE_RELATION = "Select Nominee Relation.";

    //TDP Details
    String ERROR_VOTER_NAME = "Enter Voter name with minimum 3 Characters.";
    String ERROR_VOTER_AGE_MIN = "Age Minimum 16 years required.";
    String ERROR_VOTER_AGE_MAX = "Age Maximum 99 years allowed.";
    String ERROR_VOTER_GENDER = "Select Gender.";
    String ERROR_VOTER_RELATION_SHIP_TYPE = "Select your Relative Relationship.";
    String ERROR_VOTER_HOUSE_NO = "Enter House Number.";
    String ERROR_VOTER_OCCUPATION = "Select your Occupation.";
    String ERROR_VOTER_EDUCATION = "Select your Education.";
    String ERROR_VOTER_MOBILE = "Enter valid Mobile Number.";
    String ERROR_VOTER_CAST = "Select your Caste.";

    String ERROR_VOTER_WARD_SELECTION = "Select your Ward.";
    String ERROR_VALID_EMAIL = "Enter Valid Email Id.";

    String PAYMENT_TYPE_NEW = "New";
    String PAYMENT_TYPE_PENDING="Pending";

    //PG Status
    String PAYMENT_STATUS_SUCCESS = "Success";
    String PAYMENT_STATUS_FAILURE = "Failure";
    /**
     * Equal to PAYMENT_STATUS_SUCCESS and STATUS_SUCCESS, so equals treats all three as one value.
     */
    String CC_AVENUE_ORDER_STATUS_SUCCESS = "Success";
    String CC_AVENUE_ORDER_STATUS_FAILURE = "Failure";
    String CC_AVENUE_ORDER_STATUS_ABORTED = "Aborted";
    /**
     * Contains a space, so it must be matched in full as "Not Known".
     */
    String CC_AVENUE_ORDER_STATUS_NOT_KNOWN = "Not Known";


    // Delivery Address Type
    int DELIVERY_ADDRESS_SAME_AS_PRIMARY_ADDRESS = 0;
    /**
     * The address choices are the ints 0, 1 and 2; any other number matches none of them.
     */
    int DELIVERY_ADDRESS_DIFFERENT_ADDRESS = 1;
    int DELIVERY_ADDRESS_OUTSIDE_INDIA = 2;

    // Decryption password
    String DECRIPTION_PASSWORD = "YOUR_DECRYPTION_PASSWORD";
    /**
     * Read as milliseconds, which is how Volley's retry policy takes its timeout, this is 120
     * seconds, four times CONNECTION_TIMEOUT's 30000.
     */
    int VOLLEY_SOCKET_TIMEOUT = 120000;
    String STATUS_SUCCESS = "Success";
    String STATUS_FAIL = "Fail";
    int LATEST_ENROLLMENT_YEAR_ID = 5;
    int STATE_ID_AP = 1;
    int STATE_ID_TELANGANA = 36;
    String SMS_LIMIT_EXCEEDED = "exceeded";
    /**
     * Differs from SMS_LIMIT_EXCEEDED in case and letters, so equals on one never matches the
     * other.
     */
    String STATUS_EXCEEDED = "Exceded";

    String UPTATE_FAMILY_VOTER="UPTATE_FAMILY_VOTER";
    String UPDATEVOTER="UPDATEVOTER";

    /**
     * MAIN_URL has no trailing slash, and the operation names below have no leading one.
     */
    String MAIN_URL = "https://www.membership-portal.example/WebService/cadre";

    String GET_MASTER_DATA_STATES_LIST = "StatesList";
    String GET_MASTER_DATA_DISTRICTS = "Districts";
    String GET_MASTER_DATA_CONSTITUENCIES = "Constituencies";
    String GET_MASTER_DATA_MANDALS = "Mandals";
    String GET_MASTER_DATA_PANCHAYATS = "Panchayats";
    String GET_MASTER_DATA_BOOTHS = "Booths";
    String GET_MASTER_DATA_CASTES = "Castes";
    String GET_MASTER_DATA_OCCUPATIONS = "Occupations";
    String GET_MASTER_DATA_QUALIFICATIONS = "Qualifications";
    String GET_MASTER_DATA_RELATIONS = "Relations";
    String GET_MASTER_DATA_DELIVERY_ADDRESS_STATES_LIST = "DeliveryAddressStatesList";


    /**
     * The DA_ labels repeat the primary-address ones with a prefix, so the two sets of lists never
     * share a label.
     */
    String GET_MASTER_DATA_DISTRICTS_FOR_DA = "DA_Districts";
    String GET_MASTER_DATA_CONSTITUENCIES_FOR_DA = "DA_Constituencies";
    String GET_MASTER_DATA_MANDALS_FOR_DA = "DA_Mandals";
    String GET_MASTER_DATA_PANCHAYATS_FOR_DA = "DA_Panchayats";

    String GET_OTP_FOR_REGISTRATION = "updateMembershipDriveExternalAppBasicDetails";
    String VERIFY_OTP_FOR_REGISTRATION = "confirmCadreOnlineRegistrationSearchOTPDetails";
    String GET_PROFILE_DETAILS_BY_VOTER_ID = "getMembershipDriveRegistrationPersonDetails";
    String GET_VOTER_DETAILS_BY_VOTER_CARD_NO = "getOnlineCadreRegistrationVoterDetails";
    String GET_VOTER_DETAILS_BY_VOTER_CARD_MEMBERSHIP_AND_MOBILE_NUMBER = "getTdpCadresBySearchCriteria";
    String GET_OTP = "getMembershipDriveCadreOnlineRegistrationSearchOTPDetails";
    /**
     * Same value as VERIFY_OTP_FOR_REGISTRATION, so both constants name one operation.
     */
    String VERIFY_OTP = "confirmCadreOnlineRegistrationSearchOTPDetails";
    String SAVE_MEMBERSHIP_DETAILS = "saveMembershipDriveFieldDataForCadre";
    String GET_OTP_FOR_ALTERNATE_MOBILE_NUMBER = "getMembershipDriveOTPDetailsForNewMobileNumber";
    String VERIFY_OTP_FOR_RENEWAL = "confirmRenewalCadreOTPDetails";
    String UPDATE_MEMBERSHIP_PAYMENT_STATUS = "updateMembershipPaymentStatusDetails";
    String GET_MEMBERSHIP_DRIVE_RUNNING_STATUS = "getMembershipDriveRunningStatus";


    String GET_STATES_LIST = "getMembershipDriveStatesList";
    String GET_DISTRICTS_FOR_STATE = "getMembershipDriveDistrictsForUserStateWise";
    String GET_CONSTITUENCIES_FOR_DISTRICT = "getMembershipDriveConstituenciesByDistrictForUser";
    String GET_MANDALS_FOR_CONSTITUENCY = "getMembershipDriveMandalsForConstituency";
    String GET_PANCHAYATS_FOR_MANDAL = "getMembershipDrivePanchayatsForMandal";
    String GET_BOOTHS_FOR_PANCHAYAT = "getMembershipDriveBoothsForPanchayat";
    String GET_CASTES_LIST = "getMembershipDriveStatewisesCastNamesAction";
    String GET_OCCUPATIONS_LIST = "getMembershipDriveOccupationList";
    String GET_EDUCATIONAL_QUALIFICATIONS = "getMembershipDriveEducationalQualifications";
    String GET_ALL_RELATIONS_DETAILS = "getMembershipDriveAllRelationDetails";
    String GET_DELIVERY_ADDRESS_STATES_LIST = "getMembershipDriveDeliveryAddressStatesList";

}

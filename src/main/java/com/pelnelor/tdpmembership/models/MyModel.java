/*
 * Sends the membership app's POST calls to the cadre web service and hands each result back to the
 * screen that built this model. Each public method builds a JSON body, usually holding the API
 * user name, the API password and the stored uniqueId. It then sends that body either as a Volley
 * JsonObjectRequest on the AppController queue, or through an anonymous MyAsyncRequest run on
 * AsyncTask's thread pool. Responses are parsed with Gson, read field by field, or passed on as
 * the raw string. They go to a method on the owning Activity, cast to the screen type that method
 * expects, and several methods first check requestFrom and drop results meant for other screens.
 * Every public method catches and only prints its own exceptions, so a failure while building a
 * request produces no callback at all.
 */
package com.pelnelor.tdpmembership.models;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelor.tdpmembership.activities.AddVoterAddressActivity;
import com.pelnelor.tdpmembership.activities.MembershipStatusActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipFormActivity;
import com.pelnelor.tdpmembership.activities.RegistrationActivity;
import com.pelnelor.tdpmembership.activities.SearchVoterIdActivity;
import com.pelnelor.tdpmembership.activities.SplashScreen;
import com.pelnelor.tdpmembership.activities.ValidateOTPActivity;
import com.pelnelor.tdpmembership.asynctasks.MyAsyncRequest;
import com.pelnelor.tdpmembership.beans.AppRegistration;
import com.pelnelor.tdpmembership.beans.MasterData;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.OnlineVoterData;
import com.pelnelor.tdpmembership.beans.SavingCadreDataVO;
import com.pelnelor.tdpmembership.beans.VoterSearchVO;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An instance is tied to one screen: the activity, fragment and requestFrom given to the
 * constructor decide where each response is delivered, and the same instance cannot route results
 * elsewhere.
 */
public class MyModel
{
    /**
     * Simple class name of the fragment, or of the activity when no fragment is given; passed as
     * the tag of every Volley request this model queues.
     */
    private String TAG;
    private Context context;
    /**
     * Each callback casts this to the screen class its method expects, so calling a method from a
     * different activity type fails with a ClassCastException when the response arrives.
     */
    private Activity activity;
    /**
     * Used only to derive TAG; responses always go to activity, never to the fragment.
     */
    private Fragment fragment;
    private ConnectionDetector connectionDetector;
    private CommonPreference sharedPreference;

    /**
     * Identifies the calling screen; several callbacks compare it before casting activity, and
     * results for any other value are silently dropped.
     */
    private Constants.RequestFrom requestFrom;
    /**
     * Sent as urlUserName in most request bodies; submitMembershipForm does not add it.
     */
    private String apiUserName = "";
    private String apiPassword = "";
    /**
     * Starts empty and is replaced in the constructor; sent in most bodies so the service can
     * identify this installation.
     */
    private String uniqueId = "";

    /**
     * At least one of fragment or activity must be non-null; if both are null, reading the class
     * name throws. The catch then leaves connectionDetector and sharedPreference null and uniqueId
     * empty, and later calls that need them fail inside their own try blocks.
     */
    public MyModel(Context context, Activity activity, Fragment fragment, Constants.RequestFrom requestFrom)
    {
        try
        {
            this.context = context;
            this.activity = activity;
            this.fragment = fragment;
            this.requestFrom = requestFrom;
            // When both a fragment and an activity are supplied, the fragment's name wins.
            if (fragment != null)
            {
                TAG = fragment.getClass().getSimpleName();
            }
            else
            {
                TAG = activity.getClass().getSimpleName();
            }
            connectionDetector = new ConnectionDetector(context);
            sharedPreference = new CommonPreference(context);

            apiUserName = "<api-user-name>";
            apiPassword = "<api-password>";
            // Read once here; if the preference changes later, this instance keeps sending the old
            // value until a new MyModel is built.
            uniqueId = sharedPreference.getStringValue("APIUniqueId");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service for the membership drive status and passes the response's status string to
     * SplashScreen. Any Volley failure goes to the same screen's onVolleyErrorResponse.
     */
    public void getMembershipDriveRunningStatus()
    {
        try
        {
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveRunningStatus");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);

            // A JsonObjectRequest built with a body posts that JSON and expects a JSON object
            // back; the two listeners split success from network or HTTP failure.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            // A response without a status key makes getString throw a
                            // JSONException. That is caught below and reported as
                            // onVolleyErrorResponse(null), so the splash screen sees a null error
                            // for a malformed reply.
                            try
                            {
                                ((SplashScreen) activity).updateMembershipDriveRunningStatus(response.getString("status"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                ((SplashScreen) activity).onVolleyErrorResponse(null);
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    ((SplashScreen) activity).onVolleyErrorResponse(error);
                }
            });

            // Nothing is sent until the request joins the shared queue from AppController; TAG
            // marks it as belonging to this screen.
            AppController.getInstance(context).addToRequestQueue(jsonObjectRequest, TAG);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers the device details and mobile number, then hands the whole JSON response to
     * RegistrationActivity. Unlike the other calls, the body carries no uniqueId, and a failure
     * inside the success callback is only printed, with no error callback to the screen.
     */
    public void getOTPForAppRegistration(AppRegistration appRegistration)
    {
        try
        {
            // Builds the endpoint by joining the base service path and the method name with a
            // slash.
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "updateMembershipDriveExternalAppBasicDetails");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("mobileNo", appRegistration.getMobileNo());
            jsonObject.put("deviceId", appRegistration.getDeviceId());
            jsonObject.put("deviceName", appRegistration.getDeviceName());
            jsonObject.put("imei", appRegistration.getImeiNo());
            jsonObject.put("operatingSystem", appRegistration.getDeviceOS());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                ((RegistrationActivity) activity).updateOTPReferenceNumber(response);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    ((RegistrationActivity) activity).onVolleyErrorResponse(error);
                }
            });
            AppController.getInstance(context).addToRequestQueue(jsonObjectRequest, TAG);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The uniqueId parameter shadows the field, so the body carries the value the caller passes
     * rather than the one read from preferences. The raw response string goes to
     * RegistrationActivity.
     */
    public void verifyAppRegistrationOTP(String mobileNumber, String otp, String uniqueId)
    {
        try
        {
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "confirmCadreOnlineRegistrationSearchOTPDetails");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("otpTxt", otp);

            // Running on THREAD_POOL_EXECUTOR lets this request run in parallel with other
            // AsyncTasks instead of waiting in AsyncTask's default serial queue.
            new MyAsyncRequest(context,url, MyAsyncRequest.MethodType.POST,jsonObject)
            {
                @Override
                public void onResponseReceived(String result)
                {
                    // The base-class handling runs before the result is forwarded to the activity.
                    super.onResponseReceived(result);
                    ((RegistrationActivity)activity).updateVerifyOTPStatus(result);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up voters by card number and sends the parsed list to SearchVoterIdActivity. The
     * swipeRefreshLayout is handed to MyAsyncRequest, and nothing in this method touches it
     * directly.
     */
    public void getVoterDetailsByVoterCardNo(final SwipeRefreshLayout swipeRefreshLayout, VoterSearchVO requestedVoterSearchVO)
    {
        try
        {
            // When there is no connection, no request is made and no callback fires, so the caller
            // gets no signal that the search was skipped.
            if (connectionDetector.isConnectingToInternet())
            {
                String url = String.format("%s/%s", "http://api.example/WebService/cadre", "getOnlineCadreRegistrationVoterDetails");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("urlUserName", apiUserName);
                jsonObject.put("urlPassword", apiPassword);
                jsonObject.put("uniqueId", uniqueId);
                jsonObject.put("voterCardNumber", requestedVoterSearchVO.getVoterNo());

                new MyAsyncRequest(context, url, MyAsyncRequest.MethodType.POST, jsonObject, swipeRefreshLayout)
                {
                    @Override
                    public void onResponseReceived(String result)
                    {
                        super.onResponseReceived(result);
                        try
                        {
                            ArrayList<OnlineVoterData> searchVoterDetailsArrayList;
                            // The anonymous TypeToken subclass keeps the full
                            // ArrayList<OnlineVoterData> type at runtime despite erasure, so Gson
                            // builds OnlineVoterData elements rather than generic maps.
                            Type type = new TypeToken<ArrayList<OnlineVoterData>>() {}.getType();
                            Gson gson = new Gson();
                            searchVoterDetailsArrayList = gson.fromJson(result, type);

                            // The parsed list is delivered only when the model was built for voter
                            // ID search results; for any other requestFrom it is discarded.
                            if (requestFrom == Constants.RequestFrom.VOTER_ID_SEARCH_RESULTS)
                            {
                                ((SearchVoterIdActivity) activity).updateSearchVoterDetailResults(searchVoterDetailsArrayList);
                            }
                        }
                        catch (Exception e)
                        {
                            // Unlike the success path, the error report casts to
                            // SearchVoterIdActivity without checking requestFrom.
                            e.printStackTrace();
                            ((SearchVoterIdActivity) activity).onVolleyErrorResponse(null);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Searches by voter number, membership number and mobile number together, and reports the
     * parsed list the same way as the card-number search, including doing nothing when offline.
     */
    public void getVoterDetailsByVoterCardMemberShipAndMobileNumber(final SwipeRefreshLayout swipeRefreshLayout, VoterSearchVO requestedVoterSearchVO)
    {
        try
        {
            if (connectionDetector.isConnectingToInternet())
            {
                String url = String.format("%s/%s", "http://api.example/WebService/cadre", "getTdpCadresBySearchCriteria");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("urlUserName", apiUserName);
                jsonObject.put("urlPassword", apiPassword);
                jsonObject.put("uniqueId", uniqueId);
                // With org.json, putting a null value removes the key, so any criterion the
                // VoterSearchVO returns as null is left out of the body rather than sent as null.
                jsonObject.put("voterNo", requestedVoterSearchVO.getVoterNo());
                jsonObject.put("memberShipNo", requestedVoterSearchVO.getMemberShipNo());
                jsonObject.put("mobileNumber", requestedVoterSearchVO.getMobileNo());

                new MyAsyncRequest(context, url, MyAsyncRequest.MethodType.POST, jsonObject, swipeRefreshLayout)
                {
                    @Override
                    public void onResponseReceived(String result)
                    {
                        super.onResponseReceived(result);
                        try
                        {
                            ArrayList<OnlineVoterData> searchVoterDetailsArrayList;
                            Type type = new TypeToken<ArrayList<OnlineVoterData>>() {}.getType();
                            Gson gson = new Gson();
                            searchVoterDetailsArrayList = gson.fromJson(result, type);

                            if (requestFrom == Constants.RequestFrom.VOTER_ID_SEARCH_RESULTS)
                            {
                                ((SearchVoterIdActivity) activity).updateSearchVoterDetailResults(searchVoterDetailsArrayList);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ((SearchVoterIdActivity) activity).onVolleyErrorResponse(null);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the registration profile for a voter and delivers it, parsed into
     * NewCadreRegistrationVO, to SearchVoterIdActivity. Both success and error callbacks fire only
     * when requestFrom is VOTER_ID_SEARCH_RESULTS.
     */
    public void getProfileDetailsByVoterId(OnlineVoterData searchVoterDetailVO, long cadreId)
    {
        try
        {
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveRegistrationPersonDetails");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("voterId", searchVoterDetailVO.getVoterId());
            jsonObject.put("familyVoterId", searchVoterDetailVO.getFamilyVoterId());
            jsonObject.put("cadreId", cadreId);
            // cadreId is always sent, and its sign also picks the status flag. For example,
            // cadreId 125 sends status "renewal", while 0 or any negative id sends "new".
            if (cadreId > 0)
            {
                jsonObject.put("status", "renewal");
            }
            else
            {
                jsonObject.put("status", "new");
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject jsonObject)
                        {
                            try
                            {
                                Gson gson = new Gson();
                                // Converting the JSONObject back to a string lets Gson map it onto
                                // NewCadreRegistrationVO; fields absent from the reply stay at
                                // their Java defaults.
                                NewCadreRegistrationVO cadreBasicDetails = gson.fromJson(jsonObject.toString(), NewCadreRegistrationVO.class);
                                if (requestFrom == Constants.RequestFrom.VOTER_ID_SEARCH_RESULTS)
                                {
                                    ((SearchVoterIdActivity) activity).updateProfileDetails(cadreBasicDetails);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    // For other screens a network failure is dropped, so the caller gets neither a
                    // result nor an error.
                    if (requestFrom == Constants.RequestFrom.VOTER_ID_SEARCH_RESULTS)
                    {
                        ((SearchVoterIdActivity) activity).onVolleyErrorResponse(volleyError);
                    }
                }
            });
            AppController.getInstance(context).addToRequestQueue(jsonObjectRequest, TAG);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one dropdown list, chosen by requestedFiledType, and hands it back under the
     * original type name. intervalId is the parent id that some lists need, such as a state id for
     * districts, and the others ignore it.
     */
    public void getMasterData(final String requestedFiledType, int intervalId)
    {
        try
        {
            String url = "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);

            // Strip the "DA_" prefix to get the base field type
            String fieldType;
            // The test uses contains while substring(3) assumes the prefix sits at the start.
            // "DA_Districts" becomes "Districts", but a name with DA_ later on would lose its
            // first three characters instead.
            if(requestedFiledType.contains("DA_"))
            {
                fieldType = requestedFiledType.substring(3);
            }
            else
            {
                fieldType = requestedFiledType;
            }
            // Each base type selects one endpoint. The hierarchical types also add intervalId
            // under the parent key for their level: state, district, constituency, mandal or
            // panchayat.
            if (fieldType.equals("Castes"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveStatewisesCastNamesAction");
            }
            else if (fieldType.equals("Occupations"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveOccupationList");
            }
            else if (fieldType.equals("Relations"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveAllRelationDetails");
            }
            else if (fieldType.equals("Qualifications"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveEducationalQualifications");
            }
            else if (fieldType.equals("StatesList"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveStatesList");
            }
            else if (fieldType.equals("Districts"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveDistrictsForUserStateWise");
                // For example, getMasterData("Districts", 5) posts stateId 5 along with the
                // credentials and uniqueId.
                jsonObject.put("stateId", intervalId);
            }
            else if (fieldType.equals("Constituencies"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveConstituenciesByDistrictForUser");
                jsonObject.put("districtId", intervalId);
            }
            else if (fieldType.equals("Mandals"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveMandalsForConstituency");
                jsonObject.put("constituencyId", intervalId);
            }
            else if (fieldType.equals("Panchayats"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDrivePanchayatsForMandal");
                jsonObject.put("mandalId", intervalId);
                // Panchayat lookups alone send a fixed typeId of 1 alongside the mandal id.
                jsonObject.put("typeId", 1);
            }
            else if (fieldType.equals("Booths"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveBoothsForPanchayat");
                jsonObject.put("panchayatId", intervalId);
            }
            else if (fieldType.equals("DeliveryAddressStatesList"))
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveDeliveryAddressStatesList");
            }

            // The list request goes through MyAsyncRequest, so its response arrives as a raw
            // string and is parsed below.
            new MyAsyncRequest(context,url, MyAsyncRequest.MethodType.POST,jsonObject)
            {
                @Override
                public void onResponseReceived(String result)
                {
                    super.onResponseReceived(result);
                    try
                    {
                        ArrayList<MasterData> fieldsMasterDataArrayList;
                        Type type = new TypeToken<ArrayList<MasterData>>() {}.getType();
                        Gson gson = new Gson();
                        fieldsMasterDataArrayList = gson.fromJson(result, type);
                        // The untrimmed requestedFiledType is passed back, so the screen receives
                        // "DA_..." names unchanged and can keep those lists separate from the base
                        // ones.
                        if(requestFrom == Constants.RequestFrom.NEW_MEMBERSHIP_FORM)
                        {
                            ((NewMembershipFormActivity)activity).updateMasterDataArrayList(requestedFiledType, fieldsMasterDataArrayList);
                        }
                        else if(requestFrom == Constants.RequestFrom.ADD_ADDRESS_SCREEN)
                        {
                            ((AddVoterAddressActivity)activity).updateMasterDataArrayList(requestedFiledType, fieldsMasterDataArrayList);
                        }
                    }
                    catch (Exception e)
                    {
                        // A reply that Gson cannot parse as a list of MasterData is only printed;
                        // neither screen is told, and its dropdown is never filled.
                        e.printStackTrace();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the assembled membership form. The body is exactly jsonString plus uniqueId, minus six
     * keys; no credential fields are added here, and the cadreDataVO argument is not read.
     */
    public void submitMembershipForm(SavingCadreDataVO cadreDataVO, String jsonString)
    {
        try
        {
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "saveMembershipDriveFieldDataForCadre");
            // If jsonString is not a valid JSON object, this constructor throws a JSONException.
            // The catch at the end of the method handles it, so nothing is sent and the screen
            // gets no callback.
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put("uniqueId", uniqueId);
            // Removing a key that is not present is a no-op, so these six lines work whether or
            // not the form included those fields.
            jsonObject.remove("caste");
            jsonObject.remove("education");
            jsonObject.remove("occupation");
            jsonObject.remove("membershipType");
            jsonObject.remove("searchType");
            jsonObject.remove("voterAadharNo");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject jsonObject)
                        {
                            try
                            {
                                Gson gson = new Gson();
                                NewCadreRegistrationVO cadreBasicDetails = gson.fromJson(jsonObject.toString(), NewCadreRegistrationVO.class);
                                // The address screen receives the raw response JSONObject; for any
                                // other requestFrom the reply, success or error, is ignored.
                                if (requestFrom == Constants.RequestFrom.ADD_ADDRESS_SCREEN)
                                {
                                    ((AddVoterAddressActivity) activity).updateCreateMembershipStatus(jsonObject);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    if (requestFrom == Constants.RequestFrom.ADD_ADDRESS_SCREEN)
                    {
                        ((AddVoterAddressActivity) activity).onVolleyErrorResponse(volleyError);
                    }
                }
            });
            AppController.getInstance(context).addToRequestQueue(jsonObjectRequest, TAG);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports a completed payment for a membership and passes the service's message string, or a
     * bare failure call, to MembershipStatusActivity.
     */
    public void updateMembershipPaymentStatus(String memberShipNo, String enrolmentNo, String paymentId)
    {
        try
        {
            String url = String.format("%s/%s", "http://api.example/WebService/cadre", "updateMembershipPaymentStatusDetails");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("memberShipNo", memberShipNo);
            jsonObject.put("enrollmentNumber", enrolmentNo);
            // paymentId travels under the authDesc key, and enrolmentNo travels under
            // enrollmentNumber.
            jsonObject.put("authDesc", paymentId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            // If the reply has no message key, getString throws. The catch only
                            // prints the error, so the activity gets neither the success nor the
                            // fail callback.
                            try
                            {
                                ((MembershipStatusActivity) activity).updateMembershipPaymentStatusResponse(response.getString("message"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                // Any Volley failure maps to the same no-argument fail callback; the VolleyError
                // details are not passed on.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    ((MembershipStatusActivity) activity).updateMembershipPaymentStatusFail();
                }
            });
            AppController.getInstance(context).addToRequestQueue(jsonObjectRequest, TAG);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests an OTP for mobileNumber and sends the raw reply to ValidateOTPActivity. cadreId
     * chooses between the two OTP endpoints.
     */
    public void generateOTP(String mobileNumber, long cadreId)
    {
        try
        {
            String url;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("mobileNumber", mobileNumber);
            // A positive cadreId, for example 42, uses the new-mobile-number endpoint and adds
            // cadreId to the body. A value of 0 or less uses the online-registration endpoint with
            // the mobile number only.
            if (cadreId > 0)
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveOTPDetailsForNewMobileNumber");
                jsonObject.put("cadreId", cadreId);
            }
            else
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "getMembershipDriveCadreOnlineRegistrationSearchOTPDetails");
            }

            // No requestFrom check here: the activity must be a ValidateOTPActivity, or the cast
            // in the callback fails.
            new MyAsyncRequest(context, url, MyAsyncRequest.MethodType.POST, jsonObject)
            {
                @Override
                public void onResponseReceived(String result)
                {
                    super.onResponseReceived(result);
                    ((ValidateOTPActivity) activity).updateOTPReferenceNumber(result);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Confirms the OTP the user typed and forwards the raw reply to ValidateOTPActivity. It uses
     * the same cadreId rule as generateOTP, so both calls should get the same cadreId.
     */
    public void verifyOTP(String mobileNumber, String otp, long cadreId)
    {
        try
        {
            String url;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlUserName", apiUserName);
            jsonObject.put("urlPassword", apiPassword);
            jsonObject.put("uniqueId", uniqueId);
            // In the cadreId branch the body has cadreId and otpTxt but no mobileNumber. Otherwise
            // it has mobileNumber and otpTxt, posted to the same endpoint that
            // verifyAppRegistrationOTP uses.
            if (cadreId > 0)
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "confirmRenewalCadreOTPDetails");
                jsonObject.put("cadreId", cadreId);
                jsonObject.put("otpTxt", otp);
            }
            else
            {
                url = String.format("%s/%s", "http://api.example/WebService/cadre", "confirmCadreOnlineRegistrationSearchOTPDetails");
                jsonObject.put("mobileNumber", mobileNumber);
                jsonObject.put("otpTxt", otp);
            }

            // The field uniqueId is sent here, unlike verifyAppRegistrationOTP, which sends its
            // parameter.
            new MyAsyncRequest(context,url, MyAsyncRequest.MethodType.POST,jsonObject)
            {
                @Override
                public void onResponseReceived(String result)
                {
                    super.onResponseReceived(result);
                    ((ValidateOTPActivity)activity).updateVerifyOTPStatus(result);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

/*
 * Runs one HTTP request on a background thread and hands the response text back on the UI thread.
 * The constructors fix the URL and the method type, and can also set headers, JSON parameters, a
 * refresh layout or a request code. doInBackground picks the NetworkManager call from methodType
 * and turns any exception into null. onPostExecute shows a failure toast for null or "error" and a
 * timeout alert for "timeout". Any other text goes to one of the two onResponseReceived overloads,
 * which do nothing here, so subclasses override them to use the result.
 */
package com.pelnelor.tdpmembership.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.interfaces.OnAsyncRequestCompleteListener;
import com.pelnelor.tdpmembership.util.NetworkManager;

import java.util.Map;

import org.json.JSONObject;

public abstract class MyAsyncRequest extends AsyncTask<Void, Void, String>
														implements OnAsyncRequestCompleteListener{

	private String requestURL=null;
	private JSONObject parameters=null;
	private Map<String,String> headers=null;
	/**
	 * Any value other than POST or GET_WITH_HEADERS takes the plain GET branch in doInBackground.
	 */
	private MethodType methodType=MethodType.GET;
	/**
	 * When this is null, responses go to onResponseReceived(String); when set, they go to the
	 * two-argument overload with this code.
	 */
	private Constants.RequestCode requestCode=null;
	private Context context;
	/**
	 * Set only by the constructor that takes it. When present, its refresh indicator is stopped on
	 * "error", "timeout" and a failed request.
	 */
	private SwipeRefreshLayout swipeRefreshLayout=null;
	
	/**
	 * POST sends parameters, GET_WITH_HEADERS sends headers, and GET sends only the URL. Each
	 * other field is ignored by the method types that don't use it.
	 */
	public enum MethodType {GET, POST,GET_WITH_HEADERS};
	

    /**
     * Sets only the context, so requestURL stays null and methodType stays GET.
     */
    public MyAsyncRequest(Context appContext) {
    	this.context = appContext;	// Assigning current Context
    }
    
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    }
    
    /**
     * The headers are read only when methodType is GET_WITH_HEADERS.
     */
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType,Map<String,String> headers) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    	this.headers=headers;
    }
    
    /**
     * The parameters are sent only when methodType is POST; with GET they are ignored.
     */
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType,JSONObject parameters) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    	this.parameters=parameters;
    }
    
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType,JSONObject parameters, SwipeRefreshLayout swipeRefreshLayout) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    	this.parameters=parameters;
    	this.swipeRefreshLayout=swipeRefreshLayout;
    }
    
    /**
     * No parameters or headers are stored, so this constructor fits GET requests whose results are
     * routed by request code.
     */
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType,Constants.RequestCode requestCode) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    	this.requestCode=requestCode;
    }
    
    public MyAsyncRequest(Context appContext, String requestURL,MethodType methodType,JSONObject parameters, Constants.RequestCode requestCode) {
    	this.context = appContext;	// Assigning current Context
    	this.requestURL=requestURL;
    	this.methodType=methodType;
    	this.parameters=parameters;
    	this.requestCode=requestCode;
    }

    @Override
    protected void onPreExecute() {	// exe. before connection
    }

    @Override
    protected String doInBackground(Void... params) {// exe. during connection
    	
        String jsonResponse=null;
        try {	// method calling for establishing a connection
        		if (methodType==MethodType.POST) {
        			jsonResponse = new NetworkManager().makeHttpPostConnection(requestURL, parameters);
                    
                } else if (methodType==MethodType.GET_WITH_HEADERS) {
                	jsonResponse = new NetworkManager().makeHttpGetConnectionWithHeaders(requestURL, headers);
                	
                } else {
                	jsonResponse = new NetworkManager().makeHttpGetConnection(requestURL);
                	
                }
        	 
        	
        } catch (Exception e) {
            e.printStackTrace();
            jsonResponse=null;
        }
        
        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String jsonResponse) {	// exe. after connection
		try {
			if (jsonResponse != null) {
				
				// The comparisons are exact and case-sensitive. For example, "Error" or " error"
				// is not caught here and is passed to the response callbacks.
				if (jsonResponse.equals("error")) {
					
					if(swipeRefreshLayout !=null)
						swipeRefreshLayout.setRefreshing(false);
					
					CustomProgressDialog.hideProgressDialog();
					Toast.makeText(context, context.getResources().getString(R.string.error_failure), Toast.LENGTH_LONG).show();
					
				}else if(jsonResponse.equals("timeout")){
					
					if(swipeRefreshLayout !=null)
						swipeRefreshLayout.setRefreshing(false);
					
					CustomProgressDialog.hideProgressDialog();
					CustomDialogView.showAlertDialog(context, context.getResources().getString(R.string.error_request_timeout));
					
				}else{
					
					// requestCode is fixed at construction, so every response from this task goes
					// to the same overload.
					if(requestCode==null){
						onResponseReceived(jsonResponse);
					}else{
						onResponseReceived(jsonResponse, requestCode);
					}
				}

				
			} else {
				// A null result gets the same handling as "error": the refresh stops, the progress
				// dialog hides and the failure toast shows.
				if(swipeRefreshLayout !=null)
					swipeRefreshLayout.setRefreshing(false);

				CustomProgressDialog.hideProgressDialog();
				Toast.makeText(context, context.getResources().getString(R.string.error_failure), Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    @Override
    public void onResponseReceived(String jsonResponse) {
        //Nothing to do here; subclasses handle the response.
    }
    
    @Override
    public void onResponseReceived(String jsonResponse,Constants.RequestCode requestCode) {
        //Nothing to do here; subclasses handle the response.
    }
    
    /**
     * AsyncTask calls this instead of onPostExecute when the task was cancelled, passing whatever
     * doInBackground returned. A null result returns silently, "error" shows an alert dialog
     * rather than a toast, and the refresh indicator is left as it is.
     */
    @Override
    protected void onCancelled(String jsonResponse) {
    	// Runs before the null check, so the progress dialog is hidden even when the result is
    	// null.
    	CustomProgressDialog.hideProgressDialog();
    	
    	if (jsonResponse == null) {
    		return;
    	}
    	
    	if (jsonResponse.equals("error")) {
			
			CustomDialogView.showAlertDialog(context, context.getResources().getString(R.string.error_failure));
			
		}else if(jsonResponse.equals("timeout")){
			
			CustomDialogView.showAlertDialog(context, context.getResources().getString(R.string.error_request_timeout));
		} else {
			
			// A cancelled task still delivers any non-error response to the callbacks, routed by
			// requestCode in the same way as in onPostExecute.
			if(requestCode==null){
				onResponseReceived(jsonResponse);
			}else{
				onResponseReceived(jsonResponse, requestCode);
			}
		}

    }

}

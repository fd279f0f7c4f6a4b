package com.pelnelor.tdpmembership.asynctasks;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.pelnelor.tdpmembership.beans.CadreFamilyVO;
import com.pelnelor.tdpmembership.beans.GlobalAccess;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.NewVoterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one NewVoterVO per cadre family member of the shared person details, in the same order.
 */
public class NomineeFamilyDetailsAsyncTask extends AsyncTaskLoader<List<NewVoterVO>> {

	List<NewVoterVO> mFamilyMembers = new ArrayList<NewVoterVO>();
    private static final int NEW_VOTER_SEARCH = 1;
	private static final int FAMILY_VOTER_SEARCH = 2;
	/**
	 * This is the shared instance, so person details set later are the ones read at load time.
	 */
	GlobalAccess globalAccess = GlobalAccess.getInstance();
	List<NewVoterVO> newVoterVOArrayList;
 
    public NomineeFamilyDetailsAsyncTask(Context context) {
        super(context);
    }
 
    /****************************************************/
    /** (1) A task that performs the asynchronous load **/
    /****************************************************/
  
    @Override
    public List<NewVoterVO> loadInBackground() {

    	// The person details and their family list are used without a check, so both must be
    	// non-null.
    	NewCadreRegistrationVO voterSearchParamsVO = globalAccess.getPersonDetails();
    	newVoterVOArrayList=new ArrayList<NewVoterVO>();
    	
    	List<CadreFamilyVO> cadreFamilyDetails = voterSearchParamsVO.getCadreFamilyDetails();

		// An empty family list gives an empty, non-null result.
		if(cadreFamilyDetails.size()>0){
			for (int i = 0; i < cadreFamilyDetails.size(); i++) {
				
				CadreFamilyVO tempdataVo=cadreFamilyDetails.get(i);
				NewVoterVO finalResultVO=new NewVoterVO();
				// If a getter throws, the rest of that entry stays unset. The entry is still
				// added, so the result size always equals the family list size.
				try
				{
				finalResultVO.setName(tempdataVo.getVoterName());
				finalResultVO.setVoterId(tempdataVo.getVoterId());
				finalResultVO.setVoterCardNumber(tempdataVo.getVoterCadreNO());
				finalResultVO.setGender(tempdataVo.getGender());
				finalResultVO.setRelativeName(tempdataVo.getRelativeName());
				finalResultVO.setAge(tempdataVo.getAge());
				finalResultVO.setTotalImagePathStr(tempdataVo.getTotalImagePathStr());
					// A failure on the house number alone is printed, and the entry keeps its
					// other fields.
					try{
					finalResultVO.setHouseNo(tempdataVo.getHouseNo());
					}catch(Exception e){
						e.printStackTrace();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				newVoterVOArrayList.add(finalResultVO);
			}
		}
    	
    	return newVoterVOArrayList;
    	
    }
 
    /********************************************************/
    /** (2) Deliver the results to the registered listener **/
    /********************************************************/
   
    @Override
    public void deliverResult(List<NewVoterVO> newVoterVOArrayList) {
    	
        if (isReset() && newVoterVOArrayList != null) {
            onReleaseResources(newVoterVOArrayList);
        }
        // Cached so that onStartLoading can skip a load while rows exist.
        mFamilyMembers = newVoterVOArrayList;
 
        // While stopped, the result is only cached and is not delivered.
        if (isStarted()) {
            super.deliverResult(newVoterVOArrayList);
        }
    }
 
    /*********************************************************/
    /** (3) Implement the Loader’s state-dependent behavior **/
    /*********************************************************/
    @Override
    protected void onStartLoading() {
        // Loads when content changed or no rows are cached. An empty family therefore reloads on
        // every start.
        if (takeContentChanged() || mFamilyMembers == null || mFamilyMembers.size()==0)
            forceLoad();
    }
  
    // Handles a request to stop the Loader.
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task, if possible.
        cancelLoad();
    }
 
    // Handles a request to cancel a load.
    @Override
    public void onCanceled(List<NewVoterVO> newVoterVOArrayList) {
        super.onCanceled(newVoterVOArrayList);
 
        // At this point we can release the resources associated with the list
        //if needed.
        onReleaseResources(newVoterVOArrayList);
    }
 
    // Handles a request to completely reset the Loader.
    @Override
    protected void onReset() {
        super.onReset();
 
        // Ensure the loader is stopped
        onStopLoading();
 
        // At this point we can release the resources associated with the list
        // if needed.
        if (mFamilyMembers != null) {
            onReleaseResources(mFamilyMembers);
            // Cleared so that the next start always loads again.
            mFamilyMembers = null;
        } 
    }
 
    // Helper function to take care of releasing resources associated with the list
    protected void onReleaseResources(List<NewVoterVO> newVoterVOArrayList) {
        // For a simple List, there is nothing to do. 
    }
}

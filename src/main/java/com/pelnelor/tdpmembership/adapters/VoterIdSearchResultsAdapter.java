/*
 * Binds OnlineVoterData search results to voterid_search_results_list_item rows, choosing labels
 * from the search type and the enrollment year. It can also load each profile picture with
 * Picasso. Visibility is set in two passes: first the search-type block, then the enrollment-year
 * block. The second pass overrides the already-registered label, the navigation arrow and the
 * membership row for every search type. addVoterVO appends to the list the caller passed in and
 * refreshes, while setMyVoters only swaps the reference.
 */
package com.pelnelor.tdpmembership.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.OnlineVoterData;
import com.pelnelor.tdpmembership.constants.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VoterIdSearchResultsAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with its argument, which addVoterVO then adds to.
     */
    ArrayList<OnlineVoterData> myVoters = new ArrayList<>();
    String searchType;
    boolean hideProfilePic=false;

    public VoterIdSearchResultsAdapter(Context context, ArrayList<OnlineVoterData> voters, String searchType, boolean hidePrfilePic) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myVoters = voters;
        this.searchType = searchType;
        this.hideProfilePic = hidePrfilePic;
    }

    /**
     * Adds to the same list object the caller handed in, so the caller's list gains the voter as
     * well.
     */
    public void addVoterVO(OnlineVoterData myVoterVO){
        myVoters.add(myVoterVO);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference without notifying observers, so the caller must call
     * notifyDataSetChanged.
     */
    public void setMyVoters (ArrayList<OnlineVoterData> myVoters){
        this.myVoters = myVoters;
    }

    @Override
    public int getCount() {
        return myVoters.size();
    }

    @Override
    public OnlineVoterData getItem(int position) {
        return myVoters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder from a recycled view's tag, and a normal bind sets every visibility so no
     * state carries over from the row's previous voter. Any exception, such as a non-numeric id in
     * parseLong, is printed and the row is returned partly bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            VoterIdSearchResultsViewHolder holder;
            if (convertView != null) {
                holder = (VoterIdSearchResultsViewHolder) convertView.getTag();
            } else {
                convertView = layoutInflater.inflate(R.layout.voterid_search_results_list_item, null);
                holder = new VoterIdSearchResultsViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.voter_name);
                holder.relative_name = (TextView) convertView.findViewById(R.id.voter_relativename);
                holder.voter_card_number = (TextView) convertView.findViewById(R.id.voter_voterid);
                holder.self_voter_id = (TextView) convertView.findViewById(R.id.self_voter_id);
                holder.relative_voter_id = (TextView) convertView.findViewById(R.id.relative_voter_id);
                holder.membership_layout = (LinearLayout)convertView.findViewById(R.id.membership_layout);
                holder.membership_number = (TextView) convertView.findViewById(R.id.membership_number);
                holder.house_number = (TextView) convertView.findViewById(R.id.voter_hno);
                holder.gender = (TextView) convertView.findViewById(R.id.voter_gender);
                holder.age = (TextView) convertView.findViewById(R.id.voter_age);
                holder.already_registered = (TextView) convertView.findViewById(R.id.already_registered);
                holder.ll_user_profile_image = (LinearLayout)convertView.findViewById(R.id.ll_user_profile_image);
                holder.imageView = (ImageView)convertView.findViewById(R.id.user_profile_image);
                holder.navigate_arrow_layout = (LinearLayout)convertView.findViewById(R.id.navigate_arrow_layout);

                convertView.setTag(holder);
            }

            final OnlineVoterData myVoterVO = getItem(position);

            holder.name.setText(myVoterVO.getName());
            holder.relative_name.setText(myVoterVO.getRelativeName());
            // Uses getVoterIDCardNo first, then getVoterCardNo, and otherwise clears the text; an
            // empty string counts as missing.
            if (myVoterVO.getVoterIDCardNo() != null && myVoterVO.getVoterIDCardNo().length() > 0){
                holder.voter_card_number.setText(myVoterVO.getVoterIDCardNo());
            }else if (myVoterVO.getVoterCardNo() != null && myVoterVO.getVoterCardNo().length() > 0){
                holder.voter_card_number.setText(myVoterVO.getVoterCardNo());
            }else {
                holder.voter_card_number.setText("");
            }
            holder.house_number.setText(myVoterVO.getHouseNo());
            holder.gender.setText(myVoterVO.getGender());
            holder.age.setText(String.valueOf(myVoterVO.getAge()));
            // For search type "M" the family voter id picks the label. Null hides both labels, a
            // positive value such as "12" shows the relative label, and "0" or a negative value
            // shows the self label.
            if (searchType.equals("M")){
                if(myVoterVO.getFamilyVoterId()==null){
                    holder.self_voter_id.setVisibility(View.GONE);
                    holder.relative_voter_id.setVisibility(View.GONE);
                }else if (Long.parseLong(myVoterVO.getFamilyVoterId())>0){
                    holder.self_voter_id.setVisibility(View.GONE);
                    holder.relative_voter_id.setVisibility(View.VISIBLE);
                }else {
                    holder.self_voter_id.setVisibility(View.VISIBLE);
                    holder.relative_voter_id.setVisibility(View.GONE);
                }
            }else {
                // Other search types hide both labels and the membership row and show the arrow.
                // The enrollment check below can still change the label and the arrow.
                holder.self_voter_id.setVisibility(View.GONE);
                holder.relative_voter_id.setVisibility(View.GONE);
                holder.membership_layout.setVisibility(View.GONE);
                holder.already_registered.setVisibility(View.GONE);
                holder.navigate_arrow_layout.setVisibility(View.VISIBLE);
            }

            // Hidden by default, so only a current-year registration with a membership number
            // shows it.
            holder.membership_layout.setVisibility(View.GONE);
            // A voter whose enrollment year equals LATEST_ENROLLMENT_YEAR_ID is shown as already
            // registered, with no navigation arrow. The membership row appears only when the
            // number parses to a positive value, for example "1045" but not "0".
            if (myVoterVO.getEnrollmentYearId()==Constants.LATEST_ENROLLMENT_YEAR_ID){
                holder.already_registered.setVisibility(View.VISIBLE);
                holder.navigate_arrow_layout.setVisibility(View.GONE);
                if (myVoterVO.getMemberShipNo()!= null && Long.parseLong(myVoterVO.getMemberShipNo())>0){
                    holder.membership_layout.setVisibility(View.VISIBLE);
                    holder.membership_number.setText(myVoterVO.getMemberShipNo());
                }
            }else {
                holder.already_registered.setVisibility(View.GONE);
                holder.navigate_arrow_layout.setVisibility(View.VISIBLE);
            }

            if (hideProfilePic){
                holder.ll_user_profile_image.setVisibility(View.GONE);
            }else {
                holder.ll_user_profile_image.setVisibility(View.VISIBLE);
                String imageString = myVoterVO.getTotalImagePathStr();
                // Each image is scaled to 300 by 300 pixels before it is set into the row's
                // ImageView.
                Picasso.with(mContext).load(imageString).resize(300,300).into(holder.imageView);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * View Holder For list view layout
     */
    static class VoterIdSearchResultsViewHolder {
        TextView name, relative_name, voter_card_number, house_number, gender, age, self_voter_id, relative_voter_id, membership_number, already_registered;
        LinearLayout membership_layout,navigate_arrow_layout,ll_user_profile_image;
        ImageView imageView;
    }

}

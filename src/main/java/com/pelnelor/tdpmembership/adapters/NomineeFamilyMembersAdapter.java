/*
 * Lists NewVoterVO family members as rows of the iteam_voter_details layout and reports a tapped
 * row's voter to the NomineeFamilyMemberSelectionListener. Rows are recycled through a Holder
 * stored as the view tag. replaceData swaps the backing list and refreshes the list view.
 */
package com.pelnelor.tdpmembership.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.NewVoterVO;
import com.pelnelor.tdpmembership.interfaces.NomineeFamilyMemberSelectionListener;

import java.util.List;

public class  NomineeFamilyMembersAdapter extends BaseAdapter {

    Context getContext;
    List<NewVoterVO> newVoterVOArrayList;
    LayoutInflater mLayoutInflater;
    /**
     * Reused across getView calls; it points at the holder of whichever row is being bound at that
     * moment.
     */
    Holder holder;
    private NomineeFamilyMemberSelectionListener mItemListener;

    public NomineeFamilyMembersAdapter(Context context,
                             List<NewVoterVO> newVoterVOArrayList,NomineeFamilyMemberSelectionListener itemListener) {
        this.getContext = context;
        this.newVoterVOArrayList = newVoterVOArrayList;
        mItemListener=itemListener;

        mLayoutInflater = (LayoutInflater) getContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Guava's checkNotNull throws NullPointerException for a null list. Otherwise the list is
     * replaced and observers are notified, so the visible rows are bound again.
     */
    public void replaceData(List<NewVoterVO> newVoterVOArrayList) {
        setList(newVoterVOArrayList);
    }

    private void setList(List<NewVoterVO> newVoterVOArrayList) {
        this.newVoterVOArrayList = Preconditions.checkNotNull(newVoterVOArrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newVoterVOArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled view already carries its Holder in the tag, so the child lookups run only when a
     * row is first inflated. Any exception while binding is printed and the view is returned as it
     * stands.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if(convertView!=null)
            {
                holder = (Holder)convertView.getTag();

            }else {

                holder=new Holder();
                convertView=mLayoutInflater.inflate(R.layout.iteam_voter_details,null);

                holder.voter_voterid=(TextView)convertView.findViewById(R.id.voter_voterid);
                holder.voter_name=(TextView)convertView.findViewById(R.id.voter_name);
                holder.voter_hno =(TextView)convertView.findViewById(R.id.voter_hno);
                holder.voter_gender =(TextView)convertView.findViewById(R.id.voter_gender);
                holder.voter_age =(TextView)convertView.findViewById(R.id.voter_age);
                holder.voter_relative_name =(TextView)convertView.findViewById(R.id.voter_relativename);

                convertView.setTag(holder);
            }

            // The position indexes straight into the list, so the list must not change size
            // without a notifyDataSetChanged call.
            final NewVoterVO newVoterVO = newVoterVOArrayList.get(position);

            String name = newVoterVO.getName();
            String hno = newVoterVO.getHouseNo();
            String voter = newVoterVO.getVoterCardNumber();
            String gender = newVoterVO.getGender();
            String relative = newVoterVO.getRelativeName();

            holder.voter_voterid.setText(newVoterVO.getName());
            holder.imageView = (ImageView)convertView.findViewById(R.id.user_profile_image);
            holder.completeCB = (CheckBox)convertView.findViewById(R.id.select_voter_head);

            holder.voter_relative_name.setText(relative);


            // The listener is set again on every bind, so a recycled row reports the voter now at
            // this position rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemListener.onFamilyMemberClick(newVoterVO);
                }
            });

            holder.voter_name.setText(name);
            holder.voter_hno.setText(hno);
            holder.voter_gender.setText(gender);
            holder.voter_voterid.setText(voter);
            // String.valueOf turns the age into text, so setText gets characters rather than a
            // number it could treat as a resource id.
            holder.voter_age.setText(String.valueOf(newVoterVO.getAge()));



        } catch (Exception e) {

            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Caches a row's child views. imageView and completeCB are looked up on every bind; the other
     * views are looked up once per inflated row.
     */
    public class Holder {
        TextView voter_voterid;
        TextView voter_relative_name;
        TextView voter_age;
        TextView voter_gender;
        ImageView imageView;
        CheckBox completeCB;
        TextView  voter_name;
        TextView voter_hno;
    }
}

/*
 * Displays the activity_deleted_voter layout. onCreate also stores the activity and the
 * application context in fields; any exception raised there is printed.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnelor.tdpmembership.R;

public class DeletedVoterActivity extends AppCompatActivity {

    public static final String TAG = DeletedVoterActivity.class.getSimpleName();

    private Context context;
    private Context applicationContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_voter);
        try {
            context = this;
            applicationContext = getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Opens MainActivity as soon as it is created and finishes itself, so it does not stay on the back
 * stack.
 */
package com.fentavel.notesapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}

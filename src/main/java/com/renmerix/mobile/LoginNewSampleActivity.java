/*
 * Reuses the LoginNewActivity screen unchanged, except that onNewIntent has an empty body, so new
 * intents delivered to it are not handled.
 */
package com.renmerix.mobile;

import android.content.Intent;
import android.os.Bundle;

public class LoginNewSampleActivity extends LoginNewActivity {    
    @Override
    protected void onNewIntent(Intent intent) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    

   
}

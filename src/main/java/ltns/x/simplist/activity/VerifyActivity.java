/*
 * Shows the verify layout as its content and adds nothing else to BaseActivity.
 */
package ltns.x.simplist.activity;

import android.os.Bundle;

import app.ui.BaseActivity;

import ltns.x.simplist.R;

public class VerifyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
    }

}

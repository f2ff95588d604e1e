// Placeholder for issue 3's LoginActivity (src/main/java, in the build on branch issue3, not yet on
// main), so that the feedback screen, which opens it for a logged-out user, compiles first. javac
// reads it only while the real class is not compiled; delete it when LoginActivity is on main.
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;

public class LoginActivity extends android.app.Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}

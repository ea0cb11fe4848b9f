// Stand-in for the Sandglass channel SDK's Application (the SDK is a sign-in and billing service
// that can't be had here). It is the plain Application that AppBaseData extends.
package com.sandglass.game;

import android.app.Application;

public class SGApplication extends Application {
}

/*
 * Application class that only forwards onCreate to the SGApplication base.
 */
package com.lorranor.sdk;

import com.sandglass.game.SGApplication;

public class AppBaseData extends SGApplication {
    
    
    @Override
	public void onCreate() {
    	super.onCreate();
    }

}

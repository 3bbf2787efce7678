// Stand-in for the uni-app runtime's entry activity (a host program that can't be had here).
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
